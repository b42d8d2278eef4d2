/*
 * Tests saved jobs, follows, fans, blacklist and footprints under Robolectric through an
 * AppDriver. Companies, seekers, jobs and their links are created straight through the driver's
 * server. The app is then driven from its start to the matching screen. Each action is checked on
 * screen and in the store's lists: collections, followings, blacklists and views. Tab switching
 * and the inner list of a refresh layout come from NearbyTest's helpers.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.listed;
import static com.bravero.ricebowl.start.AppDriver.rowOf;
import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.BlacklistActivity;
import com.bravero.ricebowl.mvp.activity.CollectionActivity;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.FansActivity;
import com.bravero.ricebowl.mvp.activity.FollowActivity;
import com.bravero.ricebowl.mvp.activity.FootPrintActivity;
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Collections, follows, fans, blacklist and footprints. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final AppDriver app = new AppDriver();

    private static String token(JsonObject signIn) {
        // The token is taken from the reply to a sign-in or sign-up.
        return signIn.get("token").getAsString();
    }

    /**
     * The account id is read from the store under its lock.
     */
    private String id(String phone) {
        synchronized (app.server.store) {
            return app.server.store.userByPhone(phone).get("id").getAsString();
        }
    }

    private String job(String token, String title) {
        // The job is posted with position 1101 and industry 101; its new id comes from the reply's
        // data field.
        return app.server.call("POST", "jobs", "token", token, "title", title, "position_id", "1101",
                "industry_id", "101", "salary", "5").get("data").getAsString();
    }

    private boolean has(List<JsonObject> rows, String key, String value, String key2, String value2) {
        // rows is one of the store's lists, so it is streamed under the store's lock. A row counts
        // only when both key/value pairs match.
        synchronized (app.server.store) {
            return rows.stream().anyMatch(r -> r.get(key).getAsString().equals(value) && r.get(key2).getAsString().equals(value2));
        }
    }

    private View tab(Activity main, int tabId, String tag) {
        return NearbyTest.tab(app, main, tabId, tag);
    }

    /** The list inside the screen's MyRefreshLayout. */
    private static RecyclerView list(Activity a) {
        return NearbyTest.inner(a.findViewById(R.id.reflayout));
    }

    /** The shown row whose first text starts with the given text. */
    private View row(RecyclerView rv, String start) {
        // The pause lets the list redraw first. A row matches when its first text starts with the
        // given text, and the error lists all shown texts.
        app.idle(100);
        for (int i = 0; i < rv.getChildCount(); i++) {
            List<String> t = AppDriver.texts(rv.getChildAt(i));
            if (!t.isEmpty() && t.get(0).startsWith(start)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + start + " in " + AppDriver.texts(rv));
    }

    private static boolean shows(RecyclerView rv, String start) {
        // A match on the start of any shown text is enough.
        return listed(rv).stream().anyMatch(t -> t.startsWith(start));
    }

    private void answer(int button) {
        // Clicks the given button of the latest alert dialog, then idles so the reply can reach
        // the list.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        app.idle(100);
    }

    /** From the app's start as this user: Me, then the item. */
    private Activity fromMe(String phone, int item, Class<? extends Activity> screen) {
        Activity main = app.launchSignedIn(phone);
        // Opens the personal tab, then taps the item on the main screen.
        tab(main, R.id.tv_frg_personal, "2");
        click(main, item);
        return app.expect(screen);
    }

    /** Nearby → search → the job's row → its detail. */
    private JobDetailActivity openJob(Activity main, String title) {
        tab(main, R.id.tv_frg_nearby, "1");
        click(main, R.id.iv_search);
        // The search screen is taken as the next screen started, whatever its class.
        Activity s = app.next(10000);
        type(s, R.id.et_search, title);
        ((TextView) s.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XRecyclerView found = (XRecyclerView) s.findViewById(R.id.recyclerView);
        app.waitUntil(() -> listed(found).contains(title));
        app.idle(200);
        rowOf(found, title).performClick();
        JobDetailActivity detail = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> title.equals(text(detail, R.id.tv_job_name)));
        return detail;
    }

    @Test
    public void saveAndUnsaveJob() {
        String co = token(app.company("13830001001", "藏品餐厅"));
        String jid = job(co, "藏品厨师甲");
        app.seeker("13830001002", "钱一");
        String me = id("13830001002");
        Activity detail = openJob(app.launchSignedIn("13830001002"), "藏品厨师甲");
        // The label shows the current state and the action the button offers.
        assertEquals("收藏职位", text(detail, R.id.tv_collect));
        click(detail, R.id.flayout_collect);
        app.waitUntil(() -> "取消收藏".equals(text(detail, R.id.tv_collect)));
        assertTrue(has(app.server.store.collections, "user_id", me, "job_id", jid));
        app.idle(100);
        click(detail, R.id.flayout_collect);
        app.waitUntil(() -> "收藏职位".equals(text(detail, R.id.tv_collect)));
        assertFalse(has(app.server.store.collections, "user_id", me, "job_id", jid));

        // a job taken offline meanwhile can't be saved: the reply's message shows, the button stays
        app.server.call("POST", "jobs/inactivating", "token", co, "id", jid);
        app.idle(100);
        click(detail, R.id.flayout_collect);
        app.waitUntil(() -> "职位不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏职位", text(detail, R.id.tv_collect));
        assertFalse(has(app.server.store.collections, "user_id", me, "job_id", jid));
    }

    @Test
    public void reviewSavedJobsAndRemoveInEditMode() {
        String co = token(app.company("13830001011", "收藏酒家"));
        String a = job(co, "收藏甲职位"), b = job(co, "收藏乙职位");
        String seeker = token(app.seeker("13830001012", "孙二"));
        app.server.call("POST", "collections", "token", seeker, "job_id", a);
        app.server.call("POST", "collections", "token", seeker, "job_id", b);
        Activity screen = fromMe("13830001012", R.id.item_collection, CollectionActivity.class);
        RecyclerView rv = list(screen);
        app.waitUntil(() -> shows(rv, "收藏甲职位") && shows(rv, "收藏乙职位"));
        View remove = row(rv, "收藏甲职位").findViewById(R.id.tv_remove);
        assertEquals(View.GONE, remove.getVisibility());

        // tv_right enters edit mode, which shows each row's remove button and renames the button
        // to 完成.
        click(screen, R.id.tv_right);
        assertEquals("完成", text(screen, R.id.tv_right));
        View removeA = row(rv, "收藏甲职位").findViewById(R.id.tv_remove);
        assertEquals(View.VISIBLE, removeA.getVisibility());
        // "取消" keeps it
        removeA.performClick();
        // The negative button keeps the job; only the positive one removes it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shows(rv, "收藏甲职位"));
        removeA.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> !shows(rv, "收藏甲职位"));
        assertTrue(shows(rv, "收藏乙职位"));
        String me = id("13830001012");
        assertFalse(has(app.server.store.collections, "user_id", me, "job_id", a));
        assertTrue(has(app.server.store.collections, "user_id", me, "job_id", b));
        click(screen, R.id.tv_right);
        assertEquals("编辑", text(screen, R.id.tv_right));
        assertEquals(View.GONE, row(rv, "收藏乙职位").findViewById(R.id.tv_remove).getVisibility());
    }

    @Test
    public void followAndUnfollowCompany() {
        job(token(app.company("13830001021", "关注饭店")), "关注厨师甲");
        app.seeker("13830001022", "周三");
        String co = id("13830001021"), me = id("13830001022");
        Activity main = app.launchSignedIn("13830001022");
        View personal = tab(main, R.id.tv_frg_personal, "2");
        TextView count = (TextView) personal.findViewById(R.id.tv_concern);
        // The follow count on the personal tab is used to check the screen's count after follow
        // and unfollow.
        app.waitUntil(() -> "关注 0".equals(count.getText().toString()));
        Activity detail = openJob(main, "关注厨师甲");
        click(detail, R.id.tv_company);
        Activity company = app.expect(CompanyDetailActivity.class);
        app.waitUntil(() -> "关注饭店".equals(text(company, R.id.tv_company)));
        assertEquals("关注", text(company, R.id.tv_concern));

        click(company, R.id.llayout_concern);
        app.waitUntil(() -> "取消关注".equals(text(company, R.id.tv_concern)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(has(app.server.store.followings, "follower_id", me, "followee_id", co));
        // The personal tab's count already reads 1 after following, without reopening it.
        assertEquals("关注 1", count.getText().toString());

        app.idle(100);
        click(company, R.id.llayout_concern);
        app.waitUntil(() -> "关注".equals(text(company, R.id.tv_concern)));
        assertFalse(has(app.server.store.followings, "follower_id", me, "followee_id", co));
        assertEquals("关注 0", count.getText().toString());
    }

    @Test
    public void blockAndUnblockCandidate() {
        String co = token(app.company("13830001031", "拉黑餐厅"));
        // The company and the seeker share coordinates, so the seeker is listed among the
        // company's nearby candidates.
        app.server.call("PUT", "companies/me", "token", co, "latitude", "32.13833", "longitude", "122.13833");
        String seeker = token(app.seeker("13830001032", "黑名单吴四"));
        app.server.call("PUT", "resumes/me", "token", seeker, "latitude", "32.13833", "longitude", "122.13833");
        String me = id("13830001031"), him = id("13830001032");
        Activity main = app.launchSignedIn("13830001031");
        XRecyclerView nearby = (XRecyclerView) tab(main, R.id.tv_frg_nearby, "1").findViewById(R.id.recyclerView);
        app.waitUntil(() -> listed(nearby).contains("黑名单吴四"));
        rowOf(nearby, "黑名单吴四").performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        app.waitUntil(() -> "黑名单吴四".equals(text(resume, R.id.tv_user_name)));
        assertEquals("加入黑名单", text(resume, R.id.tv_blacklist));

        click(resume, R.id.llayout_blacklist);
        app.waitUntil(() -> "移出黑名单".equals(text(resume, R.id.tv_blacklist)));
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(has(app.server.store.blacklists, "user_id", me, "blocked_user_id", him));
        // a blocked candidate no longer shows among the nearby ones
        nearby.refresh();
        app.waitUntil(() -> !listed(nearby).contains("黑名单吴四"));

        app.idle(100);
        click(resume, R.id.llayout_blacklist);
        app.waitUntil(() -> "加入黑名单".equals(text(resume, R.id.tv_blacklist)));
        assertFalse(has(app.server.store.blacklists, "user_id", me, "blocked_user_id", him));
        nearby.refresh();
        app.waitUntil(() -> listed(nearby).contains("黑名单吴四"));
    }

    @Test
    public void reviewFollowsAndUnfollowInEditMode() {
        app.company("13830001041", "关注甲店");
        app.company("13830001042", "关注乙店");
        String seeker = token(app.seeker("13830001043", "郑五"));
        String a = id("13830001041"), b = id("13830001042"), me = id("13830001043");
        app.server.call("POST", "followings", "token", seeker, "user_id", a);
        app.server.call("POST", "followings", "token", seeker, "user_id", b);
        Activity screen = fromMe("13830001043", R.id.llayout_concern, FollowActivity.class);
        RecyclerView rv = list(screen);
        app.waitUntil(() -> shows(rv, "关注甲店") && shows(rv, "关注乙店"));
        // one page holds them all: the next is empty and the rows stay
        ((MyRefreshLayout) screen.findViewById(R.id.reflayout)).loadMore();
        app.waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(rv, "关注甲店") && shows(rv, "关注乙店"));

        click(screen, R.id.tv_right);
        row(rv, "关注甲店").findViewById(R.id.tv_remove).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> !shows(rv, "关注甲店"));
        assertFalse(has(app.server.store.followings, "follower_id", me, "followee_id", a));
        assertTrue(has(app.server.store.followings, "follower_id", me, "followee_id", b));

        row(rv, "关注乙店").performClick();
        Activity company = app.expect(CompanyDetailActivity.class);
        app.waitUntil(() -> "关注乙店".equals(text(company, R.id.tv_company)));
        // The company screen shows the unfollow label because the seeker still follows this
        // company.
        assertEquals("取消关注", text(company, R.id.tv_concern));
    }

    @Test
    public void seeMyFansAndOpenOne() {
        app.company("13830001051", "粉丝餐厅");
        String fan = token(app.seeker("13830001052", "粉丝王六"));
        // The fan follows the company through the server, so the company's fan count starts at 1.
        app.server.call("POST", "followings", "token", fan, "user_id", id("13830001051"));
        Activity main = app.launchSignedIn("13830001051");
        View personal = tab(main, R.id.tv_frg_personal, "2");
        app.waitUntil(() -> "粉丝 1".equals(((TextView) personal.findViewById(R.id.tv_fans)).getText().toString()));
        click(main, R.id.tv_fans);
        Activity screen = app.expect(FansActivity.class);
        RecyclerView rv = list(screen);
        app.waitUntil(() -> shows(rv, "粉丝王六"));
        row(rv, "粉丝王六").performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        app.waitUntil(() -> "粉丝王六".equals(text(resume, R.id.tv_user_name)));
    }

    @Test
    public void reviewBlacklistAndRemove() {
        app.company("13830001061", "黑名单甲店");
        app.company("13830001062", "黑名单乙店");
        String seeker = token(app.seeker("13830001063", "冯七"));
        String a = id("13830001061"), b = id("13830001062"), me = id("13830001063");
        app.server.call("POST", "blacklists", "token", seeker, "user_id", a);
        app.server.call("POST", "blacklists", "token", seeker, "user_id", b);
        Activity screen = fromMe("13830001063", R.id.item_blacklist, BlacklistActivity.class);
        RecyclerView rv = list(screen);
        app.waitUntil(() -> shows(rv, "黑名单甲店") && shows(rv, "黑名单乙店"));

        click(screen, R.id.tv_right);
        row(rv, "黑名单甲店").findViewById(R.id.tv_remove).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> !shows(rv, "黑名单甲店"));
        assertFalse(has(app.server.store.blacklists, "user_id", me, "blocked_user_id", a));
        assertTrue(has(app.server.store.blacklists, "user_id", me, "blocked_user_id", b));

        row(rv, "黑名单乙店").performClick();
        Activity company = app.expect(CompanyDetailActivity.class);
        app.waitUntil(() -> "黑名单乙店".equals(text(company, R.id.tv_company)));
        // This company is still blacklisted, so its screen offers 移出黑名单.
        assertEquals("移出黑名单", text(company, R.id.tv_blacklist));
    }

    @Test
    public void footprintsRemoveOneOrClearAll() {
        String co = token(app.company("13830001071", "足迹餐厅"));
        String a = job(co, "足迹甲职位"), b = job(co, "足迹乙职位"), c = job(co, "足迹丙职位");
        String seeker = token(app.seeker("13830001072", "陈八"));
        // Viewing each job as the seeker records a view, which makes the footprints.
        for (String j : new String[]{a, b, c}) app.server.call("GET", "jobs/" + j, "token", seeker);
        String me = id("13830001072");
        Activity screen = fromMe("13830001072", R.id.llayout_history, FootPrintActivity.class);
        RecyclerView rv = list(screen);
        app.waitUntil(() -> shows(rv, "足迹甲职位") && shows(rv, "足迹丙职位"));

        // A long press asks to remove that one footprint, and only that view is deleted.
        row(rv, "足迹乙职位").performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> !shows(rv, "足迹乙职位"));
        assertFalse(has(app.server.store.views, "viewer_id", me, "target_id", b));
        assertTrue(has(app.server.store.views, "viewer_id", me, "target_id", a));

        row(rv, "足迹甲职位").performClick();
        Activity detail = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> "足迹甲职位".equals(text(detail, R.id.tv_job_name)));

        // tv_right asks to clear all footprints. All of this viewer's views then go from the
        // store.
        click(screen, R.id.tv_right);
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(() -> !shows(rv, "足迹"));
        synchronized (app.server.store) {
            assertFalse(app.server.store.views.stream().anyMatch(v -> v.get("viewer_id").getAsString().equals(me)));
        }
        ((MyRefreshLayout) screen.findViewById(R.id.reflayout)).refresh();
        app.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }
}
