package com.velsaza.view.listener;

public interface ButtonCallBackListener {
    /**
     * 回调
     * @param position 位子
     * @param obj 参数
     */
    void callback(int position, Object obj);
}
