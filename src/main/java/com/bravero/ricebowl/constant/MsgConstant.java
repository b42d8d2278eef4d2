/*
 * Event type codes that go into EventBusData's msgType and are posted through EventBus, where
 * receivers switch on them. Values must stay distinct, and they do not appear in numeric order:
 * WORK_EXPER_ADD (10) follows 16, and UPDATE_FUNCTION (30) follows UPDATE_INDUSTRY (31).
 */
package com.bravero.ricebowl.constant;

public class MsgConstant {
    //EventBus 中使用一般进行：EventBus.getDefault().post(new EventBusData(MsgConstant));

    //退出
    public static final int LOGOUT = 999;

    //是否刷新首页
    public static final int REFRESH_HOME_VIEW = 2;

    //是否结束登录界面
    public static final int FINISH_LOGIN_VIEW = 1;

    //修改了头像
    public static final int UPDATE_AVATAR = 11;
    //关注或取消关注
    public static final int UPDATE_FOLLOW = 12;
    //添加视频
    public static final int UPDATE_VIDEO_ADD = 13;

    //删除视频
    public static final int UPDATE_VIDEO_DEL = 14;
    //更新了用户昵称或职业
    public static final int UPDATE_NAME = 15;
    //更新了简历
    public static final int UPDATE_RESUME = 16;

    //添加或删除工作经验
    public static final int WORK_EXPER_ADD = 10;


    //选择职能
    public static final int JOB_CHOOSE_POST = 20;
    //选择产业
    public static final int JOB_CHOOSE_INDUSTRY = 21;

    //期望行业
    public static final int UPDATE_INDUSTRY=31;
    //期望职能
    public static final int UPDATE_FUNCTION=30;
    //更新了薪资
    public static final int UPDATE_SALARY=32;
}
