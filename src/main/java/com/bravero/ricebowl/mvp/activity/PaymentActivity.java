/*
 * Recharge screen: the user picks WeChat Pay or Alipay and presses pay, and the presenter creates
 * an order for the product id from the intent. Its result comes back through createOrderSuccess.
 * For Alipay, the order string is passed to PayTask.payV2 on a new thread, and the result map is
 * posted to mHandler, which shows a success or failure toast based on the status code. For WeChat,
 * a PayReq is filled from the returned JSON and handed to the IWXAPI created in initData. The two
 * selection flags are shared by the click handlers, onPayClick and createOrderSuccess.
 */
package com.bravero.ricebowl.mvp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.PayResult;
import com.bravero.ricebowl.bean.ResultData;
import com.bravero.ricebowl.listener.TitlebarListenerAdapter;
import com.bravero.ricebowl.mvp.base.BaseActivity;
import com.bravero.ricebowl.mvp.presenter.PaymentPresenter;
import com.bravero.ricebowl.mvp.view.IPaymentView;
import com.bravero.ricebowl.ui.widget.Titlebar;
import com.bravero.ricebowl.utils.view.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Des:充值
 */
public class PaymentActivity extends BaseActivity<IPaymentView, PaymentPresenter> implements IPaymentView {
  @BindView(R.id.titlebar)Titlebar titlebar;
  @BindView(R.id.iv_wxplay)ImageView iv_wxplay;
  @BindView(R.id.iv_alplay)ImageView iv_alplay;
  @BindView(R.id.tv_money)TextView tv_money;

  private ProgressDialog mProgressDialog;

  private String product;
  /**
   * At most one flag is true, because each click handler clears the other flag; both are false
   * when nothing is picked.
   */
  private boolean isWxSelected;
  private boolean isAlSelected;

  private IWXAPI mWxApi;

  @OnClick(R.id.iv_wxplay) //微信
  void onWxPayClick(View view) {
    // Tapping the already selected option again deselects it, leaving both flags false.
    isWxSelected = !isWxSelected;
    iv_wxplay.setSelected(isWxSelected);
    isAlSelected = false;
    iv_alplay.setSelected(isAlSelected);
  }

  @OnClick(R.id.iv_alplay) //支付宝
  void onAlPayClick(View view) {
    isAlSelected = !isAlSelected;
    iv_alplay.setSelected(isAlSelected);
    isWxSelected = false;
    iv_wxplay.setSelected(isWxSelected);
  }

  @OnClick(R.id.btn_play) //支付
  void onPayClick(View view) {
    // Because the flags are exclusive, at most one branch can apply; with neither set, only a
    // toast is shown.
    if (isWxSelected) {
      presenter.createPayOrder(product, "wechat");  //生成订单
    } else if (isAlSelected) {
      presenter.createPayOrder(product, "alipay");
    } else {
      ToastUtils.showToast("请选择支付类型");
    }
  }

  @Override
  protected int setLayout() {
    return R.layout.act_payment;
  }

  @Override
  public PaymentPresenter setPresenter() {
    return new PaymentPresenter();
  }

  @Override
  protected void initView() {
    titlebar.init().setTitle("充值").showBackIcon().setListener(new TitlebarListenerAdapter() {
      @Override
      public void onTitlebarLeftClick(View view) {
        finish();
      }
    });
  }

  @Override
  protected void initData() {
    product = getIntent().getStringExtra("product");
    String money = getIntent().getStringExtra("money");
    // The amount from the intent is only displayed, after the currency string; the order is
    // created from product alone.
    tv_money.setText(getString(R.string.rmb) + money);

    // Used only by the WeChat branch of createOrderSuccess.
    mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
  }

  @Override
  public void showLoading() {
    mProgressDialog = ProgressDialog.show(mContext, "", "正在生成订单...");
  }

  @Override
  public void hideLoading() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    mProgressDialog = null;
  }

  @Override
  public void showMessage(int i, Object resId) {
    ToastUtils.showToast(resId);
  }

  @Override
  public void createOrderSuccess(ResultData responseData) {
    // The branch follows the selection flags as they stand when the order result arrives.
    if (isAlSelected) { //支付宝
      Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
          // payV2 blocks until the payment flow ends, which is why it runs on its own thread
          // rather than the main thread.
          PayTask alipay = new PayTask(PaymentActivity.this);
          Map<String, String> result = alipay.payV2(responseData.getData().getAsString(), true);
          // The result map goes to the main thread through mHandler, because the toasts in
          // handleMessage must be shown there.
          Message msg = new Message();
          msg.what = SDK_PAY_FLAG;
          msg.obj = result;
          mHandler.sendMessage(msg);
        }
      };

      Thread payThread = new Thread(payRunnable);
      payThread.start();
    } else {  //微信
      // A non-object payload or a missing key, for example no "sign" entry, makes get return null
      // and throws; the catch turns that into a toast.
      try {
        JsonObject json = responseData.getData().getAsJsonObject();

        PayReq req = new PayReq();
        req.appId = json.get("appid").getAsString();
        req.partnerId = json.get("partnerid").getAsString();
        req.prepayId = json.get("prepayid").getAsString();
        req.nonceStr = json.get("noncestr").getAsString();
        req.timeStamp = json.get("timestamp").getAsString();
        req.packageValue = json.get("package").getAsString();
        req.sign = json.get("sign").getAsString();
        mWxApi.sendReq(req);  //进行微信支付
      } catch (Exception e) {
        ToastUtils.showToast("异常：" + e.getMessage());
      }
    }
  }

  /**
   * Message tag that marks Alipay results in mHandler.
   */
  private static final int SDK_PAY_FLAG = 1;
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();

          // Only the status "9000" counts as success; any other value, including null, shows the
          // failure toast.
          if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
          }
          break;
        }
        default:
          break;
      }
    }
  };
}
