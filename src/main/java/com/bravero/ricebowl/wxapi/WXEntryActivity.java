package com.bravero.ricebowl.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @Description: 微信回调接口
 */
public class WXEntryActivity extends WXCallbackActivity
{

}
