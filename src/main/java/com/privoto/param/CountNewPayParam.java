/*
 * Token-only request with no fields of its own, sent to the countNewPay path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class CountNewPayParam extends AbsTokenParam{

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/newbornpay/countNewPay";
    }
}
