// Stand-in for com.tencent.android.tpush.XGPushClickedResult of Tencent XG push (XinGe; not
// served by Maven Central): the XG notification a screen was opened from, with the custom content
// the sender put in it.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
