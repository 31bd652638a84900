/*
 * Serial-port connection that reads and writes through an NlManager handed in by the caller. Both
 * read methods expect the full requested length from one manager call with flag 1 and throw
 * ConnectionException on a short read, while writes pass flag 0. The service cannot be shut down,
 * so closing only drains up to 256 pending bytes.
 */
package com.newland.mobjack;

import android.newland.NlManager;

import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;
import com.newland.me11.mtype.util.Dump;

import java.io.IOException;

public class NlManagerConnector extends AbstractConnection {
    private NlManager manager;
    private static final int DEFAULT_READ_FLAG = 1;
    private DeviceLogger readLogger = DeviceLoggerFactory.getLogger(NlManagerConnector.class);
    private DeviceLogger closeLogger = DeviceLoggerFactory.getLogger(NlManagerConnector.class);

    // 构造方法
    public NlManagerConnector(AudioPortDriver driver, NlManager manager) {
        super(driver);
        this.manager = manager;
        init();
    }


    // 读数据，按照指定位去数据
    @Override
    protected int read(byte[] buffer) throws ConnectionException {
        int readLen = manager.read(buffer, buffer.length, DEFAULT_READ_FLAG);
        readLogger.debug("{" + readLen + "}" + Dump.getHexDump(buffer));
        // A short read, for example 3 bytes returned for an 8-byte buffer, is treated as a
        // timeout; the dump logged above shows the whole buffer either way.
        if (readLen != buffer.length) {
            throw new ConnectionException(this, "read buffer timeout, expect len : " + buffer.length + ",but actual len : " + readLen);
        }
        return readLen;
    }

    @Override
    protected int read(byte[] buffer, int offset, int length) throws ConnectionException {
        byte[] buffer_ = new byte[length];
        int readLen = manager.read(buffer_, length, DEFAULT_READ_FLAG);
        // All length bytes are copied into buffer at offset before the count is checked, so that
        // region is overwritten even when the read comes up short.
        System.arraycopy(buffer_,0,buffer,offset,length);
        readLogger.debug( Dump.getHexDump(buffer));
        if (readLen != length) {
            throw new ConnectionException(this, "read buffer timeout, expect len : " + length + ",but actual len : " + readLen);
        }
        return readLen;
    }


    @Override
    public void discard(int len) throws IOException {
        byte[] buf = new byte[len];
        // Reads and drops len bytes, and the returned count is not checked.
        manager.read(buf,len,1);
    }
    // 往上传输层写数据
    @Override
    public void write(byte[] buffer) {
        manager.write(buffer, buffer.length, 0);
    }

    // 无响应的关闭通讯
    @Override
    protected void close() {
        closeLogger.debug("NlManager service has no close operation");// NlManager不支持关闭服务，只对串口做些数据清理的工作
        try {
            discard(256);
        } catch (IOException e) {
            //ignore it
        }
    }

}
