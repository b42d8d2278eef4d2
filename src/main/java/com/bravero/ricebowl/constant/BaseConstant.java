/*
 * Gathers app-wide constants: activity request codes, page size, appointment action, message and
 * status codes, map POI categories, product codes, verification and activation states, counts and
 * limits, and string keys sent to the server. There is no logic, and each group's values are
 * compared by equality wherever they are used.
 */
package com.bravero.ricebowl.constant;

public class BaseConstant {
    public static final boolean TRUE = true;
    public static final boolean FALSE = false;


    /**
     * Distinct request codes 100, 101 and 102 let one result handler tell camera, gallery and crop
     * results apart.
     */
    public static final int REQUEST_CAPTURE_CAMERA = 100;
    public static final int REQUEST_PICK_PHOTO = 101;
    public static final int REQUEST_CROP = 102;

    /**
     * Items requested per page.
     */
    public final static int PAGE_SIZE = 15;


    /**
     * Action strings form one set and the APPOINT_MSG_ message types form another; both sets
     * contain a "cancel" entry, so the two sets must not be mixed.
     */
    public static final String APPOINT_CANCEL = "cancel";//取消邀约
    public static final String APPOINT_CANCEL_CONFIRM = "confirm_cancel";//取消同意
    public static final String APPOINT_CANCEL_REJECT = "reject_cancel";//取消不同意
    public static final String APPOINT_CONFIRM = "confirm";//邀约同意
    public static final String APPOINT_REJECT = "reject";//邀约拒绝

    public static final String APPOINT_MSG_APPOINTMENT = "appointment";//面试邀约
    public static final String APPOINT_MSG_CANCEL = "appointment_apply_cancel";//申请取消邀约
    public static final String APPOINT_MSG_CANCEL_CONFIRM = "appointment_confirm_cancel";//同意取消
    public static final String APPOINT_MSG_CANCEL_REJECT = "appointment_reject_cancel";//拒绝取消
    public static final String APPOINT_MSG_START = "appointment_start";//邀约开始


    /**
     * Status codes run 0 to 5 with no gaps and each value means one state.
     */
    public static final int APPOINT_STATUS_WAIT = 0;//待确认
    public static final int APPOINT_STATUS_SUCCESS = 1;//面试邀约成功
    public static final int APPOINT_STATUS_FAIL= 2;//面试邀约失败
    public static final int APPOINT_STATUS_CANCEL = 3;//确认取消面试
    public static final int APPOINT_STATUS_CANCELING = 4;//正在申请取消面试
    public static final int APPOINT_STATUS_REJECT = 5;//拒绝取消面试

    /**
     * Joins category names with "|". Every line but the last adds its own trailing "|", so the
     * result has no separator at either end, and a new category needs the "|" kept between
     * entries.
     */
    public static final String POI_TYPE = "汽车服务|汽车销售|汽车维修|摩托车服务|" +//汽车
            "餐饮服务|"+//餐饮
            "购物服务|"+//购物
            "生活服务|"+//生活
            "体育休闲服务|"+//体育
            "医疗保健服务|"+//医疗
            "住宿服务|"+//住宿
            "风景名胜|"+//风景
            "商务住宅|"+//商务
            "政府机构及社会团体|"+//政府
            "科教文化服务|"+//科教
            "交通设施服务|"+//交通
            "金融保险服务|"+//金融
            "公司企业|"+//企业
            "道路附属设施|"+//道路
            "地名地址信息|"+//地名
            "公共设施";//公共设施


    /**
     * Product codes are held as strings rather than ints.
     */
    public static final String PROD_CODE_PUSH="2000";
    public static final String PROD_CODE_RIGHTS_JUNIOR="1100";
    public static final String PROD_CODE_RIGHTS_MIDDLE="1101";
    public static final String PROD_CODE_RIGHTS_HEIGHT="1102";
    public static final String PROD_CODE_PRESON_JUNIOR="2100";
    public static final String PROD_CODE_PRESON_MIDDLE="2101";
    public static final String PROD_CODE_PRESON_HEIGHT="2102";

    public static final String VIDEO_TYPE_USER="user";
    public static final String VIDEO_TYPE_COMP="company";
    public static final String VIDEO_TYPE_JOB="job";

    //-1：认证出错 0：未认证 1：认证中 2：认证失败 3：已认证
    public static final int VERIFIED_ERROR = -1;
    /**
     * The range runs -1 to 3, and -1 is an error state that sits apart from the normal
     * progression.
     */
    public static final int VERIFIED_NONE = 0;
    public static final int VERIFIED_ING = 1;
    public static final int VERIFIED_FAIL = 2;
    public static final int VERIFIED_SUCCESS = 3;

    // 0 未激活, 1 已激活
    public static final int IN_ACTIVE = 0;
    public static final int ACTIVE = 1;


    //地图缩放等级
    public static final int ZOOMLEVEL = 16;

    //最大录制条数
    public static final int MAX_VIDEO_JOB_COUNT = 10;//招聘
    public static final int MAX_VIDEO_COMP_COUNT = 1;//公司

    //身份
    public static final int ROLE_PERSONAL = 0;
    public static final int ROLE_COMPANY = 2;
    //配置页状态
    public static final int FOUNDATION_STEP_0 = 0;//未配置
    public static final int FOUNDATION_STEP_1 = 1;//配置产业
    public static final int FOUNDATION_STEP_2 = 2;//配置完成

    //匹配率
    public static final int MATCH_DEGREE_1 = 0;
    public static final int MATCH_DEGREE_2 = 51;
    public static final int MATCH_DEGREE_3 = 66;

    public static final int LOCATE_ANIM_DURATION = 1000;

    public static final int MAX_PHONE_COUNT = 5;


    //简历选择产业，以及招聘信息选择产业的最大个数
    public static final int MAX_INDUSTRY_COUNT=5;
    //简历选择职能，以及招聘信息选择职位的最大个数
    public static final int MAX_POST_COUNT=5;
    //标签最大个数
    public static final int MAX_KEYWORDS=5;
    /**
     * Also 5, but separate from MAX_KEYWORDS, so one can change without the other.
     */
    public static final int MAX_JOB_TAB=5;
    //职能最大个数
    public static final int MAX_FUNCTION_COUNT=3;
    //兼职职能个数
    public static final int MAX_COFUNCTION_COUNT=5;

    public static final String PAY_METHOD_WX="wechat";
    public static final String PAY_METHOD_ALI="alipay";

    public static final int AVATER_SIZE = 180;
    public static final int LICENSE_SIZE = 480;

    public static final String PICTURE_DIR="RbPictureDir";

    public static final String DEVICE_TYPE = "android";
    /**
     * "register" and "reset" are the same words that end the UrlManager.register() and reset()
     * paths.
     */
    public static final String VERIFY_CODE_REGISTER = "register";//注册
    public static final String VERIFY_CODE_RESET = "reset";//重置密码
    public static final int MAPPOINT_ENABLE = 1;


}
