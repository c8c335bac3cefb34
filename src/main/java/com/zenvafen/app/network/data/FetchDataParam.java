package com.zenvafen.app.network.data;

import java.util.Map;

/**
 * A call of the company API (url() is the path after its address) or, for upDeviceToken, of the
 * absolute url(); params() is sent as the JSON body unless the method is GET.
 */
public interface FetchDataParam {
    String method();

    String url();

    Map params();
}
