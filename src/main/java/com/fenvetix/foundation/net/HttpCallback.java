package com.fenvetix.foundation.net;

/**
 * No-op base for request callbacks; subclasses override only the stages they need.
 */
public class HttpCallback {

    public void onRequest(HttpRequest request) {

    }

    public void onStart() {

    }

    public void onSuccess(HttpResponse response) {

    }

    public void onFailure(HttpResponse errorResponse, Throwable throwable) {

    }
}
