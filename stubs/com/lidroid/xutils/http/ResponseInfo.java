// Stand-in for xUtils 2 (com.lidroid.xutils): the outcome handed to RequestCallBack.onSuccess (body text or downloaded file).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() { return "ResponseInfo{statusCode=" + statusCode + ", result=" + result + "}"; }
}
