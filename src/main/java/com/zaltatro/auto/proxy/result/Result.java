/*
 * Base for the result types: an error code and message, where a code of 0 means success.
 */
package com.zaltatro.auto.proxy.result;

public abstract class Result {
    public final int errorCode;
    public final String errorMsg;
    public Result(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
    public final boolean isSuccess() {
        return this.errorCode == 0;
    }
}
