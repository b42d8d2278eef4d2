/*
 * Robolectric tests for recording, uploading, limiting, deleting and playing videos: a seeker's
 * résumé video, a company's intro video and the company's job-video library. The tests play the
 * camera's part themselves in record(), which writes a clip where the app asked and returns
 * RESULT_OK. They then wait for the screen to update and compare it with the server store. Some
 * tests hold the store's lock so server replies wait, which lets a recreated screen get the camera
 * result first. Storage failure is staged by putting a plain file where the picture directory was.
 * cameraOpened and record each take the next started-for-result intent, so each capture request is
 * seen once.
 */
package com.bravero.ricebowl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.VideoBean;
import com.bravero.ricebowl.mvp.activity.ResumeActivity;
import com.bravero.ricebowl.mvp.activity.VideoCompanyActivity;
import com.bravero.ricebowl.mvp.activity.VideoJobActivity;
import com.bravero.ricebowl.mvp.activity.VideoManagerActivity;
import com.bravero.ricebowl.mvp.activity.VideoPlayActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

/** Videos: résumé video, company intro video, job-video library, playing. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * JUnit makes one instance per test method, so each test starts from a fresh driver and store.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void recordUploadAndDeleteResumeVideo() throws Exception {
        String userId = app.seeker("13850001001", "李四").get("user_id").getAsString();
        Activity main = app.launchSignedIn("13850001001");
        app.tap(main, R.id.tv_frg_personal);
        app.tap(main, R.id.item_resume);
        ResumeActivity resume = app.expect(ResumeActivity.class);
        // Looked up before the upload; this view turning VISIBLE is the sign that the upload
        // finished.
        View shown = resume.findViewById(R.id.flayout_video);
        // The idle lets the résumé screen finish loading before the add button is tapped.
        app.idle(1000);
        app.tap(resume, R.id.iv_video_add);
        record(resume);
        app.waitUntil(() -> shown.getVisibility() == View.VISIBLE);
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The first stored résumé video of this user, whose cover path must contain
        // user.<id>/covers/.
        JsonObject video = videos(userId, "user").get(0);
        assertTrue(s(video, "cover_url").contains("user." + userId + "/covers/"));
        synchronized (app.server.store) {
            // Removing everything up to bowl-storage/ turns the cover URL into the key of the
            // store's objects map. For example, …bowl-storage/user.7/covers/a.jpg becomes
            // user.7/covers/a.jpg. This shows the cover file itself was uploaded.
            assertTrue(app.server.store.objects.containsKey(s(video, "cover_url").replaceAll(".*bowl-storage/", "")));
        }

        // With one video already held, a second add must be refused before any capture is
        // requested.
        app.tap(resume, R.id.iv_video_add);
        assertEquals("one video at most", "最多只能上传一个视频", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraOpened(resume));

        // Deleting asks for confirmation; afterwards the video area hides and the store holds no
        // résumé video for this user.
        app.tap(resume, R.id.iv_video_delete);
        app.confirmDialog();
        app.waitUntil(() -> shown.getVisibility() == View.GONE);
        assertEquals(0, videos(userId, "user").size());
    }

    @Test
    public void resumeVideoRecordedWhileTheScreenIsRecreated() throws Exception {
        app.seeker("13850001007", "李四");
        Activity main = app.launchSignedIn("13850001007");
        app.tap(main, R.id.tv_frg_personal);
        app.tap(main, R.id.item_resume);
        ResumeActivity resume = app.expect(ResumeActivity.class);
        app.idle(1000);
        app.tap(resume, R.id.iv_video_add);
        // the system recreates the screen while the camera records; the result comes before any reply
        ActivityController<? extends Activity> c = app.controllers.stream().filter(x -> x.get() == resume).findFirst().get();
        synchronized (app.server.store) {
            // recreate swaps in a new activity, so c.get() now returns the new instance that gets
            // the result. The capture intent is still read from the old one.
            c.recreate();
            record(resume, c.get());
        }
        // The upload is checked on the new instance's view.
        app.waitUntil(() -> c.get().findViewById(R.id.flayout_video).getVisibility() == View.VISIBLE);
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageCompanyIntroVideo() throws Exception {
        String userId = app.company("13850001002", "饭碗餐厅").get("user_id").getAsString();
        Activity main = app.launchSignedIn("13850001002");
        app.tap(main, R.id.tv_frg_personal);
        app.idle(300);
        app.tap(main, R.id.llayout_video);
        app.tap(app.expect(VideoManagerActivity.class), R.id.item_company);
        VideoCompanyActivity screen = app.expect(VideoCompanyActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The idle lets the intro list load before the first tap.
        app.idle(1000);
        // no file can be made to record into (storage unavailable): the camera is not started
        File dir = FileUtils.getPictureDir();
        // A plain file with the directory's name makes creating any file inside it impossible.
        // Both calls must succeed or the assertion fails.
        assertTrue(dir.delete() && dir.createNewFile());
        app.tap(screen, R.id.item_add);
        // No capture may be requested when no output file can be made.
        assertFalse(cameraOpened(screen));
        // Puts a real directory back for the next attempt.
        assertTrue(dir.delete() && dir.mkdirs());

        app.tap(screen, R.id.item_add);
        record(screen);
        // The intro video also appears on the main screen's personal tab, which is waited on while
        // the list screen is checked after.
        app.waitUntil(() -> main.findViewById(R.id.flayout_video).getVisibility() == View.VISIBLE);
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject video = videos(userId, "company").get(0);
        // The list screen shows exactly the one stored video, matched by its cover URL.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(s(video, "cover_url"), ((VideoBean) list.getAdapter().getItem(0)).getCover_url());
        assertTrue(s(video, "cover_url").contains("/covers/"));

        // One intro video is the limit, so another add gets the toast and no capture.
        app.tap(screen, R.id.item_add);
        assertEquals("公司介绍最多上传1个视频", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraOpened(screen));

        // Builds a row view from the adapter and long-clicks it to start deletion; confirmDialog
        // then accepts.
        list.getAdapter().getView(0, null, list).performLongClick();
        app.confirmDialog();
        app.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, videos(userId, "company").size());
        // With no intro video left, the main screen shows its empty-video placeholder.
        assertEquals(View.VISIBLE, main.findViewById(R.id.flayout_video_none).getVisibility());
    }

    @Test
    public void manageJobVideoLibrary() throws Exception {
        String userId = app.company("13850001003", "饭碗餐厅").get("user_id").getAsString();
        VideoJobActivity screen = library(openManager("13850001003"));
        ListView list = (ListView) screen.findViewById(R.id.listView);
        app.tap(screen, R.id.btn_add);
        record(screen);
        // The list count reaching 1 marks the upload as done.
        app.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject video = videos(userId, "job").get(0);
        assertTrue(s(video, "cover_url").contains("/covers/"));
        assertEquals(s(video, "cover_url"), ((VideoBean) list.getAdapter().getItem(0)).getCover_url());

        list.getAdapter().getView(0, null, list).performLongClick();
        app.confirmDialog();
        app.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, videos(userId, "job").size());
    }

    @Test
    public void jobVideoLibraryHoldsTen() throws Exception {
        String userId = app.company("13850001004", "饭碗餐厅").get("user_id").getAsString();
        // Nine job videos are seeded before the library opens, so the screen loads nine and still
        // lets an add go ahead.
        for (int i = 0; i < 9; i++) {
            app.video(userId, "job");
        }
        VideoManagerActivity manager = openManager("13850001004");
        VideoJobActivity screen = library(manager);
        // A tenth video is added on the server after the list loaded. The screen still counts nine
        // and starts the camera, so this upload is the 11th the server sees, and it is refused
        // with 视频数量已达上限.
        app.video(userId, "job");
        app.tap(screen, R.id.btn_add);
        record(screen);
        app.waitUntil(() -> "视频数量已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the server refuses an 11th (errno 602)", 10, videos(userId, "job").size());

        // Closing and reopening from the same manager loads the real count of ten, and then the
        // screen itself refuses the add.
        screen.finish();
        VideoJobActivity again = library(manager);
        assertEquals(10, ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount());
        app.tap(again, R.id.btn_add);
        assertEquals("职位介绍最多上传10个视频", ShadowToast.getTextOfLatestToast());
        assertFalse(cameraOpened(again));
    }

    @Test
    public void jobVideoAddWithoutStorageAndAcrossRecreation() throws Exception {
        String userId = app.company("13850001006", "饭碗餐厅").get("user_id").getAsString();
        VideoJobActivity screen = library(openManager("13850001006"));
        // no file for the recording can be made: no camera starts
        File dir = FileUtils.getPictureDir();
        // The picture directory becomes a plain file, so no recording file can be made.
        assertTrue(dir.delete() && dir.createNewFile());
        app.tap(screen, R.id.btn_add);
        assertFalse(cameraOpened(screen));
        // the system recreates the screen while the camera records: the recording is still uploaded
        assertTrue(dir.delete());
        app.tap(screen, R.id.btn_add);
        ActivityController<? extends Activity> c = app.controllers.stream().filter(x -> x.get() == screen).findFirst().get();
        synchronized (app.server.store) {   // the camera's result comes before the new screen's STS reply
            c.recreate();
            record(screen, c.get());
        }
        // The list is read from the new instance, the one that got the camera result.
        ListView list = (ListView) c.get().findViewById(R.id.listView);
        app.waitUntil(() -> list.getAdapter().getCount() == 1);
        // A single stored job video shows that the clip recorded across the recreation was
        // uploaded once.
        assertEquals(1, videos(userId, "job").size());
    }

    @Test
    public void playCompanyVideo() {
        String userId = app.company("13850001005", "饭碗餐厅").get("user_id").getAsString();
        // Seeds one company video and keeps its id to look up its video_url below.
        String videoId = app.video(userId, "company");
        Activity main = app.launchSignedIn("13850001005");
        app.tap(main, R.id.tv_frg_personal);
        // The personal tab's video area must be visible before the play button is tapped.
        app.waitUntil(() -> main.findViewById(R.id.flayout_video).getVisibility() == View.VISIBLE);
        app.tap(main, R.id.iv_play);
        VideoPlayActivity play = app.expect(VideoPlayActivity.class);
        ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.videoView));
        synchronized (app.server.store) {
            // The player must be given exactly the stored video_url.
            assertEquals(s(app.server.store.videos.get(videoId), "video_url"), video.getVideoURIString());
        }
        // START means playback was started on the view, not just that a URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        app.tap(play, R.id.img_back);
        assertTrue(play.isFinishing());
    }

    /** Signs in as this company and opens Me → 视频管理. */
    private VideoManagerActivity openManager(String phone) {
        Activity main = app.launchSignedIn(phone);
        app.tap(main, R.id.tv_frg_personal);
        app.tap(main, R.id.llayout_video);
        return app.expect(VideoManagerActivity.class);
    }

    /** Opens 职位视频 from the video manager, its list loaded. */
    private VideoJobActivity library(VideoManagerActivity manager) {
        // The one-second idle gives the list time to load before the screen is returned.
        app.tap(manager, R.id.item_job);
        VideoJobActivity screen = app.expect(VideoJobActivity.class);
        app.idle(1000);
        return screen;
    }

    /** Whether the screen asked the camera for a recording since the last look. */
    private static boolean cameraOpened(Activity a) {
        // getNextStartedActivityForResult removes the intent it returns, so a request seen here is
        // gone for later checks; null means none was started.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Only a video-capture request counts; any other started intent gives false.
        return started != null && MediaStore.ACTION_VIDEO_CAPTURE.equals(started.intent.getAction());
    }

    private void record(Activity a) throws Exception {
        // The same screen both started the capture and gets its result when no recreation
        // happened.
        record(a, a);
    }

    /**
     * Plays the camera's part: writes a short clip where the app asked for it, with a first frame, and returns OK to
     * the screen (a new instance of it when the system has recreated it meanwhile).
     */
    private void record(Activity a, Activity to) throws Exception {
        // The capture must be the next started-for-result intent; if none was started, capture is
        // null and the next line throws.
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // EXTRA_OUTPUT holds the file Uri the app chose, and its path is where the clip is
        // written.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            // Writes 2048 zero bytes so a file exists at the path the app will read.
            f.write(new byte[2048]);
        }
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // A 32×24 blue bitmap is registered as the frame at time 1 for that path, so a
        // MediaMetadataRetriever reading the file gets a first frame for the cover.
        ShadowMediaMetadataRetriever.addFrame(out.getPath(), 1, frame);
        // The result has no data intent, so the app has to rely on the output path it chose
        // itself.
        shadowOf(to).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** The videos of this kind (user, company, job) the server holds for the user. */
    private List<JsonObject> videos(String userId, String kind) {
        // Filters the store's videos by owner and kind under its lock and returns deep copies, so
        // callers can read them after the lock is released.
        synchronized (app.server.store) {
            return app.server.store.videos.values().stream()
                    .filter(v -> s(v, "user_id").equals(userId) && s(v, "kind").equals(kind))
                    .map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    /**
     * Reads a field as a string; for an absent key o.get gives null and this throws
     * NullPointerException.
     */
    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }


}
