/*
 * Robolectric tests for sharing a résumé and for what happens when the user taps appointment push
 * notifications. Accounts and appointments are created straight on the in-memory server. A push is
 * built as a UMessage with string extras and handed to PushAgent.deliverClick, and the test then
 * checks which screen opens and what the store holds. Dialogs are answered through answer(), which
 * first checks the question shown. Push times are formatted relative to the current clock, so the
 * start-window checks depend on the moment each push is delivered.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.huanxin.activity.VideoCallActivity;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.AppointReadyActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Sharing a page and the appointment pushes. */
@RunWith(RobolectricTestRunner.class)
public class SharePushTest {
    /**
     * JUnit makes one instance per test method, so each test gets a fresh driver and store.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void shareACandidatesResume() {
        // the company and the résumé at one spot of their own, so the company's nearby list shows it first
        JsonObject co = app.company("13870000101", "分享公司");
        app.server.call("PUT", "companies/me", "token", co.get("token").getAsString(), "latitude", "23.1389", "longitude", "113.3389");
        JsonObject seeker = app.seeker("13870000102", "被分享者");
        app.server.call("PUT", "resumes/me", "token", seeker.get("token").getAsString(), "latitude", "23.1389", "longitude", "113.3389");

        Activity main = app.launchSignedIn("13870000101");
        click(main, R.id.tv_frg_nearby);
        // The nearby list fills asynchronously; ChatTest.row gives null until a row with this name
        // exists.
        app.waitUntil(() -> ChatTest.row(main, R.id.recyclerView, "被分享者") != null);
        ChatTest.row(main, R.id.recyclerView, "被分享者").performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        // ShareAction.SHARED gains one entry for each share carried out. Noting its size first
        // lets the test count only the shares made here.
        int before = ShareAction.SHARED.size();

        click(resume, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Cancel must close the dialog without sharing, so the count stays at before.
        share.findViewById(R.id.tv_cancel).performClick();
        assertFalse(share.isShowing());
        assertEquals(before, ShareAction.SHARED.size());

        app.idle(100); // lets ButterKnife take clicks again
        click(resume, R.id.iv_share);
        // The second tap opens sharing again, and the WeChat option is clicked through the dialog
        // object found earlier.
        share.findViewById(R.id.tv_wechat).performClick();
        assertFalse(share.isShowing());
        assertEquals(before + 1, ShareAction.SHARED.size());
        // The new entry sits at index before. For example, with 3 earlier shares it is
        // SHARED.get(3). Its platform and text are checked.
        ShareAction shared = ShareAction.SHARED.get(before);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals(resume.getString(R.string.app_name), shared.getText());
        // The success toast comes after the share completes, so it is waited for rather than read
        // at once.
        app.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a push whose custom field names its kind, reading extras as key, value pairs. For
     * example, push("appointment", "appointment_id", id) puts one entry. An odd number of extras
     * throws ArrayIndexOutOfBoundsException at extras[i + 1].
     */
    private static UMessage push(String custom, String... extras) {
        UMessage msg = new UMessage();
        msg.custom = custom;
        for (int i = 0; i < extras.length; i += 2) {
            msg.extra.put(extras[i], extras[i + 1]);
        }
        return msg;
    }

    /**
     * Delivers the message as if the user tapped the notification, with the Robolectric
     * application as context.
     */
    private static void deliver(UMessage msg) {
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliverClick(RuntimeEnvironment.getApplication(), msg);
    }

    /**
     * Formats now plus the given seconds as yyyy-MM-dd HH:mm:ss in the default time zone, and
     * Locale.US keeps the digits ASCII. The product seconds * 1000L is computed in long, so
     * timeFromNow(-90) is 90000 ms before now.
     */
    private static String timeFromNow(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }

    /**
     * Reads appointment_status for an appointment id under the store's lock. An unknown id ends in
     * a NullPointerException.
     */
    private int status(String id) {
        synchronized (app.server.store) {
            return app.server.store.appointments.get(id).get("appointment_status").getAsInt();
        }
    }

    /** Clicks the right (or left) button of the dialog now shown, after checking its question. */
    private void answer(String question, boolean right) {
        // Uses the most recently shown dialog, so it must be called after that dialog opened and
        // before any other appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(right ? R.id.btn_right : R.id.btn_left).performClick();
    }

