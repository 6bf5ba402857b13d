/*
 * Saves bitmaps as JPEG files, registers them in the MediaStore image collection so they show in
 * the gallery, and converts bitmaps to PNG bytes. saveBitmap writes the file and passes its path
 * to saveImgToAlbum. That method builds the row with getImageContentValues and inserts it. On
 * Android 10 and later it also copies the file's bytes into the new entry, and then it broadcasts
 * a media scan. saveImageInfo is a static variant of the same steps. Every MediaStore call goes
 * through XgApp.instance, which must exist before any method here runs.
 */
package com.belrovia.zhuangyuan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class BitmapUtil {

    private Resources mResources = null;
    private BitmapFactory.Options mOptions = null;
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile BitmapUtil sInstance = null;

    private BitmapUtil() {
        mResources = XgApp.instance.getResources();
        mOptions = new BitmapFactory.Options();
        mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        mOptions.inDither = true;
        mOptions.inSampleSize = 1;
    }

    public static BitmapUtil getInstance() {
        if (sInstance == null) {
            synchronized (BitmapUtil.class) {
                if (sInstance == null) {
                    sInstance = new BitmapUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存bitmap为图片
     *
     * @param bm       bitmap对象
     * @param destFile 保存的文件
     * @return 是否存入相册
     */
    public boolean saveBitmap(Bitmap bm, File destFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            // Quality 100 is the highest JPEG setting. The stream is flushed before the path is
            // registered, so the file is complete when it is read back.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The return value is whether the MediaStore step succeeded; a failure while writing
            // the file lands in the catch and returns false.
            return saveImgToAlbum(destFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e("save-img", e.getMessage());
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * 保存图片信息到数据库中
     *
     * @param imageFile eg:/storage/emulated/0/DCIM/Camera/test.jpg
     */
    public static void saveImageInfo(File imageFile) {
        // Any failure is printed and swallowed; nothing tells the caller whether the image was
        // registered.
        try {
            String imageFileName = imageFile.getName();
            //图片创建时间
            long nowTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            // Android 10 and later place the entry under Pictures by relative path and need the
            // bytes copied in. Older versions point the row at the existing file through its
            // absolute path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.TITLE, imageFileName);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, nowTime);
            values.put(MediaStore.Images.Media.DATE_ADDED, nowTime);
            values.put(MediaStore.Images.Media.SIZE, imageFile.length());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = XgApp.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // Copying is needed only on Android 10 and later, where the new row has no data behind
            // it until bytes are written through the resolver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (OutputStream outputStream = XgApp.instance.getContentResolver().openOutputStream(uri, "w")) {
                    Files.copy(imageFile.toPath(), outputStream);
                }
            }
            //扫描图片生成缩略图
            XgApp.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] bmpToByteArray(Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels. The caller must not use the
        // bitmap afterwards when needRecycle is true.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将图片存入相册，自己拼接的路径没有自动添加到相册，需要手动添加
     *
     * @param filePath 图片路径
     */
    public boolean saveImgToAlbum(String filePath) {
        try {
            //通过 ContentResolver 得到 metaData表
            ContentResolver contentResolver = XgApp.instance.getContentResolver();
            File file = new File(filePath);

            // One timestamp in milliseconds fills all three date columns.
            ContentValues values = getImageContentValues(file, System.currentTimeMillis());
            // Insert into the database
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // Adding file
            copyFileAfterQ(contentResolver, file, insert);
            //通知相册更新
            XgApp.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insert));

            // True means the insert, the copy and the broadcast all ran without throwing.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ContentValues getImageContentValues(File file, long time) {
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time);
        values.put(MediaStore.Images.Media.DATE_ADDED, time);
        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        return values;
    }

    private void copyFileAfterQ(ContentResolver contentResolver, File file, Uri uri) throws IOException {
        // Both the device and the app's target SDK must be Android 10 or later. Otherwise the row
        // refers to the file by path and nothing is copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && XgApp.instance.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            try (OutputStream outputStream = contentResolver.openOutputStream(uri, "w")) {
                Files.copy(file.toPath(), outputStream);
            }
            // The source file is only marked for deletion when the VM exits, so it stays on disk
            // for now.
            file.deleteOnExit();
        }
    }
}
