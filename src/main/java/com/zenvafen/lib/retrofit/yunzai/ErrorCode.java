/*
 * Holds integer response codes; YZNetworkApi passes a response to onSuccess only when its error
 * code equals SUCCESS.
 */
package com.zenvafen.lib.retrofit.yunzai;

/**
 * 错误返回码管理类
 */
public class ErrorCode {
    public static final int SUCCESS = 2000;     // 成功返回码
    public static final int TOKEN_INVALID = 5010;   // Token过期或无效错误码
}
