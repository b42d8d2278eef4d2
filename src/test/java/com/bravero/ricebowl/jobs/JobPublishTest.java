/*
 * Tests job publishing and job management as a company under Robolectric. company() creates an
 * account through the driver's server and posts its industry and position choices. open() then
 * signs in and walks Me → 职位发布 → a row of that screen. The tests fill the publish form through its
 * sub-screens, check its refusals, and edit a job posted earlier. They also switch jobs offline
 * and online, and trash, restore or purge jobs. Results are checked on screen and by reading the
 * server store's jobs; jobsOf() takes the store's lock and deep-copies them.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.ChooseFunctionActivity;
import com.bravero.ricebowl.mvp.activity.ChooseIndustryActivity;
import com.bravero.ricebowl.mvp.activity.CompanyBenefitActivity;
import com.bravero.ricebowl.mvp.activity.JobActivity;
import com.bravero.ricebowl.mvp.activity.JobBaseActivity;
import com.bravero.ricebowl.mvp.activity.JobDescribeActivity;
import com.bravero.ricebowl.mvp.activity.JobFunctionActivity;
import com.bravero.ricebowl.mvp.activity.JobManagerActivity;
import com.bravero.ricebowl.mvp.activity.JobPublishActivity;
import com.bravero.ricebowl.mvp.activity.JobPublishRecordActivity;
import com.bravero.ricebowl.mvp.activity.JobRequireActivity;
import com.bravero.ricebowl.mvp.activity.JobTabActivity;
import com.bravero.ricebowl.mvp.activity.JobTimeActivity;
import com.bravero.ricebowl.mvp.activity.JobVideoActivity;
import com.bravero.ricebowl.mvp.activity.VideoJobActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.ui.widget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Publishing and managing jobs as a company. */
@RunWith(RobolectricTestRunner.class)
public class JobPublishTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void publishJobThroughSubScreens() {
        // The video is uploaded as the company's user with kind "job". Its id is what the saved
        // job's video_ids must hold.
        String videoId = app.video(company("13850000001")[1], "job");
        JobPublishActivity pub = openPublish("13850000001");

