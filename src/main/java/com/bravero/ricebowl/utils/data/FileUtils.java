/*
 * Keeps app files in two places. Pictures and videos go under a picture folder in the app's
 * external files dir, and getPictureDir creates that folder on each call. The industry and
 * function lists are cached as JSON text in internal storage through a shared private read and
 * write, where a missing or unreadable file reads as an empty string.
 */
package com.bravero.ricebowl.utils.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.utils.view.ImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 文件工具: 媒体文件, 视频封面, 行业和职能缓存
 */
public class FileUtils {
    private static final String FILE_INDUSTRYS = "industrys.json";
    private static final String FILE_FUNCTIONS = "functions.json";

    public static File getPictureDir() {
        File dir = new File(App.getContext().getExternalFilesDir(null), BaseConstant.PICTURE_DIR);
        dir.mkdirs();
        return dir;
    }

    //创建录像文件
    public static File createMediaFile() throws IOException {
        File file = new File(getPictureDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        file.createNewFile();
        return file;
    }

    //取视频第一帧做封面
    public static Bitmap getVideoCover(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static File saveVideoCover(Bitmap bmp) {
        // The cover is written as a JPEG into the picture folder by ImageUtils.saveBitmapToLocal,
        // and this wraps the path it returns.
        return new File(ImageUtils.saveBitmapToLocal(bmp));
    }

    public static String getIndustrys(Context context) {
        return read(new File(context.getFilesDir(), FILE_INDUSTRYS));
    }

    public static void saveIndustrys(Context context, String json) {
        write(new File(context.getFilesDir(), FILE_INDUSTRYS), json);
    }

    public static String getFunctions(Context context) {
        return read(new File(context.getFilesDir(), FILE_FUNCTIONS));
    }

    public static void saveFunctions(Context context, String json) {
        write(new File(context.getFilesDir(), FILE_FUNCTIONS), json);
    }

    private static String read(File file) {
        if (!file.exists()) {
            // Callers get "" both when nothing is cached yet and when reading fails.
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The whole file goes into one buffer sized from its length; the loop repeats because
            // read may return fewer bytes than asked.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            while (n < bytes.length) {
                n += in.read(bytes, n, bytes.length - n);
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(File file, String text) {
        // FileOutputStream truncates the file, so each save replaces the whole cached list; a
        // failure is only logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.showLogE("FileUtils", e.toString());
        }
    }
}