    @Test
    public void appointmentPushesLeadToTheAppointment() {
        JsonObject co = app.company("13870000111", "推送公司");
        JsonObject seeker = app.seeker("13870000112", "推送求职者");
        // Fifteen seconds ahead keeps the later start push well inside the window that the other
        // push test checks.
        String time = timeFromNow(15);
        // The POST answers with the new appointment's id under data.
        String id = app.server.call("POST", "appointments", "token", co.get("token").getAsString(), "time", time,
                "user_id", seeker.get("user_id").getAsString()).get("data").getAsString();
        app.launchSignedIn("13870000112");

        // The plain appointment push opens the appointment list, which asks whether to accept; the
        // right button accepts.
        deliver(push("appointment", "appointment_id", id));
        app.expect(AppointListActivity.class);
        answer("是否接受预约?", true);
        // Acceptance is checked twice: the stored status becomes APPOINT_STATUS_SUCCESS and the
        // 已接受邀约 toast appears.
        app.waitUntil(() -> status(id) == BaseConstant.APPOINT_STATUS_SUCCESS);
        app.waitUntil(() -> "已接受邀约".equals(ShadowToast.getTextOfLatestToast()));

        deliver(push("appointment_start", "owner", "1", "appointment_id", id, "time", time, "user_name", "推送求职者",
                "company_name", "推送公司", "user_id", co.get("user_id").getAsString(),
                "appointment_user_id", seeker.get("user_id").getAsString()));
        Activity ready = app.expect(AppointReadyActivity.class);
        // The ready screen takes the company name and the time straight from the push extras.
        assertEquals("推送公司", text(ready, R.id.tv_appoint_name));
        assertEquals(time, text(ready, R.id.tv_appoint_time));
        // the invited seeker calls the company that invited them
        click(ready, R.id.btn_video);
        VideoCallActivity call = app.expect(VideoCallActivity.class);
        // The call targets the company's name for calls, "rb" followed by its user_id; for
        // example, user_id 42 gives rb42.
        assertEquals("rb" + co.get("user_id").getAsString(), call.getIntent().getStringExtra("username"));
    }

    @Test
    public void cancelRequestAndStartWindowOfThePushes() {
        JsonObject co = app.company("13870000121", "取消公司");
        JsonObject seeker = app.seeker("13870000122", "取消求职者");
        String coToken = co.get("token").getAsString();
        // One hour ahead, so the appointment is far from due while the cancel flow runs.
        String id = app.server.call("POST", "appointments", "token", coToken, "time", timeFromNow(3600),
                "user_id", seeker.get("user_id").getAsString()).get("data").getAsString();
        // The seeker confirms first, then the company calls cancel with cancel_mode 0, all before
        // the apply-cancel push is delivered.
        app.server.call("PUT", "appointments/" + id, "token", seeker.get("token").getAsString(), "action", "confirm");
        app.server.call("PUT", "appointments/" + id, "token", coToken, "action", "cancel", "cancel_mode", "0");
        app.launchSignedIn("13870000122");

        deliver(push("appointment_apply_cancel", "appointment_id", id));
        app.expect(AppointListActivity.class);
        // The left button declines the cancel, after which the stored status must become
        // APPOINT_STATUS_REJECT.
        answer("是否同意取消预约?", false);
        app.waitUntil(() -> status(id) == BaseConstant.APPOINT_STATUS_REJECT);

        // the ready screen only within a minute either side of the time, and only for the invitee (owner 1)
        String[][] cases = {{"1", timeFromNow(90)}, {"1", timeFromNow(-90)}, {"0", timeFromNow(0)}, {"1", timeFromNow(-45)}};
        // The cases work out as follows. +90 s and −90 s fall outside the minute and open the
        // list, and owner 0 at the exact time also opens the list. Only owner 1 at −45 s opens the
        // ready screen.
        for (String[] c : cases) {
            deliver(push("appointment_start", "owner", c[0], "appointment_id", id, "time", c[1],
                    "company_name", "取消公司", "user_id", co.get("user_id").getAsString(),
                    "appointment_user_id", seeker.get("user_id").getAsString()));
            // Takes the next screen the push started. If none comes, next gives null and getClass
            // below throws.
            Activity next = app.next(10000);
            // c == cases[3] compares references and so matches only the last case; the message
            // names the owner and time of a failing case.
            assertEquals(c[0] + " " + c[1], c == cases[3] ? AppointReadyActivity.class : AppointListActivity.class, next.getClass());
        }
    }
}
