/*
 * Robolectric tests for the company's own profile: the summary on "Me", the manager screen with
 * its description and address, basic info, logo, phone list and business licence. manager
 * registers a company and sets the field me, which reopen then uses, so reopen only works after
 * manager or an equivalent setup. Checks read the fake server's store through company(), under the
 * store's monitor. Several tests hold that monitor to keep a request pending while taps are made,
 * or to order a result before a reply.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.jobs.SeekerProfileTest.*;
import static com.bravero.ricebowl.start.AppDriver.text;
import static com.bravero.ricebowl.start.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.AddressNewActivity;
import com.bravero.ricebowl.mvp.activity.CompanyDetailActivity;
import com.bravero.ricebowl.mvp.activity.CompanyInfoActivity;
import com.bravero.ricebowl.mvp.activity.CompanyLicenceActivity;
import com.bravero.ricebowl.mvp.activity.CompanyManagerActivity;
import com.bravero.ricebowl.mvp.activity.CompanyPhoneActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The company profile. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {
    /**
     * A fresh driver for each test instance; me is the "Me" view that reopen taps into.
     */
    private final AppDriver app = new AppDriver();
    private View me;

    /** registers the company, signs in and opens the company manager from "Me" */
    private CompanyManagerActivity manager(String phone) {
        app.company(phone, "天河商贸");
        me = me(app, phone);
        // The company name on "Me" shows that the sign-in data has loaded before the manager
        // opens.
        app.waitUntil(() -> shows(me, R.id.tv_company_name).equals("天河商贸"));
        return reopen();
    }

    /** opens the company manager from "Me" and waits until it shows the company */
    private CompanyManagerActivity reopen() {
        tap(me.findViewById(R.id.llayout_company_manager));
        CompanyManagerActivity m = app.expect(CompanyManagerActivity.class);
        // A non-empty company field means the company request has returned.
        app.waitUntil(() -> !text(m, R.id.tv_company).isEmpty());
        return m;
    }

    private JsonObject company(String phone) {
        synchronized (app.server.store) {
            // Reads under the store's monitor so that the read does not interleave with a server
            // thread, and returns a Gson deep copy so that later server writes do not change the
            // object being asserted on.
            return app.server.store.companyOf(app.server.store.userByPhone(phone).get("id").getAsString()).deepCopy();
        }
    }


    @Test
    public void companySummary() {
        String token = app.company("13841100001", "天河商贸").get("token").getAsString();
        // Nature and scale are shown on "Me" joined as "民营企业 | 20-99人".
        app.server.call("PUT", "companies/me", "token", token, "nature", "民营企业", "scale", "20-99人");
        String id = company("13841100001").get("owner_id").getAsString();
        app.video(id, "company");
        String fan = app.seeker("13841100002", "王五").get("token").getAsString();
        // One seeker follows the company, giving "粉丝 1"; the company follows no one, giving "关注
        // 0".
        app.server.call("POST", "followings", "token", fan, "user_id", id);
        View main = me(app, "13841100001");
        app.waitUntil(() -> shows(main, R.id.tv_company_name).equals("天河商贸"));
        assertEquals("民营企业 | 20-99人", shows(main, R.id.tv_company_info));
        assertEquals("粉丝 1", shows(main, R.id.tv_fans));
        assertEquals("关注 0", shows(main, R.id.tv_concern));
        assertEquals(View.VISIBLE, main.findViewById(R.id.flayout_video).getVisibility());
        // Loading "Me" also stores the company's id in App.uManager.
        assertEquals(company("13841100001").get("id").getAsString(), App.uManager.companyId);
    }

    @Test
    public void editDescriptionAndAddressThenPreview() {
        CompanyManagerActivity m = manager("13841100011");
        type(m, R.id.et_describe, "专注零售十年");
        tap(m, R.id.item_address);
        AddressNewActivity a = app.expect(AddressNewActivity.class);
        tap(a, R.id.llayout_location);
        // Delivers a picked place to the address screen, which then shows it as the address line.
        app.deliverResult(pickPlace(app), a);
        String place = text(a, R.id.tv_address);
        type(a, R.id.et_address, "3楼301");
        tap(a, R.id.tv_right);
        app.deliverResult(a, m);
        // The manager shows the place and the door detail run together, while the server stores
        // them joined by a comma.
        assertEquals(place + "3楼301", text(m, R.id.tv_address));

        tap(m, R.id.tv_preview);
        CompanyDetailActivity d = app.expect(CompanyDetailActivity.class);
        assertEquals("天河商贸", text(d, R.id.tv_company));
        d.finish();

        tap(m, R.id.tv_right);
        app.waitUntil(m::isFinishing);
        JsonObject c = company("13841100011");
        has(c, "presentation", "专注零售十年", "doorplate", place + ",3楼301", "city", "广州市");
        // The coordinates come from the picked place; a 0.01 tolerance allows small shifts in the
        // pick.
        assertEquals(23.133, c.get("latitude").getAsDouble(), 0.01);
    }

    @Test
    public void savedAddressComesBackAndLeavingAsks() {
        CompanyManagerActivity m = manager("13841100012");
        // Changes the doorplate on the server behind the open screen, so only a new manager screen
        // will load it.
        app.server.call("PUT", "companies/me", "token", App.uManager.token, "doorplate", "天河路208号天河城,3楼301");
        m.finish();
        tap(me.findViewById(R.id.llayout_company_manager));
        CompanyManagerActivity m2 = app.expect(CompanyManagerActivity.class);
        // The comma-separated doorplate is shown without its comma.
        app.waitUntil(() -> text(m2, R.id.tv_address).equals("天河路208号天河城3楼301"));
        tap(m2, R.id.iv_left);
        // Loading alone does not count as a change, so back finishes at once.
        assertTrue("nothing changed: leaves without asking", m2.isFinishing());

        tap(me.findViewById(R.id.llayout_company_manager));
        CompanyManagerActivity m3 = app.expect(CompanyManagerActivity.class);
        app.waitUntil(() -> !text(m3, R.id.tv_company).isEmpty());
        type(m3, R.id.et_describe, "新的介绍");
        tap(m3, R.id.iv_left);
        assertFalse(m3.isFinishing());
        // Confirming the dialog saves before leaving, as the stored presentation shows.
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(m3::isFinishing);
        has(company("13841100012"), "presentation", "新的介绍");
    }

    @Test
    public void tapsBeforeTheCompanyHasLoaded() {
        app.company("13841100013", "天河商贸");
        me = me(app, "13841100013");
        app.waitUntil(() -> shows(me, R.id.tv_company_name).equals("天河商贸"));
        // The static is cleared so the screen opens with no company loaded.
        CompanyManagerActivity.mCompany = null; // as on a fresh start (the static outlives earlier tests)
        synchronized (app.server.store) { // the company request waits meanwhile
            tap(me.findViewById(R.id.llayout_company_manager));
            CompanyManagerActivity m = app.expect(CompanyManagerActivity.class);
            for (int id : new int[]{R.id.item_baseinfo, R.id.item_phone, R.id.tv_preview}) {
                tap(m, id);
                // Each of the three entries needs the loaded company, so none starts a screen yet.
                assertNull(shadowOf(m).getNextStartedActivity());
            }
            tap(m, R.id.iv_left);
            // With nothing loaded, back leaves without a dialog.
            assertTrue(m.isFinishing());
        }
    }

    @Test
    public void noAddressOrOneWithCommas() {
        CompanyManagerActivity m = manager("13841100014");
        type(m, R.id.et_describe, "专注零售十年");
        tap(m, R.id.tv_right);
        app.waitUntil(m::isFinishing);
        JsonObject c = company("13841100014");
        // With no address chosen the doorplate is saved empty and the city and coordinates stay at
        // the company's default, within 0.001.
        has(c, "presentation", "专注零售十年", "doorplate", "", "city", "广州市");
        assertEquals(23.13, c.get("latitude").getAsDouble(), 0.001);

        app.server.call("PUT", "companies/me", "token", App.uManager.token, "doorplate", "天河路208号");
        assertEquals("天河路208号", text(reopen(), R.id.tv_address));
        // With two commas, only the last one is removed for display ("天河路208号,天河城3楼301"), and
        // saving unchanged writes the three-part string back as it was.
        app.server.call("PUT", "companies/me", "token", App.uManager.token, "doorplate", "天河路208号,天河城,3楼301");
        CompanyManagerActivity m2 = reopen();
        assertEquals("天河路208号,天河城3楼301", text(m2, R.id.tv_address));
        tap(m2, R.id.tv_right);
        app.waitUntil(m2::isFinishing);
        has(company("13841100014"), "doorplate", "天河路208号,天河城,3楼301");
    }

    @Test
    public void firstDescriptionAndWebsiteAskOnBack() {
        // Removes the fields from the stored record rather than blanking them, so the screens meet
        // them missing, as for a company that never set them.
        manager("13841100015").finish();
        synchronized (app.server.store) {
            JsonObject c = app.server.store.companyOf(App.uManager.userId);
            c.remove("presentation");
            c.remove("homepage_url");
            c.addProperty("doorplate", "天河路208号天河城,3楼301");
        }
        CompanyManagerActivity m = reopen();
        tap(m, R.id.item_baseinfo);
        CompanyInfoActivity ci = app.expect(CompanyInfoActivity.class);
        type(ci, R.id.et_website, "www.tianhe.cn");
        tap(ci, R.id.iv_left);
        // Typing into a field that was missing still counts as a change, so back asks first.
        assertFalse(ci.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(ci::isFinishing);
        type(m, R.id.et_describe, "专注零售十年");
        tap(m, R.id.iv_left);
        assertFalse(m.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        app.waitUntil(m::isFinishing);
        has(company("13841100015"), "homepage_url", "www.tianhe.cn", "presentation", "专注零售十年");
    }

    @Test
    public void editBasicInfo() {
        CompanyManagerActivity m = manager("13841100021");
        tap(m, R.id.item_baseinfo);
        CompanyInfoActivity ci = app.expect(CompanyInfoActivity.class);
        type(ci, R.id.et_name, "天河新商贸");
        type(ci, R.id.et_email, "hr@tianhe.cn");
        type(ci, R.id.et_website, "www.tianhe.cn");
        tap(ci, R.id.item_compy_nature);
        // Each wheel call picks a value in the dialog opened by the tap before it.
        wheel("外资企业");
        tap(ci, R.id.item_compy_scale);
        wheel("100-499人");
        tap(ci, R.id.tv_right);
        app.waitUntil(ci::isFinishing);
        // The info screen's result is handed to the manager, which refreshes its name; "Me" shows
        // the new name too.
        app.deliverResult(ci, m);
        assertEquals("天河新商贸", text(m, R.id.tv_company));
        assertEquals("天河新商贸", shows(me, R.id.tv_company_name));
        has(company("13841100021"), "name", "天河新商贸", "email", "hr@tianhe.cn", "homepage_url", "www.tianhe.cn",
                "nature", "外资企业", "scale", "100-499人");
    }

    @Test
    public void uploadLogoFromCamera() {
        CompanyManagerActivity m = manager("13841100031");
        tap(m, R.id.item_baseinfo);
        CompanyInfoActivity ci = app.expect(CompanyInfoActivity.class);
        pictureFrom(app, ci, R.id.item_avatar, "拍照");
        // Two results come back: first one with no data, then the cropped picture, which is the
        // one uploaded.
        device(app, ci, null);
        device(app, ci, cropped());
        shown(app, ci.findViewById(R.id.iv_avatar));
        String url = company("13841100031").get("avatar_url").getAsString();
        // The uploaded object's key starts with the user's avatar folder.
        assertTrue(stored(app, url).startsWith("user." + App.uManager.userId + "/avatars/"));
        // The manager's static company takes the new URL, so "Me" can show the new logo.
        assertEquals(url, CompanyManagerActivity.mCompany.getAvatar_url());
        shown(app, me.findViewById(R.id.iv_avatar));
    }

    @Test
    public void managePhones() {
        CompanyManagerActivity m = manager("13841100041");
        tap(m, R.id.item_phone);
        CompanyPhoneActivity p = app.expect(CompanyPhoneActivity.class);
        for (String phone : new String[]{"02088880001", "02088880002", "13900000003"}) {
            tap(p, R.id.tv_phone_add);
            input(phone);
        }
        ListView list = (ListView) p.findViewById(R.id.listView);
        // Long-pressing row 1, the second number, and confirming removes it, leaving the first and
        // third.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("02088880001", "13900000003"), rows(list));
        tap(p, R.id.tv_right);
        app.waitUntil(p::isFinishing);
        // The phones are saved as a JSON array in list order.
        assertEquals("[\"02088880001\",\"13900000003\"]", company("13841100041").get("phones").toString());

        // a number added and left unsaved is not kept
        tap(m, R.id.item_phone);
        CompanyPhoneActivity again = app.expect(CompanyPhoneActivity.class);
        tap(again, R.id.tv_phone_add);
        input("02088880009");
        // Leaving by back discards the added number, as the reopened list shows.
        tap(again, R.id.iv_left);
        tap(m, R.id.item_phone);
        ListView shown = (ListView) app.expect(CompanyPhoneActivity.class).findViewById(R.id.listView);
        assertEquals(Arrays.asList("02088880001", "13900000003"), rows(shown));
    }

    @Test
    public void phonesAtMostFiveAndNotEmpty() {
        CompanyManagerActivity m = manager("13841100042");
        tap(m, R.id.item_phone);
        CompanyPhoneActivity p = app.expect(CompanyPhoneActivity.class);
        tap(p, R.id.tv_phone_add);
        input("");
        // An empty number is rejected with a toast and not added.
        assertEquals("号码不能为空!", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 5; i++) {
            tap(p, R.id.tv_phone_add);
            input("0208888000" + i);
        }
        tap(p, R.id.tv_phone_add);
        // A sixth add is refused before any input is asked for, so the list keeps five rows.
        assertEquals("电话号码最多不能超过5个", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows((ListView) p.findViewById(R.id.listView)).size());
        tap(p, R.id.tv_right);
        app.waitUntil(p::isFinishing);
        assertEquals(5, company("13841100042").getAsJsonArray("phones").size());
    }

    @Test
    public void viewAndReplaceLicence() throws Exception {
        CompanyManagerActivity m = manager("13841100051");
        File photo = photo(m);
        String old = "user." + App.uManager.userId + "/others/old.jpg";
        synchronized (app.server.store) {
            // Places the photo's bytes in the store under the old key, then reports it through the
            // callback as a licence.
            app.server.store.objects.put(old, Files.readAllBytes(photo.toPath()));
        }
        app.server.call("POST", "oss/callback", "filename", old, "type", "license");
        tap(m, R.id.item_licence);
        CompanyLicenceActivity l = app.expect(CompanyLicenceActivity.class);
        ImageView licence = (ImageView) l.findViewById(R.id.iv_licence);
        shown(app, licence);
        // The screen's licence URL is the store's base URL plus the object key.
        assertEquals(app.server.ossUrl + old, App.uManager.license);

        pictureFrom(app, l, R.id.item_add_license, "从相册选择");
        // Clearing the image means the next shown check passes only if the new picture is loaded.
        licence.setImageDrawable(null);
        device(app, l, new Intent().setData(Uri.fromFile(photo)));
        shown(app, licence);
        String url;
        synchronized (app.server.store) {
            url = app.server.store.userByPhone("13841100051").get("license_url").getAsString();
        }
        // A new object is stored rather than the old key being reused.
        assertFalse(url.endsWith("old.jpg"));
        assertTrue(stored(app, url).startsWith("user." + App.uManager.userId + "/others/"));
        // Uploading a licence sets the company's is_verified to "1".
        has(company("13841100051"), "is_verified", "1");

        // left and opened again, the screen shows the licence just uploaded
        tap(l, R.id.iv_left);
        assertTrue(l.isFinishing());
        tap(m, R.id.item_licence);
        CompanyLicenceActivity again = app.expect(CompanyLicenceActivity.class);
        assertEquals(url, App.uManager.license);
        shown(app, again.findViewById(R.id.iv_licence));

        // the album answers with a content Uri, which is no file path
        Uri content = Uri.parse("content://media/external/images/media/7");
        // Registers a stream for the content Uri, so it can be read only through the content
        // resolver.
        shadowOf(again.getContentResolver()).registerInputStream(content, new FileInputStream(photo));
        pictureFrom(app, again, R.id.item_add_license, "从相册选择");
        device(app, again, new Intent().setData(content));
        app.waitUntil(() -> !url.equals(App.uManager.license));
        String fromAlbum = stored(app, App.uManager.license);
        synchronized (app.server.store) { // the photo picked (180 x 180), not a blank picture
            // The stored picture is 180 pixels wide, the size of the picked photo.
            assertEquals(180, ImageIO.read(new ByteArrayInputStream(app.server.store.objects.get(fromAlbum))).getWidth());
        }

        // the system recreates the screen while the camera takes the photo; the new one gets the result
        pictureFrom(app, again, R.id.item_add_license, "拍照");
        IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the camera intent asked for its output, as a camera app would.
        Files.copy(photo.toPath(), new File(out.getPath()).toPath());
        // Finds the controller of this screen, so the same screen can be recreated.
        ActivityController<?> c = app.controllers.stream().filter(x -> x.get() == again).findFirst().get();
        synchronized (app.server.store) { // the result comes before the new screen's token reply, as on a device
            // Under the lock the new screen's token request stays pending, so the camera result
            // reaches it first.
            c.recreate();
            shadowOf(c.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        }
        // Success means a new licence URL replaces the album one.
        app.waitUntil(() -> !App.uManager.license.endsWith(fromAlbum));
        stored(app, App.uManager.license);
    }
}
