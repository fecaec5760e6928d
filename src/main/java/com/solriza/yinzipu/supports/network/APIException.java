/*
 * Unchecked exception for failed API calls, built from a server Result, a plain message, or a
 * numeric error code whose text comes from messageForCode. getErrorCode merges these sources into
 * one number for callers.
 */
package com.solriza.yinzipu.supports.network;

import com.solriza.yinzipu.entity.Result;
import com.solriza.yinzipu.utils.ObjectUtils;

/**
 * API Exception
 */

public class APIException extends RuntimeException {
    private Result result;
    /**
     * -1 marks that no explicit code was given; only the int constructor overwrites it.
     */
    private int errorCode = -1;

    public APIException(Result result) {
        // When ObjectUtils reports the Result as empty, the message falls back to a fixed
        // unknown-error text, and getResult still returns the Result passed in.
        super(ObjectUtils.isNotEmpty(result) ? result.getMsg() : "未知错误");
        this.result = result;
    }

    public APIException(String message) {
        super(message);
    }

    public APIException(int errorCode) {
        // The message is computed statically because this(...) must run first; errorCode can only
        // be assigned afterwards.
        this(messageForCode(errorCode));
        this.errorCode = errorCode;
    }

    public Result getResult() {
        return result;
    }

    public int getErrorCode() {
        // Example: new APIException(404) gives 404; one built from a Result with status 7 gives 7;
        // one built from a message alone gives -2.
        return errorCode < 0 ? (result != null ? result.getStatus() : -2) : errorCode;
    }

    private static String messageForCode(int code) {
        String message;
        switch (code) {
            case 400:
                message = "请求中有语法问题，或不能满足请求";
                break;
            case 401:
                message = "客户机访问数据未授权";
                break;
            case 402:
                message = "需要付款";
                break;
            case 403:
                message = "禁止访问";
                break;
            case 404:
                message = "服务器找不到给定的资源";
                break;
            case 407:
                message = "客户机首先必须使用代理认证自身";
                break;
            case 415:
                message = "服务器拒绝服务请求，因为不支持请求实体的格式";
                break;
            case 500:
                message = "服务器内部错误";
                break;
            case 501:
                message = "服务器不支持请求的工具";
                break;
            case 502:
                message = "错误网关";
                break;
            case 503:
                message = "由于临时过载或维护，服务器无法处理请求";
                break;
            case 40307:
                message = "令牌已过期";
                break;
            case 50307:
                message = "令牌丢失";
                break;
            // Any code not listed, including a negative one, gets the network-connection message.
            default:
                message = "网络不给力，请检查网络连接";
                break;
        }
        return message;
    }
}
