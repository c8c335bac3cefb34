package com.zenvafen.appupdate.data;

/**
 * The update server's answer for an installed app: code 2000 when it knows the app, and in data
 * the newest version with its status (0 up to date, 1 update, 2 update required).
 */
public class AppCheckData {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppCheckData{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * The newest version of the app and where to get it.
     */
    public static class Data {
        private Integer status;
        private String versionName;
        private String description;
        private String downloadUrl;

        public Integer getStatus() {
            return status;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        @Override
        public String toString() {
            return "{status=" + status + ", versionName=" + versionName + ", description=" + description + ", downloadUrl=" + downloadUrl + "}";
        }
    }
}
