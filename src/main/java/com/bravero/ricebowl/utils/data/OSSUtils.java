/*
 * Builds the Alibaba Cloud OSS client and the object paths used for uploads. The client takes its
 * STS credentials from the shared static ossBean, which callers must fill before calling
 * createOSS. The endpoint and URL fields are read from string resources through App.getContext()
 * when the class is first loaded, so the application context must already exist by then. The type
 * helpers return resource strings, some with an id appended. The form helpers prefix a file name
 * with the current user's folder.
 */
package com.bravero.ricebowl.utils.data;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bravero.ricebowl.App;
import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.OSSBean;

/**
 * @Description: 阿里云oss初始化和类型存储路径管理
 */

public class OSSUtils
{
    public final static String bucketName = "bowl-storage";
    /**
     * Resolved once, at class initialisation, from the resource string; later resource changes are
     * not seen by this field.
     */
    public final static String endpoint = App.getContext().getString(R.string.oss_endpoint);
    /**
     * Shared mutable credential holder; createOSS reads its key id, secret and token at call time,
     * so a refreshed bean affects only clients created after the refresh.
     */
    public static OSSBean ossBean = new OSSBean();

    /**
     * Public URL of the bucket; it must change together with endpoint and bucketName.
     */
    public final static String ossUrl = App.getContext().getString(R.string.oss_url);
    public final static String callBackUrl = App.getContext().getString(R.string.oss_callback_url);

    public static OSS createOSS(Context context)
    {
        // Any null or stale credential in ossBean goes straight into the provider; the returned
        // client uses whatever values were present at this moment.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossBean.getAccessKeyId(),
                ossBean.getAccessKeySecret(), ossBean.getSecurityToken());

        return new OSSClient(context, endpoint, credentialProvider);
    }

    public static String typeUserVideo(){
        return App.getContext().getResources().getString(R.string.osstype_video_user);
    }

    public static String typeCompVideo(){
        return App.getContext().getResources().getString(R.string.osstype_video_company);
    }

    public static String typeJobVideo()
    {
        return App.getContext().getResources().getString(R.string.osstype_video_warehouse);
    }

    /**
     * Appends the job id straight onto the resource prefix with no separator, so any separator has
     * to be part of the resource string.
     */
    public static String typeJobVideo(String jobId)
    {
        return App.getContext().getResources().getString(R.string.osstype_video_job) + jobId;
    }

    /**
     * Same pattern as the job-id overload: the cover prefix resource followed directly by the
     * video id.
     */
    public static String typeVideoCover(String videoId)
    {
        return App.getContext().getResources().getString(R.string.osstype_video_cover) + videoId;
    }

    public static String typeUserAvatar(){
        return App.getContext().getResources().getString(R.string.osstype_avatar_user);
    }

    public static String typeCompAvatar(){
        return App.getContext().getResources().getString(R.string.osstype_avatar_company);
    }
    
    public static String typeLicense(){
        return App.getContext().getResources().getString(R.string.osstype_license);
    }

    /**
     * Reads App.uManager.userId at call time; for user id 42 and "a.mp4" the result is
     * "user.42/videos/a.mp4".
     */
    public static String formVideoFileName(String fileName)
    {
        return "user."+ App.uManager.userId +"/videos/" + fileName;
    }

    public static String formVideoCoverName(String fileName)
    {
        return "user."+ App.uManager.userId +"/covers/" + fileName;
    }

    public static String formAvatarFileName(String fileName)
    {
        return "user."+ App.uManager.userId +"/avatars/" + fileName;
    }


    /**
     * Same layout as the other form helpers, but files go under the "others" folder of the user's
     * directory.
     */
    public static String formOrderFileName(String fileName)
    {
        return "user."+ App.uManager.userId +"/others/" + fileName;
    }
}
