/*
 * Robolectric tests for the job seeker's home map and the pages it leads to: filters on the map,
 * the company card shown after a marker tap, the job page, the company page and the paged list of
 * all of a company's jobs. Each test seeds accounts, companies and jobs through the driver's
 * in-process server, launches the app signed in and then taps and waits. Markers are matched to
 * jobs through the MapPoint attached to each marker. shown and waitShown compare the set of
 * visible job ids with an expected set, and viewed checks the view records the server stores. The
 * static helpers take the driver or activity as arguments.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.JobItem;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.JobDetailActivity;
import com.bravero.ricebowl.mvp.activity.JobMoreActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.ui.widget.MyRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** The job seeker's home map, job pages and company pages. */
@RunWith(RobolectricTestRunner.class)
public class SeekerHomeTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver();

    /** a company account whose company stands at 23.1334,113.3230, near the default fix (天河城); returns its token */
    private String company(String phone, String name, String... more) {
        String token = app.company(phone, name).get("token").getAsString();
        app.server.call("PUT", "companies/me", "token", token, "latitude", "23.1334", "longitude", "113.3230");
        // Extra pairs go in a second PUT after the token. For more =
        // {"nature","民营","scale","20-99人"}, kv becomes
        // {"token",token,"nature","民营","scale","20-99人"}: Arrays.copyOf pads the array with nulls
        // to the full length and arraycopy fills them.
        if (more.length > 0) {
            String[] kv = Arrays.copyOf(new String[]{"token", token}, 2 + more.length);
            System.arraycopy(more, 0, kv, 2, more.length);
            app.server.call("PUT", "companies/me", kv);
        }
        return token;
    }

    private String job(String token, String title, String position, String industry, String salary, String... more) {
        // The first 10 entries are the fixed pairs, and any extra pairs are copied after them the
        // same way as in company. The new job's id comes back in "data".
        String[] kv = Arrays.copyOf(new String[]{"token", token, "title", title, "position_id", position,
                "industry_id", industry, "salary", salary}, 10 + more.length);
        System.arraycopy(more, 0, kv, 10, more.length);
        return app.server.call("POST", "jobs", kv).get("data").getAsString();
    }

    private JsonObject companyOf(String token) {
        return app.server.call("GET", "companies/me", "token", token).getAsJsonObject("data");
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    static Marker marker(Activity a, String jobId) {
        // Markers without an attached object are skipped. Returns null when no marker carries this
        // job id.
        for (Marker m : map(a).getMapScreenMarkers()) {
            if (m.getObject() != null && ((MapPoint) m.getObject()).getId().equals(jobId)) {
                return m;
            }
        }
        return null;
    }

    /** ids of the job markers now on the map, among the given ones */
    static Set<String> shown(Activity a, String... ids) {
        // A TreeSet, so two results compare equal whatever order the markers were found in.
        Set<String> out = new TreeSet<>();
        for (String id : ids) {
            if (marker(a, id) != null) {
                out.add(id);
            }
        }
        return out;
    }

    static void waitShown(AppDriver app, Activity a, String[] all, String... expected) {
        Set<String> want = new TreeSet<>(Arrays.asList(expected));
        // Waits for an exact match, idles 300 ms and checks again, so a set that matches only for
        // a moment still fails.
        app.waitUntil(() -> shown(a, all).equals(want));
        app.idle(300);
        assertEquals(want, shown(a, all));
    }

    /** taps the job's marker on the home map and waits for the company card */
    private void tapMarker(Activity main, String jobId) {
        app.waitUntil(() -> marker(main, jobId) != null);
        // performMarkerClick must report the click as handled.
        assertTrue(map(main).performMarkerClick(marker(main, jobId)));
        app.waitUntil(() -> main.findViewById(R.id.view_companyInfo).getVisibility() == View.VISIBLE);
        app.idle(200);
    }

    /** from the home map: the job's marker, then its card in the company card */
    private JobDetailActivity openJob(Activity main, String jobId) {
        tapMarker(main, jobId);
        // Cards in the company card's pager carry their job id as tag.
        main.findViewById(R.id.vp_company_jobs).findViewWithTag(jobId).performClick();
        JobDetailActivity d = app.expect(JobDetailActivity.class);
        // An empty job name means the job page has not loaded yet.
        app.waitUntil(() -> !text(d, R.id.tv_job_name).isEmpty());
        return d;
    }

    static boolean viewed(AppDriver app, String viewerId, String kind, String target) {
        synchronized (app.server.store) {
            return app.server.store.views.stream().anyMatch(v -> v.get("viewer_id").getAsString().equals(viewerId)
                    && v.get("kind").getAsString().equals(kind) && v.get("target_id").getAsString().equals(target));
        }
    }

    @Test
    public void browseJobsOnMapWithFilters() {
        // The first company stands near the default fix; the Beijing company is far away, so its
        // job is never expected among the shown markers.
        app.seeker("13820000001", "求职甲");
        String co = company("13820000101", "粤菜馆");
        String cook = job(co, "炒锅厨师", "1101", "101", "4000");
        String waiter = job(co, "楼面服务员", "1201", "102", "8000");
        String beijing = app.company("13820000102", "北京饭庄").get("token").getAsString();
        app.server.call("PUT", "companies/me", "token", beijing, "latitude", "39.9", "longitude", "116.4");
        String far = job(beijing, "北京厨师", "1101", "101", "9000");
        String[] all = {cook, waiter, far};

        Activity main = app.launchSignedIn("13820000001");
        waitShown(app, main, all, cook, waiter);
        assertEquals("广州市", text(main, R.id.tv_city));

        app.tap(main, R.id.llayout_industy);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_industry).getVisibility());
        app.pick(main, R.id.lv_industry, 1);   // 中餐
        // Picking a row closes the industry list.
        assertEquals(View.GONE, main.findViewById(R.id.lv_industry).getVisibility());
        waitShown(app, main, all, cook);
        app.tap(main, R.id.llayout_industy);
        // Row 0 resets the filter, bringing back both nearby jobs.
        app.pick(main, R.id.lv_industry, 0);
        waitShown(app, main, all, cook, waiter);

        app.tap(main, R.id.llayout_payment);
        app.pick(main, R.id.lv_salary, 7);     // 5000 and up
        // Only the 8000 waiter job passes the salary filter; the 4000 cook job drops out.
        waitShown(app, main, all, waiter);
        app.tap(main, R.id.llayout_payment);
        app.pick(main, R.id.lv_salary, 0);
        waitShown(app, main, all, cook, waiter);

        app.tap(main, R.id.llayout_job_function);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llayout_function).getVisibility());
        app.pick(main, R.id.lv_function, 1);   // 厨房: its positions fill the second list, the panel stays
        assertEquals(View.VISIBLE, main.findViewById(R.id.llayout_function).getVisibility());
        // The 厨房 group holds just one position.
        assertEquals(1, ((ListView) main.findViewById(R.id.lv_position)).getAdapter().getCount());
        app.pick(main, R.id.lv_position, 0);   // 厨师
        waitShown(app, main, all, cook);
        app.tap(main, R.id.llayout_job_function);
        app.pick(main, R.id.lv_function, 0);
        waitShown(app, main, all, cook, waiter);

        // the waiter's job matches neither the seeker's industry nor position: below 51%
        app.tap(main, R.id.llayout_match);
        app.tap(main, R.id.tv_match_level_2);
        // Checked without waiting, so this filter must take effect on the markers at once, with no
        // reply to wait for.
        assertEquals(new TreeSet<>(Arrays.asList(cook)), shown(main, all));
        app.tap(main, R.id.llayout_match);
        app.tap(main, R.id.tv_match_level_1);
        assertEquals(new TreeSet<>(Arrays.asList(cook, waiter)), shown(main, all));

        // a settled camera move fetches the points again and draws each once
        List<Marker> drawn = map(main).getMapScreenMarkers();
        // Reports the camera as settled at its current position; the wait below holds until the
        // marker list has been replaced.
        map(main).performCameraChange(map(main).getCameraPosition());
        app.waitUntil(() -> !map(main).getMapScreenMarkers().equals(drawn));
        // Exactly one marker carries the cook job, so the refetch did not draw it twice.
        assertEquals(1, map(main).getMapScreenMarkers().stream().filter(m -> m.getObject() != null
                && cook.equals(((MapPoint) m.getObject()).getId())).count());
    }

    @Test
    public void lookAtJobFromMap() {
        String me = app.seeker("13820000002", "求职乙").get("user_id").getAsString();
        // The extra pairs set nature and scale, which the card shows joined by " | ".
        String co = company("13820000201", "湘菜馆", "nature", "民营", "scale", "20-99人");
        String[] jobs = {job(co, "砧板", "1101", "101", "4500"), job(co, "打荷", "1102", "101", "3500"),
                job(co, "传菜", "1201", "102", "3000"), job(co, "收银", "1202", "102", "3200")};
        Activity main = app.launchSignedIn("13820000002");
        // Taps the third job, 传菜, so the checks below show it placed first on the card.
        tapMarker(main, jobs[2]);

        // the walking route runs from the user's fix to the company
        assertEquals(1, map(main).getPolylines().size());
        List<LatLng> route = map(main).getPolylines().get(0).getPoints();
        // The route starts at the default fix's latitude and ends at the company's longitude.
        assertEquals(23.13297, route.get(0).latitude, 1e-6);
        assertEquals(113.3230, route.get(route.size() - 1).longitude, 1e-6);
        assertEquals("湘菜馆", text(main, R.id.tv_company_name));
        assertEquals("民营 | 20-99人", text(main, R.id.tv_company_info));
        // No video was uploaded for this company, so the no-video view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_company_video_none).getVisibility());
        // four jobs make two pages of three, the tapped job first
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_company_jobs);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_jobs_point)).getChildCount());
        // First card of the first page.
        View first = ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals(jobs[2], first.getTag());
        // A salary of 3000 shows as "最低3K".
        assertEquals(Arrays.asList("传菜", "最低3K"), texts(first));
        // Tapping a marker alone records a company view for the seeker.
        assertTrue(viewed(app, me, "company", companyOf(co).get("id").getAsString()));

        first.performClick();
        JobDetailActivity d = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> text(d, R.id.tv_job_name).equals("传菜"));
        assertTrue(viewed(app, me, "job", jobs[2]));
    }

    @Test
    public void viewJobDetails() {
        String me = app.seeker("13820000003", "求职丙").get("user_id").getAsString();
        // The doorplate is stored as two comma-separated parts; the job page shows it joined with
        // no comma, as checked below.
        String co = company("13820000301", "川菜馆", "doorplate", "天河路,100号", "nature", "民营", "scale", "100人以上");
        String cook = job(co, "川菜厨师", "1101", "101", "6000", "performance_salary", "20%", "quantity", "3",
                "requirement", "会做川菜", "presentation", "负责热菜", "welfare", "[\"包吃\",\"包住\"]");
        String help = job(co, "帮厨", "1102", "101", "3500");
        Activity main = app.launchSignedIn("13820000003");
        JobDetailActivity d = openJob(main, cook);

        assertEquals("川菜厨师", text(d, R.id.tv_job_name));
        assertEquals("中餐", text(d, R.id.tv_industry));
        // A quantity of "3" shows as "(3名)".
        assertEquals("(3名)", text(d, R.id.tv_quantity));
        assertEquals("6000", text(d, R.id.tv_salary));
        assertEquals("20%", text(d, R.id.tv_perf_salary));
        assertEquals("天河路100号", text(d, R.id.tv_address));
        assertEquals("川菜馆", text(d, R.id.tv_company));
        assertEquals("民营 | 100人以上", text(d, R.id.tv_company_info));
        // Each welfare item in the JSON array becomes its own view.
        assertEquals(Arrays.asList("包吃", "包住"), texts(d.findViewById(R.id.fl_welfare)));
        assertTrue(viewed(app, me, "job", cook));

        // the company's jobs are recommended
        app.waitUntil(() -> d.findViewById(R.id.lv_recomd_jobs).getVisibility() == View.VISIBLE);
        // Two rows, the same count as the company's two jobs.
        assertEquals(2, ((ListView) d.findViewById(R.id.lv_recomd_jobs)).getAdapter().getCount());

        app.tap(d, R.id.rlayout_salary);
        // The salary help opens as a dialog whose text is the job_salary_illu string.
        Dialog salaryHelp = ShadowDialog.getLatestDialog();
        assertTrue(salaryHelp.isShowing());
        assertTrue(texts(salaryHelp.getWindow().getDecorView()).contains(d.getString(R.string.job_salary_illu)));
        salaryHelp.dismiss();

        // the way there needs the map app
        app.tap(d, R.id.tv_goto);
        // With no map app installed, the tap only shows a toast.
        assertEquals("请安装高德地图!", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        // Installs a package entry under the map app's name, after which the same tap starts an
        // intent for it.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        app.tap(d, R.id.tv_goto);
        Intent navi = shadowOf(d).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The company's longitude 113.3230 appears as 113.323 in the URI, the way the number
        // prints.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?sourceApplication=riceblow&lat=23.1334&lon=113.323&"));

        ListView recomd = (ListView) d.findViewById(R.id.lv_recomd_jobs);
        // Finds which row holds the 帮厨 job by its id, since the test does not rely on the order of
        // the rows.
        int row = ((JobItem) recomd.getAdapter().getItem(0)).getId().equals(help) ? 0 : 1;
        // The clicked view is built by the adapter itself, because the test calls performItemClick
        // with a view it supplies.
        recomd.performItemClick(recomd.getAdapter().getView(row, null, recomd), row, row);
        JobDetailActivity other = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> text(other, R.id.tv_job_name).equals("帮厨"));
        // Opening a recommended job finishes the page it was opened from.
        assertTrue(d.isFinishing());
    }

    @Test
    public void viewCompanyPage() {
        String me = app.seeker("13820000004", "求职丁").get("user_id").getAsString();
        // the owner cancelled an appointment on his own before registering the company: credit 4
        JsonObject owner = app.register("13820000401", "pw123456", BaseConstant.ROLE_COMPANY);
        String co = owner.get("token").getAsString();
        // The credit is lowered before the company exists, while the account has only registered.
        lowerCredit(app, co, me);
        app.server.call("POST", "companies", "token", co, "name", "茶餐厅", "city", "广州市",
                "latitude", "23.1334", "longitude", "113.3230",
                "nature", "外资", "scale", "50人", "presentation", "港式茶餐厅", "doorplate", "体育西路1号",
                "homepage_url", "www.example.com", "phones", "[\"020-12345678\",\"13800001111\"]");
        // Gives the owner a company video, which makes the video entry on the company page
        // visible.
        app.video(owner.get("user_id").getAsString(), "company");
        String[] jobs = {job(co, "茶点师傅", "1101", "101", "5000"), job(co, "服务员", "1201", "103", "3000")};
        Activity main = app.launchSignedIn("13820000004");
        JobDetailActivity d = openJob(main, jobs[0]);
        CompanyDetailActivity c;
        synchronized (app.server.store) {   // appointment and chat tapped before the company has loaded
            app.tap(d, R.id.tv_company);
            c = app.expect(CompanyDetailActivity.class);
            app.tap(c, R.id.flayout_appoint);
            app.tap(c, R.id.flayout_chat);
        }
        // Neither tap started an activity while the company was still loading.
        assertNull(shadowOf(c).getNextStartedActivity());
        // The job list holds the company's two jobs once the page has loaded.
        app.waitUntil(() -> ((ListView) c.findViewById(R.id.listView)).getAdapter().getCount() == 2);

        assertEquals("茶餐厅", text(c, R.id.tv_company));
        assertEquals("外资 | 50人", text(c, R.id.tv_company_info));
        assertEquals("港式茶餐厅", text(c, R.id.tv_company_intro));
        assertEquals("体育西路1号", text(c, R.id.tv_address));
        // The owner's credit of 4 shows as four filled stars.
        assertEquals(4, stars(c.findViewById(R.id.llayout_credit)));
        assertEquals(View.VISIBLE, c.findViewById(R.id.flayout_video).getVisibility());
        assertTrue(viewed(app, me, "company", companyOf(co).get("id").getAsString()));

        app.tap(c, R.id.tv_home_url);
        assertEquals("http://www.example.com", shadowOf(c).getNextStartedActivity().getDataString());
        app.tap(c, R.id.fl_phone);
        Dialog phones = ShadowDialog.getLatestDialog();
        List<String> items = texts(phones.getWindow().getDecorView());
        assertTrue(items.toString(), items.containsAll(Arrays.asList("020-12345678", "13800001111")));
        // Tapping a number in the dialog starts a dial intent and closes the dialog.
        findText(phones.getWindow().getDecorView(), "13800001111").performClick();
        Intent dial = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
        assertFalse(phones.isShowing());
    }

    /** the user of this token cancels at once an appointment with the other user, which costs one credit */
    static void lowerCredit(AppDriver app, String token, String otherUserId) {
        // The appointment id comes back in "data" and is used in the cancel path. The cancel is
        // made by the same user with cancel_mode "1".
        String id = app.server.call("POST", "appointments", "token", token, "time", "2030-1-1 10:00",
                "appointment_user_id", otherUserId).get("data").getAsString();
        app.server.call("PUT", "appointments/" + id, "token", token, "action", "cancel", "cancel_mode", "1");
    }

    /** the filled stars of a credit row */
    static int stars(View row) {
        // Counts the children whose drawable was created from ic_star. Every child of the row must
        // be an ImageView, since the cast below would fail otherwise.
        int n = 0;
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            ImageView star = (ImageView) ((ViewGroup) row).getChildAt(i);
            n += shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star ? 1 : 0;
        }
        return n;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals s, or null when
     * none does.
     */
    private static View findText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), s);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void browseAllJobsOfCompanyPageByPage() {
        app.seeker("13820000005", "求职戊");
        String co = company("13820000501", "连锁快餐");
        String first = job(co, "店员1", "1201", "102", "3000");
        for (int i = 2; i <= 17; i++) {
            job(co, "店员" + i, "1201", "102", "3000");
        }
        Activity main = app.launchSignedIn("13820000005");
        JobDetailActivity d = openJob(main, first);
        app.tap(d, R.id.rlayout_more);
        JobMoreActivity more = app.expect(JobMoreActivity.class);
        MyRefreshLayout layout = (MyRefreshLayout) more.findViewById(R.id.reflayout);
        RecyclerView list = null;
        // There is no break, so this keeps the last RecyclerView child, unlike NearbyTest.inner,
        // which takes the first.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) layout.getChildAt(i);
            }
        }
        RecyclerView.Adapter rows = list.getAdapter();
        app.waitUntil(() -> rows.getItemCount() - 1 == 15);   // the last row is the footer
        layout.loadMore();
        app.waitUntil(() -> rows.getItemCount() - 1 == 17);
        // A third load finds nothing more: the no-more toast shows and the count stays at 17.
        layout.loadMore();
        app.waitUntil(() -> more.getString(R.string.msg_data_nomore).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17, rows.getItemCount() - 1);
    }

    @Test
    public void routeAndCardRules() {
        app.seeker("13820000006", "求职己");
        String noodle = job(company("13820000601", "面馆"), "拉面师傅", "1101", "101", "4000");
        String bj = app.company("13820000602", "京味斋").get("token").getAsString();
        app.server.call("PUT", "companies/me", "token", bj, "latitude", "39.9", "longitude", "116.4");
        String duck = job(bj, "烤鸭师傅", "1101", "101", "7000"), cold = job(bj, "凉菜师傅", "1101", "101", "5000");
        // Keeps the working fix so it can be put back, and prepares a failed one carrying an error
        // code.
        AMapLocation fix = AMapLocationClient.sLocation, none = new AMapLocation("lbs");
        none.setErrorCode(12);
        AMapLocationClient.sLocation = none;
        Activity main;
        try {
            main = app.launchSignedIn("13820000006");
            app.idle(300);
        } finally {
            // Restored in finally, so only the launch sees the failed fix and the location button
            // below finds the working one.
            AMapLocationClient.sLocation = fix;
        }
        // the first fix failed: the location button asks again
        app.tap(main, R.id.iv_location);
        app.waitUntil(() -> "广州市".equals(text(main, R.id.tv_city)));
        tapMarker(main, noodle);

        // while a route is shown the location button waits
        app.tap(main, R.id.iv_location);
        // While a route is shown, a tap on the location button only shows the locating message.
        assertEquals(main.getString(R.string.msg_locating), ShadowToast.getTextOfLatestToast());
        // a tap on the map closes the route and the card
        map(main).performMapClick(new LatLng(23.131, 113.321));
        assertEquals(View.GONE, main.findViewById(R.id.view_companyInfo).getVisibility());
        // The map tap cleared the route's polyline as well as hiding the card.
        assertTrue(map(main).getPolylines().isEmpty());

        // no walking route over 100 km; the card still shows
        map(main).performCameraChange(new CameraPosition(new LatLng(39.9, 116.4), 16, 0, 0));
        tapMarker(main, duck);
        assertEquals("路径规划失败", ShadowToast.getTextOfLatestToast());
        assertTrue(map(main).getPolylines().isEmpty());
        assertEquals("京味斋", text(main, R.id.tv_company_name));

        // a job taken offline since the card was shown: its page says so
        app.server.call("POST", "jobs/inactivating", "token", bj, "id", duck);
        main.findViewById(R.id.vp_company_jobs).findViewWithTag(duck).performClick();
        JobDetailActivity d = app.expect(JobDetailActivity.class);
        app.waitUntil(() -> "职位不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(d, R.id.tv_job_name));
        app.tap(d, R.id.tv_chat);
        app.tap(d, R.id.tv_appoint);
        app.tap(d, R.id.rlayout_more);
        // With the job missing, the chat, appoint and more taps start nothing within 300 ms.
        assertNull(app.next(300));
        // its marker, still on the map, shows the company's other jobs
        assertTrue(map(main).performMarkerClick(marker(main, duck)));
        View pager = main.findViewById(R.id.vp_company_jobs);
        // A fresh marker tap reloads the card: the offline job is gone from the pager and the
        // company's other job stays.
        app.waitUntil(() -> pager.findViewWithTag(duck) == null && pager.findViewWithTag(cold) != null);
    }
}
