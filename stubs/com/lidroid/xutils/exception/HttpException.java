// Stand-in for xUtils 2 (com.lidroid.xutils): the checked exception of a failed request; the code is the HTTP status (0 if none).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String message) { super(message); }

    public HttpException(Throwable cause) { super(cause.getMessage(), cause); }

    public HttpException(int exceptionCode, String message) { super(message); this.exceptionCode = exceptionCode; }

    public int getExceptionCode() { return exceptionCode; }
}
