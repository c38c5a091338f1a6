/*
 * Deletes single files and whole directory trees through java.io.File, and compresses a Bitmap
 * into JPEG bytes in memory.
 */
package com.hw.hwarchitelib.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @ProjectName : HWArchiteLib
 * @Description : 文件工具
 */

public class EB_FileUtils {

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for a directory or a missing path, since isFile fails before delete is
        // tried.
        return file.isFile() && file.delete();
    }

    /**
     * 删除目录及其中的全部内容
     */
    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        // listFiles gives null on an I/O error; in that case deleting the directory itself is
        // still attempted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                boolean ok = file.isDirectory() ? deleteDirectory(file.getPath()) : file.delete();
                if (!ok) {
                    // Stops at the first failure: entries already deleted stay gone and the rest
                    // stay in place.
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 图片压缩为JPEG字节
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Uses quality 90 of 100, and the whole encoded image is held in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
