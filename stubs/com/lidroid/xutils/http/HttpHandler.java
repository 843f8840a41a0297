// Stand-in for xUtils 2 (com.lidroid.xutils): the handle of a running download; cancel() stops its transfer, and no
// callback comes after it.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
