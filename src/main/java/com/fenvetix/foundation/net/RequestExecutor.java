/*
 * Binds one HttpRequest to its execution; the reference never changes afterwards.
 */
package com.fenvetix.foundation.net;

/**
 * 一次请求的执行上下文, 响应处理者由它找到请求及其回调
 */
class RequestExecutor {

    final HttpRequest request;

    RequestExecutor(HttpRequest request) {
        this.request = request;
    }
}
