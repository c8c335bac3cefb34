/*
 * Static helpers that build storage paths and write images to them. Path helpers join an
 * Environment directory and a relative name with File.separator. The directory constants end with
 * a slash, so names can be appended directly. saveUserHeaderIcon and getTransferImageDir use
 * external storage when it is mounted and fall back otherwise. Both name their output through the
 * shared md5Generator.
 */
package com.zenvafen.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtils
{
    /**
     * 头像文件存储目录
     */
    public final static String DIRECTORY_HEADER_ICON = "hbcf/Mobile/head/_hd/";

    /**
     * 存储传输图片的目录
     */
    public final static String DIRECTORY_TRANSFER_MEDIA_IMAGES =
            "hbcf/Mobile/media/transfer/images/";

    /**
     * 存储传输语音的目录
     */
    public final static String DIRECTORY_TRANSER_MEDIA_VOICES =
            "hbcf/Mobile/media/transfer/voices/";

    /**
     * Shared by every method that names output; generate turns a user id or account into the file
     * or folder name.
     */
    private static MD5FileNameGenerator md5Generator = new MD5FileNameGenerator();

    /**
     * 判断SDCard是否可用
     */
    public static boolean isAvailableSDCard()
    {
        boolean isAvail;
        // True only when the state is exactly MEDIA_MOUNTED; a read-only mount counts as
        // unavailable.
        isAvail = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return isAvail;
    }

    /**
     * 获取SD卡下指定文件夹的绝对路径
     */
    public static String getSDCardProPath(String proName)
    {
        String sdcard = Environment.getExternalStorageDirectory().toString();
        // Example: proName "hbcf/Mobile/head/_hd/" gives <storage root>/hbcf/Mobile/head/_hd/.
        return sdcard + File.separator + proName;
    }

    /**
     * 获取内部存储下指定文件夹的路径
     */
    public static String getInternalMemoryPath(String proName)
    {
        String card = Environment.getDataDirectory().toString();

        return card + File.separator + proName;
    }

    /**
     * 获取缓存目录
     */
    public static String getCacheDirPath(String proName)
    {
        String cache = Environment.getDownloadCacheDirectory().toString();

        return cache + File.separator + proName;
    }

    /**
     * 安全的存储目录
     */
    public static String getStorageDir(Context context, String type)
    {
        // Only the first entry, the primary external files directory, is used; null comes back
        // when the array is null or empty.
        File[] files = ContextCompat.getExternalFilesDirs(context, type);
        if (files != null && files.length > 0)
        {
            return files[0].getAbsolutePath();
        }
        return null;
    }

    /**
     * 存储用户头像
     *
     * @param uid        要存储头像的用户名
     * @param headImage  头像流数据
     * @return file存储路径
     */
    public static String saveUserHeaderIcon(Context context, String uid, byte[] headImage)
    {
        String path = null;
        // A null headImage skips all work and returns null.
        if (headImage != null)
        {
            String fileName = md5Generator.generate(uid) + ".jpg";
            if (isAvailableSDCard())
            {
                path = getSDCardProPath(DIRECTORY_HEADER_ICON);
            } else
            {
                // The app's own files folder: it can't write under the system data root that
                // getInternalMemoryPath gives.
                path = context.getFilesDir() + File.separator + DIRECTORY_HEADER_ICON;
            }
            LogUtil.e("saveUserHeaderIcon", "HeadIcon Path Is " + path);
            // 判断是否存在这个目录
            File filePath = new File(path);
            if (!filePath.exists())
            {
                filePath.mkdirs();
            }
            // 写入文件
            try
            {
                // path already ends with a slash from the directory constant, so this gives
                // <dir>/<generated name>.jpg; an existing file there is deleted first.
                path = path + fileName;
                File file = new File(path);
                if (file.exists())
                    file.delete();
                OutputStream ops = new FileOutputStream(path);
                try
                {
                    // decodeByteArray returns null for bytes it can't decode, so compress then
                    // throws and the catch below turns the result into null.
                    Bitmap bt =
                            BitmapFactory.decodeByteArray(headImage, 0, headImage.length);
                    // Quality 100 re-encodes the decoded bitmap as JPEG at the highest setting;
                    // recycle frees its pixels once they are written.
                    bt.compress(Bitmap.CompressFormat.JPEG, 100, ops);
                    bt.recycle();
                } finally
                {
                    // Closed in finally so a failed decode or compress still releases the file
                    // handle.
                    ops.close();
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
                // Any failure returns null instead of a path.
                path = null;
            } catch (Exception e)
            {
                e.printStackTrace();
                path = null;
            }
        }

        return path;
    }

    /**
     * 图片文件上传时的临时存储区
     */
    public static File getTransferImageDir(String account) throws Exception
    {
        String path = null;
        if (isAvailableSDCard())
        {
            path = getSDCardProPath(DIRECTORY_TRANSFER_MEDIA_IMAGES);
        } else
        {
            path = getInternalMemoryPath(DIRECTORY_TRANSFER_MEDIA_IMAGES);
        }
        if (path == null)
            throw new Exception("图片文件传输路径不存在!");
        // The account's generated name becomes a subfolder, e.g.
        // <root>/hbcf/Mobile/media/transfer/images/<name>. It is created if absent or if the path
        // is not a directory.
        File dir = new File(path + md5Generator.generate(account));
        if (!dir.exists() || !dir.isDirectory())
        {
            dir.mkdirs();
        }
        return dir;
    }

}
