package com.zenvafen.app.network.data;

/**
 * A call of the V3 service: its interface and method, and the object sent as paramsJson.
 */
public interface FetchDataParamV3 {
    String interName();

    String methodName();

    Object params();
}
