/*
 * Builds and parses the byte frames of a serial-style protocol and keeps the payload of the last
 * parse in one shared field. Every frame has the form 55 AA, type, sequence number, 2-byte
 * little-endian length, command, parameters, XOR checksum, CC 33. The length counts the command
 * byte plus the parameters. The checksum XORs every byte from the type through the last parameter.
 * Each pack or unpack call first clears the shared payload, so getBuffer must be read right after
 * the parse it belongs to.
 */
package com.fenvetix.lphone.protocol;

import com.fenvetix.lphone.util.CorresponseUtil;
import com.fenvetix.lphone.util.Logger;

/**
 * 报文解析，封装类
 */
public class HandleProtocol
{

    private static Logger log = Logger.getInstace();
    public static final String TAG = "handleprotocol";

    /**
     * 一般将要返回的数据存入其中
     */
    private byte[] hBuffer;

    /**
     * 封装请求报文
     * 
     * @param type 包序号
     * @param cmd 请求命令
     * @param sBuffer 请求命令参数
     * @return 请求报文
     */
    public byte[] packProtocol(byte type, byte cmd, byte[] sBuffer)
    {
        // 使返回的数据为null
        hBuffer = null;
        // Stays 0 for a null or empty parameter array, which gives a bare 10-byte frame.
        int data_len = 0;
        log.print(TAG, type + "包长度" + CorresponseUtil.packageId);
        if (sBuffer != null)
        {
            if (sBuffer.length > 0)
            {
                data_len = sBuffer.length;
            }
        }
        // Worked example: type 0x05, cmd 0x10, params {01,02} gives 55 AA 51 05 03 00 10 01 02 44
        // CC 33. That is 7 header bytes, 2 parameters and 3 trailer bytes, and the checksum is
        // 51^05^03^00^10^01^02 = 44.
        byte[] web_post_data = new byte[7 + data_len + 3];
        // 帧起始符0x55AA
        web_post_data[0] = (byte) 0x55;
        web_post_data[1] = (byte) 0xAA;
        // 报文类型
        web_post_data[2] = (byte) 0x51;
        // 包序号
        web_post_data[3] = type;
        // 后面的数据长度，请求命令长度为1
        web_post_data[4] = (byte) ((1 + data_len) & 0xff);
        // High byte of the length. Lengths above 255 need both bytes.
        web_post_data[5] = (byte) ((1 + data_len) >> 8 & 0xff);

        // 请求命令
        web_post_data[6] = (byte) cmd;

        // Starts the XOR over the header bytes. The loop below folds in each parameter as it is
        // copied.
        byte m_checkCode = (byte) (web_post_data[2] ^ web_post_data[3]
            ^ web_post_data[4] ^ web_post_data[5] ^ web_post_data[6]);

        // 请求命令参数
        if (data_len > 0)
        {
            for (int m_iIndex = 0; m_iIndex < sBuffer.length; m_iIndex++)
            {
                web_post_data[m_iIndex + 7] = sBuffer[m_iIndex];
                m_checkCode = (byte) (m_checkCode ^ sBuffer[m_iIndex]);
            }
        }
        // Equals data_len + 7, the slot right after the last parameter.
        int end_code_pos = data_len + 10 - 3;
        // 校验码
        web_post_data[end_code_pos] = m_checkCode;
        // 校验码后的终止符
        web_post_data[end_code_pos + 1] = (byte) 0xCC;
        web_post_data[end_code_pos + 2] = (byte) 0x33;
        String m_sDebug = CorresponseUtil.bcdBytes2Str(web_post_data);
        log.print("handleProtocol", "请求报文:" + m_sDebug);

        return web_post_data;

    }

