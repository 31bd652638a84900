/*
 * Stand-in for ShareSDK's statistics record base (cn.sharesdk.framework.statistics.b.c), part of a
 * closed vendor SDK that can't be had here: a record holds the key its fields are encrypted with (f)
 * and an extra field (m); subclasses give their tag, send limits, counter and last send time, and
 * toString begins with the tag.
 */
package cn.sharesdk.framework.statistics.b;

public abstract class c {

    protected String f;

    protected String m;

    protected abstract String a();

    protected abstract int b();

    protected abstract int c();

    protected abstract long d();

    protected abstract void f();

    protected abstract long e();

    protected abstract void a(long v);

    @Override
    public String toString() {
        return a();
    }
}
