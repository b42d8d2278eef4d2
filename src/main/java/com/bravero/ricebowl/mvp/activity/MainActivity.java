/*
 * Main screen with three tabs, home, nearby and personal, whose fragment set is chosen once from
 * the user's role. Tabs are added to flayout_fragment the first time they are shown, under tags
 * "0", "1" and "2". Later switches only hide and show them, so each tab keeps its state. initData
 * restores any fragments the manager already holds, shows home, subscribes to AppBus, and logs
 * into the chat server with credentials derived from the user id. Back must be pressed twice
 * within two seconds to exit, and a LOGOUT bus event returns to the login screen.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.EventBusData;
import com.bravero.ricebowl.constant.MsgConstant;
import com.bravero.ricebowl.huanxin.utils.EaseUIHelper;
import com.bravero.ricebowl.listener.EMCallBackAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.base.BasePresenter;
import com.bravero.ricebowl.mvp.fragment.HomeCoFragment;
import com.bravero.ricebowl.mvp.fragment.HomeFragment;
import com.bravero.ricebowl.mvp.fragment.NearbyCoFragment;
import com.bravero.ricebowl.mvp.fragment.NearbyFragment;
import com.bravero.ricebowl.mvp.fragment.PersonalCoFragment;
import com.bravero.ricebowl.mvp.fragment.PersonalFragment;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.data.AppBus;
import com.bravero.ricebowl.utils.data.LogUtils;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity{

    @BindView(R.id.tv_frg_nearby)
    TextView tv_frg_nearby;
    @BindView(R.id.tv_frg_personal)
    TextView tv_frg_personal;

    /**
     * Index of the tab now shown; -1 means none, so the first changeFragment call always runs.
     */
    private int mLastType = -1;

    /**
     * A fragment's position in this list equals its tab constant and its tag in fm.
     */
    private List<Fragment> fragments;
    private FragmentManager fm;

    /**
     * These constants are list indices, so they must match the order initView adds fragments in.
     */
    private final int FRAGMENT_HOME = 0;
    private final int FRAGMENT_NEARY = 1;
    private final int FRAGMENT_PERSONAL = 2;

    @OnClick(R.id.tv_frg_nearby)
    void onNearByClick(View v){
        changeFragment(FRAGMENT_NEARY);
    }

    @OnClick(R.id.item_home)
    void onHomeClick(View v){
        changeFragment(FRAGMENT_HOME);
    }

    @OnClick(R.id.tv_frg_personal)
    void onPersonalClick(View v){
        changeFragment(FRAGMENT_PERSONAL);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_main;
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    protected void initView() {
        fragments = new ArrayList<>();

        // Both branches add in the same order, home, nearby, personal, so each index lines up with
        // its constant.
        if (App.isRolePersonal()) {
            fragments.add(HomeFragment.newInstance());
            fragments.add(NearbyFragment.newInstance());
            fragments.add(PersonalFragment.newInstance());
        } else {
            fragments.add(HomeCoFragment.newInstance());
            fragments.add(NearbyCoFragment.newInstance());
            fragments.add(PersonalCoFragment.newInstance());
        }
    }

    @Override
    protected void initData() {
        fm = getSupportFragmentManager();
        // A recreated activity gets its fragments back from fm under their tags; those stand in
        // for the fresh ones.
        for (int i = 0; i < fragments.size(); i++) {
            // The tag is the index as a string, e.g. the nearby tab is "1".
            Fragment restored = fm.findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
        // fm must be set before this call; home is shown on every creation, including after
        // recreation, because mLastType starts at -1 again.
        changeFragment(FRAGMENT_HOME);
        AppBus.getInstance().register(this);

        final String userName = SecurityUtils.makeChatAccount(App.uManager.userId);
        // Only onSuccess is overridden here; other outcomes keep EMCallBackAdapter's behaviour.
        EMClient.getInstance().login(userName, SecurityUtils.makeChatPassword(App.uManager.userId), new EMCallBackAdapter() {

            @Override
            public void onSuccess() {
                LogUtils.showLogE("main", "登录聊天服务器成功！");
                // The chat UI helper gets the account name plus the nick and avatar that
                // App.uManager holds at the moment login succeeds.
                EaseUIHelper.getInstance().setCurrentUserName(userName);
                EaseUIHelper.getInstance().setCurrentUserNick(App.uManager.name);
                EaseUIHelper.getInstance().setCurrentUserAvatar(App.uManager.avatar);

                // After setting the user, the locally stored conversations are loaded.
                EMClient.getInstance().chatManager().loadAllConversations();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    private void setTabDrawable(int redId, TextView tv) {
        Drawable drawable = getResources().getDrawable(redId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    private void changeFragment(int type) {

        // Tapping the tab already shown does nothing.
        if (mLastType != type) {
            FragmentTransaction ft = fm.beginTransaction();
            //设置过渡动画
            ft.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out);
            Fragment fragment = fragments.get(type);
            // 如果没有添加过该fragment，则添加
            if (fm.findFragmentByTag(String.valueOf(type)) == null) {
                ft.add(R.id.flayout_fragment, fragment, String.valueOf(type));
            }

            for (int i = 0 ; i < fragments.size() ; i++ ) {
                // 将其余的fragment都隐藏
                if (fragments.get(i) != fragment) {
                    // Only fragments already in the manager are hidden; ones never added are
                    // skipped.
                    if (fm.findFragmentByTag(String.valueOf(i)) != null) {
                        ft.hide(fragments.get(i));
                    }
                }
            }
            ft.show(fragment);
            ft.commit();

            // Only the nearby and personal tabs swap icons; home selected leaves both in their
            // normal state.
            if (type == FRAGMENT_NEARY) {
                setTabDrawable(R.drawable.ic_neaby_select, tv_frg_nearby);
                setTabDrawable(R.drawable.ic_person_normal, tv_frg_personal);
            } else if (type == FRAGMENT_HOME) {
                setTabDrawable(R.drawable.ic_neaby_normal, tv_frg_nearby);
                setTabDrawable(R.drawable.ic_person_normal, tv_frg_personal);
            } else {
                setTabDrawable(R.drawable.ic_neaby_normal, tv_frg_nearby);
                setTabDrawable(R.drawable.ic_person_select, tv_frg_personal);
            }

            mLastType = type;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; at 0 the first press always shows
     * the toast.
     */
    private long firstTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back down event counts. Example: a press at t followed by another at
        // t+1500 ms exits; a press at t+2500 ms shows the toast again and restarts the window.
        // Back down events never reach super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN){
            if (System.currentTimeMillis() - firstTime < 2000){
                App.exitClient();
            }else{
                firstTime = System.currentTimeMillis();
                ToastUtils.showToast("再按一次退出");
            }
            return false;
        }else {
            // Every other event, including back's ACTION_UP, calls ToastUtils.destroy before
            // normal dispatch.
            ToastUtils.destroy();
            return super.dispatchKeyEvent(event);
        }
    }

    @Subscribe
    public void onSubscribeEvent(EventBusData data){
        // LOGOUT logs the user out and returns to the login screen.
        if(data.getMsgType() == MsgConstant.LOGOUT){
            // The session is cleared before the login screen starts, and this screen then
            // finishes.
            App.logout();
            startActivity(new Intent(mContext,LoginActivity.class));
            this.finish();
        }
    }
}