    /**
     * 解析正常应答和异常应答报文
     * 
     * @param sBuffer
     * @return 0为正确应答，1为失败或丢弃，2为需要继续接收数据
     */
    public int unpackProtocol(byte[] sBuffer)
    {
        // After the start marker is found, this holds the length field, which is the command byte
        // plus the parameters. The full frame is then 9 + data_len bytes.
        int data_len = 0;
        // 返回码，0为成功
        int responseLen = 1, startIndex = 0;

        // 使返回的数据为null
        hBuffer = null;
        // 关于解析的报文
        String m_sDebug = CorresponseUtil.bcdBytes2Str(sBuffer);
        log.print("handleProtocol", "解析报文:" + m_sDebug);
        // Skips leading bytes until a 55 AA pair, so garbage before a frame is tolerated.
        for (startIndex = 0; startIndex < sBuffer.length; startIndex++)
        {
            // 起始符位置
            if (startIndex + 1 >= sBuffer.length)
            {
                return 1; // 包长度不足，丢弃
            }
            if (0x55 != sBuffer[startIndex]
                || 0xAA != (sBuffer[startIndex + 1] & 0xFF))
            {
                continue;
            }
            // 后面长度位置
            if (startIndex + 5 >= sBuffer.length)
            {
                return 1; // 丢弃
            }
            // Reads the length little-endian. For example, bytes 03 01 at offsets 4 and 5 give
            // 0x0103 = 259.
            data_len = (sBuffer[startIndex + 5] << 8) & 0xFF00;
            data_len |= (int) (sBuffer[startIndex + 4]) & 0xFF;
            log.print("handleProtocol", "报文长度" + data_len);
            // A frame that would end past byte 400 of the buffer is rejected.
            if (startIndex + 9 + data_len > 400)
            {
                return 1;// 包长度过长，丢弃
            }
            // The frame is incomplete, and the buffer does not yet end in CC 33, so the caller
            // should append more bytes and call again.
            if (startIndex + 9 + data_len > sBuffer.length
                && (0xCC != (sBuffer[sBuffer.length - 2] & 0xFF)
                || 0x33 != sBuffer[sBuffer.length - 1]))
            {
                return 2; // 需要继续接收数据，再解析
            }
            break;
        }
        // Reached for an empty buffer, because the loop body never runs.
        if (startIndex >= sBuffer.length)
        {
            return 1; // 包长度不足，丢弃
        }
        log.print(TAG, "起始符的位置" + startIndex + "," + data_len + "包长度"
            + sBuffer.length);

        // 包类型 0x41为正确，0x45为失败
        byte pack_type = sBuffer[startIndex + 2];
        byte m_checkCode;
        // Header part of the checksum, shared by both response types below.
        m_checkCode = (byte) (sBuffer[startIndex + 2] ^ sBuffer[startIndex + 3]
            ^ sBuffer[startIndex + 4] ^ sBuffer[startIndex + 5] ^ sBuffer[startIndex + 6]);
        log.print(TAG, sBuffer[startIndex + 2] + "," + sBuffer[startIndex + 3]
            + "," + sBuffer[startIndex + 4] + "," + sBuffer[startIndex + 5]
            + "," + sBuffer[startIndex + 6]);
        // 包类型0x41为正确
        if (0x41 == pack_type)
        {
            log.print(TAG, "包类型ox41");
            // 检查结束符
            if (0xCC != (sBuffer[startIndex + 7 + data_len] & 0xFF)
                || 0x33 != sBuffer[startIndex + 8 + data_len])
            {
                // 检查结束符
                log.print(TAG,
                    (sBuffer[startIndex + 7 + data_len] & 0xFF) + ","
                        + (startIndex + 7 + data_len) + "终止符不对"
                        + (startIndex + 8 + data_len) + ","
                        + sBuffer[startIndex + 8 + data_len]);
                return 1;
            }

            // 应答参数的长度
            if (data_len > 1)
            {
                log.print(TAG, "有应答参数");
                // 有应答参数
                hBuffer = new byte[data_len - 1];
                // 循环计算CRC校验码，并copy data.
                for (int i = 0; i < data_len - 1; i++)
                {
                    hBuffer[i] = sBuffer[startIndex + 7 + i];
                    m_checkCode = (byte) (m_checkCode ^ sBuffer[startIndex + 7 + i]);
                }
            }

            // A mismatch clears the payload and leaves the result at 1.
            if (m_checkCode != sBuffer[startIndex + 7 + data_len - 1])
            {
                // 验证CRC校验码
                log.print(TAG,
                    m_checkCode + "校验和不对"
                        + (sBuffer[startIndex + 7 + data_len - 1]));
                hBuffer = null;
            }
            else
            {
                log.print(TAG, "正确应答");
                responseLen = 0;
            }

        }
        else if (0x45 == pack_type)
        {
            log.print(TAG, "包类型0x45");
            // 检查结束符
            if (0xCC != (sBuffer[startIndex + 9] & 0xFF)
                || 0x33 != sBuffer[startIndex + 10])
            {
                log.print(TAG, "终止符不对");
                return responseLen;
            }
            // This still returns 1 even when the error frame is valid. Callers tell it apart from
            // a discard by a non-null getBuffer holding {command, error code}.
            m_checkCode = (byte) (sBuffer[startIndex + 7] ^ m_checkCode);
            if (m_checkCode != sBuffer[startIndex + 8])
            {
                // 校验码
                log.print(TAG, "校验码不对");
                hBuffer = null;
            }
            else
            {
                // 返回错误应答
                hBuffer = new byte[2];
                // 返回命令
                hBuffer[0] = sBuffer[startIndex + 6];
                // 返回错误代码
                hBuffer[1] = sBuffer[startIndex + 7];
                log.print(TAG, "错误应答");
            }

        }

        // Any other type byte falls through with result 1 and a null buffer.
        return responseLen;
    }

