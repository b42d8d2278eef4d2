/*
 * Robolectric tests that drive the app through an AppDriver and its in-process server, covering
 * the nearby tab, its position filter, keyword search and the place picker. Each test first seeds
 * accounts, companies, jobs or seeker resumes with server calls, then launches the app signed in,
 * clicks through screens and waits on list rows, views and toasts. The device location is the
 * static AMapLocationClient.sLocation, which fixAt and the map-tap test overwrite. The value
 * captured when the instance is built is put back after every test, so each test starts from the
 * fix that was in place before it ran. The helpers tab and inner are static and take the driver or
 * view as arguments.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.NearbyItem;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.mvp.activity.AddressNewActivity;
import com.bravero.ricebowl.mvp.activity.CompanyManagerActivity;
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.LocationActivity;
import com.bravero.ricebowl.mvp.activity.NearbySearchActivity;
import com.bravero.ricebowl.mvp.activity.NearbySearchCoActivity;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.mvp.activity.UserRegistActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.utils.data.PreferenceUtils;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Nearby lists, keyword search and picking a place. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Read when the instance is built, before the test body can change it, so it holds the fix
     * that was in place when this test began.
     */
    private final AMapLocation realFix = AMapLocationClient.sLocation;

    @After
    public void restoreFix() {
        // Without this, a fix set by fixAt or the failed fix in pickPlaceByMapTapWithoutAFix would
        // stay in the static field for every later test in the same run.
        AMapLocationClient.sLocation = realFix;
    }

    /** The device's fix at a spot of this test alone, so the jobs seeded there come first by distance. */
    private void fixAt(double lat, double lng) {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix carries a city as well as coordinates, so screens that read the city from the
        // fix get a value.
        fix.setCity("杭州市");
        AMapLocationClient.sLocation = fix;
    }

    /**
     * Registers a company account and then moves the company with a PUT. The coordinates travel as
     * strings built by concatenation, so 30.13831 is sent as "30.13831". Returns the token, which
     * later job posts and inactivations use.
     */
    private String companyAt(String phone, String name, double lat, double lng) {
        String token = app.company(phone, name).get("token").getAsString();
        app.server.call("PUT", "companies/me", "token", token, "latitude", "" + lat, "longitude", "" + lng);
        return token;
    }

    /**
     * Posts a job with industry 101 and salary 5 fixed, and returns the new job's id from the
     * reply's "data" field.
     */
    private String job(String token, String title, String positionId) {
        return app.server.call("POST", "jobs", "token", token, "title", title, "position_id", positionId,
                "industry_id", "101", "salary", "5").get("data").getAsString();
    }

    private View tab(Activity main, int tabId, String tag) {
        // Delegates to the static form with this test's driver.
        return tab(app, main, tabId, tag);
    }

    /** Opens a tab of MainActivity and returns its fragment's view. */
    static View tab(AppDriver app, Activity main, int tabId, String tag) {
        click(main, tabId);
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // Both checks are needed: findFragmentByTag stays null until the tab's transaction
        // commits, and getView stays null until the fragment has built its view. Callers pass "1"
        // for the nearby tab and "2" for the personal tab.
        app.waitUntil(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        // Short idle so pending UI work on the new view finishes before the caller reads it.
        app.idle(100);
        return fm.findFragmentByTag(tag).getView();
    }

    @Test
    public void browseNearbyJobs() {
        // The company and, below, the fix share one spot, so these jobs lie at distance zero. One
        // job is posted under 1201 and fifteen under 1101, sixteen in all.
        String co = companyAt("13830000001", "近邻餐厅", 30.13831, 120.13831);
        job(co, "近邻服务员", "1201");
        String first = null;
        for (int i = 1; i <= 15; i++) {
            String id = job(co, "近邻厨师" + i, "1101");
            // Only the first loop pass sets it, so it holds the id of 近邻厨师1, the job that is taken
            // offline later.
            if (first == null) first = id;
        }
        app.seeker("13830000002", "李四");
        fixAt(30.13831, 120.13831);
        Activity main = app.launchSignedIn("13830000002");
        View nearby = tab(main, R.id.tv_frg_nearby, "1");
        XRecyclerView list = (XRecyclerView) nearby.findViewById(R.id.recyclerView);
        app.waitUntil(() -> listed(list).contains("近邻服务员"));
        // banner with one dot per slide
        assertEquals(2, ((ViewPager) main.findViewById(R.id.slide_images)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.slide_points)).getChildCount());
        // Sixteen jobs were seeded, so one page of 15 leaves one out, and the test expects that to
        // be the last cook posted.
        assertFalse("a page holds 15", listed(list).contains("近邻厨师15"));

        // Loads the second page, and the next two checks show it is appended: the missing cook
        // appears and the first page's waiter stays.
        list.loadMore();
        app.waitUntil(() -> listed(list).contains("近邻厨师15"));
        assertTrue(listed(list).contains("近邻服务员"));

        click(main, R.id.tv_choose_job);
        ListView positions = (ListView) main.findViewById(R.id.lv_jobs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.flayout_jobs).getVisibility());
        // Row 1 of the chooser is the 厨师 position; picking it below leaves only the jobs posted
        // under 1101.
        assertEquals("厨师", ((NearbyItem) positions.getItemAtPosition(1)).getTitle());
        shadowOf(positions).performItemClick(1);
        // The filter has taken effect once the 1201 waiter job drops out of the list.
        app.waitUntil(() -> !listed(list).contains("近邻服务员"));
        assertEquals("厨师", text(main, R.id.tv_choose_job));
        assertEquals(View.GONE, main.findViewById(R.id.flayout_jobs).getVisibility());
        assertTrue(listed(list).contains("近邻厨师15"));

        // Takes the first cook offline on the server. The refresh below reloads the list from its
        // first page, so the job must disappear while its siblings stay.
        app.server.call("POST", "jobs/inactivating", "token", co, "id", first);
        list.refresh();
        app.waitUntil(() -> !listed(list).contains("近邻厨师1"));
        assertTrue(listed(list).contains("近邻厨师2"));

        // Lets pending UI work finish before the row is looked up and clicked.
        app.idle(200);
        rowOf(list, "近邻厨师2").performClick();
        Activity detail = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> "近邻厨师2".equals(text(detail, R.id.tv_job_name)));
        // the company's other jobs follow; waited for, so their reply can't reach the next test's start
        app.waitUntil(() -> detail.findViewById(R.id.lv_recomd_jobs).getVisibility() == View.VISIBLE);
    }

    /** The list inside a MyRefreshLayout. */
    static RecyclerView inner(View refreshLayout) {
        // Scans only the direct children and returns the first RecyclerView. A layout with none
        // fails the test at once with an AssertionError.
        ViewGroup g = (ViewGroup) refreshLayout;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof RecyclerView) return (RecyclerView) g.getChildAt(i);
        }
        throw new AssertionError("no list");
    }

    @Test
    public void pickPlaceForCompanyAddress() {
        // The company is registered without coordinates; the location screen centres on the
        // default fix.
        app.company("13830000011", "选址餐厅");
        Activity main = app.launchSignedIn("13830000011");
        tab(main, R.id.tv_frg_personal, "2");
        click(main, R.id.llayout_company_manager);
        Activity manager = app.expect(CompanyManagerActivity.class);
        // Idles so the manager screen has loaded before its address item is tapped.
        app.idle(300);
        click(manager, R.id.item_address);
        Activity address = app.expect(AddressNewActivity.class);
        click(address, R.id.llayout_location);
        Activity location = app.expect(LocationActivity.class);
        RecyclerView places = inner(location.findViewById(R.id.reflayout));
        // the fix (天河城) and the places within 2 km of it
        app.waitUntil(() -> listed(places).contains("天河城"));
        assertTrue(listed(places).contains("正佳广场"));
        assertFalse(listed(places).contains("广州塔"));

        // Typing a keyword replaces the nearby places with search results, which is why 天河城 drops
        // out below.
        type(location, R.id.et_search, "广州塔");
        app.waitUntil(() -> listed(places).contains("广州塔"));
        assertFalse(listed(places).contains("天河城"));
        app.idle(200);
        rowOf(places, "广州塔").performClick();
        // Picking a row finishes the picker, and returnResult then hands its result back to the
        // address screen.
        assertTrue(location.isFinishing());
        app.returnResult(location);
        // The address shown is the place's street followed by its name with no separator.
        assertEquals("阅江西路222号广州塔", text(address, R.id.tv_address));

        type(address, R.id.et_address, "8楼");
        click(address, R.id.tv_right);
        app.returnResult(address);
        // The manager screen shows the picked address and the typed floor run together, while the
        // store below keeps them as two parts joined by a comma.
        assertEquals("阅江西路222号广州塔8楼", text(manager, R.id.tv_address));
        click(manager, R.id.tv_right);
        app.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Every direct read of the server's store in these tests is done while holding the store's
        // monitor.
        synchronized (app.server.store) {
            // App.uManager.userId is the signed-in company user, so this reads that user's company
            // record.
            JsonObject c = app.server.store.companyOf(App.uManager.userId);
            assertEquals("阅江西路222号广州塔,8楼", c.get("doorplate").getAsString());
            // The saved coordinates are those of the picked place, compared within 1e-6.
            assertEquals(23.10641, c.get("latitude").getAsDouble(), 1e-6);
            assertEquals(113.32455, c.get("longitude").getAsDouble(), 1e-6);
            assertEquals("广州市", c.get("city").getAsString());
        }
    }

    /**
     * Registers a seeker and sends the wanted position as a one-item JSON array, so "1101" becomes
     * ["1101"]. It then moves the seeker's resume to the given spot.
     */
    private void seekerAt(String phone, String name, String positionId, double lat, double lng) {
        String token = app.seeker(phone, name).get("token").getAsString();
        app.server.call("POST", "user/positions", "token", token, "positionIds", "[\"" + positionId + "\"]");
        app.server.call("PUT", "resumes/me", "token", token, "latitude", "" + lat, "longitude", "" + lng);
    }

    @Test
    public void browseNearbySeekers() {
        // The company and both seekers share one spot, so both seekers come up in the company's
        // nearby list.
        String co = companyAt("13830000021", "近邻酒楼", 31.13832, 121.13832);
        app.server.call("POST", "user/positions", "token", co, "positionIds", "[\"1101\"]");
        seekerAt("13830000022", "近邻甲厨", "1101", 31.13832, 121.13832);
        seekerAt("13830000023", "近邻乙服", "1201", 31.13832, 121.13832);
        Activity main = app.launchSignedIn("13830000021");
        View nearby = tab(main, R.id.tv_frg_nearby, "1");
        XRecyclerView list = (XRecyclerView) nearby.findViewById(R.id.recyclerView);
        app.waitUntil(() -> listed(list).contains("近邻甲厨"));
        assertTrue(listed(list).contains("近邻乙服"));

        click(main, R.id.tv_choose_job);
        // Row 1 is the 厨师 position; after picking it, only the seeker who wants 1101 stays listed.
        shadowOf((ListView) main.findViewById(R.id.lv_jobs)).performItemClick(1);
        app.waitUntil(() -> !listed(list).contains("近邻乙服"));
        assertEquals("厨师", text(main, R.id.tv_choose_job));
        assertTrue(listed(list).contains("近邻甲厨"));

        app.idle(200);
        rowOf(list, "近邻甲厨").performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        app.waitUntil(() -> "近邻甲厨".equals(text(resume, R.id.tv_user_name)));
        synchronized (app.server.store) {
            // Looks up the resume id of the first seeker, through that seeker's user id.
            String rid = app.server.store.resumeOf(app.server.store.userByPhone("13830000022").get("id").getAsString())
                    .get("id").getAsString();
            // Opening the resume must have stored a view record with that resume as target and the
            // signed-in company user as viewer.
            assertTrue(app.server.store.views.stream().anyMatch(v -> v.get("target_id").getAsString().equals(rid)
                    && v.get("viewer_id").getAsString().equals(App.uManager.userId)));
        }
    }

    private Activity openSearch(String phone) {
        Activity main = app.launchSignedIn(phone);
        tab(main, R.id.tv_frg_nearby, "1");
        click(main, R.id.iv_search);
        // Returns the next started activity, waiting up to 10000 ms. Which search screen opens
        // depends on the role: a seeker gets NearbySearchActivity and a company gets
        // NearbySearchCoActivity.
        return app.next(10000);
    }

    private static void search(Activity a, String keyword) {
        // Typing alone does not search: the search action fired below on the field, as the
        // keyboard's search key would, starts it.
        type(a, R.id.et_search, keyword);
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchJobsByKeyword() {
        String co = app.company("13830000031", "寻味餐馆").get("token").getAsString();
        job(co, "寻味厨师长", "1101");
        job(co, "寻味帮厨", "1102");
        app.seeker("13830000032", "王五");
        Activity s = openSearch("13830000032");
        // Takes the driver's second activity controller as the main screen, which is reused below
        // to open search again.
        Activity main = app.controllers.get(1).get();
        assertTrue(s instanceof NearbySearchActivity);
        XRecyclerView list = (XRecyclerView) s.findViewById(R.id.recyclerView);
        search(s, "寻味");
        app.waitUntil(() -> listed(list).contains("寻味帮厨"));
        assertTrue(listed(list).contains("寻味厨师长"));
        // Once results show, the search panel is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.sv_search).getVisibility());
        // The narrower keyword must drop the other job, so the list really reloads and is not just
        // appended to.
        search(s, "寻味帮厨");
        app.waitUntil(() -> !listed(list).contains("寻味厨师长"));
        assertTrue(listed(list).contains("寻味帮厨"));

        // the history, newest first, on the next visit; a tap on one searches it again
        click(s, R.id.tv_cancel);
        // Cancel finishes the search screen; the idle lets it close before search is opened again
        // from the main screen.
        assertTrue(s.isFinishing());
        app.idle(100);
        click(main, R.id.iv_search);
        s = app.next(10000);
        ListView history = (ListView) s.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(Arrays.asList("寻味帮厨", "寻味"), Arrays.asList(history.getItemAtPosition(0), history.getItemAtPosition(1)));
        // Tapping row 1 re-runs "寻味", which brings back both jobs.
        shadowOf(history).performItemClick(1);
        XRecyclerView again = (XRecyclerView) s.findViewById(R.id.recyclerView);
        app.waitUntil(() -> listed(again).contains("寻味厨师长"));
        // The stored history puts the most recent keyword first and keeps each keyword once:
        // re-running "寻味" turns the shown order "寻味帮厨, 寻味" into "寻味,寻味帮厨".
        assertEquals("寻味,寻味帮厨", PreferenceUtils.load(PreferenceUtils.KEY_SEARCH_HISTORY));
    }

    @Test
    public void searchRefusesBlankAndClearsHistory() {
        app.seeker("13830000041", "赵六");
        Activity s = openSearch("13830000041");
        // A keyword made only of spaces is refused with a toast and adds no history row, so the
        // history list stays hidden.
        search(s, "   ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, s.findViewById(R.id.lv_history).getVisibility());
        search(s, "无此职位的词");
        // An unmatched keyword is reported with a toast once the server has replied.
        app.waitUntil(() -> "没有搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        // clearing the box goes back to the tags and the history
        type(s, R.id.et_search, "");
        assertEquals(View.VISIBLE, s.findViewById(R.id.sv_search).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.lv_history).getVisibility());
        // Clearing hides both the history list and its clean button and empties the stored
        // history.
        click(s, R.id.tv_history_clean);
        assertEquals(View.GONE, s.findViewById(R.id.lv_history).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.tv_history_clean).getVisibility());
        assertTrue(PreferenceUtils.loadSearchHistory().isEmpty());
    }

    @Test
    public void searchSeekersByKeyword() {
        app.company("13830000051", "觅才餐厅");
        // Both seekers share one spot, with different wanted positions.
        seekerAt("13830000052", "觅才甲", "1101", 23.13, 113.32);
        seekerAt("13830000053", "觅才乙", "1201", 23.13, 113.32);
        Activity s = openSearch("13830000051");
        assertTrue(s instanceof NearbySearchCoActivity);
        XRecyclerView list = (XRecyclerView) s.findViewById(R.id.recyclerView);
        search(s, "觅才");
        app.waitUntil(() -> listed(list).contains("觅才乙"));
        assertTrue(listed(list).contains("觅才甲"));
        search(s, "觅才甲");
        app.waitUntil(() -> !listed(list).contains("觅才乙"));
        app.idle(200);
        rowOf(list, "觅才甲").performClick();
        Activity resume = app.expect(ResumeDetailActivity.class);
        app.waitUntil(() -> "觅才甲".equals(text(resume, R.id.tv_user_name)));
        // The history keeps the most recent keyword first: "觅才甲" was searched after "觅才".
        assertEquals("觅才甲,觅才", PreferenceUtils.load(PreferenceUtils.KEY_SEARCH_HISTORY));
    }

    @Test
    public void pickPlaceByMapTapWithoutAFix() {
        // The account is only registered; the stored account and password below let app.launch
        // sign in on its own, and the test expects it to land on the registration form.
        app.register("13830000061", "pw123456", BaseConstant.ROLE_PERSONAL);
        AMapLocation failed = new AMapLocation("lbs");
        // A fix carrying an error code stands for a failed location, and the picker answers it
        // with a toast and an empty list.
        failed.setErrorCode(12);
        AMapLocationClient.sLocation = failed;
        // Marks the first-open step as done before launch.
        PreferenceUtils.save(PreferenceUtils.KEY_FIRST_OPEN, "false");
        PreferenceUtils.saveAccount("13830000061");
        PreferenceUtils.savePassword("pw123456");
        app.launch();
        Activity regist = app.expect(UserRegistActivity.class);
        click(regist, R.id.item_address);
        Activity location = app.expect(LocationActivity.class);
        app.waitUntil(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView places = inner(location.findViewById(R.id.reflayout));
        assertTrue(listed(places).isEmpty());

        // a tap on the map finds its city and the places around it
        ((MapView) location.findViewById(R.id.mapView)).getMap().performMapClick(new LatLng(23.10641, 113.32455));
        // The places found around the tapped point replace the empty list; 天河城, which lies near
        // the default fix, is not among them.
        app.waitUntil(() -> listed(places).contains("花城广场"));
        assertTrue(listed(places).contains("广州塔"));
        assertFalse(listed(places).contains("天河城"));
        app.idle(200);
        rowOf(places, "广东省博物馆").performClick();
        app.returnResult(location);
        assertEquals("珠江东路2号广东省博物馆", text(regist, R.id.tv_address));
        // The resume is saved only after the picker's result returns, so the test polls the store
        // until the doorplate arrives instead of reading it once.
        app.waitUntil(() -> {
            synchronized (app.server.store) {
                return "珠江东路2号广东省博物馆".equals(app.server.store.resumeOf(App.uManager.userId).get("doorplate").getAsString());
            }
        });
        synchronized (app.server.store) {
            JsonObject r = app.server.store.resumeOf(App.uManager.userId);
            // The stored latitude is kept as a string and is the picked place's own (23.11461),
            // not the tapped point's (23.10641).
            assertEquals(23.11461, Double.parseDouble(r.get("latitude").getAsString()), 1e-6);
            assertEquals("广州市", r.get("city").getAsString());
        }
    }
}
