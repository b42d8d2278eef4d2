/*
 * Robolectric tests that drive the signed-in app through its settings screens: the push switch,
 * feedback, reports against a candidate or a company, and the About and guide pages. Each test
 * seeds accounts through the AppDriver, taps real views and waits for asynchronous replies with
 * waitUntil. It then checks both the UI (toasts, switch state, finishing screens) and the
 * in-memory server store. Every read of the store here happens while holding its monitor, and one
 * test holds that lock to make the server wait. openSettings and report bundle the navigation and
 * reporting steps that several tests share.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioGroup;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.AboutActivity;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.FeedbackActivity;
import com.bravero.ricebowl.mvp.activity.GuideActivity;
import com.bravero.ricebowl.mvp.activity.FollowActivity;
import com.bravero.ricebowl.mvp.activity.ReportActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.activity.SettingActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, report and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and no
     * seeded users carry over.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Launches the app signed in as this phone and switches to the personal tab. It waits until
     * the settings icon exists, because the tab's views are not there at once after the click. It
     * then opens settings and returns the SettingActivity that expect yields.
     */
    private SettingActivity openSettings(String phone) {
        Activity main = app.launchSignedIn(phone);
        click(main, R.id.tv_frg_personal);
        app.waitUntil(() -> main.findViewById(R.id.iv_setting) != null);
        click(main, R.id.iv_setting);
        return app.expect(SettingActivity.class);
    }

    /**
     * Reads an integer field of a stored user under the store's lock. For example, user(me,
     * "open_push") gives 1 or 0. An unknown user id or key ends in a NullPointerException.
     */
    private int user(String id, String key) {
        synchronized (app.server.store) {
            return app.server.store.users.get(id).get(key).getAsInt();
        }
    }

    @Test
    public void turnPushOffAndOn() {
        String me = app.seeker("13860000101", "赵六").get("user_id").getAsString();
        SettingActivity s = openSettings("13860000101");
        SwitchCompat sw = (SwitchCompat) s.findViewById(R.id.sc_openpush);
        // A new seeker starts with push on, so the first tap turns it off.
        assertTrue(sw.isChecked());
        sw.performClick();
        // Waiting on App.uManager, not on the switch, makes sure the server reply has been handled
        // before the store is checked.
        app.waitUntil(() -> !App.uManager.isOpenPush());
        assertFalse(sw.isChecked());
        assertEquals(0, user(me, "open_push"));
        // A short idle separates the two taps so the second one is taken as a tap of its own.
        app.idle(100);
        sw.performClick();
        app.waitUntil(() -> App.uManager.isOpenPush());
        assertTrue(sw.isChecked());
        assertEquals(1, user(me, "open_push"));
    }

    /** A tap while the switch's request is still on its way is dropped, and the switch shows the stored setting. */
    @Test
    public void pushSwitchShowsTheStoredSettingAfterADroppedTap() {
        String me = app.seeker("13860000108", "郑一").get("user_id").getAsString();
        SwitchCompat sw = (SwitchCompat) openSettings("13860000108").findViewById(R.id.sc_openpush);
        synchronized (app.server.store) { // the server answers only after both taps
            sw.performClick();
            app.idle(100);
            sw.performClick();
        }
        // Once the lock is released the first request is answered. The switch went from on to off
        // with the first tap, and the second tap had no effect, so both the app and the store must
        // end up off.
        app.waitUntil(() -> !App.uManager.isOpenPush());
        // Lets pending UI work run before the switch is read, so a late change to it would show up
        // in the assertion.
        app.idle(100);
        assertFalse(sw.isChecked());
        assertEquals(0, user(me, "open_push"));
    }

    @Test
    public void sendFeedbackButNotAnEmptyOne() {
        String me = app.seeker("13860000102", "钱七").get("user_id").getAsString();
        click(openSettings("13860000102"), R.id.item_feedback);
        FeedbackActivity f = app.expect(FeedbackActivity.class);
        // Whitespace only: the screen must treat this as empty, showing the 请输入内容 toast and
        // staying open.
        type(f, R.id.et_describe, "   ");
        click(f, R.id.btn_confirm);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        app.idle(100);
        type(f, R.id.et_describe, "地图有时加载慢");
        click(f, R.id.btn_confirm);
        // The feedback screen finishes only after a successful send, so isFinishing is the sign
        // that the server took the text.
        app.waitUntil(f::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (app.server.store) {
            // Exactly one feedback from this user proves the blank attempt sent nothing. The
            // newest entry, last in the list, must carry the typed text.
            assertEquals(1, app.server.store.feedbacks.stream().filter(x -> x.get("user_id").getAsString().equals(me)).count());
            JsonObject fb = app.server.store.feedbacks.get(app.server.store.feedbacks.size() - 1);
            assertEquals("地图有时加载慢", fb.get("body").getAsString());
        }
    }

    /** picks a reason, types a text and sends; the screen closes once the server took it */
    private void report(ReportActivity r) {
        // Confirming before any reason is picked must be refused with a toast.
        click(r, R.id.btn_confirm);
        assertEquals("请选择一项举报内容", ShadowToast.getTextOfLatestToast());
        app.idle(100);
        RadioGroup g = (RadioGroup) r.findViewById(R.id.radioGroup);
        // Child index 1 is the second radio option. The reporting tests expect it to be stored as
        // type 广告骚扰.
        g.getChildAt(1).performClick();
        type(r, R.id.et_describe, "反复发广告");
        click(r, R.id.btn_confirm);
        app.waitUntil(r::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the newest report, the last element of the store's list. With no report stored,
     * get(-1) throws IndexOutOfBoundsException.
     */
    private JsonObject lastReport() {
        synchronized (app.server.store) {
            return app.server.store.reports.get(app.server.store.reports.size() - 1);
        }
    }

    @Test
    public void companyReportsCandidate() {
        JsonObject seeker = app.seeker("13860000103", "孙八");
        String co = app.company("13860000104", "米饭公司").get("user_id").getAsString();
        // The follow is created directly on the server before launch, so the seeker already
        // follows the company when its fans are opened.
        app.server.call("POST", "followings", "token", seeker.get("token").getAsString(), "user_id", co);
        ResumeDetailActivity d = AppointTest.openFan(app, "13860000104", "孙八");
        click(d, R.id.llayout_report);
        report(app.expect(ReportActivity.class));
        JsonObject r = lastReport();
        // The company is the reporter and the seeker the reported user. Type and body come from
        // the choice and text made in report.
        assertEquals(co, r.get("reporter_id").getAsString());
        assertEquals(seeker.get("user_id").getAsString(), r.get("reported_id").getAsString());
        assertEquals("广告骚扰", r.get("type").getAsString());
        assertEquals("反复发广告", r.get("body").getAsString());
    }

    @Test
    public void seekerReportsCompany() {
        JsonObject me = app.seeker("13860000105", "周九");
        String co = app.company("13860000106", "快餐公司").get("user_id").getAsString();
        app.server.call("POST", "followings", "token", me.get("token").getAsString(), "user_id", co);
        Activity main = app.launchSignedIn("13860000105");
        click(main, R.id.tv_frg_personal);
        // The personal tab's follow entry is waited for before it is clicked.
        app.waitUntil(() -> main.findViewById(R.id.llayout_concern) != null);
        click(main, R.id.llayout_concern);
        Activity follows = app.expect(FollowActivity.class);
        // The follow list fills asynchronously, so the row is clicked only once a view with the
        // company's name exists.
        app.waitUntil(() -> AppDriver.find(follows.getWindow().getDecorView(), "快餐公司") != null);
        AppDriver.rowOf(follows.getWindow().getDecorView(), "快餐公司").performClick();
        CompanyDetailActivity c = app.expect(CompanyDetailActivity.class);
        // The company page is waited for until its name shows, so the report starts from a loaded
        // page.
        app.waitUntil(() -> AppDriver.find(c.getWindow().getDecorView(), "快餐公司") != null);
        click(c, R.id.llayout_report);
        report(app.expect(ReportActivity.class));
        // In this direction the reported id must be the company's user id.
        assertEquals(co, lastReport().get("reported_id").getAsString());
    }

    @Test
    public void readAboutAndSeeGuideAgain() {
        app.seeker("13860000107", "吴十");
        click(openSettings("13860000107"), R.id.item_about);
        AboutActivity about = app.expect(AboutActivity.class);
        click(about, R.id.item_help); // does nothing
        app.idle(100);
        click(about, R.id.item_guide);
        GuideActivity guide = app.expect(GuideActivity.class);
        // confirmGuide goes through the guide to its end, after which the guide screen must be
        // finishing.
        app.confirmGuide(guide);
        assertTrue(guide.isFinishing());
        // next(300) yields null when no further screen starts in that wait, and About is expected
        // to remain open behind the closed guide.
        assertNull("from About the guide only closes", app.next(300));
        assertFalse(about.isFinishing());
    }
}
