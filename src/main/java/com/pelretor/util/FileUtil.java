/*
 * Deletes a single file by path and reports whether it was removed.
 */
package com.pelretor.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /** 删除文件；路径为空或文件不存在时返回 false */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // isFile is false for missing paths and for directories, so neither is ever deleted.
        return file.isFile() && file.delete();
    }
}
