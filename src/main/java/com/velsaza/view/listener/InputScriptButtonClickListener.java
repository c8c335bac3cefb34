package com.velsaza.view.listener;

/**
 * @Description: 输入按钮触击脚本模板
 */
public abstract class InputScriptButtonClickListener implements ScriptButtonClickListener {

    /**
     * 按钮点击事件不可用，用 buttonClick(Object lastInputData) 代替
     */
    @Override
    public final void buttonClick() {

    }

    /**
     * 在此去实现输入按钮点击类容
     * @param lastInputData 上次输入的内容
     */
    public abstract void buttonClick(Object lastInputData);
}
