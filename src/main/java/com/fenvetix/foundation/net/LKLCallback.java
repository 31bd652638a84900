/*
 * Sequence from HttpClient: onStart, then onError or onSuccess (with onProgress during file
 * downloads), and onFinish.
 */
package com.fenvetix.foundation.net;

import com.fenvetix.foundation.exception.BaseException;

@Deprecated
public abstract interface LKLCallback
{

    public abstract void onStart();

    public abstract void onProgress(int readed, int total);

    public abstract void onError(BaseException exception);

    public abstract void onSuccess(LKLResponse response);

    public abstract void onFinish();

}
