/*
 * Edits the requirement text of the job being published. initData loads the input from the shared
 * JobPublishActivity.mBean. The title bar's confirm text writes the input back into that same bean
 * and closes the screen, while the back icon closes without writing, so the edit is dropped. No
 * presenter is used.
 */
package com.bravero.ricebowl.mvp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.ui.widget.Titlebar;

/**
 * 岗位：岗位描述
 */

public class JobFunctionActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    Titlebar titlebar;
    @BindView(R.id.tv_tab)
    TextView tv_tab;
    @BindView(R.id.et_input)
    EditText et_input;

    @Override
    protected int setLayout() {
        // Layout containing the title bar, tab label and the single input field bound below.
        return R.layout.act_job_input;
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns no presenter, because this screen only reads and writes the static bean.
        return null;
    }

    @Override
    protected void initView() {
        // 设置标题
        titlebar.init()
                .setTitle(R.string.title_post_publish)
                .showRightText(R.string.confirm)
                .showBackIcon()
                .setListener(new TitlebarListenerAdapter() {
                    @Override
                    public void onTitlebarLeftClick(View view) {
                        // Closing here leaves mBean unchanged, so anything typed is discarded.
                        finish();
                    }

                    @Override
                    public void onTitlebarRightClick(View view) {
                        // 保存输入内容后关闭
                        JobPublishActivity.mBean.setRequirement(et_input.getText().toString());
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        // Starts from the requirement already stored in the bean, so reopening the screen shows
        // the last confirmed text.
        et_input.setText(JobPublishActivity.mBean.getRequirement());
    }
}
