/*
 * Robolectric tests that drive the job seeker's "Me" tab, résumé editor, basic-info screen, avatar
 * upload, work-experience form and job-intention pickers through an AppDriver, which also owns an
 * in-process server and its data store. Each test registers a seeker with app.seeker, walks the
 * screens with taps, wheel and date dialogs and input dialogs, then asserts both what the views
 * show and what the server stored. The static helpers carry no state between calls and act on
 * whatever dialog or activity is current, so their call order must follow the app's screen order.
 * Reads of the store take its lock and return deep copies, so later server writes cannot change
 * what a test is checking.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.texts;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.FunctionActivity;
import com.bravero.ricebowl.mvp.activity.IndustryActivity;
import com.bravero.ricebowl.mvp.activity.JobIntentionActivity;
import com.bravero.ricebowl.mvp.activity.LocationActivity;
import com.bravero.ricebowl.mvp.activity.MainActivity;
import com.bravero.ricebowl.mvp.activity.PositionActivity;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.activity.UserInfoActivity;
import com.bravero.ricebowl.mvp.activity.WorkExperActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.widget.WheelView;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The job seeker's profile, résumé and expectations; the steps here serve CompanyProfileTest too. */
@RunWith(RobolectricTestRunner.class)
public class SeekerProfileTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own driver and
     * server store.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Only resume() assigns this, so tests that read the Me tab afterwards must open the résumé
     * through resume() first or it is still null; intention() keeps its own local view instead.
     */
    private View me;

    /** signs in and opens the "Me" tab; returns its view */
    static View me(AppDriver app, String phone) {
        // The idle(300) after switching tabs lets the tab's fragment be created; before that the
        // fragment tagged "2" has no view and the lookup below returns null.
        Activity main = app.launchSignedIn(phone);
        tap(main, R.id.tv_frg_personal);
        app.idle(300);
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and a NullPointerException if root
     * lacks it; both fail the test.
     */
    static String shows(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** a click, then the main looper runs what it posted (ButterKnife lets the next click through only then) */
    static void tap(Activity a, int id) {
        AppDriver.click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick returns false when no click listener is attached, so this assert also catches a
     * tap on a view that does nothing.
     */
    static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** chooses on the wheel dialog showing now */
    static void wheel(String value) {
        // Relies on the wheel dialog being the most recent one shown; value must match one of the
        // wheel's item strings exactly, as in "8" for a distance or "大专" for education.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCenterItem(value);
        tap(d.findViewById(R.id.tv_confirm));
    }

    /** chooses year, month (and day) on the date dialog showing now */
    static void date(String... ymd) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.wv_year, R.id.wv_month, R.id.wv_day};
        // Only as many wheels as values given are set, so date("2015", "03") leaves the day wheel
        // as it was, which suits the month-only work-experience dates.
        for (int i = 0; i < ymd.length; i++) ((WheelView) d.findViewById(wheels[i])).setCenterItem(ymd[i]);
        tap(d.findViewById(R.id.tv_confirm));
    }

    /** types into the input dialog showing now and confirms */
    static void input(String value) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(value);
        // The input dialog must be an AlertDialog with a positive button, since answer casts to
        // it.
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    static void answer(int button) {
        // Pass DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; getButton gives null for a
        // button the dialog lacks, and tap then throws.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** in the picker the app opens next (LocationActivity), takes the first place listed near the device */
    static Activity pickPlace(AppDriver app) {
        // The list is taken as the first child of reflayout; places arrive asynchronously, hence
        // the wait for a view holder at position 0 before clicking it. The picker is returned so
        // the caller can hand its result back with deliverResult.
        Activity loc = app.expect(LocationActivity.class);
        ViewGroup layout = (ViewGroup) loc.findViewById(R.id.reflayout);
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        app.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return loc;
    }

    /** the device's camera, album or crop answering the screen's request */
    static void device(AppDriver app, Activity a, Intent result) {
        // getNextStartedActivityForResult consumes the request, so two device calls in a row
        // answer the screen's requests in the order it made them, e.g. album pick and then crop.
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
        app.idle(100);
    }

    static Intent cropped() {
        // A 180 by 180 red bitmap put inline under the "data" extra, the form in which this test
        // feeds a crop result back.
        Bitmap bmp = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        return new Intent().putExtra("data", bmp);
    }

    /** a picture file in the album */
    static File photo(Activity a) throws Exception {
        // Compresses the same red bitmap as JPEG at quality 90 into the screen's cache directory;
        // its file Uri stands as the album pick.
        File f = new File(a.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            cropped().<Bitmap>getParcelableExtra("data").compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** taps the picture row until the screen has its upload token and offers camera and album; takes one */
    static void pictureFrom(AppDriver app, Activity a, int id, String source) {
        // The tap sits inside the polled condition, so it repeats until a ChooseItemDialog is
        // current and showing; earlier taps may not open it, as the method comment says.
        app.waitUntil(() -> {
            tap(a, id);
            return ShadowDialog.getLatestDialog() instanceof ChooseItemDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // rowOf looks up the dialog row whose text is source, such as "从相册选择", in the dialog's
        // decor view.
        tap(AppDriver.rowOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source));
    }

    /** waits until the image view shows a picture */
    static void shown(AppDriver app, View image) {
        app.waitUntil(() -> ((ImageView) image).getDrawable() != null);
    }

    /** the storage key of an object's public address, checked to be stored */
    static String stored(AppDriver app, String url) {
        // The key is what follows server.ossUrl, e.g. ossUrl + "user.7/avatars/x.jpg" gives
        // "user.7/avatars/x.jpg". A key the store lacks makes get return null and .length throw,
        // so that fails too.
        assertTrue(url, url.startsWith(app.server.ossUrl));
        String key = url.substring(app.server.ossUrl.length());
        synchronized (app.server.store) {
            assertTrue(key, app.server.store.objects.get(key).length > 0);
        }
        return key;
    }

    /** asserts a record's fields: key, value, key, value ... */
    static void has(JsonObject o, String... kv) {
        // kv must have even length, else kv[i + 1] throws; values are compared as strings, so a
        // numeric field such as search_distance is checked as "8".
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], o.get(kv[i]).getAsString());
    }

    /**
     * Waits for tv_baseinfo to hold " | ", the "name | sex" form seen after editing, which shows
     * the résumé has arrived from the server.
     */
    private ResumeActivity resume(String phone) {
        me = me(app, phone);
        tap(me.findViewById(R.id.item_resume));
        ResumeActivity r = app.expect(ResumeActivity.class);
        app.waitUntil(() -> text(r, R.id.tv_baseinfo).contains(" | "));
        return r;
    }

    private JobIntentionActivity intention(String phone) {
        View me = me(app, phone);
        // The name showing is taken as the sign that the tab's user data has loaded before the
        // intention row is tapped.
        app.waitUntil(() -> !shows(me, R.id.tv_user_name).isEmpty());
        tap(me.findViewById(R.id.item_intention));
        return app.expect(JobIntentionActivity.class);
    }

    private JsonObject userOf(String id) {
        synchronized (app.server.store) {
            // deepCopy under the lock gives the test a snapshot the server cannot change while
            // assertions run.
            return app.server.store.users.get(id).deepCopy();
        }
    }

    private JsonObject resumeOf(String id) {
        synchronized (app.server.store) {
            return app.server.store.resumeOf(id).deepCopy();
        }
    }

    /**
     * Scans every stored work experience and keeps those whose user_id matches, in the map's
     * iteration order; an empty list means none.
     */
    private List<JsonObject> workExpsOf(String id) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (app.server.store) {
            for (JsonObject w : app.server.store.workExps.values()) {
                if (w.get("user_id").getAsString().equals(id)) out.add(w.deepCopy());
            }
        }
        return out;
    }

    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is inflated fresh with a null convertView and its texts flattened in adapter
        // order, so four TextViews per row give four strings per entry.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.addAll(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    /** opens group g of an expandable list (unless open), then clicks its children c */
    static void choose(ExpandableListView l, int g, int... c) {
        // A group click toggles it, so an open group is left alone to avoid collapsing it; child
        // flat positions are computed only after expansion, since they depend on which groups are
        // open.
        if (!l.isGroupExpanded(g)) l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        for (int k : c) l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, k)), 0);
    }

    /** in FunctionActivity opens a top function's positions and chooses there */
    private PositionActivity positions(FunctionActivity f, int top, int g, int... c) {
        ((ListView) f.findViewById(R.id.listView)).performItemClick(null, top, 0);
        // top is the row index in FunctionActivity's list; g and c pass straight to choose in the
        // positions screen.
        PositionActivity p = app.expect(PositionActivity.class);
        choose((ExpandableListView) p.findViewById(R.id.expandListView), g, c);
        return p;
    }

    @Test
    public void profileSummary() {
        // Two seekers: the second one's token follows the first, which should then show one fan
        // and zero followings.
        String id = app.seeker("13841000001", "李四").get("user_id").getAsString();
        String fan = app.seeker("13841000002", "王五").get("token").getAsString();
        app.server.call("POST", "followings", "token", fan, "user_id", id);
        synchronized (app.server.store) {
            // Credit 3 should light three of the five stars checked below.
            app.server.store.users.get(id).addProperty("credit", 3);
        }
        app.video(id, "user");
        View main = me(app, "13841000001");
        app.waitUntil(() -> shows(main, R.id.tv_user_name).equals("李四"));
        assertEquals("12%", shows(main, R.id.tv_resume_precent));
        assertEquals("粉丝 1", shows(main, R.id.tv_fans));
        assertEquals("关注 0", shows(main, R.id.tv_concern));
        LinearLayout stars = (LinearLayout) main.findViewById(R.id.llayout_start);
        int full = 0;
        // The loop starts at 1 because the row's first child is not counted as a star; five stars
        // follow it, and a star is full when its drawable came from ic_star.
        for (int i = 1; i < stars.getChildCount(); i++) {
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_star) full++;
        }
        assertEquals(5, stars.getChildCount() - 1);
        assertEquals(3, full);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flayout_video).getVisibility());
    }

    @Test
    public void editResumeShowcase() {
        String id = app.seeker("13841000011", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000011");
        // 5km is what the screen shows before any change.
        assertEquals("5km", text(r, R.id.tv_distance));
        type(r, R.id.et_describe, "五年销售经验");
        // Toggling sc_private is expected to store search_privacy as "1".
        tap(r, R.id.sc_private);
        tap(r, R.id.ly_distance);
        wheel("8");
        assertEquals("8km", text(r, R.id.tv_distance));
        tap(r, R.id.tv_key);
        input("外包");
        assertEquals("外包", text(r, R.id.text));
        // The preview opens ResumeDetailActivity, which already shows the seeker's name before
        // anything is saved.
        tap(r, R.id.pre_resume);
        assertEquals("李四", text(app.expect(ResumeDetailActivity.class), R.id.tv_user_name));

        // tv_right saves and closes the screen; the stored résumé is then checked field by field,
        // with banned words kept as a JSON array.
        tap(r, R.id.tv_right);
        app.waitUntil(r::isFinishing);
        JsonObject saved = resumeOf(id);
        has(saved, "presentation", "五年销售经验", "search_privacy", "1", "search_distance", "8");
        assertEquals("[\"外包\"]", saved.get("search_banned_words").toString());
    }

    @Test
    public void showcaseKeywordsAndLeaving() {
        String id = app.seeker("13841000012", "李四").get("user_id").getAsString();
        synchronized (app.server.store) {
            // With no stored description, any typed text counts as a change, and emptying it again
            // counts as none.
            app.server.store.resumeOf(id).remove("presentation");   // none stored
        }
        ResumeActivity first = resume("13841000012");
        type(first, R.id.et_describe, "五年销售经验");
        // Back with unsaved changes opens a confirm dialog instead of closing; cancel dismisses it
        // and keeps the screen open.
        tap(first, R.id.iv_left);
        assertFalse("a new description: asks first", first.isFinishing());
        ShadowDialog.getLatestDialog().cancel();
        type(first, R.id.et_describe, "");
        tap(first, R.id.iv_left);
        assertTrue("nothing changed: leaves without asking", first.isFinishing());
        // the system destroys the closed screen
        app.controllers.stream().filter(c -> c.get() == first).findFirst().get().pause().stop().destroy();

        // While the test holds the store's lock, server code that locks the same store cannot run,
        // so this screen opens, taps distance and goes back with no résumé loaded.
        synchronized (app.server.store) {   // the distance row and back before the résumé has loaded
            tap(me.findViewById(R.id.item_resume));
            ResumeActivity early = app.expect(ResumeActivity.class);
            tap(early, R.id.ly_distance);
            tap(early, R.id.iv_left);
            assertTrue(early.isFinishing());
        }

        tap(me.findViewById(R.id.item_resume));
        ResumeActivity r = app.expect(ResumeActivity.class);
        app.waitUntil(() -> text(r, R.id.tv_baseinfo).contains(" | "));
        // "外包" is entered twice to check duplicates; five distinct keywords reach the limit.
        for (String k : new String[]{"外包", "外包", "中介", "保险", "直销", "传销"}) {
            tap(r, R.id.tv_key);
            input(k);
        }
        ViewGroup chips = (ViewGroup) r.findViewById(R.id.flowlayout_key);
        assertEquals("a keyword is not added twice", Arrays.asList("外包", "中介", "保险", "直销", "传销"), texts(chips));
        // At five keywords, tapping tv_key shows a toast rather than the input dialog.
        tap(r, R.id.tv_key);
        assertEquals("关键字不能多于5个", ShadowToast.getTextOfLatestToast());
        // Child 1 is "中介"; removing it frees a slot, and the new keyword goes to the end.
        tap(chips.getChildAt(1).findViewById(R.id.icon));
        tap(r, R.id.tv_key);
        input("代理");
        assertEquals(Arrays.asList("外包", "保险", "直销", "传销", "代理"), texts(chips));
        tap(r, R.id.iv_left);
        assertFalse(r.isFinishing());
        // The negative button leaves and discards the changes.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(r.isFinishing());
    }

    @Test
    public void editBasicInfo() {
        String id = app.seeker("13841000021", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000021");
        tap(r, R.id.tv_baseinfo);
        UserInfoActivity u = app.expect(UserInfoActivity.class);
        type(u, R.id.et_name, "李小四");
        tap(u, R.id.rb_woman);
        tap(u, R.id.item_birthday);
        // Full year, month and day here, which should be stored as "1990-03-07".
        date("1990", "03", "07");
        tap(u, R.id.item_education);
        wheel("大专");
        tap(u, R.id.item_experience);
        wheel("1-3年");
        tap(u, R.id.item_marry);
        wheel("未婚");
        tap(u, R.id.item_address);
        // pickPlace takes the first nearby place and its result is handed back to the info screen;
        // the address must mention 天河 and the city is stored as 广州市.
        app.deliverResult(pickPlace(app), u);
        String place = text(u, R.id.tv_address);
        assertTrue(place, place.contains("天河"));

        tap(u, R.id.tv_right);
        app.waitUntil(u::isFinishing);
        // Handing the info screen's result back to the résumé refreshes the "name | sex" line, and
        // the Me tab picks up the new name.
        app.deliverResult(u, r);
        assertEquals("李小四 | 女", text(r, R.id.tv_baseinfo));
        app.waitUntil(() -> shows(me, R.id.tv_user_name).equals("李小四"));
        has(resumeOf(id), "name", "李小四", "sex", "女", "birthdate", "1990-03-07", "edu_requirement", "大专",
                "exp_requirement", "1-3年", "marriage_requirement", "未婚", "doorplate", place, "city", "广州市");
    }

    @Test
    public void uploadAvatarFromAlbum() throws Exception {
        String id = app.seeker("13841000031", "李四").get("user_id").getAsString();
        tap(resume("13841000031"), R.id.tv_baseinfo);
        UserInfoActivity u = app.expect(UserInfoActivity.class);
        // Album first, then crop: the two device calls answer those two requests in that order.
        pictureFrom(app, u, R.id.item_avatar, "从相册选择");
        device(app, u, new Intent().setData(Uri.fromFile(photo(u))));
        device(app, u, cropped());
        shown(app, u.findViewById(R.id.iv_avatar));
        String url = userOf(id).get("avatar_url").getAsString();
        // The avatar must be stored under "user.<id>/avatars/" and the same URL kept in the static
        // ResumeActivity.mResume.
        assertTrue(stored(app, url).startsWith("user." + id + "/avatars/"));
        assertEquals(url, ResumeActivity.mResume.getAvatar_url());
        shown(app, me.findViewById(R.id.iv_avatar));
    }

    @Test
    public void addEditDeleteWorkExperience() {
        String id = app.seeker("13841000041", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000041");
        tap(r, R.id.tv_experience);
        WorkExperActivity w = app.expect(WorkExperActivity.class);
        type(w, R.id.et_company, "天河商贸");
        type(w, R.id.et_job, "销售");
        type(w, R.id.et_achieve, "年度销冠");
        tap(w, R.id.llayout_time_in);
        // Month-only dates; the list row then reads "2015-03 - 2018-06".
        date("2015", "03");
        tap(w, R.id.llayout_time_out);
        date("2018", "06");
        tap(w, R.id.btn_confirm);
        app.waitUntil(w::isFinishing);
        ListView list = (ListView) r.findViewById(R.id.lv_workexp);
        assertEquals(Arrays.asList("天河商贸", "销售", "2015-03 - 2018-06", "年度销冠"), rows(list));
        has(workExpsOf(id).get(0), "company", "天河商贸", "job", "销售", "start_time", "2015-03", "end_time", "2018-06");

        // Clicking an entry opens the form filled with it; confirming updates that same record, so
        // the store still holds one.
        list.performItemClick(null, 0, 0);
        WorkExperActivity e = app.expect(WorkExperActivity.class);
        assertEquals("天河商贸", text(e, R.id.et_company));
        type(e, R.id.et_job, "销售主管");
        tap(e, R.id.btn_confirm);
        app.waitUntil(e::isFinishing);
        assertEquals(Arrays.asList("天河商贸", "销售主管", "2015-03 - 2018-06", "年度销冠"), rows(list));
        assertEquals(1, workExpsOf(id).size());
        has(workExpsOf(id).get(0), "job", "销售主管");

        // A long click asks before deleting; the positive button deletes both the row and the
        // stored record.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(workExpsOf(id).isEmpty());
    }

    @Test
    public void workExperienceRefusesIncompleteOrWrongDates() {
        String id = app.seeker("13841000042", "李四").get("user_id").getAsString();
        tap(resume("13841000042"), R.id.tv_experience);
        WorkExperActivity w = app.expect(WorkExperActivity.class);
        type(w, R.id.et_company, "天河商贸");
        type(w, R.id.et_job, "销售");
        // Without dates the form refuses with a toast and stays open.
        tap(w, R.id.btn_confirm);
        assertEquals("请填写完整的工作经历", ShadowToast.getTextOfLatestToast());

        tap(w, R.id.llayout_time_in);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Next month falls in the next year only when it is January, and the year wheel has no
        // year past the current one, so that check is skipped then.
        if (next.get(Calendar.MONTH) != Calendar.JANUARY) {  // the wheel has no later year
            date("" + next.get(Calendar.YEAR), String.format("%02d", next.get(Calendar.MONTH) + 1));
            assertEquals("a month to come", "请选择正确的入职时间", ShadowToast.getTextOfLatestToast());
        }
        // A refused date leaves the date dialog open, so this date() chooses on it again without
        // another tap.
        date("2016", "05");
        tap(w, R.id.llayout_time_out);
        // An end month before the start is refused; an equal month, 2016-05 to 2016-05, is
        // accepted.
        date("2016", "04");
        assertEquals("请选择正确的离职时间", ShadowToast.getTextOfLatestToast());
        date("2016", "05");
        tap(w, R.id.llayout_time_in);
        // A start after the end is refused too, and both fields keep 2016-05.
        date("2016", "06");
        assertEquals("请选择正确的入职时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2016-05", text(w, R.id.tv_time_in));
        assertEquals("2016-05", text(w, R.id.tv_time_out));
        assertFalse(w.isFinishing());
        assertTrue(workExpsOf(id).isEmpty());
    }

    @Test
    public void chooseFunctionsAndPositions() {
        String id = app.seeker("13841000051", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000051");
        tap(ji, R.id.item_function);
        FunctionActivity f = app.expect(FunctionActivity.class);
        // The count starts at 1/3 with one function already chosen, "厨房"; group 0, child 0 of top
        // function 1 adds "门店销售", giving ids 1101 and 2101.
        app.waitUntil(() -> text(f, R.id.tv_count).equals("1/3"));
        PositionActivity p = positions(f, 1, 0, 0);
        tap(p, R.id.tv_right);
        app.deliverResult(p, f);
        assertEquals("2/3", text(f, R.id.tv_count));
        assertEquals(Arrays.asList("厨房", "门店销售"), texts(f.findViewById(R.id.flowlayout)));
        tap(f, R.id.tv_right);
        app.waitUntil(f::isFinishing);
        assertEquals("[\"1101\",\"2101\"]", userOf(id).get("position_ids").toString());
        // Reopening reads back the saved choice, still 2/3 with the same tags.
        tap(ji, R.id.item_function);
        FunctionActivity again = app.expect(FunctionActivity.class);
        assertEquals("2/3", text(again, R.id.tv_count));
        assertEquals(Arrays.asList("厨房", "门店销售"), texts(again.findViewById(R.id.flowlayout)));
    }

    @Test
    public void atMostThreeFunctions() {
        String id = app.seeker("13841000052", "李四").get("user_id").getAsString();
        tap(intention("13841000052"), R.id.item_function);
        FunctionActivity f = app.expect(FunctionActivity.class);
        app.waitUntil(() -> text(f, R.id.tv_count).equals("1/3"));
        PositionActivity p = positions(f, 1, 0, 0);
        // Two more positions from group 1 make four position ids stored while the count reads 3/3,
        // so the count does not go by single positions.
        choose((ExpandableListView) p.findViewById(R.id.expandListView), 1, 0, 1);
        tap(p, R.id.tv_right);
        app.deliverResult(p, f);
        assertEquals("3/3", text(f, R.id.tv_count));
        // A fourth function is refused with a toast; confirming the positions screen then leaves
        // the count and stored ids as they were.
        p = positions(f, 2, 0, 0);
        assertEquals("最多只能选择3个职能", ShadowToast.getTextOfLatestToast());
        tap(p, R.id.tv_right);
        app.deliverResult(p, f);
        assertEquals("3/3", text(f, R.id.tv_count));
        tap(f, R.id.tv_right);
        app.waitUntil(f::isFinishing);
        assertEquals("[\"1101\",\"2101\",\"2201\",\"2202\"]", userOf(id).get("position_ids").toString());
    }

    @Test
    public void chooseIndustries() {
        String id = app.seeker("13841000061", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000061");
        tap(ji, R.id.item_industry);
        IndustryActivity in = app.expect(IndustryActivity.class);
        // One industry, "中餐" (101), is chosen from the start; group 1 child 0 adds "超市" (201).
        app.waitUntil(() -> text(in, R.id.tv_count).equals("1/5"));
        choose((ExpandableListView) in.findViewById(R.id.expandListView), 1, 0);
        assertEquals("2/5", text(in, R.id.tv_count));
        assertEquals(Arrays.asList("中餐", "超市"), texts(in.findViewById(R.id.flowlayout)));
        tap(in, R.id.tv_right);
        app.waitUntil(in::isFinishing);
        assertEquals("[\"101\",\"201\"]", userOf(id).get("industry_ids").toString());
        tap(ji, R.id.item_industry);
        IndustryActivity again = app.expect(IndustryActivity.class);
        assertEquals("2/5", text(again, R.id.tv_count));
        assertEquals(Arrays.asList("中餐", "超市"), texts(again.findViewById(R.id.flowlayout)));
    }

    @Test
    public void atMostFiveIndustries() {
        String id = app.seeker("13841000062", "李四").get("user_id").getAsString();
        tap(intention("13841000062"), R.id.item_industry);
        IndustryActivity in = app.expect(IndustryActivity.class);
        app.waitUntil(() -> text(in, R.id.tv_count).equals("1/5"));
        ExpandableListView l = (ExpandableListView) in.findViewById(R.id.expandListView);
        // One chosen plus two from group 0 and three from group 1 would make six; the sixth, "服装",
        // is refused, leaving 5/5.
        choose(l, 0, 1, 2);
        choose(l, 1, 0, 1, 2);
        assertEquals("最多只能选择5个行业", ShadowToast.getTextOfLatestToast());
        assertEquals("5/5", text(in, R.id.tv_count));
        ViewGroup tags = (ViewGroup) in.findViewById(R.id.flowlayout);
        // Removing the first tag, "中餐", frees a slot; group 1 is still open, so choose only clicks
        // child 2 and "服装" (203) is added.
        tap(tags.getChildAt(0).findViewById(R.id.icon));
        assertEquals("4/5", text(in, R.id.tv_count));
        choose(l, 1, 2);
        assertEquals(Arrays.asList("快餐", "茶饮", "超市", "便利店", "服装"), texts(tags));
        tap(in, R.id.tv_right);
        app.waitUntil(in::isFinishing);
        assertEquals("[\"102\",\"103\",\"201\",\"202\",\"203\"]", userOf(id).get("industry_ids").toString());
    }

    @Test
    public void savedIndustryNoLongerListed() {
        app.seeker("13841000063", "李四");
        JobIntentionActivity ji = intention("13841000063");
        // a pick saved on this device earlier, since taken out of its group's list
        PreferenceUtils.save(PreferenceUtils.KEY_MY_INDUSTRIES, "[{\"id\":\"101\",\"name\":\"中餐\",\"parent_id\":\"1\"},"
                + "{\"id\":\"109\",\"name\":\"西餐\",\"parent_id\":\"1\"}]");
        tap(ji, R.id.item_industry);
        IndustryActivity in = app.expect(IndustryActivity.class);
        // Both saved picks count, 2/5, though only "中餐" is still listed; group 0's header shows 2
        // selected, and removing tag 1, "西餐", leaves "中餐".
        app.waitUntil(() -> text(in, R.id.tv_count).equals("2/5"));
        ExpandableListView l = (ExpandableListView) in.findViewById(R.id.expandListView);
        assertEquals(Arrays.asList("餐饮", "2", ">"), texts(l.getExpandableListAdapter().getGroupView(0, false, null, l)));
        ViewGroup tags = (ViewGroup) in.findViewById(R.id.flowlayout);
        tap(tags.getChildAt(1).findViewById(R.id.icon));
        assertEquals(Arrays.asList("中餐"), texts(tags));
    }

    @Test
    public void setExpectedSalary() {
        String id = app.seeker("13841000071", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000071");
        tap(ji, R.id.item_payment);
        // The salary is saved right after the wheel's confirm, to both the server record and
        // App.uManager.salary.
        wheel("6500");
        app.waitUntil(() -> text(ji, R.id.tv_salary).equals("6500"));
        has(userOf(id), "salary", "6500");
        assertEquals("6500", App.uManager.salary);
    }
}
