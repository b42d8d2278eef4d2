package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.GuideActivity;
import com.bravero.ricebowl.mvp.activity.LoginActivity;
import com.bravero.ricebowl.mvp.activity.MainActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.utils.data.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Opening the app and signing in (jobs §1). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void firstOpenShowsGuideThenSignIn() {
        app.launch();
        GuideActivity guide = app.expect(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        app.idle(200);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View confirm = pager.getChildAt(i).findViewById(R.id.iv_confirm);
            if (confirm.getVisibility() == View.VISIBLE) {
                confirm.performClick();
            }
        }
        app.expect(LoginActivity.class);
        assertEquals("false", PreferenceUtils.load(PreferenceUtils.KEY_FIRST_OPEN));
    }

    @Test
    public void signInWithPhoneAndPassword() {
        String userId = app.seeker("13800000001", "张三").get("user_id").getAsString();
        PreferenceUtils.save(PreferenceUtils.KEY_FIRST_OPEN, "false");
        app.launch();
        Activity login = app.expect(LoginActivity.class);
        View confirm = login.findViewById(R.id.btn_confirm);
        type(login, R.id.et_account, "12345");
        type(login, R.id.et_password, "pw123456");
        assertFalse("a number that is no mobile number can't sign in", confirm.isEnabled());

        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong");
        assertTrue(confirm.isEnabled());
        click(login, R.id.btn_confirm);
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "pw123456");
        click(login, R.id.btn_confirm);
        app.expect(MainActivity.class);
        assertEquals(userId, App.uManager.userId);
        assertEquals("13800000001", PreferenceUtils.loadAccount());
    }
}
