/*
 * Robolectric tests for a signed-in company's home screen: candidate markers on the map, the
 * preview card and the full résumé. Each test seeds a fake server through app.server.call,
 * launches the app as the company and then drives views and map events. The helpers company and
 * seeker must run before the launch so the first map fetch already sees the seeded résumés.
 * Holding app.server.store's monitor stalls server replies, so a test can act while a request is
 * still pending.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.jobs.SeekerHomeTest.map;
import static com.bravero.ricebowl.jobs.SeekerHomeTest.marker;
import static com.bravero.ricebowl.jobs.SeekerHomeTest.shown;
import static com.bravero.ricebowl.jobs.SeekerHomeTest.viewed;
import static com.bravero.ricebowl.jobs.SeekerHomeTest.waitShown;
import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.MapPoint;
import com.bravero.ricebowl.mvp.activity.ResumeDetailActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/** The company's home map and candidates' résumés. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own driver and
     * server state.
     */
    private final AppDriver app = new AppDriver();

    /** a company at 23.13,113.32 that chose 中餐 and 快餐, 厨师 and 服务员, with one job for a 中餐 厨师; returns its user id */
    private String company(String phone) {
        // The token from registration authorises every call after it, so registration has to come
        // first.
        JsonObject data = app.company(phone, "食府");
        String token = data.get("token").getAsString();
        app.server.call("POST", "user/industries", "token", token, "industryIds", "[\"101\",\"102\"]");
        app.server.call("POST", "user/positions", "token", token, "positionIds", "[\"1101\",\"1201\"]");
        app.server.call("POST", "jobs", "token", token, "title", "厨师", "position_id", "1101", "industry_id", "101",
                "salary", "5000");
        return data.get("user_id").getAsString();
    }

    /** a job seeker a little north-east of the company; returns the sign-in data plus "resume_id" */
    private JsonObject seeker(String phone, String name, String industry, String positions, String salary, String... more) {
        JsonObject data = app.seeker(phone, name);
        String token = data.get("token").getAsString();
        app.server.call("POST", "user/industries", "token", token, "industryIds", "[\"" + industry + "\"]");
        app.server.call("POST", "user/positions", "token", token, "positionIds", positions);
        app.server.call("POST", "user/salary", "token", token, "salary", salary);
        // Arrays.copyOf pads the six fixed entries with nulls up to 6 + more.length, and arraycopy
        // fills that tail; e.g. more = {"search_privacy","1"} gives an 8-entry array with those
        // two at 6 and 7. Extra entries must therefore come in key, value pairs.
        String[] kv = Arrays.copyOf(new String[]{"token", token, "latitude", "23.1306", "longitude", "113.3204"}, 6 + more.length);
        System.arraycopy(more, 0, kv, 6, more.length);
        app.server.call("PUT", "resumes/me", kv);
        // The PUT's reply is not used; the id is read back with a GET instead.
        data.addProperty("resume_id", app.server.call("GET", "resumes/me", "token", token).getAsJsonObject("data").get("id").getAsString());
        return data;
    }

    private static String rid(JsonObject seeker) {
        return seeker.get("resume_id").getAsString();
    }

    @Test
    public void browseCandidatesOnMapWithFilters() {
        company("13820001001");
        String cook = rid(seeker("13820001101", "张厨", "101", "[\"1101\"]", "4000"));
        String waiter = rid(seeker("13820001102", "李服", "102", "[\"1201\"]", ""));
        // Matches the cook in industry and position but sets search_privacy to 1; no check in the
        // test ever expects it, so it must stay off the map.
        String hidden = rid(seeker("13820001103", "王隐", "101", "[\"1101\"]", "", "search_privacy", "1"));
        // The ids to watch; the shown and waitShown checks look only at these ids.
        String[] all = {cook, waiter, hidden};

        Activity main = app.launchSignedIn("13820001001");
        waitShown(app, main, all, cook, waiter);
        // centred on the company, with no location request
        LatLng at = map(main).getCameraPosition().target;
        assertEquals(23.13, at.latitude, 1e-9);
        assertEquals(113.32, at.longitude, 1e-9);
        assertEquals("广州市", text(main, R.id.tv_city));

        app.tap(main, R.id.llayout_industry);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_industry).getVisibility());
        // Each filter is set back to index 0 before the next one, so only one filter is tested at
        // a time.
        app.pick(main, R.id.lv_industry, 1);   // 中餐
        waitShown(app, main, all, cook);
        app.tap(main, R.id.llayout_industry);
        app.pick(main, R.id.lv_industry, 0);
        waitShown(app, main, all, cook, waiter);

        app.tap(main, R.id.llayout_payment);
        // The cook asks 4000, more than 3000, so only the waiter, with an empty salary, is left.
        app.pick(main, R.id.lv_salary, 3);     // 3000: who asks more is left out, who asks nothing stays
        waitShown(app, main, all, waiter);
        app.tap(main, R.id.llayout_payment);
        app.pick(main, R.id.lv_salary, 0);
        waitShown(app, main, all, cook, waiter);

        app.tap(main, R.id.llayout_job_function);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llayout_function).getVisibility());
        app.pick(main, R.id.lv_function, 2);   // 前厅
        app.pick(main, R.id.lv_position, 0);   // 服务员
        // Picking a position closes the two-column picker without a separate confirm.
        assertEquals(View.GONE, main.findViewById(R.id.llayout_function).getVisibility());
        waitShown(app, main, all, waiter);
        app.tap(main, R.id.llayout_job_function);
        app.pick(main, R.id.lv_function, 0);
        waitShown(app, main, all, cook, waiter);

        // the cook fits the company's job in position, industry and salary; the waiter only in salary
        app.tap(main, R.id.llayout_matchDegree);
        app.tap(main, R.id.btn_match);
        assertEquals(new TreeSet<>(Arrays.asList(cook)), shown(main, all));

        // after a pan the location button goes back to the company
        map(main).performCameraChange(new CameraPosition(new LatLng(23.2, 113.4), 16, 0, 0));
        app.tap(main, R.id.ibtn_location);
        assertEquals(23.13, map(main).getCameraPosition().target.latitude, 1e-9);

        // a settled move fetches the points again and draws each once
        List<Marker> drawn = map(main).getMapScreenMarkers();
        // Sends the current position again as a camera change; the test then waits until the drawn
        // marker list differs from the snapshot taken before it.
        map(main).performCameraChange(map(main).getCameraPosition());
        app.waitUntil(() -> !map(main).getMapScreenMarkers().equals(drawn));
        // Markers with no attached object are skipped; exactly one of the rest carries the cook's
        // id, so a refetch must not leave duplicates.
        assertEquals(1, map(main).getMapScreenMarkers().stream()
                .filter(m -> m.getObject() != null && cook.equals(((MapPoint) m.getObject()).getId())).count());
    }

    @Test
    public void previewCandidateFromMap() {
        // The company's user id is kept to check later that the server recorded the view.
        String companyUser = company("13820002001");
        JsonObject cook = seeker("13820002101", "赵厨", "101", "[\"1101\",\"1102\",\"1201\",\"1202\"]", "4500",
                "sex", "男", "exp_requirement", "3年", "edu_requirement", "高中");
        // found only within 50 m of herself: the company, 80 m away, is out of her range
        String far = rid(seeker("13820002102", "钱远", "101", "[\"1101\"]", "", "search_distance", "0.05"));
        Activity main = app.launchSignedIn("13820002001");
        // The extra 300 ms idle gives the map time to settle before the markers are clicked.
        app.waitUntil(() -> marker(main, far) != null && marker(main, rid(cook)) != null);
        app.idle(300);

        map(main).performMarkerClick(marker(main, far));
        assertEquals("超出范围", ShadowToast.getTextOfLatestToast());
        // Waits 500 ms so a card that opened late would still be caught by the next assert.
        app.idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.view_resumeInfo).getVisibility());

        map(main).performMarkerClick(marker(main, rid(cook)));
        app.waitUntil(() -> main.findViewById(R.id.view_resumeInfo).getVisibility() == View.VISIBLE);
        assertEquals("赵厨\t\t男", text(main, R.id.tv_user_name));
        assertEquals("3年 | 高中", text(main, R.id.tv_user_info));
        // A salary of 4500 is shown as 4.5K.
        assertEquals("最低薪酬 4.5K", text(main, R.id.tv_salary));
        ViewPager positions = (ViewPager) main.findViewById(R.id.vp_jobs_tab);
        // Four positions make two pages, with one indicator dot per page; the first page holds
        // three names.
        assertEquals(2, positions.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_tabs_point)).getChildCount());
        assertEquals(Arrays.asList("厨师", "帮厨", "服务员"), texts(positions.getChildAt(0)));
        assertTrue(viewed(app, companyUser, "resume", rid(cook)));

        // a tap on the map closes the card
        map(main).performMapClick(new LatLng(23.131, 113.321));
        assertEquals(View.GONE, main.findViewById(R.id.view_resumeInfo).getVisibility());
        // Closing the card leaves the candidate's marker on the map.
        assertNotEquals(null, marker(main, rid(cook)));
    }

    @Test
    public void viewCandidateResume() {
        String companyUser = company("13820003001");
        // A birthdate of 1 January, 30 years back, has always passed within the current year, so
        // the age is 30 on any day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        JsonObject s = seeker("13820003101", "孙厨", "101", "[\"1101\",\"1102\"]", "6000", "sex", "女",
                "exp_requirement", "5年", "birthdate", year + "-01-01", "presentation", "擅长粤菜");
        String token = s.get("token").getAsString();
        app.server.call("POST", "resumes/me/workExps", "token", token, "company", "酒家甲", "job", "厨师",
                "start_time", "2015-03", "end_time", "2019-06", "achievement", "主厨");
        app.server.call("POST", "resumes/me/workExps", "token", token, "company", "酒楼乙", "job", "帮厨",
                "start_time", "2012-01", "end_time", "2015-02", "achievement", "");
        // Attaching a video makes the résumé screen show its video entry.
        app.video(s.get("user_id").getAsString(), "user");
        // Lowers the seeker's credit so that the résumé shows 4 stars.
        SeekerHomeTest.lowerCredit(app, token, companyUser);

        Activity main = app.launchSignedIn("13820003001");
        app.waitUntil(() -> marker(main, rid(s)) != null);
        map(main).performMarkerClick(marker(main, rid(s)));
        app.waitUntil(() -> main.findViewById(R.id.view_resumeInfo).getVisibility() == View.VISIBLE);
        ResumeDetailActivity r;
        // While the lock is held the résumé reply cannot arrive; next(300) returning null shows
        // the two taps started no screen.
        synchronized (app.server.store) {   // appoint and chat do nothing while the résumé is loading
            app.tap(main, R.id.llayout_resume_info);
            r = app.expect(ResumeDetailActivity.class);
            app.tap(r, R.id.flayout_appoint);
            app.tap(r, R.id.flayout_chat);
            assertNull(app.next(300));
        }
        // Once the lock is released the résumé loads, and the assertions below wait for it.
        app.waitUntil(() -> text(r, R.id.tv_user_name).equals("孙厨"));

        assertEquals("30岁 | 女 | 5年", text(r, R.id.tv_info));
        assertEquals(4, SeekerHomeTest.stars(r.findViewById(R.id.llayout_credit)));
        // 6000 is shown as 6K.
        assertEquals("6K", text(r, R.id.tv_salary));
        assertEquals("擅长粤菜", text(r, R.id.tv_describe));
        assertEquals(Arrays.asList("厨师", "帮厨"), texts(r.findViewById(R.id.fl_positions)));
        ListView exps = (ListView) r.findViewById(R.id.lv_workexp);
        assertEquals(2, exps.getAdapter().getCount());
        assertTrue(texts(exps.getAdapter().getView(0, null, exps)).contains("酒家甲"));
        assertEquals(View.VISIBLE, r.findViewById(R.id.flayout_video).getVisibility());

        app.tap(r, R.id.flayout_phone);
        Intent dial = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial target is the seeker's registration phone.
        assertEquals("tel:13820003101", dial.getDataString());
    }
}
