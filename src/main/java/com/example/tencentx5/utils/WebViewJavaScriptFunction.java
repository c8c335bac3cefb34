package com.example.tencentx5.utils;

/**
 * 功能描述：js 回调至 native
 */
public interface WebViewJavaScriptFunction {

    /**
     * js 回调至 native
     * @param data 网页传递过来的参数
     */
    void onJsFunctionCalled(String data);
}
