package com.bravero.ricebowl.jobs;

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
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.FunctionActivity;
import com.bravero.ricebowl.mvp.activity.IndustryActivity;
import com.bravero.ricebowl.mvp.activity.JobIntentionActivity;
import com.bravero.ricebowl.mvp.activity.LocationActivity;
import com.bravero.ricebowl.mvp.activity.PositionActivity;
import com.bravero.ricebowl.mvp.activity.MainActivity;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.activity.UserInfoActivity;
import com.bravero.ricebowl.mvp.activity.WorkExperActivity;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.widget.WheelView;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.bravero.ricebowl.start.AppDriver;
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

/** The job seeker's profile, résumé and expectations (jobs §5). */
@RunWith(RobolectricTestRunner.class)
public class SeekerProfileTest {
    private final AppDriver app = new AppDriver();

    /** the "Me" tab's view */
    private View me(String phone) {
        Activity main = app.launchSignedIn(phone);
        tap(main, R.id.tv_frg_personal);
        app.idle(300);
        return ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** clicks a view of the screen and lets the main looper run what the click posted */
    static void tap(Activity a, int id) {
        AppDriver.click(a, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** chooses a value on the wheel dialog showing now and confirms it */
    static void wheel(String value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCenterItem(value);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** types into the input dialog showing now and confirms it */
    static void input(String value) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(value);
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** answers the question dialog showing now */
    static void answer(int button) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** the first row of a list or picker showing this text */
    static View row(View root, String value) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(value)) return clickable(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = row(((ViewGroup) root).getChildAt(i), value);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** the picker (LocationActivity) the app opens next: takes the first place it lists near the device */
    static void pickPlace(AppDriver app) {
        Activity loc = app.expect(LocationActivity.class);
        ViewGroup layout = (ViewGroup) loc.findViewById(R.id.reflayout);
        RecyclerView rv = null;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) rv = (RecyclerView) layout.getChildAt(i);
        }
        RecyclerView list = rv;
        app.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** hands a finished screen's result back to the screen that opened it */
    static void back(AppDriver app, Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.idle(100);
    }

    /** the device's camera or album answering the request the screen made (the crop comes back as a bitmap) */
    static void device(AppDriver app, Activity a, Intent result) {
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, result);
        app.idle(100);
    }

    static Intent cropped() {
        Bitmap bmp = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        return new Intent().putExtra("data", bmp);
    }

    private ResumeActivity resume(String phone) {
        me(phone).findViewById(R.id.item_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResumeActivity r = app.expect(ResumeActivity.class);
        app.waitUntil(() -> ResumeActivity.mResume != null);
        return r;
    }

    private JsonObject resumeOf(String id) {
        synchronized (app.server.store) {
            return app.server.store.resumeOf(id).deepCopy();
        }
    }

    /** picks a month on the date dialog showing now and confirms it */
    static void month(String year, String month) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wv_year)).setCenterItem(year);
        ((WheelView) d.findViewById(R.id.wv_month)).setCenterItem(month);
        tap(d.findViewById(R.id.tv_confirm));
    }

    private List<JsonObject> workExpsOf(String id) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (app.server.store) {
            for (JsonObject w : app.server.store.workExps.values()) {
                if (w.get("user_id").getAsString().equals(id)) out.add(w.deepCopy());
            }
        }
        return out;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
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
        month("2015", "03");
        tap(w, R.id.llayout_time_out);
        month("2018", "06");
        tap(w, R.id.btn_confirm);
        app.waitUntil(w::isFinishing);
        ListView list = (ListView) r.findViewById(R.id.lv_workexp);
        assertEquals(Arrays.asList("天河商贸", "销售", "2015-03 - 2018-06", "年度销冠"), rows(list));
        assertEquals("销售", workExpsOf(id).get(0).get("job").getAsString());
        assertEquals("2015-03", workExpsOf(id).get(0).get("start_time").getAsString());

