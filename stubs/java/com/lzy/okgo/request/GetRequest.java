/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo), which no registry here serves: a GET of one URL
 * whose body is read as T (File for a download).
 */
package com.lzy.okgo.request;

public class GetRequest<T> {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
