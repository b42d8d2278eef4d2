/*
 * Builds the relative request paths for the server's endpoints. Each method returns a path to be
 * joined to BASE_URL, which none of them prepend. Each resource segment constant ends in a slash,
 * so a method can append a sub-resource or id to it directly. Most methods take no arguments and
 * return a fixed string. positions and workExps splice in a caller-supplied id, and two methods
 * carry a query string inside the returned path.
 */
package com.bravero.ricebowl.api;

/**
 * Url管理
 */
public class UrlManager {
    /**
     * Ends with "/api/", and every returned path has no leading slash, so a plain concatenation of
     * the two yields one slash between them.
     */
    public static final String BASE_URL = "http://203.0.113.10:8630/api/";
    /**
     * userInfo, industries, funcs and several other methods return a bare segment, so their full
     * paths end in a slash, e.g. "user/".
     */
    private static final String USER = "user/";
    private static final String AUTH = "auth/";
    private static final String INDUSTRIES = "industries/";
    private static final String FUNCS = "funcs/";
    private static final String VIDEOS = "videos/";
    private static final String COMPANIES = "companies/";
    private static final String JOBS = "jobs/";
    private static final String WORKEXPS = "workExps/";
    private static final String RESUMES = "resumes/";
    private static final String BLACKLISTS = "blacklists/";
    private static final String FOLLOWEDBYS = "followedbys/";
    private static final String FOLLOWINGS = "followings/";
    private static final String VIEWS = "views/";

    /**
     * 获取上传用的stsToken
     */
    public static String stsToken() {
        // Not built from a segment constant, and unlike the bare-segment paths it has no trailing
        // slash.
        return "sts/upload";
    }

    /**
     * 发送短信
     */
    public static String sendMsg() {
        return AUTH + "sendMsg";
    }

    /**
     * 验证短信
     */
    public static String verifyMsg() {
        return AUTH + "verifyMsg";
    }

    /**
     * 注册
     */
    public static String register() {
        return AUTH + "register";
    }

    /**
     * 重置密码
     */
    public static String reset() {
        return AUTH + "reset";
    }

    /**
     * 用户登录
     */
    public static String login() {
        return AUTH + "login";
    }

    /**
     * 续签用户签名
     */
    public static String renew() {
        return AUTH + "renew";
    }

    /**
     * 获取用户信息
     */
    public static String userInfo() {
        return USER;
    }

    /**
     * 修改用户期望薪资
     */
    public static String expectations() {
        return USER + "expectations";
    }

    /**
     * 更新用户配置产业
     */
    public static String updateIndustries() {
        return USER + "industries";
    }

    /**
     * 更新用户期望职能和职位
     */
    public static String updateFuncAndPost() {
        return USER + "positions";
    }


    /**
     * 获取行业信息
     */
    public static String industries() {
        return INDUSTRIES;
    }

    /**
     * 获取职能信息
     */
    public static String funcs() {
        return FUNCS;
    }

    /**
     * 获取职位信息
     */
    public static String positions(String pid) {
        // pid is inserted unchecked between two segments: pid "7" gives "funcs/7/positions", and a
        // null pid gives "funcs/null/positions" through string concatenation.
        return FUNCS + pid + "/positions";
    }

    /**
     * 短视频
     */
    public static String videos() {
        return VIDEOS;
    }

    /**
     * 我的黑名单
     */
    public static String blacklists() {
        return BLACKLISTS;
    }

    /**
     * 我的粉丝
     */
    public static String fans() {
        return FOLLOWEDBYS;
    }

    /**
     * 关注列表
     */
    public static String followings() {
        return FOLLOWINGS;
    }

    /**
     * 简历
     */
    public static String resumes() {
        return RESUMES;
    }

    /**
     * 获取我的简历详情
     */
    public static String resumesMe() {
        return RESUMES + "me";
    }

    /**
     * 附近求职
     */
    public static String resumesNearby() {
        return RESUMES + "nearby";
    }

    /**
     * 获取经历列表
     */
    public static String workExps() {
       // Delegates with an empty id, so the list path ends at the segment: "resumes/me/workExps/".
       return workExps("");
    }

    /**
     * 工作经历，id为空时为列表
     */
    public static String workExps(String id) {
        // Nests the work-experience segment under the caller's own resume, e.g. id "12" gives
        // "resumes/me/workExps/12".
        return RESUMES + "me/" + WORKEXPS + id;
    }

    /**
     * 招聘
     */
    public static String jobs() {
        return JOBS;
    }

    /**
     * 获取即将下线
     */
    public static String jobsInactivating() {
        return JOBS + "inactivating";
    }
    /**
     * 获取最新上线
     */
    public static String jobsActivating() {
        return JOBS + "activating";
    }

    /**
     * 获取我的招聘
     */
    public static String myJobs() {
        // The query parameters live inside the returned path, so any further parameter must be
        // joined with "&" rather than "?".
        return JOBS + "me?filter=include_inactive&mode=briefer";
    }

    /**
     * 获取招聘记录
     */
    public static String myJobsRecord() {
        // Same "jobs/me" endpoint as myJobs, with filter=trashed instead of include_inactive.
        return JOBS + "me?filter=trashed&mode=briefer";
    }

    /**
     * 附近招聘
     */
    public static String jobsNearby() {
        return JOBS + "nearby";
    }

    /**
     * 公司信息
     */
    public static String company() {
        return COMPANIES;
    }

    /**
     * 首页推荐
     */
    public static String home() {
        // Lies outside every segment constant, under "search/".
        return "search/index";
    }

    /**
     * 浏览记录
     */
    public static String views() {
        return VIEWS;
    }


}
