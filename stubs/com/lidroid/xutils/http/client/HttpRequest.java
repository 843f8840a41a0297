// Stand-in for xUtils 2 (com.lidroid.xutils): only the request method enum that HttpUtils takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST }
}
