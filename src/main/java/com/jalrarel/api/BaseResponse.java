/*
 * Generic envelope for server replies, typed by what data holds; callers read isSuccess and then
 * getData or getError.
 */
package com.jalrarel.api;

/**
 * 服务器返回的统一结构: {"success":true,"data":{...}} 或 {"success":false,"error":{"code":..,"message":".."}}
 */
public class BaseResponse<T> {

    private boolean success;
    /**
     * Typed by T; where CommonService uses a raw BaseResponse, this is left untyped.
     */
    private T data;
    /**
     * Only filled on failure in the documented shape; on success there is no error object, so this
     * can be null.
     */
    private ErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "success=" + success +
                ", data=" + data +
                ", error=" + error +
                '}';
    }

    /**
     * 请求失败时的错误信息
     */
    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ErrorBean{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
