package com.zenvafen.kiwifruit.superweb.web.appointment;

import com.zenvafen.lib.view.common.WVJBWebView;

public interface SuperWebPluginHandler {
    /**
     * 对应js 方法的名字
     */
    String name();

    /**
     * java 需要实现的 bridge 解析方法
     */
    WVJBWebView.WVJBHandler bridgeHandler();
}
