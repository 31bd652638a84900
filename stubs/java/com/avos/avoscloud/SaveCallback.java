// Stand-in for LeanCloud's save callback (the SDK is not served here).
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