        list.performItemClick(null, 0, 0);
        WorkExperActivity e = app.expect(WorkExperActivity.class);
        assertEquals("天河商贸", AppDriver.text(e, R.id.et_company));
        type(e, R.id.et_job, "销售主管");
        tap(e, R.id.btn_confirm);
        app.waitUntil(e::isFinishing);
        assertEquals(Arrays.asList("天河商贸", "销售主管", "2015-03 - 2018-06", "年度销冠"), rows(list));
        assertEquals(1, workExpsOf(id).size());
        assertEquals("销售主管", workExpsOf(id).get(0).get("job").getAsString());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(workExpsOf(id).isEmpty());
    }

    @Test
    public void workExperienceRefusesIncompleteOrWrongDates() {
        String id = app.seeker("13841000042", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000042");
        tap(r, R.id.tv_experience);
        WorkExperActivity w = app.expect(WorkExperActivity.class);
        type(w, R.id.et_company, "天河商贸");
        type(w, R.id.et_job, "销售");
        tap(w, R.id.btn_confirm);
        assertEquals("请填写完整的工作经历", ShadowToast.getTextOfLatestToast());

        tap(w, R.id.llayout_time_in);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        if (next.get(Calendar.MONTH) != Calendar.JANUARY) {
            month(String.valueOf(next.get(Calendar.YEAR)), String.format("%02d", next.get(Calendar.MONTH) + 1));
            assertEquals("a month still to come", "请选择正确的入职时间", ShadowToast.getTextOfLatestToast());
        }
        month("2016", "05");
        tap(w, R.id.llayout_time_out);
        month("2016", "04");
        assertEquals("请选择正确的离职时间", ShadowToast.getTextOfLatestToast());
        month("2016", "05");
        tap(w, R.id.llayout_time_in);
        month("2016", "06");
        assertEquals("请选择正确的入职时间", ShadowToast.getTextOfLatestToast());
        assertEquals("2016-05", AppDriver.text(w, R.id.tv_time_in));
        assertEquals("2016-05", AppDriver.text(w, R.id.tv_time_out));
        assertFalse(w.isFinishing());
        assertTrue(workExpsOf(id).isEmpty());
    }

    private JobIntentionActivity intention(String phone) {
        View me = me(phone);
        app.waitUntil(() -> !text(me, R.id.tv_user_name).isEmpty());
        tap(me.findViewById(R.id.item_intention));
        return app.expect(JobIntentionActivity.class);
    }

    private JsonObject userOf(String id) {
        synchronized (app.server.store) {
            return app.server.store.users.get(id).deepCopy();
        }
    }

    /** opens group g of an expandable list (unless open), then clicks its children c */
    static void choose(ExpandableListView l, int g, int... c) {
        if (!l.isGroupExpanded(g)) l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
        for (int k : c) {
            l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, k)), 0);
        }
    }

    /** FunctionActivity: opens a top function's PositionActivity and chooses in it */
    private PositionActivity positions(FunctionActivity f, int top, int g, int... c) {
        ((ListView) f.findViewById(R.id.listView)).performItemClick(null, top, 0);
        PositionActivity p = app.expect(PositionActivity.class);
        choose((ExpandableListView) p.findViewById(R.id.expandListView), g, c);
        return p;
    }

    @Test
    public void chooseFunctionsAndPositions() {
        String id = app.seeker("13841000051", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000051");
        tap(ji, R.id.item_function);
        FunctionActivity f = app.expect(FunctionActivity.class);
        app.waitUntil(() -> AppDriver.text(f, R.id.tv_count).equals("1/3"));
        PositionActivity p = positions(f, 1, 0, 0);
        tap(p, R.id.tv_right);
        back(app, f, p);
        assertEquals("2/3", AppDriver.text(f, R.id.tv_count));
        assertEquals(Arrays.asList("厨房", "门店销售"), AppDriver.texts(f.findViewById(R.id.flowlayout)));
        tap(f, R.id.tv_right);
        app.waitUntil(f::isFinishing);
        assertEquals("[\"1101\",\"2101\"]", userOf(id).get("position_ids").toString());
        assertEquals(2, PreferenceUtils.loadMyPositions().size());
    }

    @Test
    public void atMostThreeFunctions() {
        String id = app.seeker("13841000052", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000052");
        tap(ji, R.id.item_function);
        FunctionActivity f = app.expect(FunctionActivity.class);
        app.waitUntil(() -> AppDriver.text(f, R.id.tv_count).equals("1/3"));
        PositionActivity p = positions(f, 1, 0, 0);
        choose((ExpandableListView) p.findViewById(R.id.expandListView), 1, 0, 1);
        tap(p, R.id.tv_right);
        back(app, f, p);
        assertEquals("3/3", AppDriver.text(f, R.id.tv_count));
        p = positions(f, 2, 0, 0);
        assertEquals("最多只能选择3个职能", ShadowToast.getTextOfLatestToast());
        tap(p, R.id.tv_right);
        back(app, f, p);
        assertEquals("3/3", AppDriver.text(f, R.id.tv_count));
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
        app.waitUntil(() -> AppDriver.text(in, R.id.tv_count).equals("1/5"));
        choose((ExpandableListView) in.findViewById(R.id.expandListView), 1, 0);
        assertEquals("2/5", AppDriver.text(in, R.id.tv_count));
        assertEquals(Arrays.asList("中餐", "超市"), AppDriver.texts(in.findViewById(R.id.flowlayout)));
        tap(in, R.id.tv_right);
        app.waitUntil(in::isFinishing);
        assertEquals("[\"101\",\"201\"]", userOf(id).get("industry_ids").toString());
        assertEquals(2, PreferenceUtils.loadMyIndustries().size());
    }

    @Test
    public void atMostFiveIndustries() {
        String id = app.seeker("13841000062", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000062");
        tap(ji, R.id.item_industry);
        IndustryActivity in = app.expect(IndustryActivity.class);
        app.waitUntil(() -> AppDriver.text(in, R.id.tv_count).equals("1/5"));
        ExpandableListView l = (ExpandableListView) in.findViewById(R.id.expandListView);
        choose(l, 0, 1, 2);
        choose(l, 1, 0, 1, 2);
        assertEquals("最多只能选择5个行业", ShadowToast.getTextOfLatestToast());
        assertEquals("5/5", AppDriver.text(in, R.id.tv_count));
        ViewGroup tags = (ViewGroup) in.findViewById(R.id.flowlayout);
        tap(tags.getChildAt(0).findViewById(R.id.icon));
        assertEquals("4/5", AppDriver.text(in, R.id.tv_count));
        choose(l, 1, 2);
        assertEquals(Arrays.asList("快餐", "茶饮", "超市", "便利店", "服装"), AppDriver.texts(tags));
        tap(in, R.id.tv_right);
        app.waitUntil(in::isFinishing);
        assertEquals("[\"102\",\"103\",\"201\",\"202\",\"203\"]", userOf(id).get("industry_ids").toString());
    }

    @Test
    public void setExpectedSalary() {
        String id = app.seeker("13841000071", "李四").get("user_id").getAsString();
        JobIntentionActivity ji = intention("13841000071");
        tap(ji, R.id.item_payment);
        wheel("6500");
        app.waitUntil(() -> AppDriver.text(ji, R.id.tv_salary).equals("6500"));
        assertEquals("6500", userOf(id).get("salary").getAsString());
        assertEquals("6500", App.uManager.salary);
    }

    @Test
    public void editResumeShowcase() {
        String id = app.seeker("13841000011", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000011");
        assertEquals("5km", AppDriver.text(r, R.id.tv_distance));
        type(r, R.id.et_describe, "五年销售经验");
        tap(r, R.id.sc_private);
        tap(r, R.id.ly_distance);
        wheel("8");
        assertEquals("8km", AppDriver.text(r, R.id.tv_distance));
        tap(r, R.id.tv_key);
        input("外包");
        assertEquals("外包", AppDriver.text(r, R.id.text));

        tap(r, R.id.pre_resume);
        ResumeDetailActivity d = app.expect(ResumeDetailActivity.class);
        assertEquals("李四", AppDriver.text(d, R.id.tv_user_name));
        d.finish();

        tap(r, R.id.tv_right);
        app.waitUntil(r::isFinishing);
        JsonObject saved = resumeOf(id);
        assertEquals("五年销售经验", saved.get("presentation").getAsString());
        assertEquals(1, saved.get("search_privacy").getAsInt());
        assertEquals("8", saved.get("search_distance").getAsString());
        assertEquals("[\"外包\"]", saved.get("search_banned_words").toString());
    }

    @Test
    public void showcaseKeywordsAndLeaving() {
        app.seeker("13841000012", "李四");
        ResumeActivity r = resume("13841000012");
        tap(r, R.id.iv_left);
        assertTrue("nothing changed: leaves without asking", r.isFinishing());

        r = resume("13841000012");
        for (String k : new String[]{"外包", "外包", "中介", "保险", "直销", "传销"}) {
            tap(r, R.id.tv_key);
            input(k);
        }
        assertEquals("a keyword already there is not added twice", 5, ((ViewGroup) r.findViewById(R.id.flowlayout_key)).getChildCount());
        tap(r, R.id.tv_key);
        assertEquals("关键字不能多于5个", ShadowToast.getTextOfLatestToast());
        tap(r, R.id.iv_left);
        assertEquals(false, r.isFinishing());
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
        Dialog date = ShadowDialog.getLatestDialog();
        ((WheelView) date.findViewById(R.id.wv_year)).setCenterItem("1990");
        ((WheelView) date.findViewById(R.id.wv_month)).setCenterItem("03");
        ((WheelView) date.findViewById(R.id.wv_day)).setCenterItem("07");
        date.findViewById(R.id.tv_confirm).performClick();
        tap(u, R.id.item_education);
        wheel("大专");
        tap(u, R.id.item_experience);
        wheel("1-3年");
        tap(u, R.id.item_marry);
        wheel("未婚");
        tap(u, R.id.item_address);
        pickPlace(app);
        back(app, u, app.controllers.get(app.controllers.size() - 1).get());
        String place = AppDriver.text(u, R.id.tv_address);
        assertTrue(place, place.contains("天河"));

        tap(u, R.id.tv_right);
        app.waitUntil(u::isFinishing);
        back(app, r, u);
        assertEquals("李小四 | 女", AppDriver.text(r, R.id.tv_baseinfo));
        JsonObject saved = resumeOf(id);
        assertEquals("李小四", saved.get("name").getAsString());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals("1990-03-07", saved.get("birthdate").getAsString());
        assertEquals("大专", saved.get("edu_requirement").getAsString());
        assertEquals("1-3年", saved.get("exp_requirement").getAsString());
        assertEquals("未婚", saved.get("marriage_requirement").getAsString());
        assertEquals(place, saved.get("doorplate").getAsString());
        assertEquals("广州市", saved.get("city").getAsString());
    }

    @Test
    public void uploadAvatarFromAlbum() throws Exception {
        String id = app.seeker("13841000031", "李四").get("user_id").getAsString();
        ResumeActivity r = resume("13841000031");
        tap(r, R.id.tv_baseinfo);
        UserInfoActivity u = app.expect(UserInfoActivity.class);
        app.waitUntil(() -> {
            tap(u, R.id.item_avatar);
            return ShadowDialog.getLatestDialog() instanceof ChooseItemDialog;
        });
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        File photo = new File(u.getCacheDir(), "album.jpg");
        cropped().<Bitmap>getParcelableExtra("data").compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        device(app, u, new Intent().setData(Uri.fromFile(photo)));
        device(app, u, cropped());
        app.waitUntil(() -> ((ImageView) u.findViewById(R.id.iv_avatar)).getDrawable() != null);
        String url;
        synchronized (app.server.store) {
            url = app.server.store.users.get(id).get("avatar_url").getAsString();
            String key = url.substring(app.server.ossUrl.length());
            assertTrue(key, key.startsWith("user." + id + "/avatars/"));
            assertTrue(app.server.store.objects.get(key).length > 0);
        }
        assertEquals(url, ResumeActivity.mResume.getAvatar_url());
    }

    @Test
    public void profileSummary() {
        String id = app.seeker("13841000001", "李四").get("user_id").getAsString();
        String fan = app.seeker("13841000002", "王五").get("token").getAsString();
        app.server.call("POST", "followings", "token", fan, "user_id", id);
        synchronized (app.server.store) {
            app.server.store.users.get(id).addProperty("credit", 3);
            JsonObject v = new JsonObject();
            v.addProperty("id", "v" + id);
            v.addProperty("user_id", id);
            v.addProperty("kind", "user");
            v.addProperty("video_url", app.server.ossUrl + "v.mp4");
            v.addProperty("cover_url", "");
            app.server.store.videos.put("v" + id, v);
        }
        View main = me("13841000001");
        app.waitUntil(() -> text(main, R.id.tv_user_name).equals("李四"));
        assertEquals("12%", text(main, R.id.tv_resume_precent));
        assertEquals("粉丝 1", text(main, R.id.tv_fans));
        assertEquals("关注 0", text(main, R.id.tv_concern));
        LinearLayout stars = (LinearLayout) main.findViewById(R.id.llayout_start);
        int full = 0;
        for (int i = 1; i < stars.getChildCount(); i++) {
            ImageView star = (ImageView) stars.getChildAt(i);
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star) full++;
        }
        assertEquals(5, stars.getChildCount() - 1);
        assertEquals(3, full);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flayout_video).getVisibility());
    }
}
