/*
 * Drives the app under Robolectric through an AppDriver for the fund, payment, coupon, talent-push
 * and insurance screens. Each test creates a seeker or company account on the driver's server and
 * signs in. It then walks from the Me tab to a screen and checks shown text and toasts. For
 * payments it also checks the trade records found in the server store. PayTask's paid answer and
 * WXAPIFactory.SENT are static, so their state outlives a single test.
 */
package com.bravero.ricebowl.jobs;

import static com.bravero.ricebowl.start.AppDriver.click;
import static com.bravero.ricebowl.start.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.mvp.activity.CouponActivity;
import com.bravero.ricebowl.mvp.activity.DefenseInsuranceActivity;
import com.bravero.ricebowl.mvp.activity.FoundationActivity;
import com.bravero.ricebowl.mvp.activity.FoundationRulesActivity;
import com.bravero.ricebowl.mvp.activity.FundManagerActivity;
import com.bravero.ricebowl.mvp.activity.FundManagerCoActivity;
import com.bravero.ricebowl.mvp.activity.PaymentActivity;
import com.bravero.ricebowl.mvp.activity.PaymentListActivity;
import com.bravero.ricebowl.mvp.activity.TalentPushActivity;
import com.bravero.ricebowl.start.AppDriver;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

/** Funds, payments, coupons, talent push, insurance. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
    /**
     * A fresh driver per test; its server and store are what the helpers below read.
     */
    private final AppDriver app = new AppDriver();

    /**
     * PayTask.setTestAnswerPaid is static, so a test that turns paid answers on would otherwise
     * leave them on for every later test in the JVM.
     */
    @After
    public void unpaid() {
        PayTask.setTestAnswerPaid(false);
    }

    /**
     * Returns the main screen, not the opened one; callers get the opened screen with app.expect.
     * The wait is needed because the item views exist only once the personal tab has been shown.
     */
    private Activity me(String phone, int item) {
        Activity main = app.launchSignedIn(phone);
        click(main, R.id.tv_frg_personal);
        app.waitUntil(() -> main.findViewById(item) != null);
        click(main, item);
        return main;
    }

    /** the data rows of a MyRefreshLayout list (its adapter adds a footer) */
    private static int rows(Activity a) {
        // The list is taken to be the first child of reflayout. With 10 data rows the adapter
        // reports 11, and subtracting one gives 10.
        RecyclerView rv = (RecyclerView) ((ViewGroup) a.findViewById(R.id.reflayout)).getChildAt(0);
        return rv.getAdapter().getItemCount() - 1;
    }

    @Test
    public void seekerFundManagerShowsHistoryAndCoupons() {
        app.seeker("13860000201", "郑一");
        me("13860000201", R.id.item_foundation);
        FundManagerActivity fm = app.expect(FundManagerActivity.class);
        assertEquals("交易明细", text(fm, R.id.tv_right));
        click(fm, R.id.tv_right);
        assertEquals(10, rows(app.expect(PaymentListActivity.class)));
        // fm is still the fund manager screen, so this tap goes to it and not to the list screen
        // just opened.
        app.idle(100);
        click(fm, R.id.item_coupon);
        assertEquals(10, rows(app.expect(CouponActivity.class)));
    }

    @Test
    public void companyFundManagerShowsHistoryAndTalentPush() {
        app.company("13860000202", "米饭公司");
        me("13860000202", R.id.llayout_fund_manager);
        FundManagerCoActivity fm = app.expect(FundManagerCoActivity.class);
        click(fm, R.id.tv_right);
        app.expect(PaymentListActivity.class);
        app.idle(100);
        click(fm, R.id.item_talent_push);
        TalentPushActivity push = app.expect(TalentPushActivity.class);
        // The toast appears as soon as the talent push screen opens.
        assertEquals("暂未完成", ShadowToast.getTextOfLatestToast());
        // tv_right switches to a delete mode: the bottom button shows and the label becomes 取消.
        // Pressing delete with nothing chosen only toasts.
        click(push, R.id.tv_right);
        assertEquals(View.VISIBLE, push.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals("取消", text(push, R.id.tv_right));
        click(push, R.id.btn_bottom);
        assertEquals("请选择要删除的数据", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The "\A" delimiter matches only at the start of input, so next() returns the whole asset as
     * one string. An empty asset would make next() throw. A failed open is raised as an
     * AssertionError so the test fails.
     */
    private static String asset(String name) {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads under the store's lock and deep-copies each trade. Later server writes then cannot
     * change what the asserts see.
     */
    private List<JsonObject> trades(String userId) {
        synchronized (app.server.store) {
            return app.server.store.trades.values().stream().filter(t -> t.get("user_id").getAsString().equals(userId))
                    .map(JsonObject::deepCopy).collect(Collectors.toList());
        }
    }

    @Test
    public void chooseFundTierAndPay() {
        String me = app.seeker("13860000203", "王二").get("user_id").getAsString();
        me("13860000203", R.id.item_foundation);
        click(app.expect(FundManagerActivity.class), R.id.item_fund);
        FoundationRulesActivity rules = app.expect(FoundationRulesActivity.class);
        assertEquals("file:///android_asset/h5_foundation.html",
                shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
        // The WebView only records the URL, so the asset itself is read to check that it exists
        // and is a whole page.
        assertTrue(asset("h5_foundation.html").contains("</html>"));
        click(rules, R.id.btn_confirm);
        FoundationActivity tiers = app.expect(FoundationActivity.class);
        assertTrue(rules.isFinishing());
        click(tiers, R.id.tv_money_2);
        PaymentActivity pay = app.expect(PaymentActivity.class);
        assertEquals("¥199", text(pay, R.id.tv_money));

        // With no pay method chosen, the press only toasts.
        click(pay, R.id.btn_play);
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        app.idle(100);
        click(pay, R.id.iv_alplay);
        app.idle(100);
        click(pay, R.id.btn_play);
        app.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed Alipay attempt still left one unpaid trade for product 1101. The order is
        // therefore created on the server before PayTask answers.
        List<JsonObject> made = trades(me);
        assertEquals(1, made.size());
        assertEquals("1101", made.get(0).get("product").getAsString());
        assertEquals("alipay", made.get(0).get("pay_method").getAsString());
        assertEquals("unpaid", made.get(0).get("status").getAsString());

        PayTask.setTestAnswerPaid(true);
        app.idle(100);
        click(pay, R.id.btn_play);
        app.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second press makes a new trade instead of reusing the unpaid one, so the count goes
        // from 1 to 2.
        assertEquals(2, trades(me).size());

        // SENT is shared by all tests, so its size is taken first; the request this press sends is
        // then the one at that index.
        int sent = WXAPIFactory.SENT.size();
        app.idle(100);
        click(pay, R.id.iv_wxplay);
        app.idle(100);
        click(pay, R.id.btn_play);
        app.waitUntil(() -> WXAPIFactory.SENT.size() > sent);
        PayReq req = WXAPIFactory.SENT.get(sent);
        JsonObject wx = trades(me).stream().filter(t -> t.get("pay_method").getAsString().equals("wechat")).findFirst().get();
        // The prepay id is "wx" plus the trade id; a trade with id 3 would give "wx3". Nothing
        // answers the WeChat request, so the trade stays unpaid.
        assertEquals("wx" + wx.get("id").getAsString(), req.prepayId);
        assertEquals("unpaid", wx.get("status").getAsString());
    }

    @Test
    public void insuranceTermsScreenLoadsItsPage() {
        // nothing in the app opens this screen
        DefenseInsuranceActivity d = app.start(DefenseInsuranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefenseInsuranceActivity.class));
        // The screen is started directly with an Intent. Confirming swaps the operate panel for
        // the finish panel.
        assertEquals("file:///android_asset/illustrate_insurance.html",
                shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(asset("illustrate_insurance.html").contains("职位保险"));
        click(d, R.id.btn_confirm);
        assertEquals(View.VISIBLE, d.findViewById(R.id.llayout_finish).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llayout_operate).getVisibility());
    }
}
