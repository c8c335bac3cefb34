package com.zenvafen.appupdate;

import java.util.Map;

public interface AppUpFetchDataParam {
    /**
     * 请求方式
     * <p>
     * 1、GET
     * <p>
     * 2、POST
     */
    String method();

    /**
     * 请求URL地址
     */
    String url();

    /**
     * 请求参数
     */
    Map params();
}
