/*
 * Generic envelope of a reply: a result code, a message and the typed payload content, each filled
 * through its setter or by deserialization.
 */
package com.alrovio.hb.bean.base;

/**
 * 接口返回的统一外层：{"code":"000000","message":"...","content":...}
 * Only code "000000" means success.
 */
public class ResponseData<T> {

    private String code;
    private String message;
    /**
     * The caller picks the type, for example ResponseData<AboutBean>; it stays null until set.
     */
    private T content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
