/*
 * Robolectric tests that drive interview appointments through the app's screens against the
 * in-process server held by AppDriver, then read the server's store to check what was saved. Each
 * test creates accounts and sets up appointments directly with server calls (invite, operate). It
 * then opens the appointment list with openList, acts on rows found by row, and asserts on status
 * texts, toasts and the stored appointment_status. The store is read only inside blocks
 * synchronized on app.server.store. Rows are located by the appointment's stored time text, so
 * every appointment within one test is given a different minute offset.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.constant.ErrorCode;
import com.bravero.ricebowl.huanxin.activity.VideoCallActivity;
import com.bravero.ricebowl.mvp.activity.AppointActivity;
import com.bravero.ricebowl.mvp.activity.AppointInvalidActivity;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.AppointReadyActivity;
import com.bravero.ricebowl.mvp.activity.FansActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.ui.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** Interview appointments. */
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void companySendsAppointmentFromResume() {
        JsonObject s = app.seeker("13860000001", "李四");
        String seeker = s.get("user_id").getAsString();
        String co = app.company("13860000002", "米饭公司").get("user_id").getAsString();
        // The seeker follows the company, which puts the seeker among the company's fans; openFan
        // reaches the résumé through that list.
        app.server.call("POST", "followings", "token", s.get("token").getAsString(), "user_id", co);
        Activity detail = openFan(app, "13860000002", "李四");
        click(detail, R.id.flayout_appoint);
        AppointActivity appoint = app.expect(AppointActivity.class);
        click(appoint, R.id.tv_appoint);
        Dialog wheels = ShadowDialog.getLatestDialog();
        Calendar at = Calendar.getInstance();
        // Ten minutes ahead is under the 15-minute minimum named by the toast, so the confirm is
        // refused and the wheel dialog stays open for a second pick.
        at.add(Calendar.MINUTE, 10);
        choose(wheels, at);
        wheels.findViewById(R.id.tv_confirm).performClick();
        assertEquals("预约时间须大于当前时间15分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(wheels.isShowing());

        // A further ten minutes puts the pick 20 minutes ahead, past the minimum, so confirming
        // now opens the dialog with the credit warning.
        at.add(Calendar.MINUTE, 10);
        choose(wheels, at);
        wheels.findViewById(R.id.tv_confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(textIn(confirm.getWindow().getDecorView(), R.id.tv_message).contains("强制取消会扣除信用分"));
        confirm.findViewById(R.id.btn_right).performClick();
        app.waitUntil(() -> appoint.findViewById(R.id.llayout_appoint_success).getVisibility() == View.VISIBLE);
        // The success tip shows only hour and minute, e.g. a pick at 14:37 must appear as
        // "14时37分".
        String hm = new SimpleDateFormat("HH时mm分", Locale.US).format(at.getTime());
        assertTrue(text(appoint, R.id.tv_success_tip).contains(hm));
        synchronized (app.server.store) {
            JsonObject a = app.server.store.appointments.values().stream()
                    .filter(x -> x.get("user_id").getAsString().equals(co)).findFirst().get();
            assertEquals(seeker, a.get("appointment_user_id").getAsString());
            // The wheels pick to the minute, so the stored time has zero seconds: fmt gives
            // "yyyy-MM-dd HH:mm:ss", substring(0, 16) keeps "yyyy-MM-dd HH:mm", and ":00" is
            // appended.
            assertEquals(fmt(at).substring(0, 16) + ":00", a.get("time").getAsString());
            assertEquals(BaseConstant.APPOINT_STATUS_WAIT, a.get("appointment_status").getAsInt());
        }
        click(appoint, R.id.btn_confirm);
        app.expect(AppointListActivity.class);
    }

    @Test
    public void seekerAcceptsAndRejectsInvitations() {
        Pair p = pair("13860000011", "13860000012");
        // Offsets of 60 and 120 minutes give the two invitations different times, which row needs
        // to tell them apart.
        String a = invite(p.co, p.seekerId, 60), b = invite(p.co, p.seekerId, 120);
        Activity list = openList("13860000011", a);
        assertEquals("待响应", shown(list, a));
        // On a pending invitation, btn_left accepts and btn_right rejects; a rejected row then
        // turns btn_right into a rebook button.
        row(list, a).findViewById(R.id.btn_left).performClick();
        app.waitUntil(() -> "已接受".equals(shown(list, a)));
        assertEquals("已接受邀约", ShadowToast.getTextOfLatestToast());
        row(list, b).findViewById(R.id.btn_right).performClick();
        app.waitUntil(() -> "已拒绝".equals(shown(list, b)));
        assertEquals("重新预约", textIn(row(list, b), R.id.btn_right));
        assertEquals(BaseConstant.APPOINT_STATUS_SUCCESS, status(a));
        assertEquals(BaseConstant.APPOINT_STATUS_FAIL, status(b));
    }

    @Test
    public void cancelsAskedAgreedRefusedOrForced() {
        Pair p = pair("13860000021", "13860000022");
        String asked = invite(p.co, p.seekerId, 60), forced = invite(p.co, p.seekerId, 120);
        String agree = invite(p.co, p.seekerId, 180), refuse = invite(p.co, p.seekerId, 240);
        // Each of the four is accepted by the seeker first, so every one starts from an agreed
        // appointment before any cancel request.
        for (String id : new String[]{asked, forced, agree, refuse}) {
            operate(p.seeker, id, "confirm", "0");
        }
        operate(p.co, agree, "cancel", "0");
        operate(p.co, refuse, "cancel", "0");
        // The credit is read before any cancel on the screen, and the final assertion requires a
        // net drop of exactly one point over all four outcomes.
        int credit = credit(p.seekerId);
        Activity list = openList("13860000021", asked);

        assertEquals("申请取消", shown(list, agree));
        // On a row where the company asked to cancel, btn_left agrees, which removes the row from
        // the list, and btn_right refuses.
        row(list, agree).findViewById(R.id.btn_left).performClick();
        app.waitUntil(() -> row(list, agree) == null);
        row(list, refuse).findViewById(R.id.btn_right).performClick();
        app.waitUntil(() -> "拒绝取消".equals(shown(list, refuse)));

        row(list, asked).findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick(); // 协商取消
        app.waitUntil(() -> "等待对方确认取消".equals(shown(list, asked)));
        // While the other side has still to answer a cancel request, the left button is hidden.
        assertEquals(View.GONE, row(list, asked).findViewById(R.id.btn_left).getVisibility());
        row(list, forced).findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // 强制取消
        app.waitUntil(() -> row(list, forced) == null);

        assertEquals(BaseConstant.APPOINT_STATUS_CANCEL, status(agree));
        assertEquals(BaseConstant.APPOINT_STATUS_REJECT, status(refuse));
        assertEquals(BaseConstant.APPOINT_STATUS_CANCELING, status(asked));
        assertEquals(BaseConstant.APPOINT_STATUS_CANCEL, status(forced));
        assertEquals(credit - 1, credit(p.seekerId));
    }

    @Test
    public void rebooksFailedAndExpiredAppointments() {
        Pair p = pair("13860000031", "13860000032");
        // expired lies 60 minutes in the past. It is reached later through the list's tv_right
        // screen (AppointInvalidActivity), not through the main list.
        String failed = invite(p.co, p.seekerId, 60), expired = invite(p.co, p.seekerId, -60);
        String later = invite(p.co, p.seekerId, 90);
        // Rejected by the seeker, failed and later both offer rebooking on btn_right.
        operate(p.seeker, failed, "reject", "0");
        operate(p.seeker, later, "reject", "0");
        Activity list = openList("13860000031", failed);
        row(list, failed).findViewById(R.id.btn_right).performClick();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        pickAndConfirm(at);
        app.waitUntil(() -> "待响应".equals(shown(list, failed)));
        checkRebooked(failed, p, at);
        // a day of next month (picked in December: January of the next year)
        row(list, later).findViewById(R.id.btn_right).performClick();
        Calendar month = Calendar.getInstance();
        // Calendar.add(MONTH, 1) rolls the year and clamps the day to the month's length, e.g.
        // January 31 becomes the last day of February.
        month.add(Calendar.MONTH, 1);
        pickAndConfirm(month);
        app.waitUntil(() -> "待响应".equals(shown(list, later)));
        checkRebooked(later, p, month);
        click(list, R.id.tv_right);
        Activity invalid = app.expect(AppointInvalidActivity.class);
        app.waitUntil(() -> row(invalid, expired) != null);
        row(invalid, expired).findViewById(R.id.btn_right).performClick();
        // at was two hours ahead, so the expired appointment is rebooked three hours from the
        // test's start.
        at.add(Calendar.HOUR_OF_DAY, 1);
        pickAndConfirm(at);
        app.waitUntil(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once rebooked, the appointment no longer shows on the invalid list.
        assertNull(row(invalid, expired));
        checkRebooked(expired, p, at);
    }

    @Test
    public void startsVideoInterviewAtBookedTime() {
        Pair p = pair("13860000041", "13860000042");
        // The seeker invites the company for about 40 seconds ahead (invite truncates to whole
        // seconds), close enough that the video button lets the call start.
        String id = invite(p.seeker, p.coId, 40.0 / 60);
        operate(p.co, id, "confirm", "0");
        Activity list = openList("13860000041", id);
        click(list, R.id.llayout_video);
        Activity ready = app.expect(AppointReadyActivity.class);
        assertEquals("米饭公司", text(ready, R.id.tv_appoint_name));
        click(ready, R.id.btn_video);
        VideoCallActivity call = app.expect(VideoCallActivity.class);
        // The call's username is the peer's chat account: "rb" followed by the server user id of
        // the other side.
        assertEquals("rb" + p.coId, call.getIntent().getStringExtra("username"));

        // the invited company calls the seeker who invited it
        list = openList("13860000042", id);
        click(list, R.id.llayout_video);
        ready = app.expect(AppointReadyActivity.class);
        assertEquals("王五", text(ready, R.id.tv_appoint_name));
        click(ready, R.id.btn_video);
        call = app.expect(VideoCallActivity.class);
        assertEquals("rb" + p.seekerId, call.getIntent().getStringExtra("username"));
    }

    @Test
    public void videoInterviewRefusedTooEarlyAndTooLate() {
        Pair p = pair("13860000051", "13860000052");
        // Twenty minutes ahead is too early, so the first press only shows a toast.
        String id = invite(p.seeker, p.coId, 20);
        operate(p.co, id, "confirm", "0");
        Activity list = openList("13860000051", id);
        click(list, R.id.llayout_video);
        Activity ready = app.expect(AppointReadyActivity.class);
        click(ready, R.id.btn_video);
        assertEquals("还没到预约时间,请您稍等!", ShadowToast.getTextOfLatestToast());
        // the device sleeps until the appointment (no ticks meanwhile), then its owner starts the call
        ShadowSystemClock.simulateDeepSleep(Duration.ofMinutes(20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(ready, R.id.btn_video);
        app.expect(VideoCallActivity.class);
        // Idling 22 minutes runs everything scheduled in between and leaves the clock 22 minutes
        // past the appointment, past the allowed window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(22)); // the screen follows the clock
        click(ready, R.id.btn_video);
        assertEquals("已超过预约时间,抱歉!", ShadowToast.getTextOfLatestToast());
        // After the late press, app.next(300) must find nothing, so no call screen follows the
        // refusal.
        assertNull(app.next(300));
    }

    // ---- helpers

    private static class Pair {
        /**
         * seeker and co hold session tokens; seekerId and coId hold server user ids.
         */
        String seeker, seekerId, co, coId;
    }

    /** a seeker (first phone) and a company named 米饭公司; tokens and ids */
    private Pair pair(String seekerPhone, String coPhone) {
        Pair p = new Pair();
        JsonObject s = app.seeker(seekerPhone, "王五"), c = app.company(coPhone, "米饭公司");
        p.seeker = s.get("token").getAsString();
        p.seekerId = s.get("user_id").getAsString();
        p.co = c.get("token").getAsString();
        p.coId = c.get("user_id").getAsString();
        return p;
    }

    /**
     * Builds a new formatter on each call; SimpleDateFormat keeps parse state and is not shared
     * between threads.
     */
    private static String fmt(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(c.getTime());
    }

    /** an appointment made on the server by the holder of token, minutes from now; its id */
    private String invite(String token, String userId, double minutes) {
        Calendar at = Calendar.getInstance();
        // Minutes become whole seconds by truncation, e.g. 1.5 gives 90 s; a negative value gives
        // a time in the past.
        at.add(Calendar.SECOND, (int) (minutes * 60));
        JsonObject r = app.server.call("POST", "appointments", "token", token, "time", fmt(at), "appointment_user_id", userId);
        // The full reply is the assertion message, so a failing errno shows what the server
        // answered.
        assertEquals(r.toString(), ErrorCode.SUCCESS, r.get("errno").getAsInt());
        return r.get("data").getAsString();
    }

    private void operate(String token, String id, String action, String mode) {
        // cancel_mode is sent with every action, including confirm and reject.
        JsonObject r = app.server.call("PUT", "appointments/" + id, "token", token, "action", action, "cancel_mode", mode);
        assertEquals(r.toString(), ErrorCode.SUCCESS, r.get("errno").getAsInt());
    }

    private int status(String id) {
        synchronized (app.server.store) {
            return app.server.store.appointments.get(id).get("appointment_status").getAsInt();
        }
    }

    private int credit(String userId) {
        synchronized (app.server.store) {
            JsonObject u = app.server.store.users.get(userId);
            // A user with no credit field counts as 0.
            return u.has("credit") ? u.get("credit").getAsInt() : 0;
        }
    }

    private Activity openList(String phone, String shownId) {
        Activity main = app.launchSignedIn(phone);
        click(main, R.id.tv_frg_personal);
        // 我的 → 预约: item_appoint for a job seeker, llayout_appoint for a company
        app.waitUntil(() -> main.findViewById(R.id.item_appoint) != null || main.findViewById(R.id.llayout_appoint) != null);
        click(main, main.findViewById(R.id.item_appoint) != null ? R.id.item_appoint : R.id.llayout_appoint);
        Activity list = app.expect(AppointListActivity.class);
        // Waiting for the given row makes sure the list has loaded from the server before the
        // caller acts on it.
        app.waitUntil(() -> row(list, shownId) != null);
        return list;
    }

    /** the shown list row of the appointment with this id (found by its time), or null */
    private View row(Activity a, String id) {
        String time;
        synchronized (app.server.store) {
            time = app.server.store.appointments.get(id).get("time").getAsString();
        }
        // Finds a view showing the stored time text, then climbs to the child of the RecyclerView,
        // which is the whole row item; null when the time is not on screen.
        View t = AppDriver.find(a.getWindow().getDecorView(), time);
        while (t != null && !(t.getParent() instanceof RecyclerView)) {
            t = (View) t.getParent();
        }
        return t;
    }

    /** the status text of the appointment's row, or null */
    private String shown(Activity a, String id) {
        View r = row(a, id);
        return r == null ? null : textIn(r, R.id.tv_status);
    }

    private void pickAndConfirm(Calendar at) {
        // The latest dialog is the time-wheel picker opened by the caller's click; after
        // tv_confirm, a new latest dialog appears and its btn_right confirms.
        Dialog wheels = ShadowDialog.getLatestDialog();
        choose(wheels, at);
        wheels.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
    }

    /**
     * Rebooked by the seeker, the appointment's sides are swapped from the company's original
     * invite: user_id must now be the seeker and appointment_user_id the company.
     */
    private void checkRebooked(String id, Pair p, Calendar at) {
        synchronized (app.server.store) {
            JsonObject a = app.server.store.appointments.get(id);
            assertEquals(fmt(at).substring(0, 16) + ":00", a.get("time").getAsString());
            assertEquals(BaseConstant.APPOINT_STATUS_WAIT, a.get("appointment_status").getAsInt());
            assertEquals(p.seekerId, a.get("user_id").getAsString());
            assertEquals(p.coId, a.get("appointment_user_id").getAsString());
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1: March 5 at 09:07 selects "3月5日", "09" and "07".
     * The year is not chosen on the wheels.
     */
    private static void choose(Dialog d, Calendar at) {
        ((WheelView) d.findViewById(R.id.wv_day)).setCenterItem((at.get(Calendar.MONTH) + 1) + "月" + at.get(Calendar.DAY_OF_MONTH) + "日");
        ((WheelView) d.findViewById(R.id.wv_hour)).setCenterItem(String.format(Locale.US, "%02d", at.get(Calendar.HOUR_OF_DAY)));
        ((WheelView) d.findViewById(R.id.wv_minu)).setCenterItem(String.format(Locale.US, "%02d", at.get(Calendar.MINUTE)));
    }

    private static String textIn(View v, int id) {
        // Throws if the id is missing under v or names a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** a company's résumé page of the job seeker of this name among its fans (Me → fans) */
    static ResumeDetailActivity openFan(AppDriver app, String coPhone, String name) {
        Activity main = app.launchSignedIn(coPhone);
        click(main, R.id.tv_frg_personal);
        // The personal tab loads asynchronously, so the fans entry is waited for before it is
        // clicked.
        app.waitUntil(() -> main.findViewById(R.id.tv_fans) != null);
        click(main, R.id.tv_fans);
        Activity fans = app.expect(FansActivity.class);
        app.waitUntil(() -> AppDriver.find(fans.getWindow().getDecorView(), name) != null);
        AppDriver.rowOf(fans.getWindow().getDecorView(), name).performClick();
        ResumeDetailActivity d = app.expect(ResumeDetailActivity.class);
        // Waits until the résumé page shows the name, so callers act on a loaded page.
        app.waitUntil(() -> AppDriver.find(d.getWindow().getDecorView(), name) != null);
        return d;
    }


}
