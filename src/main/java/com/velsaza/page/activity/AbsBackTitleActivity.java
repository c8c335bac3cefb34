package com.velsaza.page.activity;

import com.velsaza.page.view.inter.IBackTitleView;

/**
 * 带头部容器布局的Activity
 */
public abstract class AbsBackTitleActivity extends AbsActivity {

    /**
     * 获取可以操作头部容器布局的接口
     * @return 头部的容器布局
     */
    public abstract IBackTitleView getBackTitleView();

}
