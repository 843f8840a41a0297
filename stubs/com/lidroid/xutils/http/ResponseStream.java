// Stand-in for xUtils 2 (com.lidroid.xutils): the body of a synchronous response (HttpUtils.sendSync), read as a stream.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;

public class ResponseStream extends InputStream {
    private final InputStream base;

    public ResponseStream(InputStream base) { this.base = base; }

    public InputStream getBaseStream() { return base; }

    @Override public int read() throws IOException { return base.read(); }

    @Override public int read(byte[] b, int off, int len) throws IOException { return base.read(b, off, len); }

    @Override public int available() throws IOException { return base.available(); }

    @Override public void close() throws IOException { base.close(); }
}
