/*
 * Splash screen that plays the welcome GIF once, waits for its length plus half a second, then
 * routes the user. A first launch goes to the guide; a saved login is replayed through
 * LoginPresenter, whose success leads to profile setup, company registration or the main screen,
 * and whose error, like having no saved login, opens the login screen. Each route finishes this
 * activity. The delayed step runs on mHandler, whose pending work onDestroy discards.
 */
package com.bravero.ricebowl.mvp.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.LoginPresenter;
import com.bravero.ricebowl.mvp.view.ILoginView;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

public class WelcomeActivity extends BaseActivity<ILoginView, LoginPresenter>
        implements ILoginView {

    @BindView(R.id.iv_gif)
    ImageView iv_gif;

    private final Handler mHandler = new Handler();

    @Override
    protected int setLayout() {
        return R.layout.act_welcome;
    }

    @Override
    public LoginPresenter setPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        int resId = R.drawable.bg_welcome;
        // Both callbacks return false so Glide still puts the result into the target itself.
        Glide.with(this).load(resId).listener(new RequestListener<Integer, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // The cast assumes bg_welcome decodes as an animated GIF.
                GifDrawable gifDrawable = (GifDrawable) resource;
                GifDecoder decoder = gifDrawable.getDecoder();
                int duration = 0;
                // Sums each frame's delay in milliseconds; e.g. 20 frames of 100 ms give 2000 ms,
                // so routing runs 2500 ms after the GIF is ready.
                for (int index = 0; index <gifDrawable.getFrameCount(); index++) {
                    int delay = decoder.getDelay(index);
                    duration += delay;
                }
                // 跳转页面
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String isFirstOpen = PreferenceUtils.load("first_open");
                        // No stored first_open value means a first launch; the guide is told it
                        // was opened from here.
                        if (TextUtils.isEmpty(isFirstOpen)) {
                            Intent intent = new Intent(mContext, GuideActivity.class);
                            intent.putExtra("isFromWelcome", true);
                            startActivity(intent);
                            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            finish();
                        } else {
                            if (PreferenceUtils.isHasLogin()) {
                                // The outcome arrives in loginSuccess or showMessage.
                                presenter.login(PreferenceUtils.loadAccount(), PreferenceUtils.loadPassword());
                            } else {
                                showLoginView();
                            }
                        }
                    }
                }, duration+500);
                return false;
            }
        })
                .into(new GlideDrawableImageViewTarget(iv_gif, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the animation ends opens nothing afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(int errno, Object msg) {
        // Any login error, whatever its number, falls back to the login screen.
        showLoginView();
    }

    @Override
    public void loginSuccess() {
        // Personal users without saved expectations go to profile setup; company users whose
        // companyId is "-1" go to company registration.
        if (App.isRolePersonal() && PreferenceUtils.isMyExpectationsEmpty()) {
            showFuncIndustryView();
        } else if (!App.isRolePersonal() && App.uManager.companyId.equals("-1")) {
            showCompyInfoView();
        } else {
            showMainView();
        }
    }

    public void showMainView() {
        startActivity(new Intent(mContext, MainActivity.class));
        // Each route fades with the same alpha animations and finishes this screen, so back does
        // not return to the splash.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    public void showFuncIndustryView() {
        startActivity(new Intent(mContext, UserRegistActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    public void showCompyInfoView() {
        startActivity(new Intent(mContext, CompanyRegistActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }

    public void showLoginView() {
        startActivity(new Intent(this, LoginActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
