/*
 * Response of the newer update check. It adds a nested Data block to the code and message that
 * CommonResponse keeps. Data describes the published package: its description, download URL, MD5,
 * file name, size in bytes, version code and name, and a status saying whether and how to update.
 */
package com.zenvafen.updatelib.response;

import com.zenvafen.updatelib.CommonResponse;

import org.jetbrains.annotations.Nullable;

public class CheckUpdateResponseV2 extends CommonResponse{

    public CheckUpdateResponseV2(int code, @Nullable String msg) {
        super(code, msg);
    }

    /**
     * The constructor sets only code and msg, so this stays null unless it is filled in from
     * outside.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String description;//true    String 版本描述
        private String downloadUrl;//true    String app下载地址
        private String fileMd5;//true    String 安装包md5
        private String fileName;//true    String 安装包名称
        private int fileSize;//true    int 安装包大小，单位B
        private int status;//true    int 1:强制更新，0：不强制，-1：不需要更新
        private String versionCode;//true    String 版本号
        private String versionName;//true    String 版本名称

        public int getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public int getFileSize() {
            return fileSize;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
