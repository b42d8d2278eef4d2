package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.LocationActivity;
import com.bravero.ricebowl.mvp.activity.MainActivity;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.activity.UserInfoActivity;
import com.bravero.ricebowl.ui.dialog.ChooseItemDialog;
import com.bravero.ricebowl.ui.widget.WheelView;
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