        app.tap(pub, R.id.item_base);
        JobBaseActivity base = app.expect(JobBaseActivity.class);
        app.tap(base, R.id.tv_tab_func);
        ChooseFunctionActivity func = app.expect(ChooseFunctionActivity.class);
        ExpandableListView groups = (ExpandableListView) func.findViewById(R.id.expandListView);
        // The first click expands group 0. Flat position 1 is then that group's first child, which
        // the check below expects to be 厨师.
        groups.performItemClick(null, 0, 0);
        groups.performItemClick(null, 1, 0);
        app.tap(func, R.id.tv_right);
        assertEquals("厨师", text(base, R.id.tv_tab_func));
        app.tap(base, R.id.tv_tab_industry);
        ChooseIndustryActivity industry = app.expect(ChooseIndustryActivity.class);
        ((ListView) industry.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        app.tap(industry, R.id.tv_right);
        assertEquals("中餐", text(base, R.id.tv_tab_industry));
        app.tap(base, R.id.tv_tab_job);
        JobTabActivity tabs = app.expect(JobTabActivity.class);
        // addTag opens the tag dialog, types the tag and confirms. The counter shows used/limit,
        // here 1 of 5.
        addTag(tabs, "包吃住");
        assertEquals("1/5", text(tabs, R.id.tv_count));
        app.tap(tabs, R.id.tv_right);
        app.tap(base, R.id.item_salary);
        // pick turns the wheel in the dialog just opened by the tap above and confirms it.
        pick(R.id.wheelView, "4500");
        app.tap(base, R.id.item_company_benefits);
        CompanyBenefitActivity benefit = app.expect(CompanyBenefitActivity.class);
        app.tap(benefit, R.id.item_insurance);
        pick(R.id.wheelView, "五险");
        app.tap(benefit, R.id.tv_right);
        app.tap(base, R.id.item_people);
        pick(R.id.wheelView, "3");
        app.tap(base, R.id.tv_right);

        app.tap(pub, R.id.item_work_time);
        JobTimeActivity time = app.expect(JobTimeActivity.class);
        app.tap(time, R.id.item_time_start);
        // The start-time dialog has two wheels, hour and minute, and the screen joins them as
        // "09:30".
        pick(R.id.wv_hour, "09", R.id.wv_minu, "30");
        app.tap(time, R.id.item_work_system);
        pick(R.id.wheelView, "单休");
        assertEquals("09:30", text(time, R.id.tv_time_start));
        app.tap(time, R.id.tv_right);

        app.tap(pub, R.id.item_require);
        JobRequireActivity require = app.expect(JobRequireActivity.class);
        app.tap(require, R.id.item_education);
        pick(R.id.wheelView, "高中");
        app.tap(require, R.id.item_age);
        // Ages 20 and 35 are shown as "20-35岁" and saved as "20-35".
        pick(R.id.wv_min, "20", R.id.wv_max, "35");
        assertEquals("20-35岁", text(require, R.id.tv_age));
        app.tap(require, R.id.tv_right);

        app.tap(pub, R.id.item_function);
        JobFunctionActivity requirement = app.expect(JobFunctionActivity.class);
        type(requirement, R.id.et_input, "会做粤菜");
        app.tap(requirement, R.id.tv_right);
        app.tap(pub, R.id.item_describe);
        JobDescribeActivity describe = app.expect(JobDescribeActivity.class);
        type(describe, R.id.et_input, "负责后厨");
        app.tap(describe, R.id.tv_right);

        app.tap(pub, R.id.item_video);
        JobVideoActivity video = app.expect(JobVideoActivity.class);
        app.tap(video, R.id.iv_video_add);
        VideoJobActivity library = app.expect(VideoJobActivity.class);
        ListView list = (ListView) library.findViewById(R.id.listView);
        app.waitUntil(() -> list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter and clicked. A confirm dialog then
        // chooses the video and finishes the library screen.
        list.getAdapter().getView(0, null, list).performClick();
        app.confirmDialog();
        assertTrue(library.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself. This passes the
        // library's result code and intent to the video screen.
        shadowOf(video).receiveResult(library.getIntent(), shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals(View.VISIBLE, video.findViewById(R.id.flayout_video).getVisibility());
        app.tap(video, R.id.iv_video_add);
        // The screen takes at most one video, so a second add only toasts.
        assertEquals("职位介绍最多添加1个视频", ShadowToast.getTextOfLatestToast());
        app.tap(video, R.id.tv_right);

        app.tap(pub, R.id.btn_confirm);
        // The publish screen finishes once the save has gone through. The saved job is then read
        // from the store.
        app.waitUntil(pub::isFinishing);
        JsonObject job = jobsOf("13850000001").get(0);
        // pickOut keeps a fixed key order so the job can be compared as one string. Only the
        // non-empty time parts, start and days, appear. welfare holds the chosen 五险 followed by an
        // empty string.
        assertEquals("{\"title\":\"厨师\",\"position_id\":\"1101\",\"industry_id\":\"101\",\"industry_name\":\"中餐\","
                + "\"salary\":\"4500\",\"quantity\":\"3\",\"edu_requirement\":\"高中\",\"age_requirement\":\"20-35\","
                + "\"requirement\":\"会做粤菜\",\"presentation\":\"负责后厨\",\"tags\":[\"包吃住\"],\"welfare\":[\"五险\",\"\"],"
                + "\"video_ids\":[\"" + videoId + "\"],\"start\":\"09:30\",\"days\":\"单休\"}", pickOut(job));
    }

    @Test
    public void publishFormRules() {
        company("13850000005");
        JobPublishActivity pub = openPublish("13850000005");
        // An empty form is refused with a title toast, and nothing reaches the store.
        app.tap(pub, R.id.btn_confirm);
        app.waitUntil(() -> "请填写职位名称".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("a job without a title is refused", pub.isFinishing());
        assertEquals(0, jobsOf("13850000005").size());

        app.tap(pub, R.id.item_base);
        JobBaseActivity base = app.expect(JobBaseActivity.class);
        app.tap(base, R.id.tv_tab_job);
        JobTabActivity tabs = app.expect(JobTabActivity.class);
        app.tap(tabs, R.id.tv_right);
        assertEquals("请输入标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        // Six entries with "b" twice give five distinct tags, which fills the limit of 5. A
        // further add then toasts instead of opening the dialog.
        for (String tag : new String[]{"a", "b", "b", "c", "d", "e"}) {
            addTag(tabs, tag);
        }
        assertEquals("duplicates are skipped", "5/5", text(tabs, R.id.tv_count));
        app.tap(tabs, R.id.rlayout_tab);
        assertEquals("标签不能多于5个", ShadowToast.getTextOfLatestToast());

        app.tap(pub, R.id.item_require);
        JobRequireActivity require = app.expect(JobRequireActivity.class);
        app.tap(require, R.id.item_age);
        // A minimum above the maximum, 40 against 30, is refused and the age stays empty.
        pick(R.id.wv_min, "40", R.id.wv_max, "30");
        assertEquals("请选择正确的年龄区间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(require, R.id.tv_age));
    }

    @Test
    public void openJobFromListAndSaveIt() {
        // co[0] is the token and co[1] the user id.
        String[] co = company("13850000002");
        String token = co[0];
        String id = job(token, "厨师", "5000");
        // Posting with an id changes that existing job, adding a description, a tag and a video.
        app.server.call("POST", "jobs", "token", token, "id", id, "presentation", "负责后厨", "tags", "[\"包吃住\"]",
                "videos", "[\"" + app.video(co[1], "job") + "\"]");
        JobManagerActivity manager = open("13850000002", R.id.item_manager, JobManagerActivity.class);
        row(manager, "厨师").performClick();
        JobPublishActivity pub = app.expect(JobPublishActivity.class);
        // mBean is a static field, so it can still hold a bean from an earlier screen. Checking
        // the id waits until this job's details have loaded.
        app.waitUntil(() -> JobPublishActivity.mBean != null && id.equals(JobPublishActivity.mBean.getId()));
        app.tap(pub, R.id.item_describe);
        JobDescribeActivity describe = app.expect(JobDescribeActivity.class);
        assertEquals("负责后厨", text(describe, R.id.et_input));
        type(describe, R.id.et_input, "负责后厨和采购");
        app.tap(describe, R.id.tv_right);
        // a tag added and left with the back icon is dropped; the video deleted and confirmed is gone
        app.tap(pub, R.id.item_base);
        JobBaseActivity base = app.expect(JobBaseActivity.class);
        app.tap(base, R.id.tv_tab_job);
        JobTabActivity tabs = app.expect(JobTabActivity.class);
        addTag(tabs, "加班费");
        // Leaving with the back icon rather than tv_right drops the tag just added.
        app.tap(tabs, R.id.iv_left);
        app.tap(base, R.id.tv_right);
        app.tap(pub, R.id.item_video);
        JobVideoActivity video = app.expect(JobVideoActivity.class);
        app.tap(video, R.id.iv_video_delete);
        app.confirmDialog();
        app.tap(video, R.id.tv_right);
        app.tap(pub, R.id.btn_confirm);
        app.waitUntil(pub::isFinishing);
        List<JsonObject> jobs = jobsOf("13850000002");
        // The edit updates the one job in place instead of creating a second.
        assertEquals("saved in place", 1, jobs.size());
        assertEquals("负责后厨和采购", jobs.get(0).get("presentation").getAsString());
        assertEquals("厨师", jobs.get(0).get("title").getAsString());
        assertEquals("[\"包吃住\"]", jobs.get(0).get("tags").toString());
        assertEquals("[]", jobs.get(0).get("video_ids").toString());
    }

    @Test
    public void takeJobOfflineOnlineAndDelete() {
        String token = company("13850000003")[0];
        job(token, "厨师", "5000");
        job(token, "帮厨", "3500");
        JobManagerActivity manager = open("13850000003", R.id.item_manager, JobManagerActivity.class);
        View list = manager.findViewById(R.id.reflayout);
        // A salary of 3500 shows as 最低3.5K. 置为待激活 is the action offered for an active job.
        assertTrue(texts(row(manager, "帮厨")).containsAll(Arrays.asList("最低3.5K", "置为待激活")));

        // tv_operate toggles is_active. Here 1 becomes 0 and the label turns to 激活; a second press
        // turns it back.
        row(manager, "帮厨").findViewById(R.id.tv_operate).performClick();
        app.waitUntil(() -> texts(row(manager, "帮厨")).contains("激活"));
        assertEquals("0", state("13850000003", "帮厨", "is_active"));
        row(manager, "帮厨").findViewById(R.id.tv_operate).performClick();
        app.waitUntil(() -> texts(row(manager, "帮厨")).contains("置为待激活"));
        assertEquals("1", state("13850000003", "帮厨", "is_active"));

        // tv_right enters edit mode. Deleting there trashes the job and deactivates it, but the
        // job stays in the store. The list keeps the 删除 label because edit mode is still on.
        app.tap(manager, R.id.tv_right);
        row(manager, "厨师").findViewById(R.id.tv_delete).performClick();
        app.confirmDialog();
        app.waitUntil(() -> !texts(list).contains("厨师"));
        assertEquals(Arrays.asList("删除", "帮厨", "最低3.5K", "置为待激活"), texts(list));
        assertEquals("true", state("13850000003", "厨师", "trashed"));
        assertEquals("0", state("13850000003", "厨师", "is_active"));
    }

    @Test
    public void restoreOrPurgeInRecycleBin() {
        String token = company("13850000004")[0];
        for (String title : new String[]{"厨师", "帮厨"}) {
            // DELETE jobs/{id} trashes a job as the app's delete does, so both jobs start in the
            // recycle bin.
            app.server.call("DELETE", "jobs/" + job(token, title, "5000"), "token", token);
        }
        JobPublishRecordActivity bin = open("13850000004", R.id.item_record, JobPublishRecordActivity.class);
        View list = bin.findViewById(R.id.reflayout);
        assertEquals(Arrays.asList("厨师", "最低5K", "恢复"), texts(row(bin, "厨师")));
        // Two rows of three texts each make 6.
        assertEquals(6, texts(list).size());

        row(bin, "厨师").findViewById(R.id.tv_operate).performClick();
        app.confirmDialog();
        app.waitUntil(() -> !texts(list).contains("厨师"));
        assertEquals("false", state("13850000004", "厨师", "trashed"));
        // Restoring clears trashed and sets is_active to 1.
        assertEquals("restored jobs go online", "1", state("13850000004", "厨师", "is_active"));

        // In edit mode, delete purges the job from the store, so only 厨师 is left.
        app.tap(bin, R.id.tv_right);
        row(bin, "帮厨").findViewById(R.id.tv_delete).performClick();
        app.confirmDialog();
        app.waitUntil(() -> texts(list).isEmpty());
        assertEquals(Arrays.asList("厨师"), jobsOf("13850000004").stream()
                .map(j -> j.get("title").getAsString()).collect(Collectors.toList()));
    }

    /** A company whose account chose industry 中餐 and position 厨师; returns its token and user id. */
    private String[] company(String phone) {
        JsonObject data = app.company(phone, "饭碗餐厅");
        String token = data.get("token").getAsString();
        // Industry 101 and position 1101 are the ids the publish test expects the job to carry.
        app.server.call("POST", "user/industries", "token", token, "industryIds", "[\"101\"]");
        app.server.call("POST", "user/positions", "token", token, "positionIds", "[\"1101\"]");
        return new String[]{token, data.get("user_id").getAsString()};
    }

    private String job(String token, String title, String salary) {
        // The new job's id comes back in the reply's data field.
        return app.server.call("POST", "jobs", "token", token, "title", title, "salary", salary).get("data").getAsString();
    }

    /** Signs in and opens Me → 职位发布 → the given row's screen. */
    private <T extends Activity> T open(String phone, int item, Class<T> screen) {
        Activity main = app.launchSignedIn(phone);
        app.tap(main, R.id.tv_frg_personal);
        app.tap(main, R.id.llayout_post);
        app.tap(app.expect(JobActivity.class), item);
        return app.expect(screen);
    }

    private JobPublishActivity openPublish(String phone) {
        return open(phone, R.id.item_publish, JobPublishActivity.class);
    }

    /** The jobs this company account holds on the server, oldest first. */
    private List<JsonObject> jobsOf(String phone) {
        synchronized (app.server.store) {
            // The company's user id is what each job stores as hr_id.
            String hr = app.server.store.userByPhone(phone).get("id").getAsString();
            return app.server.store.jobs.values().stream().filter(j -> j.get("hr_id").getAsString().equals(hr))
                    .map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    private String state(String phone, String title, String key) {
        return jobsOf(phone).stream().filter(j -> j.get("title").getAsString().equals(title)).findFirst().get()
                .get(key).getAsString();
    }

    /** The filled-in parts of a stored job, the work time's parts at the end. */
    private static String pickOut(JsonObject job) {
        // A key missing from the job is passed to add as null.
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "position_id", "industry_id", "industry_name", "salary", "quantity",
                "edu_requirement", "age_requirement", "requirement", "presentation", "tags", "welfare", "video_ids"}) {
            o.add(k, job.get(k));
        }
        for (String k : new String[]{"start", "end", "days", "overtime"}) {
            // Time parts that are empty strings are dropped, so only the parts filled in take part
            // in the comparison.
            if (!job.getAsJsonObject("time").get(k).getAsString().isEmpty()) {
                o.add(k, job.getAsJsonObject("time").get(k));
            }
        }
        return o.toString();
    }

    /** The row of the screen's list that shows this job title (waiting for the list to show it). */
    private View row(Activity a, String title) {
        // A one-element array lets the lambda keep the match. waitUntil retries until a shown row
        // holds the title.
        View[] found = new View[1];
        app.waitUntil(() -> (found[0] = find(a.findViewById(R.id.reflayout), title)) != null);
        return found[0];
    }

    /**
     * Searches depth-first for a RecyclerView and looks only at the rows it has laid out. If one
     * list has no match, the search goes on with the following siblings; it returns null when
     * nothing matches.
     */
    private static View find(View v, String title) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int k = 0; k < list.getChildCount(); k++) {
                if (texts(list.getChildAt(k)).contains(title)) {
                    return list.getChildAt(k);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = find(((ViewGroup) v).getChildAt(i), title);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private void addTag(JobTabActivity tabs, String tag) {
        app.tap(tabs, R.id.rlayout_tab);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(tag);
        app.confirmDialog();
    }


    /** Turns the wheels of the dialog now shown to the given items (wheel id, item, ...) and confirms. */
    private void pick(Object... wheelsAndItems) {
        // Arguments come in pairs of wheel id and item. An odd count would index past the end of
        // the array.
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < wheelsAndItems.length; i += 2) {
            ((WheelView) d.findViewById((Integer) wheelsAndItems[i])).setCenterItem(wheelsAndItems[i + 1]);
        }
        d.findViewById(R.id.tv_confirm).performClick();
        app.idle(50);
    }

}
