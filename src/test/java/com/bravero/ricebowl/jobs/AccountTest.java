/*
 * Drives the real screens end to end with AppDriver against its test server, whose store holds
 * users, resumes, companies, tokens and uploaded objects. Each test sets up accounts on the
 * server, launches the app or signs in, clicks and types through the activities, then checks both
 * what the screens show and what the server stored. Server data is read under the store's lock and
 * deep-copied, since the app's requests change it from other threads. Waits go through
 * app.waitUntil and app.idle rather than assuming when replies arrive.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.CrashHandler;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.huanxin.utils.EaseUIHelper;
import com.bravero.ricebowl.mvp.activity.AddressNewActivity;
import com.bravero.ricebowl.mvp.activity.CompanyRegistActivity;
import com.bravero.ricebowl.mvp.activity.FunctionActivity;
import com.bravero.ricebowl.mvp.activity.GuideActivity;
import com.bravero.ricebowl.mvp.activity.IndustryActivity;
import com.bravero.ricebowl.mvp.activity.LocationActivity;
import com.bravero.ricebowl.mvp.activity.LoginActivity;
import com.bravero.ricebowl.mvp.activity.MainActivity;
import com.bravero.ricebowl.mvp.activity.PasswordActivity;
import com.bravero.ricebowl.mvp.activity.PhoneVerifyActivity;
import com.bravero.ricebowl.mvp.activity.PositionActivity;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.SettingActivity;
import com.bravero.ricebowl.mvp.activity.UserInfoActivity;
import com.bravero.ricebowl.mvp.activity.UserRegistActivity;
import com.bravero.ricebowl.mvp.fragment.HomeCoFragment;
import com.bravero.ricebowl.mvp.fragment.HomeFragment;
import com.bravero.ricebowl.mvp.fragment.NearbyCoFragment;
import com.bravero.ricebowl.mvp.fragment.NearbyFragment;
import com.bravero.ricebowl.mvp.fragment.PersonalCoFragment;
import com.bravero.ricebowl.mvp.fragment.PersonalFragment;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.utils.base.SecurityUtils;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Opening the app, signing in, registering, staying signed in and signing out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One driver per test: it launches activities, keeps their controllers in launch order and
     * owns the server.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void firstOpenShowsGuideThenSignIn() {
        // With fresh preferences the app opens the guide; confirming it saves the first-open flag
        // as the text "false".
        app.launch();
        GuideActivity guide = app.expect(GuideActivity.class);
        app.confirmGuide(guide);
        app.expect(LoginActivity.class);
        assertEquals("false", PreferenceUtils.load(PreferenceUtils.KEY_FIRST_OPEN));
    }

    @Test
    public void signInWithPhoneAndPassword() {
        // seeker creates a full job-seeker account on the server and returns its JSON, including
        // user_id.
        String userId = app.seeker("13800000001", "张三").get("user_id").getAsString();
        // Marking the guide as seen makes launch go straight to sign-in.
        PreferenceUtils.save(PreferenceUtils.KEY_FIRST_OPEN, "false");
        app.launch();
        Activity login = app.expect(LoginActivity.class);
        View confirm = login.findViewById(R.id.btn_confirm);
        type(login, R.id.et_account, "12345");
        type(login, R.id.et_password, "pw123456");
        // The button's enabled state follows the input, so no sign-in can start for an invalid
        // number.
        assertFalse("a number that is no mobile number can't sign in", confirm.isEnabled());

        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong");
        assertTrue(confirm.isEnabled());
        click(login, R.id.btn_confirm);
        // A wrong password still enables the button; the server's errmsg appears as the toast.
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "pw123456");
        click(login, R.id.btn_confirm);
        app.expect(MainActivity.class);
        // A successful sign-in stores the server's user id and saves the account for the next
        // automatic sign-in.
        assertEquals(userId, App.uManager.userId);
        assertEquals("13800000001", PreferenceUtils.loadAccount());
    }

    /** Auto sign-in with the saved account leads to the screen that fits the role and how far the setup got. */
    @Test
    public void openAppSignsInWithTheSavedAccountAndRoutes() {
        // register makes a bare account with only a role, so its sign-up is unfinished.
        app.register("13810000002", "pw123456", BaseConstant.ROLE_PERSONAL);
        assertTrue("a job seeker with no expectations finishes sign-up",
                open("13810000002", "pw123456") instanceof UserRegistActivity);
        // controllers.get(0) is the first activity launched here, the screen that plays the
        // welcome GIF before routing.
        ImageView gif = (ImageView) app.controllers.get(0).get().findViewById(R.id.iv_gif);
        assertTrue("the welcome GIF plays", gif.getDrawable() instanceof GifDrawable);
        app.register("13810000003", "pw123456", BaseConstant.ROLE_COMPANY);
        assertTrue("a company account with no company registers it",
                open("13810000003", "pw123456") instanceof CompanyRegistActivity);
        // The same company account, but with a stored password that the server rejects.
        assertTrue("a saved password that no longer works leads to sign-in",
                open("13810000003", "wrong") instanceof LoginActivity);

        String userId = app.seeker("13810000001", "李四").get("user_id").getAsString();
        assertTrue(open("13810000001", "pw123456") instanceof MainActivity);
        assertEquals(userId, App.uManager.userId);
        // Automatic sign-in also reports App.uManager.deviceToken, which the server keeps prefixed
        // with android:.
        assertEquals("android:" + App.uManager.deviceToken, user(userId).get("device_token").getAsString());
    }

    @Test
    public void registerAsJobSeekerAndFinishSignUp() {
        // Sign-up as a job seeker ends on UserRegistActivity, with the new user already signed in.
        Activity reg = registerThroughScreens("13810000011", R.id.tv_personal);
        assertTrue(reg instanceof UserRegistActivity);
        String userId = App.uManager.userId;
        JsonObject u = user(userId);
        assertEquals("13810000011", u.get("telephone").getAsString());
        assertEquals(BaseConstant.ROLE_PERSONAL, u.get("role").getAsInt());
        assertEquals("pw123456", u.get("password").getAsString());

        // Saving before any choice is refused, and the function is the first field checked.
        click(reg, R.id.tv_right);
        assertEquals("请选择职能", ShadowToast.getTextOfLatestToast());
        chooseFunction(reg, R.id.item_function);
        chooseIndustry(reg, R.id.item_industry);
        click(reg, R.id.item_address);
        Activity loc = app.expect(LocationActivity.class);
        pickFirstPlace(loc);
        // deliverResult hands LocationActivity's result back to the registration screen, as
        // finishing with a result would.
        app.deliverResult(loc, reg);
        String address = text(reg, R.id.tv_address);
        // The address is saved to the resume in the background, so the test waits until the
        // server's doorplate equals what the screen shows.
        app.waitUntil(() -> address.equals(resume(userId).get("doorplate").getAsString()));
        assertEquals("广州市", resume(userId).get("city").getAsString());

        click(reg, R.id.tv_right);
        app.expect(MainActivity.class);
        u = user(userId);
        // Saved choices reach the user as one-element JSON arrays such as ["id"], holding the
        // first position and the first industry picked by the helpers.
        assertEquals("[\"" + firstPositionId() + "\"]", u.get("position_ids").toString());
        assertEquals("[\"" + firstIndustryId() + "\"]", u.get("industry_ids").toString());
    }

    @Test
    public void registerAsCompanyAndRegisterTheCompany() throws Exception {
        // Choosing the company role leads to CompanyRegistActivity instead.
        Activity reg = registerThroughScreens("13810000021", R.id.tv_company);
        assertTrue(reg instanceof CompanyRegistActivity);
        String userId = App.uManager.userId;
        assertEquals(BaseConstant.ROLE_COMPANY, user(userId).get("role").getAsInt());

        type(reg, R.id.et_name, "饭碗科技");
        type(reg, R.id.et_email, "hr@fanwan.cn");
        click(reg, R.id.item_compy_nature);
        // Confirming the nature and scale dialogs at once keeps their preselected values, which
        // are later compared with what the screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        click(reg, R.id.item_compy_scale);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        click(reg, R.id.tv_right);
        assertEquals("请选择职能", ShadowToast.getTextOfLatestToast());
        chooseFunction(reg, R.id.item_compy_func);
        chooseIndustry(reg, R.id.item_compy_industry);
        click(reg, R.id.tv_right);
        // With function and industry chosen, the address is the next field checked.
        assertEquals("请选择公司地址", ShadowToast.getTextOfLatestToast());

        click(reg, R.id.item_address);
        Activity addr = app.expect(AddressNewActivity.class);
        click(addr, R.id.llayout_location);
        Activity loc = app.expect(LocationActivity.class);
        pickFirstPlace(loc);
        app.deliverResult(loc, addr);
        // The detail typed on AddressNewActivity is joined to the picked place, so the company's
        // doorplate ends with ",3楼".
        type(addr, R.id.et_address, "3楼");
        click(addr, R.id.tv_right);
        app.deliverResult(addr, reg);

        // the licence photo: the album is the device's part, the test hands back a small image file
        click(reg, R.id.ic_add_licence);
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.rootView), reg.getString(R.string.choose_photo));
        // The album is never opened; the test takes the ACTION_PICK intent the screen started and
        // answers it itself.
        Intent pick = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(reg.getCacheDir(), "licence.png");
        // ImageIO runs on the JVM here and writes a real 64×48 PNG for the app to read through its
        // Uri.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Uploading happens in the background; license_url stays empty until the server has the
        // file.
        app.waitUntil(() -> !user(userId).get("license_url").getAsString().isEmpty());
        String url = user(userId).get("license_url").getAsString();
        // Uploads are keyed under user.<id>/others/ in the server's object store and are reached
        // through ossUrl.
        assertTrue(url, url.startsWith(app.server.ossUrl + "user." + userId + "/others/"));
        synchronized (app.server.store) {
            assertTrue(app.server.store.objects.get(url.substring(app.server.ossUrl.length())).length > 0);
        }

        click(reg, R.id.tv_right);
        app.expect(MainActivity.class);
        JsonObject c;
        synchronized (app.server.store) {
            // The company created on saving is copied under the lock and compared field by field
            // with what was entered.
            c = app.server.store.companyOf(userId).deepCopy();
        }
        assertEquals(c.get("id").getAsString(), App.uManager.companyId);
        assertEquals("饭碗科技", c.get("name").getAsString());
        assertEquals("hr@fanwan.cn", c.get("email").getAsString());
        assertEquals(text(reg, R.id.tv_compy_nature), c.get("nature").getAsString());
        assertEquals(text(reg, R.id.tv_compy_scale), c.get("scale").getAsString());
        assertTrue(c.get("doorplate").getAsString().endsWith(",3楼"));
        assertEquals("广州市", c.get("city").getAsString());
        assertEquals(1, c.get("is_verified").getAsInt());
    }

    @Test
    public void resetForgottenPasswordBySmsCode() {
        // Reset starts from the sign-in screen, which stays open below the reset screens.
        String userId = app.seeker("13810000031", "王五").get("user_id").getAsString();
        Activity login = start();
        click(login, R.id.tv_login_forget);
        // The forget path opens the same phone check, followed by PasswordActivity titled for
        // reset.
        Activity password = verifyPhone("13810000031");
        assertEquals(password.getString(R.string.title_password_reset), text(password, R.id.tv_title));
        type(password, R.id.et_password, "newpw789");
        type(password, R.id.et_password_conf, "newpw789");
        click(password, R.id.btn_confirm);
        // The screen finishes once the server has accepted the new password.
        app.waitUntil(password::isFinishing);
        assertEquals("newpw789", user(userId).get("password").getAsString());

        // Back on the still-open sign-in screen, the new password works.
        type(login, R.id.et_account, "13810000031");
        type(login, R.id.et_password, "newpw789");
        click(login, R.id.btn_confirm);
        app.expect(MainActivity.class);
    }

    /** The phone check refuses a wrong number or code, a registered number for sign-up and an unknown one for reset. */
    @Test
    public void phoneCheckAndPasswordRefuseBadInput() {
        app.seeker("13810000041", "赵六");
        Activity login = start();
        click(login, R.id.tv_login_register);
        // The role dialog opens the phone check for sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_personal).performClick();
        Activity verify = app.expect(PhoneVerifyActivity.class);
        View confirm = verify.findViewById(R.id.btn_confirm);
        type(verify, R.id.et_account, "13810000041");
        type(verify, R.id.et_code, "0000");
        // Even with both fields filled, confirm stays off until a code has been requested.
        assertFalse("no code asked for yet", confirm.isEnabled());
        type(verify, R.id.et_account, "12345");
        // An invalid number is refused with a toast when asking for a code.
        assertEquals(verify.getString(R.string.msg_phone_invalid), toastAfterClick(verify, R.id.tv_get_code));
        type(verify, R.id.et_account, "13810000041");
        click(verify, R.id.tv_get_code);
        assertFalse("the countdown runs", verify.findViewById(R.id.tv_get_code).isEnabled());
        // codeFor reads the code the server sent; it is null until the request arrives.
        app.waitUntil(() -> app.server.codeFor("13810000041") != null);
        type(verify, R.id.et_code, "0000");
        assertEquals("验证码错误", toastAfterClick(verify, R.id.btn_confirm));
        type(verify, R.id.et_code, app.server.codeFor("13810000041"));
        // On the sign-up path, the right code for a registered number is still refused.
        assertEquals("该手机号已注册", toastAfterClick(verify, R.id.btn_confirm));
        // finish returns to the sign-in screen for the next path.
        verify.finish();

        click(login, R.id.tv_login_forget);
        verify = app.expect(PhoneVerifyActivity.class);
        type(verify, R.id.et_account, "13810000042");
        click(verify, R.id.tv_get_code);
        app.waitUntil(() -> app.server.codeFor("13810000042") != null);
        type(verify, R.id.et_code, app.server.codeFor("13810000042"));
        assertEquals("该手机号未注册", toastAfterClick(verify, R.id.btn_confirm));

        click(login, R.id.tv_login_register);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_personal).performClick();
        Activity password = verifyPhone("13810000043");
        type(password, R.id.et_password, "pw123456");
        type(password, R.id.et_password_conf, "pw654321");
        assertEquals("两次输入的密码不一致", toastAfterClick(password, R.id.btn_confirm));
        // After a short idle no user exists for the number, so the mismatch stopped sign-up before
        // it reached the server.
        app.idle(300);
        synchronized (app.server.store) {
            assertNull(app.server.store.userByPhone("13810000043"));
        }
    }

    @Test
    public void mainScreenTabsAndChatSignInForEachRole() {
        String seekerId = app.seeker("13810000051", "孙七").get("user_id").getAsString();
        // launchSignedIn starts the app already signed in as this account and returns
        // MainActivity.
        MainActivity main = (MainActivity) app.launchSignedIn("13810000051");
        checkTabsAndChat(main, seekerId, HomeFragment.class, NearbyFragment.class, PersonalFragment.class);
        // The Me tab fills in the user's name after its own request, hence the wait.
        app.waitUntil(() -> "孙七".equals(meText(main, R.id.tv_user_name)));

        // company makes a company account, whose Me tab shows the company name instead.
        String companyId = app.company("13810000052", "周记饭馆").get("user_id").getAsString();
        MainActivity co = (MainActivity) app.launchSignedIn("13810000052");
        checkTabsAndChat(co, companyId, HomeCoFragment.class, NearbyCoFragment.class, PersonalCoFragment.class);
        app.waitUntil(() -> "周记饭馆".equals(meText(co, R.id.tv_company_name)));
    }

    /** Turned or restored twice, the main screen's tabs still switch, and the Me tab loads and follows edits again. */
    @Test
    public void mainScreenRecreatedKeepsItsTabs() {
        app.seeker("13810000053", "孙八");
        app.launchSignedIn("13810000053");
        // The last controller is the MainActivity just launched; recreate keeps the controller but
        // replaces the activity, so c.get() is read again afterwards.
        ActivityController<? extends Activity> c = app.controllers.get(app.controllers.size() - 1);
        // Opening the Me tab and going back home leaves it added but hidden.
        click(c.get(), R.id.tv_frg_personal);
        click(c.get(), R.id.item_home);
        c.recreate(); // the Me tab comes back hidden, its view not loaded
        c.recreate(); // and that view is destroyed before it ever loaded
        MainActivity main = (MainActivity) c.get();
        click(main, R.id.tv_frg_personal);
        app.waitUntil(() -> "孙八".equals(meText(main, R.id.tv_user_name)));
        // Home, tag "0", is hidden again once the Me tab shows.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("0").isVisible());

        // Editing the name through the resume's base info must reach the recreated Me tab.
        click(main, R.id.item_resume);
        click(app.expect(ResumeActivity.class), R.id.tv_baseinfo);
        UserInfoActivity u = app.expect(UserInfoActivity.class);
        type(u, R.id.et_name, "孙小八");
        click(u, R.id.tv_right);
        app.waitUntil(() -> "孙小八".equals(meText(main, R.id.tv_user_name)));
    }

    /** An uncaught exception shows the notice and ends the app itself; the system's handler would end it at once. */
    @Test
    public void crashShowsTheNoticeBeforeTheSystemHandlerEndsTheApp() {
        // The previous default handler is kept so that finally can put it back for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler that throws at once, so the notice can only come from what
        // CrashHandler does before calling it or instead of calling it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw new ThreadDeath(); // the process ends here: nothing after it runs
        });
        try {
            new CrashHandler(RuntimeEnvironment.getApplication()).uncaughtException(Thread.currentThread(), new RuntimeException());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The notice is a toast that may appear after uncaughtException returns, so the test waits
        // for it.
        app.waitUntil(() -> "很抱歉,程序出现异常,即将退出.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tokenIsRenewedWhenNearItsEnd() {
        app.seeker("13810000061", "吴八");
        MainActivity main = (MainActivity) app.launchSignedIn("13810000061");
        String token = App.uManager.token;
        // The renewal window is saved so that finally can restore it, and the later requests in
        // this test then see normal renewal.
        long window = app.server.renewWindowMs;
        app.server.renewWindowMs = app.server.tokenLifetimeMs; // every reply now carries 203
        try {
            // Opening the Me tab sends a request whose reply asks for renewal, and the app takes
            // the new token.
            click(main, R.id.tv_frg_personal);
            app.waitUntil(() -> !token.equals(App.uManager.token));
        } finally {
            app.server.renewWindowMs = window;
        }
        app.waitUntil(() -> "吴八".equals(meText(main, R.id.tv_user_name)));
        // The new token is one that the server issued, not just a changed local value.
        synchronized (app.server.store) {
            assertTrue(app.server.store.tokens.containsKey(App.uManager.token));
        }
    }

    @Test
    public void unknownOrExpiredTokenSignsInAgainAndRetries() {
        app.seeker("13810000071", "郑九");
        MainActivity main = (MainActivity) app.launchSignedIn("13810000071");
        App.uManager.token = "not-a-token"; // 200
        // The Me tab's request is rejected for the unknown token; the app signs in again with the
        // saved account and retries, so the name still loads.
        click(main, R.id.tv_frg_personal);
        app.waitUntil(() -> "郑九".equals(meText(main, R.id.tv_user_name)));
        assertNotEquals("not-a-token", App.uManager.token);

        // A second launch gets a fresh token before the lifetime is shortened.
        MainActivity again = (MainActivity) app.launchSignedIn("13810000071");
        String token = App.uManager.token;
        long lifetime = app.server.tokenLifetimeMs, window = app.server.renewWindowMs;
        app.server.tokenLifetimeMs = 1500;
        // With no renewal window, nearing the end never brings 203, and the token simply expires.
        app.server.renewWindowMs = 0;
        try {
            app.idle(1600); // the token has expired: 201
            click(again, R.id.tv_frg_personal);
            app.waitUntil(() -> "郑九".equals(meText(again, R.id.tv_user_name)));
        } finally {
            app.server.tokenLifetimeMs = lifetime;
            app.server.renewWindowMs = window;
        }
        assertNotEquals(token, App.uManager.token);
    }

    @Test
    public void signInOnAnotherDeviceForcesSignOut() {
        app.seeker("13810000081", "钱十");
        MainActivity main = (MainActivity) app.launchSignedIn("13810000081");
        // the same account signs in on another phone: this one's token now gets 202
        app.server.call("POST", "auth/login", "telephone", "13810000081", "password", "pw123456", "device_id", "other");
        click(main, R.id.tv_frg_personal);
        // The next request gets 202: the app signs out, clears the session and returns to sign-in.
        app.expect(LoginActivity.class);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertFalse(PreferenceUtils.isHasLogin());
        assertEquals("", App.uManager.token);
    }

    @Test
    public void signOutFromSettings() {
        app.seeker("13810000091", "冯一");
        MainActivity main = (MainActivity) app.launchSignedIn("13810000091");
        click(main, R.id.tv_frg_personal);
        click(main, R.id.iv_setting);
        Activity settings = app.expect(SettingActivity.class);
        click(settings, R.id.btn_logout);
        // Sign-out asks for confirmation in an AlertDialog; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.expect(LoginActivity.class);
        // Every screen opened while signed in is closed, not only settings.
        app.waitUntil(settings::isFinishing);
        assertTrue(main.isFinishing());
        assertFalse(PreferenceUtils.isHasLogin());
        assertEquals("", App.uManager.userId);
    }

    /**
     * A deep copy taken under the store's lock, so assertions read a snapshot while the app's
     * requests may still change the store.
     */
    private JsonObject user(String id) {
        synchronized (app.server.store) {
            return app.server.store.users.get(id).deepCopy();
        }
    }

    private JsonObject resume(String userId) {
        synchronized (app.server.store) {
            return app.server.store.resumeOf(userId).deepCopy();
        }
    }

    private String firstPositionId() {
        // The first leaf of the function tree, the first position of the first function in the
        // first group; it matches what chooseFunction picks.
        JsonObject func = app.server.store.funcs.get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
        return func.getAsJsonArray("positions").get(0).getAsJsonObject().get("id").getAsString();
    }

    private String firstIndustryId() {
        // The first industry in the first group of the industry tree, as chooseIndustry picks.
        return app.server.store.industries.get(0).getAsJsonObject().getAsJsonArray("children").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /** Starts the app as a returning user with this saved account. */
    private Activity open(String phone, String password) {
        // Saving account and password makes the next start sign in on its own.
        PreferenceUtils.saveAccount(phone);
        PreferenceUtils.savePassword(password);
        return start();
    }

    /** Starts the app with the guide already seen; returns the screen it opens after the welcome. */
    private Activity start() {
        PreferenceUtils.save(PreferenceUtils.KEY_FIRST_OPEN, "false");
        app.launch();
        return app.next(10000);
    }

    /** On PhoneVerifyActivity: sends the code, types what the server sent, checks it; returns PasswordActivity. */
    private Activity verifyPhone(String phone) {
        Activity verify = app.expect(PhoneVerifyActivity.class);
        type(verify, R.id.et_account, phone);
        click(verify, R.id.tv_get_code);
        // The code exists only once the server has handled the request, so it is read after the
        // wait.
        app.waitUntil(() -> app.server.codeFor(phone) != null);
        type(verify, R.id.et_code, app.server.codeFor(phone));
        click(verify, R.id.btn_confirm);
        return app.expect(PasswordActivity.class);
    }

    /** LoginActivity 注册 → role → phone check → password; returns the screen the app opens next. */
    private Activity registerThroughScreens(String phone, int roleView) {
        Activity login = start();
        click(login, R.id.tv_login_register);
        // roleView picks tv_personal or tv_company in the role dialog.
        ShadowDialog.getLatestDialog().findViewById(roleView).performClick();
        Activity password = verifyPhone(phone);
        type(password, R.id.et_password, "pw123456");
        type(password, R.id.et_password_conf, "pw123456");
        click(password, R.id.btn_confirm);
        return app.next(10000);
    }

    /** FunctionActivity: the first function's first position, saved. */
    private void chooseFunction(Activity reg, int item) {
        click(reg, item);
        FunctionActivity func = app.expect(FunctionActivity.class);
        ListView funcs = (ListView) func.findViewById(R.id.listView);
        // The function list loads in the background; clicking before it has rows would hit
        // nothing.
        app.waitUntil(() -> funcs.getAdapter().getCount() > 0);
        funcs.performItemClick(null, 0, 0);
        PositionActivity pos = app.expect(PositionActivity.class);
        pickFirstChild(pos);
        click(pos, R.id.tv_right);
        // Each chooser passes its result to the screen that opened it, ending at the registration
        // screen.
        app.deliverResult(pos, func);
        click(func, R.id.tv_right);
        app.deliverResult(func, reg);
        assertEquals("已选择", text(reg, R.id.tv_function));
    }

    /** IndustryActivity: the first industry of the first group, saved. */
    private void chooseIndustry(Activity reg, int item) {
        click(reg, item);
        IndustryActivity ind = app.expect(IndustryActivity.class);
        ExpandableListView list = (ExpandableListView) ind.findViewById(R.id.expandListView);
        app.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
        pickFirstChild(ind);
        click(ind, R.id.tv_right);
        app.deliverResult(ind, reg);
        assertEquals("已选择", text(reg, R.id.tv_industry));
    }

    private static void pickFirstChild(Activity a) {
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expandListView);
        // Flat position 0 is the first group header, and clicking it expands the group; position 1
        // is then that group's first child.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
    }

    /** LocationActivity: waits for the places around the fix and picks the first. */
    private void pickFirstPlace(Activity loc) {
        ViewGroup layout = (ViewGroup) loc.findViewById(R.id.reflayout);
        RecyclerView found = null;
        // The list is not found by id: the RecyclerView is taken from reflayout's children, the
        // last one if there are several.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                found = (RecyclerView) layout.getChildAt(i);
            }
        }
        RecyclerView list = found;
        app.waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
    }

    private static void clickText(View root, String text) {
        // Only direct children of root are searched; no match throws an AssertionError naming the
        // text.
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private String toastAfterClick(Activity a, int id) {
        // Resetting first keeps an older toast with the same text from passing as the new one.
        ShadowToast.reset();
        click(a, id);
        app.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A text on the Me tab (the home tab may hold a view of the same id). */
    private static String meText(MainActivity main, int id) {
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("2");
        // Before the Me tab is added this returns "", so waitUntil keeps polling instead of
        // failing.
        return me == null ? "" : ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    private void checkTabsAndChat(MainActivity main, String userId, Class<?>... tabs) {
        // The chat account is derived from the user id; the wait ends when the chat client is
        // connected as that account and EaseUI shows the same name and the user's nick.
        String account = SecurityUtils.makeChatAccount(userId);
        app.waitUntil(() -> EMClient.getInstance().isConnected() && account.equals(EMClient.getInstance().getCurrentUser())
                && account.equals(EaseUIHelper.getInstance().getCurrentUserName())
                && App.uManager.name.equals(EaseUIHelper.getInstance().getCurrentUserNick()));
        int[] buttons = {R.id.tv_frg_nearby, R.id.tv_frg_personal, R.id.item_home};
        // shown[i] is the fragment tag visible after clicking buttons[i]: Nearby shows "1", Me
        // shows "2" and Home shows "0".
        int[] shown = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            click(main, buttons[i]);
            app.idle(100);
            for (int t = 0; t < 3; t++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag("" + t);
                // Only the shown tag is visible and of the role's class; tags not yet added may be
                // null, and the rest must be hidden.
                assertTrue(t == shown[i] ? tabs[t].isInstance(f) && f.isVisible() : f == null || !f.isVisible());
            }
        }
    }
}
