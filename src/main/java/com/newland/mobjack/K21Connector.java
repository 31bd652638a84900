/*
 * Opens a serial connection to the K21 device through the Android NlManager system service.
 * connect accepts only the IM81CONNECTOR_V100 type and hands it to openDevice. openDevice reads
 * the baud rate and config from the connection parameters and checks that the service is
 * available. It then configures the port and wraps the manager in an NlManagerConnector bound to
 * the driver given at construction.
 */
package com.newland.mobjack;

import android.content.Context;
import android.newland.NlManager;

import com.newland.me11.mtype.DeviceOutofLineException;
import com.newland.me11.mtype.NotSupportedConnTypeException;
import com.newland.me11.mtype.conn.DeviceConnParams;
import com.newland.me11.mtype.conn.DeviceConnType;
import com.newland.me11.mtype.log.DeviceLogger;
import com.newland.me11.mtype.log.DeviceLoggerFactory;

/**
 * 创建K21连接字符
 */
public class K21Connector implements ConnectorProvider {
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(K21Connector.class);
    private AudioPortDriver host;

    // 一些自定义的配置参数  PARAM_XXX
    public static final String PORT_PARAM = "PARAM_K21_PORT";
    public static final String BAUDRATE_PARAM = "PARAM_K21_BAUDRATE";
    public static final String CONFIG_PARAM = "PARAM_K21_CONFIG";

    public K21Connector(AudioPortDriver host) {
        this.host = host;
    }

    /*
     * 功能：m81设备配置连接
     */
    private DeviceConnection openDevice(Context ctx, DeviceConnParams connParams) {
        //读取配置信息
        int baudRate = Integer.parseInt(connParams.getParam(BAUDRATE_PARAM));
        // CONFIG_PARAM must be set, because its text is turned into bytes with the platform
        // default charset and passed to setconfig; BAUDRATE_PARAM above must be a decimal integer
        // or Integer.parseInt throws.
        String config = connParams.getParam(CONFIG_PARAM);

        // 获取service对象
        NlManager manager = (NlManager) ctx.getSystemService(ServiceNames.K21_SERVICE);
        // 是否可以用
        logger.debug("{isValid}" + manager.isValid());

        //判断M81的设备是否连接到串口
        if (!manager.isValid()) {
            logger.error("Failed to open device!");
            // An unavailable service stops here with DeviceOutofLineException, so the port is
            // never configured.
            throw new DeviceOutofLineException("k21 can not connected");
        }

        // 对M81串口进行配置
        byte[] b = config.getBytes();
        manager.setconfig(baudRate, 0, b);

        //m81的自定义连接
        return new NlManagerConnector(host, manager);
    }

    @Override
    public DeviceConnection connect(Context context, DeviceConnParams connParams) {
        switch (connParams.getConnectType()) {
            case IM81CONNECTOR_V100:
                return openDevice(context, connParams);
            default:
                // Any other type fails with NotSupportedConnTypeException, matching the single
                // type listed by getSupportedTypes.
                throw new NotSupportedConnTypeException(connParams.getConnectType(), "not support : " + connParams.getConnectType());
        }
    }

    @Override
    public DeviceConnType[] getSupportedTypes() {
        return new DeviceConnType[]{DeviceConnType.IM81CONNECTOR_V100};
    }

}
