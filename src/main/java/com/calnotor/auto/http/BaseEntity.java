package com.calnotor.auto.http;

/**
 * Reply of every server call: {"code": n, "message": "...", "result": ...}. A code above zero is
 * success; -1 means the account is not logged in. result is typed by the APIFunction method.
 */
public class BaseEntity<T> {
    private int code;

    private String message = "";

    private T result;

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return this.result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
