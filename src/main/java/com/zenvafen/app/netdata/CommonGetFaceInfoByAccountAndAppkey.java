/*
 * Builds the remote call that fetches the face record for the signed-in account, and models the
 * reply. The request wraps a param whose account and appkey come from DataManager's stored user.
 * The reply's data holds one record with its image URL and timestamps.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class CommonGetFaceInfoByAccountAndAppkey {

    public static class GetFaceInfoByAccountAndAppkeyRequest extends RequestV3<GetFaceInfoByAccountAndAppkeyParam>{

        /**
         * Hands RequestV3 five values: the literal "YZ" as its first argument, the remote
         * interface name, the method getFaceInfoByAccountAndAppkey, the signed-in account and the
         * params, which may be null.
         */
        public GetFaceInfoByAccountAndAppkeyRequest(@Nullable GetFaceInfoByAccountAndAppkeyParam paramsJson) {
            super(
                    "YZ",
                    "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService",
                    "getFaceInfoByAccountAndAppkey",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetFaceInfoByAccountAndAppkeyParam{
        /**
         * Both initializers run when the param is constructed. A param built before the stored
         * user changes therefore keeps the old account and OASystemId.
         */
        private String account = DataManager.getDBUserInfo().getAccount();
        private String appkey = DataManager.getDBUserInfo().getOASystemId();
    }


    public static class GetFaceInfoByAccountAndAppkeyResponse extends YZResponse{

        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data implements Serializable {

            private String id;
            /**
             * gmtCreate is a long while gmtModified is a String, so the two timestamps cannot be
             * compared without converting one of them.
             */
            private long gmtCreate;
            private String gmtModified;
            private String account;
            private String appkey;
            private String imgUrl;

            public String getId() {
                return id;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getAccount() {
                return account;
            }

            public String getAppkey() {
                return appkey;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

    }

}
