/*
 * Models an attachment-list response: a count kept as a string and a list of Blobs, each with an
 * id, a name, the uploading and modifying users, and two long times.
 */
package com.privoto.response;

import java.util.List;

/**
 * 表述：附件列表
 */
public class AnnexListRoot extends Response{
    /**
     * Held as a string, so callers must parse it before any numeric use.
     */
    private String count;
    private List<Blobs> blobs;

    public String getCount() {
        return count;
    }

    public List<Blobs> getBlobs() {
        return blobs;
    }

    public static class Blobs {
        private String id;
        private String blobName;
        private String uploadUser;
        private String modifyUser;
        /**
         * Both times are plain longs, and nothing in this class converts them.
         */
        private long uploadTime;
        private long modifyTime;

        public String getId() {
            return id;
        }

        public String getBlobName() {
            return blobName;
        }

        public String getUploadUser() {
            return uploadUser;
        }

        public String getModifyUser() {
            return modifyUser;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public long getModifyTime() {
            return modifyTime;
        }
    }
}
