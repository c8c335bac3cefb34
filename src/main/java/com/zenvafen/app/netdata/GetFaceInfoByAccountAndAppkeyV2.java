/*
 * Builds the remote call that fetches the face record for the signed-in account, and models the
 * reply. It names the same remote interface and method, getFaceInfoByAccountAndAppkey, as
 * CommonGetFaceInfoByAccountAndAppkey, with the same param fields. The param copies account and
 * appkey from DataManager's stored user, and the reply's data carries one record with its image
 * URL.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class GetFaceInfoByAccountAndAppkeyV2 {

    public static class GetFaceInfoByAccountAndAppkeyV2Request extends RequestV3<GetFaceInfoByAccountAndAppkeyV2Param>{

        /**
         * The first argument is the literal "YZ", not an OASystemId read from Setting or
         * MainApplication as in the other requests here.
         */
        public GetFaceInfoByAccountAndAppkeyV2Request(@Nullable GetFaceInfoByAccountAndAppkeyV2Param paramsJson) {
            super(
                    "YZ",
                    "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService",
                    "getFaceInfoByAccountAndAppkey",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetFaceInfoByAccountAndAppkeyV2Param{

        private String account = DataManager.getDBUserInfo().getAccount();
        /**
         * Both values are read at construction. A param created before the stored user changes
         * still sends the old values.
         */
        private String appkey = DataManager.getDBUserInfo().getOASystemId();

    }


    public static class GetFaceInfoByAccountAndAppkeyV2Response extends YZResponse{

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
             * gmtCreate is a long but gmtModified is a String; convert one before comparing them.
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
