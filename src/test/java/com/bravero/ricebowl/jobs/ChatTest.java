/*
 * Robolectric tests of one-to-one chat and video calls. They check messages going both ways
 * between a seeker and a company, the communication-record lists on each side, the peer that each
 * chat entry point opens, and starting and hanging up a video call from an accepted appointment.
 * Accounts, locations, jobs and appointments are set up through app.server calls. Each side then
 * signs in with launchSignedIn, and the tests wait for the chat client to hold that account before
 * chatting. Chat peers are compared as "rb" followed by the server user id.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.listed;
import static com.bravero.ricebowl.start.AppDriver.rowOf;
import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.texts;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.huanxin.activity.ChatActivity;
import com.bravero.ricebowl.huanxin.activity.VideoCallActivity;
import com.bravero.ricebowl.huanxin.utils.EaseUIHelper;
import com.bravero.ricebowl.mvp.activity.AppointListActivity;
import com.bravero.ricebowl.mvp.activity.AppointReadyActivity;
import com.bravero.ricebowl.mvp.activity.CommRecordActivity;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.NearbySearchActivity;
import com.bravero.ricebowl.mvp.activity.NearbySearchCoActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Chat one to one and the video call. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final AppDriver app = new AppDriver();

    /** A company at the given spot with one job online. */
    private JsonObject companyWithJob(String phone, String name, String lat, String lng) {
        JsonObject co = app.company(phone, name);
        String token = co.get("token").getAsString();
        // The company's location decides where it ranks in a seeker's nearby list; the posted job
        // gives it a listing there.
        app.server.call("PUT", "companies/me", "token", token, "latitude", lat, "longitude", lng);
        app.server.call("POST", "jobs", "token", token, "title", name + "前台", "position_id", "1101", "salary", "5000");
        return co;
    }

    /** The shown row of a list that contains the text. */
    static View row(Activity a, int listId, String text) {
        ViewGroup list = (ViewGroup) a.findViewById(listId);
        // Scans only the list's direct children and stops at the first whose texts contain the
        // text; null when the list id is absent or nothing matches.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Signs in with the saved account and opens 我的 → 沟通记录 (the item's id per role) once the chat server took the account. */
    private Activity records(String phone, String nick, int item) {
        Activity main = app.launchSignedIn(phone);
        // Records are opened only after the chat client reports this account's nick, so the
        // conversations read are the signed-in user's.
        app.waitUntil(() -> nick.equals(EaseUIHelper.getInstance().getCurrentUserNick()));
        NearbyTest.tab(app, main, R.id.tv_frg_personal, "2");
        click(main, item);
        return app.expect(CommRecordActivity.class);
    }

    /** Writes a message and checks that the chat shows then what it holds. */
    private void send(Activity chat, String message, String shown) {
        type(chat, R.id.et_message, message);
        click(chat, R.id.btn_send);
        // After a send, the input box must be cleared.
        assertEquals("", text(chat, R.id.et_message));
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.lv_messages);
        // shown is the toString of the message texts in display order, e.g. "[first, second]".
        app.waitUntil(() -> texts(list).toString().equals(shown));
    }

    @Test
    public void seekerAndHrChatBothWays() {
        // where the seeker stands (天河城, the location stand-in's fix), so the nearby list shows it first
        companyWithJob("13870000001", "聊天公司", "23.13297", "113.32265");
        app.seeker("13870000002", "李四");
        Activity main = app.launchSignedIn("13870000002");
        app.waitUntil(() -> "李四".equals(EaseUIHelper.getInstance().getCurrentUserNick()));
        click(main, R.id.tv_frg_nearby);
        app.waitUntil(() -> row(main, R.id.recyclerView, "聊天公司") != null);
        row(main, R.id.recyclerView, "聊天公司").findViewById(R.id.tv_chat).performClick();
        ChatActivity chat = app.expect(ChatActivity.class);
        assertEquals("聊天公司", text(chat, R.id.tv_title));
        send(chat, "您好，还招人吗", "[您好，还招人吗]");

        // the HR reads it under the seeker's name and answers; a chat left empty is no record
        Activity records = records("13870000001", "聊天公司", R.id.llayout_communicate);
        // Looks up a conversation with no messages; the next assertion still requires the records
        // to list only the one real chat.
        EMClient.getInstance().chatManager().getConversation("rbnobody");
        // A record row reads "sender name: last message", and the HR side sees the seeker by name.
        assertEquals("[李四: 您好，还招人吗]", listed(NearbyTest.inner(records.findViewById(R.id.reflayout))).toString());
        rowOf(records.findViewById(R.id.reflayout), "李四: 您好，还招人吗").performClick();
        chat = app.expect(ChatActivity.class);
        assertEquals("李四", text(chat, R.id.tv_title));
        send(chat, "招的，明天来面试", "[您好，还招人吗, 招的，明天来面试]");

        // the seeker reads the answer under the company's name
        records = records("13870000002", "李四", R.id.item_communicate);
        rowOf(records.findViewById(R.id.reflayout), "聊天公司: 招的，明天来面试").performClick();
        chat = app.expect(ChatActivity.class);
        assertEquals("聊天公司", text(chat, R.id.tv_title));
        ViewGroup list = (ViewGroup) chat.findViewById(R.id.lv_messages);
        app.waitUntil(() -> texts(list).toString().equals("[您好，还招人吗, 招的，明天来面试]"));
    }

    /** The chat peer of the ChatActivity that the screen just asked to open. */
    private String chatPeer(Activity a) {
        app.idle(100); // lets ButterKnife take clicks again
        // Reads the intent the click just recorded, so each check sees the peer of the latest
        // entry point and the test stays on the same screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("userId");
    }

    private void search(Activity a, String keyword) {
        type(a, R.id.et_search, keyword);
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitUntil(() -> row(a, R.id.recyclerView, keyword) != null);
    }

    @Test
    public void everyEntryPointChatsWithTheRightPeer() {
        // the company and the résumé at one spot of their own, so the company's nearby list shows the résumé first
        String hrId = companyWithJob("13870000011", "入口公司", "23.1387", "113.3387").get("user_id").getAsString();
        JsonObject seeker = app.seeker("13870000012", "入口求职者");
        String seekerId = seeker.get("user_id").getAsString();
        // The résumé gets the company's coordinates, so the company's nearby list shows it first.
        app.server.call("PUT", "resumes/me", "token", seeker.get("token").getAsString(),
                "latitude", "23.1387", "longitude", "113.3387");

        Activity main = app.launchSignedIn("13870000012");
        click(main, R.id.tv_frg_nearby);
        app.waitUntil(() -> main.findViewById(R.id.iv_search) != null);
        click(main, R.id.iv_search);
        Activity search = app.expect(NearbySearchActivity.class);
        search(search, "入口公司");
        View row = row(search, R.id.recyclerView, "入口公司");
        row.findViewById(R.id.tv_chat).performClick();
        // The search row, the job page and the company page must all open a chat with the
        // company's account.
        assertEquals("rb" + hrId, chatPeer(search));
        row.performClick();
        Activity job = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> text(job, R.id.tv_company).contains("入口公司"));
        click(job, R.id.tv_chat);
        assertEquals("rb" + hrId, chatPeer(job));
        click(job, R.id.tv_company);
        Activity company = app.expect(CompanyDetailActivity.class);
        app.waitUntil(() -> text(company, R.id.tv_company).contains("入口公司"));
        click(company, R.id.flayout_chat);
        assertEquals("rb" + hrId, chatPeer(company));

        // The company now signs in on the same driver and checks its own entry points toward the
        // seeker.
        Activity coMain = app.launchSignedIn("13870000011");
        click(coMain, R.id.tv_frg_nearby);
        app.waitUntil(() -> row(coMain, R.id.recyclerView, "入口求职者") != null);
        row(coMain, R.id.recyclerView, "入口求职者").findViewById(R.id.tv_chat).performClick();
        assertEquals("rb" + seekerId, chatPeer(coMain));
        click(coMain, R.id.iv_search);
        Activity coSearch = app.expect(NearbySearchCoActivity.class);
        search(coSearch, "入口求职者");
        row = row(coSearch, R.id.recyclerView, "入口求职者");
        row.findViewById(R.id.tv_chat).performClick();
        assertEquals("rb" + seekerId, chatPeer(coSearch));
        row.performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        app.waitUntil(() -> texts(resume.findViewById(android.R.id.content)).contains("入口求职者"));
        click(resume, R.id.flayout_chat);
        assertEquals("rb" + seekerId, chatPeer(resume));
    }

    @Test
    public void videoCallFromTheAppointmentAndHangUp() {
        String coId = app.company("13870000021", "视频公司").get("user_id").getAsString();
        JsonObject seeker = app.seeker("13870000022", "面试者");
        String seekerId = seeker.get("user_id").getAsString();
        Activity main = app.launchSignedIn("13870000021");
        // booked by the company (with the app's own sign-in) for 20 s from now, and accepted by the seeker
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + 20000));
        // App.uManager.token is the token of the company just signed in, and user_id names the
        // seeker to invite.
        String id = app.server.call("POST", "appointments", "token", App.uManager.token, "time", time,
                "user_id", seekerId).get("data").getAsString();
        // The seeker's confirm makes it an accepted appointment, so the list offers the video
        // entry.
        app.server.call("PUT", "appointments/" + id, "token", seeker.get("token").getAsString(), "action", "confirm");

        click(main, R.id.tv_frg_personal);
        app.waitUntil(() -> main.findViewById(R.id.llayout_appoint) != null);
        click(main, R.id.llayout_appoint);
        Activity list = app.expect(AppointListActivity.class);
        app.waitUntil(() -> texts(list.findViewById(R.id.reflayout)).contains("面试者"));
        click(list, R.id.llayout_video);
        Activity ready = app.expect(AppointReadyActivity.class);
        assertEquals(time, text(ready, R.id.tv_appoint_time));
        // Dialing waits until the chat client is signed in as the company's "rb" account.
        app.waitUntil(() -> ("rb" + coId).equals(EMClient.getInstance().getCurrentUser()));
        click(ready, R.id.btn_video);
        Activity call = app.expect(VideoCallActivity.class);
        assertEquals("rb" + seekerId, text(call, R.id.tv_peer));
        // The call screen must reach the ringing text before the peer is read from the call
        // manager.
        app.waitUntil(() -> text(call, R.id.tv_call_state).equals(call.getString(R.string.call_ringing)));
        assertEquals("rb" + seekerId, EMClient.getInstance().callManager().getCallPeer());

        click(call, R.id.btn_hangup);
        // Hanging up must leave the call DISCONNECTED at once and finish the call screen.
        assertEquals(EMCallStateChangeListener.CallState.DISCONNECTED, EMClient.getInstance().callManager().getCallState());
        assertTrue(call.isFinishing());
    }
}
