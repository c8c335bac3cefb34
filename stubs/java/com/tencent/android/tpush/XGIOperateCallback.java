// Stand-in for com.tencent.android.tpush.XGIOperateCallback of Tencent XG push (XinGe; not served
// by Maven Central): the result of an XG operation such as registering (data is the token).
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
