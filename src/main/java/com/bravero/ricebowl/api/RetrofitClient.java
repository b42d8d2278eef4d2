/*
 * Builds one Retrofit client and exposes one method per server endpoint. Each method turns a path
 * and a parameter map into an ApiService Observable and subscribes the caller's Subscriber through
 * toSubscribe. toSubscribe runs the request on the io scheduler and delivers callbacks on the
 * Android main thread. The post, get, delete and put helpers replace a null map and add the common
 * fields through ParamManager.packageParams. Many endpoints call packageParams themselves and need
 * a non-null map. sendMsg, verifyMsg, register, login, resetPassword and getExpectations send only
 * the caller's fields, plus device_token for register and login.
 */
package com.bravero.ricebowl.api;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.ResultData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitClient {
    /**
     * Created once in the constructor from the Retrofit instance and used by every request method.
     */
    private ApiService apiService;
    //设置超时时间
    private final int DEFAULT_TIMEOUT = 8;
    /**
     * Kept only to create apiService.
     */
    private Retrofit retrofit;

    private final static String USER = "user";
    private final static String FUNCS = "funcs";
    private final static String COMPANIES = "companies";
    private final static String JOBS = "jobs";
    private final static String RESUMES = "resumes";
    /**
     * Relative path used by the appointment methods, which add "/" plus an id for a single
     * appointment.
     */
    private final static String APPOINTMENTS = "appointments";
    /**
     * Relative path for the collection methods; removeCollections adds "/" plus the id.
     */
    private final static String COLLECTIONS = "collections";

    //单例模式(静态内部类)
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder class once, on the first getInstance call. The client
         * and its OkHttp setup are therefore built lazily, and only once, even if several threads
         * call getInstance together.
         */
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    //获取单例
    public static RetrofitClient getInstance() {
        // The first call triggers the constructor, which reads resources and builds the HTTP
        // client.
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads the base URL from the server_url string resource through App.getContext(), so the app
     * context must exist before the first getInstance call.
     */
    private RetrofitClient() {
        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(App.getContext().getString(R.string.server_url))
                .build();
        // Retrofit generates the ApiService implementation here. Relative paths passed to it
        // later, such as jobs, are resolved against the base URL.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 创建OkHttpClient,并设置请求加入拦截器等操作
     *
     * @return client
     */
    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // 请求中含有密码和token,不记录
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Only the connect timeout uses DEFAULT_TIMEOUT of 8 seconds; read and write timeouts keep
        // OkHttp's defaults. retryOnConnectionFailure lets OkHttp retry some failed connections on
        // its own.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 封装线程管理和订阅的过程
     *
     * @param ob         Observable
     * @param subscriber Subscriber
     * @param <T>        泛型
     */
    private <T> void toSubscribe(Observable<T> ob, Subscriber<T> subscriber) {
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // delivers onNext, onError and onCompleted on the main thread, where MySubscriber updates
        // the view. The returned Subscription is not kept, so a request can only be cancelled
        // through the subscriber itself.
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Generic POST for endpoints that pass a fixed relative path; params may be null.
     */
    public void post(Subscriber<ResultData> subscriber, Map<String, Object> params, String url){
        // A null map becomes an empty one here, so callers of these four helpers may pass null.
        if(params == null)params = new HashMap<>();
        //参数封装
        ParamManager.packageParams(params);
        // The map passed on is the caller's own object, now holding the common fields as well, so
        // a reused map keeps them between calls.
        Observable<ResultData> observable = apiService.post(url, params);
        toSubscribe(observable, subscriber);
    }

    public void get(Subscriber<ResultData> subscriber, Map<String, Object> params, String url){
        // Same null handling and common fields as post; ApiService.get sends every entry as a
        // query parameter on the URL.
        if(params == null)params = new HashMap<>();
        //参数封装
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(url, params);
        toSubscribe(observable, subscriber);
    }

    public void delete(Subscriber<ResultData> subscriber, Map<String, Object> params, String url){
        // DELETE also carries the whole map, token included, as query parameters.
        if(params == null)params = new HashMap<>();
        //参数封装
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.delete(url, params);
        toSubscribe(observable, subscriber);
    }

    public void put(Subscriber<ResultData> subscriber, Map<String, Object> params, String url){
        // PUT sends the map form-encoded in the body, like post.
        if(params == null)params = new HashMap<>();
        //参数封装
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.put(url, params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取STS临时授权
     * @param subscriber
     */
    public void getStsToken(Subscriber<ResultData> subscriber){
        get(subscriber, null, UrlManager.stsToken());
    }

    /**
     * 创建支付订单
     * @param subscriber
     */
    public void createPayOrder(Subscriber<ResultData> subscriber, Map<String, Object> params){
        // Payment orders go through the generic post, so a null map is accepted and the token is
        // added.
        post(subscriber, params, "trades");
    }

    /***********************************************************登陆注册相关***********************************************************/

    /**
     * 获取手机验证码
     * @param subscriber
     * @param params
     */
    public void sendMsg(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // There is no packageParams call, so the request carries only the fields the caller put in
        // params, without token or device id.
        Observable<ResultData> observable = apiService.post(UrlManager.sendMsg(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 校验手机验证码
     * @param subscriber
     * @param params
     */
    public void verifyMsg(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Like sendMsg, this sends the caller's fields as they are.
        Observable<ResultData> observable = apiService.post(UrlManager.verifyMsg(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 注册
     * @param subscriber
     * @param params
     */
    public void register(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        //添加device_token
        params.put(ParamManager.DEVICE_TOKEN, "android:"+App.uManager.deviceToken);
        // The device token is prefixed with android:, and if deviceToken is null the string
        // concatenation sends android:null. params must be non-null because it is written to here.
        Observable<ResultData> observable = apiService.post(UrlManager.register(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 登陆
     * @param subscriber
     * @param params
     */
    public void login(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        //添加device_token
        params.put(ParamManager.DEVICE_TOKEN, "android:"+App.uManager.deviceToken);
        // Also used by MySubscriber.getToken to log in again with saved credentials. The same
        // android: prefix and non-null map rule apply, and no token field is added.
        Observable<ResultData> observable = apiService.post(UrlManager.login(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 重置密码
     * @param subscriber
     * @param params
     */
    public void resetPassword(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Sent without common fields, like the other login-related calls except renew.
        Observable<ResultData> observable = apiService.post(UrlManager.reset(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 自动续约
     * @param subscriber
     * @param params
     */
    public void renew(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Unlike the other login-related calls, renew adds the current token and device id;
        // MySubscriber.renewToken calls it with an empty map.
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.renew(), params);
        toSubscribe(observable, subscriber);
    }

    /**********************************************************************************************************************/

    /**
     * 获取用户个人信息
     * @param subscriber
     * @param params
     */
    public void getUserInfo(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, UrlManager.userInfo());
    }

    /**
     * 获取求职者的求职意向
     * @param subscriber
     * @param params
     */
    public void getExpectations(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Sent without packageParams, so only the caller's fields reach the server.
        Observable<ResultData> observable = apiService.get(UrlManager.expectations(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 更新求职者行业
     * @param subscriber
     * @param params
     */
    public void updateIndustries(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Calls packageParams directly instead of going through post, so a null map throws
        // NullPointerException here.
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.updateIndustries(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 更新功能和岗位
     * @param subscriber
     * @param params
     */
    public void updateFuncAndPost(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Same pattern as updateIndustries: common fields first, then a form POST to the
        // UrlManager path.
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.updateFuncAndPost(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 更新期望薪酬
     * @param subscriber
     * @param params
     */
    public void updateSalary(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Uses the generic post, so null params are allowed.
        post(subscriber, params, "user/salary");
    }

    /**
     * 获取行业列表
     * @param subscriber
     * @param params
     */
    public void getIndustries(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Built by hand with the same steps as the get helper, minus the null check.
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.industries(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * The path already carries embed=positions; Retrofit appends the map's entries to that query
     * string. The get helper is used, so null params are allowed.
     */
    public void getFuncs(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, "funcs?embed=positions");
    }

    /**
     * pid selects the path through UrlManager.positions; params must be non-null because
     * packageParams writes to it.
     */
    public void getPositions(Subscriber<ResultData> subscriber, Map<String, Object> params, String pid) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.positions(pid), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取视频资料
     * @param subscriber
     * @param params
     */
    public void getVideos(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.videos(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 上传视频
     * @param subscriber
     * @param params
     */
    public void uploadVideo(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Posts to the same path that getVideos reads, so only the verb distinguishes uploading
        // from listing.
        Observable<ResultData> observable = apiService.post(UrlManager.videos(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除视频资料
     * @param subscriber
     * @param params
     * @param vid videoId
     */
    public void deleteVideo(Subscriber<ResultData> subscriber, Map<String, Object> params, String vid) {
        ParamManager.packageParams(params);
        // The video id is appended directly to UrlManager.videos() with no separator added here,
        // unlike removeCollections, which inserts "/" itself.
        Observable<ResultData> observable = apiService.delete(UrlManager.videos() + vid, params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取黑名单
     * @param subscriber
     * @param params
     */
    public void getBlacklist(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // GET and POST on UrlManager.blacklists() list and add entries, and removal appends the id
        // to that path.
        Observable<ResultData> observable = apiService.get(UrlManager.blacklists(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 拉黑
     * @param subscriber
     * @param params
     */
    public void addBlacklist(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.blacklists(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 移除黑名单
     * @param subscriber
     * @param params
     * @param id
     */
    public void removeBlacklist(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // Appends the id directly, the same way deleteVideo does, on the blacklists path.
        Observable<ResultData> observable = apiService.delete(UrlManager.blacklists() + id, params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取粉丝列表
     * @param subscriber
     * @param params
     */
    public void getFans(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Fans and followings are separate paths; only followings also accepts POST and DELETE
        // here.
        Observable<ResultData> observable = apiService.get(UrlManager.fans(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取关注列表
     * @param subscriber
     * @param params
     */
    public void getFollowings(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.followings(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加关注
     * @param subscriber
     * @param params
     */
    public void addFollowings(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Follow and unfollow share the followings path: POST adds, and DELETE with the id
        // appended removes.
        Observable<ResultData> observable = apiService.post(UrlManager.followings(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 移除关注
     * @param subscriber
     * @param params
     * @param id
     */
    public void removeFollowings(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.delete(UrlManager.followings() + id, params);
        toSubscribe(observable, subscriber);
    }

    /***********************************************************简历与招聘***********************************************************/

    /**
     * 获取自己的简历详情
     * @param subscriber
     * @param params
     */
    public void getMyResume(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.resumesMe(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 完善简历详情
     * @param subscriber
     * @param params
     */
    public void updateMyResume(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // GET and PUT on the same resumesMe path read and update the caller's own resume.
        Observable<ResultData> observable = apiService.put(UrlManager.resumesMe(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取附近的求职者列表
     * @param subscriber
     * @param params
     */
    public void getNearbyResumes(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, "resumes/nearby");
    }

    /**
     * 获取一份简历
     * @param subscriber
     * @param params
     * @param id
     */
    public void getResume(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // This overload appends the id directly to UrlManager.resumes(); the overload below
        // requests the bare path.
        Observable<ResultData> observable = apiService.get(UrlManager.resumes() + id,params);
        toSubscribe(observable, subscriber);
    }

    /**
     * Requests the bare UrlManager.resumes() path with the caller's params plus the common fields.
     */
    public void getResume(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.resumes(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取工作经历列表
     * @param subscriber
     * @param params
     */
    public void getWorkExps(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Lists work records on the bare workExps() path; the id overload below selects one
        // record.
        Observable<ResultData> observable = apiService.get(UrlManager.workExps(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取单个工作经历
     * @param subscriber
     * @param params
     */
    public void getWorkExpById(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // UrlManager.workExps(id) builds the single-record path that get, update and delete below
        // share.
        Observable<ResultData> observable = apiService.get(UrlManager.workExps(id),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加工作经历
     * @param subscriber
     * @param params
     */
    public void addWorkExp(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.workExps(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改工作经历
     * @param subscriber
     * @param params
     */
    public void updateWorkExp(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // Form-encoded PUT to the same single-record path used by getWorkExpById.
        Observable<ResultData> observable = apiService.put(UrlManager.workExps(id),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除工作经历
     * @param subscriber
     * @param params
     */
    public void deleteWorkExp(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // DELETE to that path; the map, common fields included, goes as query parameters.
        Observable<ResultData> observable = apiService.delete(UrlManager.workExps(id),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取招聘详情
     * @param subscriber
     * @param id
     */
    public void getJobsDetail(Subscriber<ResultData> subscriber, String id) {
        get(subscriber, null, "jobs/" + id);
    }

    /**
     * 获取自己的全部招聘
     * @param subscriber
     * @param params
     */
    public void getMyJobs(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Both job-management reads call packageParams directly, so a null map throws
        // NullPointerException.
        Observable<ResultData> observable = apiService.get(UrlManager.myJobs(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取管理记录列表
     * @param subscriber
     * @param params
     */
    public void getMyJobsRecord(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.myJobsRecord(),params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取附近招聘列表
     * @param subscriber
     * @param params
     */
    public void getNearbyJobs(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, "jobs/nearby");
    }

    /**
     * 发布招聘
     * @param subscriber
     * @param params
     */
    public void addJob(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Uses the generic post to the relative path jobs, so null params are allowed.
        post(subscriber, params, "jobs");
    }

    /**
     * 删除招聘
     * @param subscriber
     * @param params
     * @param id
     */
    public void deleteJobs(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // The id is appended straight onto UrlManager.jobs().
        Observable<ResultData> observable = apiService.delete(UrlManager.jobs() + id,params);
        toSubscribe(observable, subscriber);
    }
    /**
     * 强制删除招聘
     * @param subscriber
     * @param params
     * @param id
     */
    public void deleteJobsForce(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // A bare force query parameter is written into the path, and the map's entries follow it
        // in the query string.
        Observable<ResultData> observable = apiService.delete(UrlManager.jobs() + id + "?force",params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 下架招聘
     * @param subscriber
     * @param params
     */
    public void jobsInactivating(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.post(UrlManager.jobsInactivating(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 激活招聘
     * @param subscriber
     * @param params
     */
    public void jobsActivating(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Activation and deactivation are separate POST paths, each sent with the common fields.
        Observable<ResultData> observable = apiService.post(UrlManager.jobsActivating(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 重新发布
     * @param subscriber
     * @param params
     */
    public void jobsRestoring(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // The path is UrlManager.jobs() followed by restoring, with no separator added here.
        Observable<ResultData> observable = apiService.post(UrlManager.jobs() + "restoring", params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取招聘列表
     * @param subscriber
     * @param params
     */
    public void getJobs(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, "jobs");
    }


    /*******************************************************企业相关********************************************************************/

    /**
     * 获取公司信息
     * @param subscriber
     * @param params
     */
    public void getCompanyInfo(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        get(subscriber, params, "companies/" + id);
    }

    /**
     * 获取自己填写的公司信息
     * @param subscriber
     * @param params
     */
    public void getCompanyInfo(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Without an id this reads UrlManager.company(); the overload above, which takes an id,
        // uses companies/ plus the id through get.
        ParamManager.packageParams(params);
        Observable<ResultData> observable = apiService.get(UrlManager.company(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 添加公司信息
     * @param subscriber
     * @param params
     */
    public void addCompanyInfo(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // POST to the same company path; updateCompanyInfo below uses PUT on companies/me instead.
        Observable<ResultData> observable = apiService.post(UrlManager.company(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 修改公司信息
     * @param subscriber
     * @param params
     */
    public void updateCompanyInfo(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Uses the generic put, so the map may be null.
        put(subscriber, params, "companies/me");
    }

    /**
     * 获取license
     * @param subscriber
     */
    public void getLicense(Subscriber<ResultData> subscriber) {
        get(subscriber, null, "license");
    }

    /**********************************************************主页********************************************************/

    /**
     * 获取主页数据
     * @param subscriber
     * @param params
     */
    public void getHomeDatas(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // As with the other direct calls, personal-role users also send location fields here
        // through packageParams.
        Observable<ResultData> observable = apiService.get(UrlManager.home(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取最近访问记录
     * @param subscriber
     * @param params
     */
    public void getVisitRecord(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        ParamManager.packageParams(params);
        // Lists visit records from UrlManager.views(); deleteVisitRecord removes one by appending
        // its id.
        Observable<ResultData> observable = apiService.get(UrlManager.views(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 删除一条访问记录
     * @param subscriber
     * @param params
     */
    public void deleteVisitRecord(Subscriber<ResultData> subscriber, Map<String, Object> params, String id) {
        ParamManager.packageParams(params);
        // The record id is appended directly onto UrlManager.views().
        Observable<ResultData> observable = apiService.delete(UrlManager.views()+id, params);
        toSubscribe(observable, subscriber);
    }



    /**********************************************************举报与反馈********************************************************/

    /**
     * 举报
     * @param subscriber
     * @param params
     */
    public void report(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Report and feedback both use the generic post with fixed relative paths.
        post(subscriber, params, "reports");
    }

    /**
     * 意见反馈
     * @param subscriber
     * @param params
     */
    public void feedback(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        post(subscriber, params, "feedback");
    }

    /**********************************************************收藏********************************************************/

    /**
     * 获取所有收藏
     * @param subscriber
     * @param params
     */
    public void getCollections(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        get(subscriber, params, COLLECTIONS);
    }

    /**
     * 添加收藏
     * @param subscriber
     * @param params
     */
    public void addCollections(Subscriber<ResultData> subscriber, Map<String, Object> params) {
        // Shares the collections path with getCollections; only the verb differs.
        post(subscriber, params, COLLECTIONS);
    }

    /**
     * 删除一条收藏
     * @param subscriber
     * @param id
     */
    public void removeCollections(Subscriber<ResultData> subscriber, String id) {
        // Passes null params, which delete replaces with a map holding only the common fields; an
        // id of 42 gives the path collections/42.
        delete(subscriber, null, COLLECTIONS + "/" + id);
    }

    /******************************************邀约功能*****************************************************************************************/
    /**
     * 获取邀约列表
     * @param subscriber
     * @param params
     */
    public void getAppointments(Subscriber<ResultData> subscriber, Map<String, Object> params){
        get(subscriber, params, APPOINTMENTS);
    }

    /**
     * 发送邀约
     * @param subscriber
     * @param params
     */
    public void sendAppointments(Subscriber<ResultData> subscriber, Map<String, Object> params){
        // A POST to appointments sends a new one; operateAppointments below targets a single
        // appointment by id.
        post(subscriber, params, APPOINTMENTS);
    }

    /**
     * 对邀约操作
     * @param subscriber
     * @param params
     * @param id
     */
    public void operateAppointments(Subscriber<ResultData> subscriber, Map<String, Object> params, String id){
        // A PUT to appointments/ plus the id, e.g. id 7 gives appointments/7, with the map
        // form-encoded in the body.
        put(subscriber, params, APPOINTMENTS+"/"+id);
    }

    /*****************************************推送状态*******************************************************************************************/
    /**
     * 修改推送状态
     * @param subscriber
     * @param params
     */
    public void changePushStatus(Subscriber<ResultData> subscriber, Map<String, Object> params){
        // Generic post to pushStatus, so null params are allowed and the common fields are added.
        post(subscriber, params, "pushStatus");
    }
}