    /**
     * 解析请求报文
     * 
     * @param sBuffer
     * @param cmd
     * @param currentPackId
     * @return
     */
    public int unpackageRequest(byte[] sBuffer, byte cmd, byte currentPackId)
    {
        int data_len = 0;
        // 返回码，0为成功
        int error_code = 0;

        // 使返回的数据为null
        hBuffer = null;
        // 关于解析的报文
        String m_sDebug = CorresponseUtil.bcdBytes2Str(sBuffer);
        log.print("handleProtocol", "解析请求报文:" + m_sDebug);
        int startIndex;
        for (startIndex = 0; startIndex < sBuffer.length; startIndex++)
        {
            // 起始符位置
            if (startIndex + 1 >= sBuffer.length)
            {
                return 1; // 包长度不足，丢弃
            }
            if (0x55 != sBuffer[startIndex]
                || 0xAA != (sBuffer[startIndex + 1] & 0xFF))
            {
                continue;
            }
            // 后面长度的位置
            if (startIndex + 5 >= sBuffer.length)
            {
                return 1; // 丢弃
            }
            data_len = (sBuffer[startIndex + 5] << 8) & 0xFF00;
            data_len |= (int) (sBuffer[startIndex + 4]) & 0xFF;
            if (startIndex + 9 + data_len > 400)
            {
                return 1;// 包长度过长，丢弃
            }
            if (startIndex + 9 + data_len > sBuffer.length
                && (0xCC != (sBuffer[sBuffer.length - 2] & 0xFF)
                || 0x33 != sBuffer[sBuffer.length - 1]))
            {
                return 2; // 需要继续接收数据，再解析
            }
            break;
        }
        if (startIndex >= sBuffer.length)
        {
            return 1; // 包长度不足，丢弃
        }
        // 包类型
        byte pack_type = sBuffer[startIndex + 2];
        byte m_checkCode;
        // 请求包类型为0x51
        if (0x51 != pack_type)
        {
            log.print(TAG, "包类型不正确");
            // 返回错误应答
            hBuffer = new byte[2];
            // 返回命令
            hBuffer[0] = 0x00;
            // 返回错误代码
            hBuffer[1] = 0x01;// 包类型不对
            error_code = 0x01;
        }
        else if ((sBuffer[startIndex + 3] & 0xFF) < (currentPackId & 0xFF))
        {
            log.print(TAG, "包序号重复");
            // 返回错误应答
            hBuffer = new byte[2];
            // 返回命令
            hBuffer[0] = 0x00;
            // 返回错误代码
            hBuffer[1] = 0x03;// 包序号重复
            error_code = 0x01;
        }
        else if (cmd != sBuffer[startIndex + 6])
        {
            log.print(TAG, "指令不可识别");
            // 返回错误应答
            hBuffer = new byte[2];
            // 返回命令
            hBuffer[0] = 0x00;
            // 返回错误代码
            hBuffer[1] = 0x04;// 指令不可识别
            error_code = 0x01;
        }
        else
        {
            m_checkCode = (byte) (sBuffer[startIndex + 2]
                ^ sBuffer[startIndex + 3] ^ sBuffer[startIndex + 4]
                ^ sBuffer[startIndex + 5] ^ sBuffer[startIndex + 6]);
            // 检查结束符
            if (0xCC != (sBuffer[startIndex + 7 + data_len] & 0xFF)
                || 0x33 != sBuffer[startIndex + 8 + data_len])
            {
                log.print(TAG, "终止符不正确");
                error_code = 0x01;
            }
            else
            {
                // 循环计算CRC校验码
                for (int i = 0; i < data_len - 1; i++)
                {
                    m_checkCode = (byte) (m_checkCode ^ sBuffer[startIndex + 7 + i]);
                }
                // 验证CRC校验码
                if (m_checkCode != sBuffer[startIndex + 7 + data_len - 1])
                {
                    log.print(TAG, (m_checkCode & 0xFF) + "," + data_len
                        + "校验和不对说明数据有错"
                        + (sBuffer[startIndex + 7 + data_len - 1] & 0xFF));
                    // 返回错误应答
                    hBuffer = new byte[2];
                    // 返回错误代码
                    hBuffer[1] = 0x02;// 数据错误
                    return 1;
                }
                else if (data_len > 1)
                {
                    // The payload is cmd followed by data_len bytes from offset 7. By the frame
                    // layout these are the parameters followed by the checksum byte.
                    hBuffer = new byte[data_len + 1];
                    hBuffer[0] = cmd;
                    for (int i = 0; i < data_len; i++)
                    {
                        hBuffer[i + 1] = sBuffer[startIndex + 7 + i];
                    }
                }
            }

        }

        // Also reaches 0 with a null buffer when the request has no parameters.
        return error_code;
    }

