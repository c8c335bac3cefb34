/*
 * Turns Huawei numeric error codes into readable messages for log output. A single SparseArray is
 * filled once in the object initializer and holds entries from several groups: general API codes,
 * parameter codes, server push codes and HMS client codes. getMessage looks a code up and returns
 * an empty string for any code that is not in the table, so callers never receive null.
 */
package com.zenvafen.lib.push.huawei

import android.util.SparseArray

internal object HuaweiErrorCode {

    /**
     * SparseArray keys on primitive ints without boxing and keeps its keys sorted, so the order of
     * the put calls below does not affect lookups.
     */
    private val errorCodeMap = SparseArray<String>()

    /**
     * Runs once, on first access to the object, so the table is complete before any getMessage
     * call reads it.
     */
    init {
        errorCodeMap.put(0, "成功")
        errorCodeMap.put(1, "一个未知的错误发生")
        errorCodeMap.put(2, "服务临时不可用")
        errorCodeMap.put(3, "未知的方法")
        errorCodeMap.put(4, "应用已达到设定的请求上限")
        errorCodeMap.put(5, "请求来自未经授权的IP地址")
        // Codes 7 and 8 share the same text; code 6 is never added, so looking it up returns an
        // empty string.
        errorCodeMap.put(7, "调用次数超过了限制")
        errorCodeMap.put(8, "调用次数超过了限制")
        //参数相关
        errorCodeMap.put(100, "无效未知参数")
        errorCodeMap.put(101, "无效的API_KEY")
        errorCodeMap.put(102, "无效的SESSION_KEY")
        errorCodeMap.put(103, "必须是POST提交")
        errorCodeMap.put(104, "无效的签名")
        errorCodeMap.put(105, "缺少系统参数：app_id,app_key 等")
        errorCodeMap.put(106, "app没有调用当前服务的权限")
        errorCodeMap.put(107, "app_id和secret需要重新获取（如算法升级等）")
        errorCodeMap.put(108, "路由失败，无法识别服务投递地址")
        //应用服务器请求华为push服务
        //20001-20007
        errorCodeMap.put(20001, "tmID is null")
        errorCodeMap.put(20002, "tmID is too many")
        errorCodeMap.put(20003, "Message is null")
        errorCodeMap.put(20004, "Data too long, please send data less than 1024 bytes")
        errorCodeMap.put(20005, "Illegal cache Mode")
        errorCodeMap.put(20006, "Illegal msg Type")
        errorCodeMap.put(20007, "Device Quota Exceeded")
        //20101-20102
        errorCodeMap.put(20101, "message Unreachable")
        errorCodeMap.put(20102, "Send message Timeout")
        //20201-20204
        errorCodeMap.put(20202, "Illegal file Url")
        errorCodeMap.put(20203, "No permission to send message to these tmIDs")
        errorCodeMap.put(20204, "Invalid expire time")
        //80200001-80500001
        errorCodeMap.put(80200001, "Illegal parameter")
        errorCodeMap.put(80200003, "request_id is not exist")
        errorCodeMap.put(80200004, "Illegal token")
        errorCodeMap.put(80200005, "Attachment is too big")
        errorCodeMap.put(80300002, "The app is not exist")
        errorCodeMap.put(80300009, "Not enough quota")
        errorCodeMap.put(80500001, "Failure")
        //HMS服务返回异常
        errorCodeMap.put(6003, "所使用的签名文件必须和华为开发者联盟上配置的签名指纹相匹配,当前不匹配")
        errorCodeMap.put(907135702, "所使用的签名文件必须和华为开发者联盟上配置的签名指纹相匹配,当前不匹配")

    }

    fun getMessage(errorCode: Int): String {
        // get returns null for a missing key and the elvis turns that into an empty string; for
        // example, getMessage(6003) yields the signature text, while getMessage(9) yields "".
        return errorCodeMap.get(errorCode) ?: ""
    }
}
