/*
 * Loads images into views with Glide, builds rows of credit stars, and starts the camera, album
 * and crop screens. The camera, album and crop helpers only start an activity for a result under a
 * request code from BaseConstant; the calling activity receives the outcome under that code.
 * saveBitmapToLocal and copyUriToLocal write IMG_ plus the current millis as a .jpg into
 * FileUtils' picture folder, returning the absolute path or null. readBitmap decodes a stored file
 * within given bounds.
 */
package com.bravero.ricebowl.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.constant.BaseConstant;
import com.bravero.ricebowl.utils.base.SystemUtils;
import com.bravero.ricebowl.utils.data.FileUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: 图片加载, 拍照, 相册, 裁剪
 */
public class ImageUtils {
    private static final int CREDIT_MAX = 5;

    public static void showImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url).into(iv);
    }

    //头像
    public static void showHeadImage(Context context, String url, ImageView iv) {
        // dontAnimate drops Glide's fade-in for avatars.
        Glide.with(context).load(url).dontAnimate().into(iv);
    }

    public static void showRectImage(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).into(iv);
    }

    //信用星级, 追加在已有子view之后
    public static void showCreditStart(Context context, LinearLayout layout, int credit) {
        showCreditStart(context, layout, credit, true);
    }

    public static void showCreditStart(Context context, LinearLayout layout, int credit, boolean showEmpty) {
        int size = SystemUtils.dp2px(12);
        // Up to CREDIT_MAX stars are added, filled for indexes below credit and empty after.
        // Credit 3 gives three filled and two empty stars, or just three filled when showEmpty is
        // false; a credit above 5 gives five filled.
        for (int i = 0; i < CREDIT_MAX; i++) {
            if (i >= credit && !showEmpty) {
                break;
            }
            ImageView iv = new ImageView(context);
            iv.setImageResource(i < credit ? R.drawable.ic_star : R.drawable.ic_star_empty);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 3;
            layout.addView(iv, lp);
        }
    }

    //拍照, 返回照片保存的Uri
    public static Uri getImageFromCamera(Activity activity) {
        // The caller must keep the returned Uri: the camera writes the photo there, and it is the
        // only record of the file name.
        Uri uri = Uri.fromFile(new File(FileUtils.getPictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, BaseConstant.REQUEST_CAPTURE_CAMERA);
        return uri;
    }

    //从相册选择
    public static void getImageFromAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, BaseConstant.REQUEST_PICK_PHOTO);
    }

    //裁剪, 结果以Bitmap("data")返回
    public static void cropRowPhoto(Activity activity, Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with size × size output gives a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, BaseConstant.REQUEST_CROP);
    }

    //保存到本地, 失败返回null
    public static String saveBitmapToLocal(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        File file = new File(FileUtils.getPictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90, whatever the source.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    //相册返回的Uri(可为content://)复制到本地, 失败返回null
    public static String copyUriToLocal(Context context, Uri uri) {
        // The copy always gets a .jpg name whatever the picked image's type; the bytes are copied
        // unchanged.
        File file = new File(FileUtils.getPictureDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    //按最大宽高缩小读取
    public static Bitmap readBitmap(String path, int maxW, int maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // The sample doubles while half the next size still reaches maxW or maxH: a 4000×3000 file
        // with 800×800 limits stops at 4 and decodes 1000×750.
        while (opts.outWidth / (sample * 2) >= maxW || opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
        // Power-of-two sampling can leave the image above the limits; the final scale keeps the
        // aspect ratio, so 1000×750 scaled by min(0.8, 1.07) becomes 800×600.
        if (bmp != null && (bmp.getWidth() > maxW || bmp.getHeight() > maxH)) {
            float scale = Math.min((float) maxW / bmp.getWidth(), (float) maxH / bmp.getHeight());
            bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale), (int) (bmp.getHeight() * scale), true);
        }
        return bmp;
    }
}
