/*
 * Builds the remote call that stores a face image URL for the signed-in account through the
 * saveFaceInfo method. The param takes only the URL and fills account and appkey from
 * DataManager's stored user.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class CommonSaveFaceInfo {

    public static class SaveFaceInfoRequest extends RequestV3<SaveFaceInfoParam>{

        public SaveFaceInfoRequest(@Nullable SaveFaceInfoParam paramsJson) {
            super(
                    "YZ",
                    "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService",
                    "saveFaceInfo",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class SaveFaceInfoParam{

        private String account;
        private String appkey;
        private String imgUrl;

        public SaveFaceInfoParam(String imgUrl) {
            this.imgUrl = imgUrl;
            // Account and appkey are read here, when the param is constructed, not when the
            // request is sent.
            account = DataManager.getDBUserInfo().getAccount();
            appkey  = DataManager.getDBUserInfo().getOASystemId();
        }

    }

}
