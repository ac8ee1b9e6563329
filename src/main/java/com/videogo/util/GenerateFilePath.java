package com.videogo.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成抓图、录像的保存路径 (without the extension, which the caller adds).
 */
public class GenerateFilePath {

    /**
     * A file named by the time and the camera in the day's folder, such as
     * root/20230921/20230921143005123_cameraId_deviceId; the day's folder is made.
     */
    public static String generateFilePath(String rootPath, String cameraId, String deviceId) {
        // The folder and the name come from one Date, so they always agree on the day. Two calls
        // in the same millisecond for the same camera and device give the same path.
        String path = rootPath + new SimpleDateFormat("/yyyyMMdd/yyyyMMddHHmmssSSS").format(new Date()) + "_" + cameraId
                + "_" + deviceId;
        // The path is returned even if the folder could not be made. That shows only when the file
        // is written.
        new File(path).getParentFile().mkdirs();
        return path;
    }

    /**
     * The file's thumbnail beside it in a thumbnails folder (which the album skips), such as
     * root/20230921/thumbnails/name; the folder is made. Null when the path has no folder.
     */
    public static String generateThumbnailPath(String path) {
        File file = new File(path);
        // A bare name such as "clip" has no parent folder.
        if (file.getParentFile() == null) {
            return null;
        }
        File folder = new File(file.getParentFile(), "thumbnails");
        folder.mkdirs();
        return new File(folder, file.getName()).getPath();
    }
}
