/*
 * Builds a saveFaceInfo request to the face-info service, carrying an image URL together with the
 * current account and OA system id.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class SaveFaceInfoV2 {
    public static class SaveFaceInfoV2Request extends RequestV3<SaveFaceInfoV2Param> {
        public SaveFaceInfoV2Request(@Nullable SaveFaceInfoV2Param paramsJson) {
            // Unlike the other requests in this package, the first argument is the literal "YZ"
            // rather than a system id looked up at runtime.
            super("YZ", "com.zenvafen.archipelago.dubbo.server.face.api.FaceInfoService", "saveFaceInfo", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    public static class SaveFaceInfoV2Param {
        private String imgUrl;
        private String account;
        private String appkey;

        public SaveFaceInfoV2Param(String imgUrl) {
            this.imgUrl = imgUrl;
            // Both values are read from DataManager's user info, not from MainApplication, when
            // the param is built.
            account = DataManager.getDBUserInfo().getAccount();
            appkey = DataManager.getDBUserInfo().getOASystemId();
        }
    }

}
