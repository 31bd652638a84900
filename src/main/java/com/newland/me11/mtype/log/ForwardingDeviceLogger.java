/*
 * Wraps a logger from a registered IDeviceLoggerFactory, passing info, warn and error calls
 * straight through while dropping both debug overloads.
 */
package com.newland.me11.mtype.log;

class ForwardingDeviceLogger implements DeviceLogger {

    private DeviceLogger delegate;

    /**
     * DeviceLoggerFactory.getLogger sets this from instance.getLogger(name), and it is never
     * replaced afterwards.
     */
    ForwardingDeviceLogger(DeviceLogger l) {
        this.delegate = l;
    }

    // debug级别不转发
    @Override
    public void debug(String msg) {
    }

    @Override
    public void debug(String msg, Throwable t) {
    }

    @Override
    public void error(String msg) {
        delegate.error(msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        delegate.error(msg, t);
    }

    /**
     * Unlike AndroidDeviceLogger, this forwards info, so the registered factory decides whether it
     * appears.
     */
    @Override
    public void info(String msg) {
        delegate.info(msg);
    }

    @Override
    public void info(String msg, Throwable t) {
        delegate.info(msg, t);
    }

    @Override
    public void warn(String msg) {
        delegate.warn(msg);
    }

    @Override
    public void warn(String msg, Throwable t) {
        delegate.warn(msg, t);
    }
}