    /**
     * Builds a response frame. For packType 0x45 it builds an 11-byte error frame whose only
     * parameter is response_code, and data is ignored. For any other type the data goes at offset
     * 7, with a length of 1 + data.length.
     */
    public byte[] packResponse(byte packId, byte cmd, byte packType,
        byte response_code, byte[] data)
    {
        int dataLen = 0;
        hBuffer = null;
        byte[] sbuffer;
        if (0x45 == packType)
        {// 数据错误直接返回错误代码
            sbuffer = new byte[11];
            // The error frame's length is fixed at 2: the command plus one error code.
            sbuffer[4] = 0x02;
            sbuffer[5] = 0x00;
            sbuffer[7] = response_code;
        }
        else
        {
            if (data != null && data.length > 0)
            {
                dataLen = data.length;
            }
            sbuffer = new byte[10 + dataLen];
            // An empty non-null array sets dataLen 0, so the copy moves nothing.
            if (data != null)
            {
                System.arraycopy(data, 0, sbuffer, 7, dataLen);
            }
            sbuffer[4] = (byte) ((1 + dataLen) & 0xff);
            sbuffer[5] = (byte) ((1 + dataLen) >> 8 & 0xff);
        }
        sbuffer[0] = 0x55;
        sbuffer[1] = (byte) 0xAA;
        // 包类型
        sbuffer[2] = packType;
        // 包序号
        sbuffer[3] = packId;
        sbuffer[6] = cmd;
        // The checksum slot is zeroed first because the loop XORs into it in place.
        sbuffer[sbuffer.length - 3] = 0x00;
        // 循环计算CRC校验码
        for (int i = 2; i < sbuffer.length - 3; i++)
        {
            sbuffer[sbuffer.length - 3] = (byte) (sbuffer[sbuffer.length - 3] ^ sbuffer[i]);
        }
        sbuffer[sbuffer.length - 2] = (byte) 0xCC;
        sbuffer[sbuffer.length - 1] = 0x33;
        return sbuffer;
    }

    /**
     * @return the hBuffer
     */
    public byte[] getBuffer()
    {
        // Returns the field itself, so a later pack or unpack call replaces what it refers to.
        return hBuffer;
    }

}
