/*
 * Shows the signed-in user's resume and lets the user edit it; the presenter loads it and hands it
 * to showResumeInfo, which fills the views and keeps it in the static mResume. Edits to the
 * description, privacy switch, search distance and keywords stay in views and fields until
 * updateInfo copies them into mResume and sends it back through the presenter. Work experiences
 * are deleted through the presenter and added or merged from bus events. A recorded video is
 * uploaded to object storage in two chained asynchronous steps, video then cover, and mHandler
 * moves the final view update onto the main thread. The storage client exists only after
 * getStsTokenSuccess or a state restore, and the bus registration made in initData is undone in
 * onDestroy.
 */
package com.bravero.ricebowl.mvp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.bean.Resume;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.bean.WorkExper;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.listener.TextWatcherAdapter;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.ResumePresenter;
import com.bravero.ricebowl.mvp.view.IResumeView;
import com.bravero.ricebowl.ui.adapter.WorkExperAdapter;
import com.bravero.ricebowl.ui.dialog.LoadingDialog;
import com.bravero.ricebowl.ui.dialog.MyWheelDialog;
import com.bravero.ricebowl.ui.widget.FlowLayout;
import com.bravero.ricebowl.ui.widget.NoScrollListView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.data.OSSUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.utils.view.ImageUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumeActivity extends BaseActivity<IResumeView, ResumePresenter> implements IResumeView {

    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;          //用户头像
    @BindView(R.id.tv_baseinfo)
    TextView tv_baseinfo;            //基础信息：姓名 | 性别
    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.et_describe)
    EditText et_describe;            //个人介绍
    @BindView(R.id.tv_describe_count)
    TextView tv_describe_count;      //个人介绍文字数
    @BindView(R.id.lv_workexp)
    NoScrollListView lv_workexp;     //工作经历
    @BindView(R.id.sc_private)
    SwitchCompat sc_private;         //简历隐私开关
    @BindView(R.id.flayout_video)
    View flayout_video;               //视频布局
    @BindView(R.id.iv_video_cover)
    ImageView iv_video_cover;         //视频封面
    @BindView(R.id.tv_distance)
    TextView tv_distance;              //搜索距离
    @BindView(R.id.line_key)
    View line_key;
    @BindView(R.id.flowlayout_key)
    FlowLayout flowlayout_key;

    /**
     * Reads mWorkExpers directly, so that list is changed in place and followed by
     * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
     */
    private WorkExperAdapter mWorkExperAdapter;
    private List<WorkExper> mWorkExpers;
    /**
     * Working copy of the banned keywords; its order matches the child order of flowlayout_key,
     * which the chip delete handler relies on.
     */
    private List<String> mKeywords;
    /**
     * At most one video is kept; while non-null, adding is refused. It is set from the loaded
     * resume or created when a video upload succeeds.
     */
    private VideoBean mVideoBean;

    /**
     * Public and static, so it outlives this instance until onDestroy clears it. Null means the
     * resume has not loaded yet, and most actions do nothing while it is null.
     */
    public static Resume mResume;
    /**
     * Upload dialog opened by showSubmitDialog; hideLoading closes it together with
     * mLoadingDialog.
     */
    private ProgressDialog mProgressDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Null until getStsTokenSuccess or onRestoreInstanceState builds it; onVideoAddClick ignores
     * the click while it is null.
     */
    private OSS oss;
    /**
     * Target file the camera writes the video into; kept in instance state so onActivityResult can
     * still find it after the activity is recreated.
     */
    private Uri fileUri;
    private final String VIDEO_ID = "me";
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final int REQUEST_VIDEO = 1;
    private final int REQUEST_BASEINFO = 2;
    /**
     * Message code for mHandler; it shares the value 1 with REQUEST_VIDEO, but the two are never
     * compared with each other.
     */
    private final int MSG_UPDATE_VIDEO = 1;

    /**
     * Distance picked in the wheel, as text such as "3". It differs from mResume's value only
     * until updateInfo copies it over, which lets the back check detect a change.
     */
    private String mSearchDistance;
    /**
     * Row being deleted, remembered because the delete reply carries no position;
     * deleteWorkExperSuccess removes that row.
     */
    private int mWorkExpIndex;

    @Override
    protected int setLayout() {
        return R.layout.act_resume;
    }

    @Override
    public ResumePresenter setPresenter() {
        return new ResumePresenter();
    }

    @Override
    protected void initView() {
        // The back icon runs the unsaved-changes check below, and the right-hand save text calls
        // updateInfo directly.
        titlebar.init()
            .setTitle("个人展示")
            .showBackIcon()
            .showRightText("保存")
            .setListener(new TitlebarListenerAdapter() {
                @Override
                public void onTitlebarLeftClick(View v) {
                    // Trimmed the same way updateInfo saves it, so added leading or trailing
                    // spaces alone do not count as a change.
                    String des = et_describe.getText().toString().trim();
                    // Same 1/0 mapping updateInfo stores, so it can be compared with
                    // getSearch_privacy.
                    int pri;
                    if (sc_private.isChecked()) {
                        pri = 1;
                    } else {
                        pri = 0;
                    }
                    // Leaves without a prompt before the resume has loaded, or when the
                    // description, privacy flag, distance and keyword count all match the loaded
                    // resume. A null stored presentation matches an empty description. Anything
                    // else asks whether to save first.
                    if (mResume == null || (des.equals(mResume.getPresentation()) ||
                        (mResume.getPresentation() == null && des.isEmpty())) &&
                        pri == mResume.getSearch_privacy() && mSearchDistance.equals(mResume.getSearch_distance()) &&
                            mKeywords.size() == mResume.getSearch_banned_words().size()) {
                        finish();
                    } else {
                        // "No" leaves without saving. "Yes" only sends the update; the screen then
                        // closes in updateResumeSuccess once the server accepts it.
                        new AlertDialog.Builder(mContext)
                            .setMessage("是否保存修改?")
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateInfo();
                                }
                            })
                            .show();
                    }
                }

                @Override
                public void onTitlebarRightClick(View v) {
                    updateInfo();
                }
            });
        et_describe.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // Created before the requests below, because showResumeInfo and bus events append to these
        // lists.
        mKeywords = new ArrayList<String>();
        mWorkExpers = new ArrayList<WorkExper>();
        mWorkExperAdapter = new WorkExperAdapter(mContext, mWorkExpers);
        lv_workexp.setAdapter(mWorkExperAdapter);
        lv_workexp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing the row's bean opens it for editing; a changed bean that comes back as a
                // WORK_EXPER_ADD event is merged into the matching row by subscribeEvent.
                Intent intent = new Intent(mContext, WorkExperActivity.class);
                intent.putExtra("bean", mWorkExpers.get(position));
                startActivity(intent);
            }
        });
        lv_workexp.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                new AlertDialog.Builder(mContext)
                    .setMessage("是否删除该工作经历?")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Stored before the request because deleteWorkExperSuccess needs the
                            // position to drop the row.
                            mWorkExpIndex = pos;
                            presenter.deleteWorkExper(mWorkExpers.get(pos).getId());
                        }
                    })
                    .create().show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the editor.
                return true;
            }
        });

        // Lets subscribeEvent receive work experience events; onDestroy unregisters it.
        AppBus.getInstance().register(this);
        // Both requests are asynchronous; their replies come back through showResumeInfo and
        // getStsTokenSuccess.
        presenter.getMyResume();
        presenter.getStsToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar from mResume each time the screen comes back, so an avatar URL
        // changed in mResume while another screen was on top is shown.
        if (mResume != null) {
            ImageUtils.showHeadImage(mContext, mResume.getAvatar_url(), iv_user_head);
        }
    }

    @OnClick(R.id.tv_baseinfo)
    void onBaseInfoClick(View v) {
        if (mResume != null) {
            // The returned result is handled in onActivityResult under REQUEST_BASEINFO, which
            // redraws name and sex.
            startActivityForResult(new Intent(mContext, UserInfoActivity.class), REQUEST_BASEINFO);
        }
    }

    @OnClick(R.id.tv_experience)
    void onJobExperienceClick(View v) {
        // Opened without a bean extra, unlike the row click, so the editor has nothing to prefill.
        startActivity(new Intent(mContext, WorkExperActivity.class));
    }

    @OnClick(R.id.tv_key)
    void onKeywordClick(View v) {
        // At most MAX_KEYWORDS keywords are allowed. A keyword already in the list is silently not
        // added again.
        if (mKeywords.size() >= BaseConstant.MAX_KEYWORDS) {
            ToastUtils.showToast("关键字不能多于5个");
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_input, null);
            final EditText et_keyword = (EditText)view.findViewById(R.id.et_input);
            // setMaxEms limits the field's width in ems, not the number of characters typed.
            et_keyword.setMaxEms(5);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.resume_add_keyword))
                .setView(view)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String keyword = et_keyword.getText().toString();
                        // contains compares exact strings, so the keyword is stored as typed and
                        // the list never holds two equal entries.
                        if(!mKeywords.contains(keyword)) {
                            mKeywords.add(keyword);
                            // Rebuilds every chip, so the new keyword appears last, matching its
                            // list position.
                            showKeywordView();
                        }
                    }
                })
                .show();
        }
    }

    @OnClick(R.id.ly_distance)
    void onDistanceClick(View v) {
        if (mResume != null) {
            List<String> mList = new ArrayList<>();
            // Offers the distances "1" to "10" as plain number text, the same form stored in
            // mResume and shown with a "km" suffix.
            for (int i = 1; i <= 10; i++) {
                mList.add("" + i);
            }
            MyWheelDialog mw = new MyWheelDialog(mContext);
            mw.setViewTitle("选择搜索距离")
                .addDatas(mList)
                .setListener(new MyWheelDialog.WheelDialogListener() {
                    @Override
                    public void onDialogItemChoose(String text) {
                        // Only the field and label change here; mResume keeps its value until
                        // updateInfo.
                        mSearchDistance = text;
                        tv_distance.setText(text + "km");
                    }
                });
            // The wheel opens on the current stored distance.
            mw.setCenterItem(mResume.getSearch_distance()).show();
        }
    }

    @OnClick(R.id.pre_resume)
    void onResumePreviewClick(View v) {
        if (mResume != null) {
            Intent intent = new Intent(mContext, ResumeDetailActivity.class);
            intent.putExtra("isPreview", true);
            intent.putExtra("bean", mResume);
            startActivity(intent);
        }
    }

    /**
     * 上传视频
     */
    @OnClick(R.id.iv_video_add)
    void onVideoAddClick(View v) {
        // Only one video is allowed; deleting the current one (deleteVideoSuccess) clears
        // mVideoBean and allows a new one.
        if (mVideoBean != null) {
            ToastUtils.showToast("最多只能上传一个视频");
        } else if (oss != null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            try {
                // The output file is created first so the camera writes to a known path; if
                // creation fails, the camera is not launched.
                fileUri = Uri.fromFile(FileUtils.createMediaFile());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // EXTRA_VIDEO_QUALITY 1 asks for high quality, and EXTRA_DURATION_LIMIT is in seconds,
            // so recordings stop at 60 seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            startActivityForResult(intent, REQUEST_VIDEO);
        }
    }

    @OnClick(R.id.iv_video_delete)
    void onVideoDeleteClick(View v) {
        if (mVideoBean != null) {
            new AlertDialog.Builder(mContext)
                .setMessage("确定删除该视频?")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The view is cleared only in deleteVideoSuccess, after the server
                        // confirms.
                        presenter.deleteVideo(mVideoBean.getId());
                    }
                })
                .show();
        }
    }

    @OnClick(R.id.ly_play)
    void onVideoPalyClick(View v) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // Plays by URL: either the one loaded with the resume or the storage URL built in
        // uploadVideo.
        intent.putExtra("url", mVideoBean.getVideo_url());
        startActivity(intent);
    }

    @OnClick(R.id.ly_resume_excellent)
    void onResumeExcellentClick(View v) {
        ToastUtils.showToast("功能暂未开放");
    }

    @OnClick(R.id.ly_resume_help)
    void onResumeHelpClick(View v) {
        ToastUtils.showToast("功能暂未开放");
    }

    /***
     * 更新信息
     */
    private void updateInfo() {
        // Writes the edited values into mResume itself and sends it; before the resume has loaded,
        // nothing happens. On success updateResumeSuccess closes the screen.
        if (mResume != null) {
            mResume.setPresentation(et_describe.getText().toString().trim());
            mResume.setSearch_privacy(sc_private.isChecked() ? 1 : 0);
            mResume.setSearch_banned_words(mKeywords);
            mResume.setSearch_distance(mSearchDistance);
            presenter.updateMyResume(mResume);
        }
    }

    private void showKeywordView() {    // 显示keyword List
        // With no keywords, the views are left as they are; hiding them when the last chip is
        // removed is done by the chip's own delete handler.
        if (mKeywords == null || mKeywords.size() == 0) {
            return;
        }
        line_key.setVisibility(View.VISIBLE);
        flowlayout_key.setVisibility(View.VISIBLE);
        // Cleared and refilled in list order so child index i always shows mKeywords.get(i).
        flowlayout_key.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mKeywords.size(); i++) {
            View view = inflater.inflate(R.layout.item_tab_opera, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            tv.setText(mKeywords.get(i));
            icon.setTag(mKeywords.get(i));  // use tag to find keyword content
            // 每个关键字右边的x，点击删除该关键字
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String keyword = (String) view.getTag();
                    // Because chips are added in list order and duplicates are never stored, the
                    // list index is also the chip's child index. Example: keywords [a, b, c],
                    // tapping b's x gives index 1, removing "b" and the second chip.
                    int index = mKeywords.indexOf(keyword);
                    mKeywords.remove(index);
                    flowlayout_key.removeViewAt(index);
                    if (mKeywords.size() == 0) {
                        line_key.setVisibility(View.GONE);
                        flowlayout_key.setVisibility(View.GONE);
                    }
                }
            });
            flowlayout_key.addView(view);
        }
    }
    /**
     * 显示提交动画
     */
    public void showSubmitDialog() {
        // Opened for video uploads; the upload callbacks close it through hideLoading.
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.dlg_uploading));
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Closes whichever of the two dialogs is showing and clears both references, so it is
        // harmless to call when neither is open.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    @Override
    public void showMessage(int errno, Object msg) {
        // Only the message text is shown; errno is not used here.
        ToastUtils.showToast(msg);
    }

    public void showWorkExperList(List<WorkExper> list) {
        // Appends rather than replaces, so calling it twice would list the entries twice.
        mWorkExpers.addAll(list);
        mWorkExperAdapter.notifyDataSetChanged();
    }

    @Override
    public void showResumeInfo(Resume resume) {
        // Stored first because the later steps write the distance, salary and positions through
        // mResume.
        mResume = resume;
        ImageUtils.showHeadImage(mContext, resume.getAvatar_url(), iv_user_head);
        tv_baseinfo.setText(resume.getName() + " | " + resume.getSex());
        et_describe.setText(resume.getPresentation());
        showWorkExperList(resume.getWork_exps());
        if (resume.getSearch_privacy() == 0) {
            sc_private.setChecked(false);
        } else {
            sc_private.setChecked(true);
        }
        // Appended to the list created in initData, which keeps it the same object the chips and
        // back check use.
        mKeywords.addAll(resume.getSearch_banned_words());
        showKeywordView();
        // A missing distance defaults to "5" in mResume as well, so the back check sees no change
        // unless the user picks another value. Example: an empty distance gives mResume "5",
        // mSearchDistance "5" and the label "5km".
        if (TextUtils.isEmpty(resume.getSearch_distance())) {
            mResume.setSearch_distance("5");
        }
        mSearchDistance = mResume.getSearch_distance();
        tv_distance.setText(mResume.getSearch_distance() + "km");

        // Only the first video is used, matching the one-video rule in onVideoAddClick.
        if (resume.getVideos() != null && resume.getVideos().size() > 0) {
            mVideoBean = resume.getVideos().get(0);
            ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
            flayout_video.setVisibility(View.VISIBLE);
        }

        // Salary and positions come from the app's user manager and saved preferences, not from
        // the loaded reply, so an update sends these local values.
        mResume.setSalary(App.uManager.salary);
        mResume.setPositions(PreferenceUtils.loadMyPositions());    // 总是需要重新赋值一遍给mResume
    }

    @Override
    public void deleteWorkExperSuccess() {
        // Removes the row remembered in mWorkExpIndex when the long-press delete was confirmed.
        mWorkExpers.remove(mWorkExpIndex);
        mWorkExperAdapter.notifyDataSetChanged();
        // This activity also receives the UPDATE_RESUME event it posts, but subscribeEvent only
        // reacts to WORK_EXPER_ADD, so posting it does not loop.
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME));
    }

    @Override
    public void updateResumeSuccess() {
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME));
        ToastUtils.showToast(R.string.msg_update_success);
        finishDelayed();
    }

    @Subscribe
    public void subscribeEvent(EventBusData data) {
        int type = data.getMsgType();
        if (type == MsgConstant.WORK_EXPER_ADD) {
            WorkExper bean = (WorkExper)data.getMsgObj();
            // indexOf uses WorkExper's equals. When a match is found, its fields are copied into
            // the existing object so the adapter keeps the same instance; otherwise the bean is
            // appended as a new row.
            int index = mWorkExpers.indexOf(bean);
            if (index != -1) {
                WorkExper workExper = mWorkExpers.get(index);
                workExper.setCompany(bean.getCompany());
                workExper.setJob(bean.getJob());
                workExper.setAchievement(bean.getAchievement());
                workExper.setStart_time(bean.getStart_time());
                workExper.setEnd_time(bean.getEnd_time());
            } else {
                mWorkExpers.add(bean);
            }
            mWorkExperAdapter.notifyDataSetChanged();
            AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        // Clears the static resume so a later instance starts unloaded rather than acting on this
        // one's data.
        mResume = null;
    }

    @Override
    public void getStsTokenSuccess() {
        // Until this runs, onVideoAddClick ignores the click, because uploads need the client.
        oss = OSSUtils.createOSS(mContext);
    }

    @Override
    public void deleteVideoSuccess() {
        mVideoBean = null;
        flayout_video.setVisibility(View.GONE);
        AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME));
    }

    private void uploadVideo(String fileName, final String uploadFilePath, final String fileSize) {
        // Uploads the local file under the object key fileName to the configured bucket.
        final PutObjectRequest put = new PutObjectRequest(OSSUtils.bucketName, fileName, uploadFilePath);

        // Asks the storage service to call the app server's callback URL with this body once the
        // upload is stored; ${x:type} is filled from the x:type variable set below.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", OSSUtils.callBackUrl);
                put("callbackBody", "filename="+fileName+"&size="+fileSize+"&type=${x:type}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                put("x:type", OSSUtils.typeUserVideo());
            }
        });

        // Runs asynchronously. The cover view update is not done here but handed to mHandler,
        // which handles it on the main thread.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The server callback reply is JSON: errno 0 with the new video id in data, or an
                // errmsg.
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    String videoId = jobj.get("data").getAsString();
                    if (mVideoBean == null) {
                        mVideoBean = new VideoBean();
                    }

                    // 保存封面
                    Uri uri = saveCover(uploadFilePath);
                    String path = uri.getPath();                     // 拿到路径
                    // Takes the text after the last "/"; for "/a/b/c.jpg" this gives "c.jpg".
                    String name = path.substring(path.lastIndexOf("/") + 1, path.length());   // 拿到封面名称
                    // The video id goes into the cover's type variable, and the cover size is the
                    // byte length of the saved file as decimal text.
                    uploadCover(OSSUtils.formVideoCoverName(name), path, "" + new File(path).length(), videoId); // 上传封面

                    // These are set while the cover upload is already running; uploadCover fills
                    // in the cover URL and then shows the video.
                    mVideoBean.setId(videoId);
                    mVideoBean.setVideo_url(OSSUtils.ossUrl + fileName);
                } else {
                    // Closed only on an error here; after success the dialog stays until the cover
                    // upload finishes.
                    hideLoading();
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
                }
            }
        });
    }

    private Uri saveCover(String path) {
        Bitmap bmp = FileUtils.getVideoCover(path);
        Uri uri = Uri.fromFile(FileUtils.saveVideoCover(bmp));
        // The media scan broadcast adds the saved cover image to the device's media index.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }

    private void uploadCover(String fileName, final String uploadFilePath, final String fileSize, final String videoId) {
        final PutObjectRequest put = new PutObjectRequest(OSSUtils.bucketName, fileName, uploadFilePath);

        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", OSSUtils.callBackUrl);
                put("callbackBody", "filename="+fileName+"&size="+fileSize+"&type=${x:type}");
            }
        });
        put.setCallbackVars(new HashMap<String, String>() {
            {
                // Same callback setup as uploadVideo, but the type is built from the video id.
                put("x:type", OSSUtils.typeVideoCover(videoId));
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Closed on any server reply, whether errno reports success or failure.
                hideLoading();
                JsonObject jobj = new JsonParser().parse(result.getServerCallbackReturnBody()).getAsJsonObject();
                int errno = jobj.get("errno").getAsInt();
                if (errno == 0) {
                    ToastUtils.showToast(R.string.msg_wait_verify);
                    // The cover URL is the storage URL prefix plus the object key, the same scheme
                    // used for the video URL.
                    mVideoBean.setCover_url(OSSUtils.ossUrl + fileName);
                    // Sent to mHandler so the view changes run on the main thread rather than in
                    // this upload callback.
                    mHandler.sendEmptyMessage(MSG_UPDATE_VIDEO);
                } else {
                    ToastUtils.showToast(jobj.get("errmsg").getAsString());
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败");
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtils.showLogE("ErrorCode", serviceException.getErrorCode());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed camera or info screen is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_VIDEO) {
                showSubmitDialog();
                // 刷新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                String path = fileUri.getPath();
                // The object key is built from the file's name after the last "/", and the size is
                // sent as the byte count in decimal text.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                uploadVideo(OSSUtils.formVideoFileName(fileName), path, "" + new File(path).length());
            } else if (requestCode == REQUEST_BASEINFO && mResume != null) {
                // Redraws name and sex from mResume once the base info screen returns.
                tv_baseinfo.setText(mResume.getName() + " | " + mResume.getSex());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept because the camera writes to this URI, and onActivityResult may run in a new
        // instance after the activity was recreated.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored before onActivityResult reads it to find the recorded file.
        fileUri = savedInstanceState.getParcelable("fileUri");
        // The camera's result reaches the new instance before its token reply; the token the
        // earlier instance fetched is still held by OSSUtils.
        oss = OSSUtils.createOSS(mContext);
    }

    /**
     * Created with no Looper argument while this activity is being constructed, so it is bound to
     * the main thread's Looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_VIDEO) {
                flayout_video.setVisibility(View.VISIBLE);
                ImageUtils.showImage(mContext, mVideoBean.getCover_url(), iv_video_cover);
                // This UPDATE_RESUME event carries the finished video bean, unlike the other
                // UPDATE_RESUME posts here.
                AppBus.getInstance().post(new EventBusData(MsgConstant.UPDATE_RESUME, mVideoBean));
            }
        }
    };
}
