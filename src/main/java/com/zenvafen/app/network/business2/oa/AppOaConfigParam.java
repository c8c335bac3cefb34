package com.zenvafen.app.network.business2.oa;

import com.zenvafen.app.network.data.FetchDataParamV3;

import java.util.HashMap;

/**
 * Asks the V3 service for the OA settings of the app (KeyValueInfo rows such as oa_host,
 * mobile_application_url, oa_file_upload, oa_file_download).
 */
public class AppOaConfigParam implements FetchDataParamV3 {

    @Override
    public String interName() {
        return "com.zenvafen.pitcher.portal.api.PortalAppConfigService";
    }

    @Override
    public String methodName() {
        return "listAppConfig";
    }

    @Override
    public Object params() {
        return new HashMap<String, String>();
    }
}
