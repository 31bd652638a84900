/*
 * Holds an ordered list of BER-TLV elements, parses raw bytes into it and serializes it back.
 * unpack walks a buffer with readTag, readLength and readMessage, skipping padding and appending
 * each parsed element to whatever the list already holds. pack concatenates each element's own
 * encoding. find and findIndex record the matched tag and position in currentTag and currentIndex,
 * and findNextTLV continues from them, so a find call must come first.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.DeviceRTException;
import com.newland.me11.mtype.tlv.TLVMsg;
import com.newland.me11.mtype.tlv.TLVPackage;
import com.newland.me11.mtype.util.ISOUtils;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Vector;

public class TlvPackageImpl implements TLVPackage, Serializable{
    private static final long serialVersionUID = 3476094152729102968L;

    private Vector tlvList = new Vector();
    
    /**
     * Search cursor shared by find, findIndex and findNextTLV; -1 means there is no current match.
     */
    private int currentTag = 0;
    private int currentIndex = -1;
    
    /**
     * Returns null when only padding was left, and unpack skips it. A tag with nothing after it,
     * or a length larger than the remaining bytes, raises DeviceRTException -105; length 0 yields
     * a null value.
     */
    private TLVMsg readMessage(ByteBuffer in) {

        TLVMsg tlvmsg = null;

        // 读取tag
        int tag = readTag(in);
        if (tag != 0) {
            if(!in.hasRemaining()) {
                throw new DeviceRTException(-105,
                        "BAD TLV FORMAT - tag (" + Integer.toHexString(tag) + ") without length or value");
            }
            
            // 读取值的长度
            int length = readLength(in);
            if(length > in.remaining()) {
                throw new DeviceRTException(-105,
                        "BAD TLV FORMAT - tag (" + Integer.toHexString(tag) + ") length ("+length+") exceeds available data.");
            }
            byte[] value = null;
            // 读取值(长度为0时，值设置为null)
            if(length > 0) {
                value = new byte[length];
                in.get(value);
            }

            // 创建tlv对象
            tlvmsg = createMessage(tag, value);
        }

        return tlvmsg;
    }

    private boolean hasMoreData(ByteBuffer in) {
        return in.hasRemaining();
    }

    private int readTag(ByteBuffer in) {
        // Leading 0x00 and 0xFF bytes are padding and are skipped; if only padding remains, 0 is
        // returned as the tag.
        int tag = in.get() & 0xFF;
        
        // 过滤掉tag中前面的填充的无意义的0，不影响tag本身值,但也容错了只有一个字节的tag值为0的情况
        if ((tag == 0xFF) || (tag == 0x00)) {
            while (((tag == 0xFF) || (tag == 0x00)) && hasMoreData(in)) {
                tag = in.get() & 0xFF;
            }
            if ((tag == 0xFF) || (tag == 0x00)) {
                return 0;
            }
        }

        // 检索是否为不确定长的tag(即至少2个字节的tag)，如果包括两个字节，取后5位为1则表示至少2个字节
        if ((tag & 0x1F) == 0x1F) {
            // Low five bits all set marks a multi-byte tag, and following bytes are appended while
            // the last one read has bit 0x80 set. For 9F 02: 0x9F & 0x1F = 0x1F, so the tag
            // becomes 0x9F02, and 0x02 lacks 0x80, so reading stops.
            do {
                tag = (tag << 8) | ((int) in.get() & 0xFF);
            } while ((tag & 0x80) == 0x80);
        }

        return tag;
    }

    /**
     * Short form: a first byte below 0x80 is the length itself. Long form: 0x80 plus n, then n
     * big-endian bytes, so 81 C8 gives 200 and 82 01 00 gives 256. Reading past the end throws
     * BufferUnderflowException.
     */
    protected int readLength(ByteBuffer in) {
        int length = in.get() & 0xFF;

        // 检索是否为不确定长度的value
        if (length >= 0x80) {
            int numberOfLengthOctets = length - 0x80;
            length = 0;

            while (numberOfLengthOctets > 0) {
                length = (length << 8) | ((int) in.get() & 0xFF);
                numberOfLengthOctets--;
            }
        }

        return length;
    }
    
    
    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index outside the list.
     */
    public TLVMsg getByIndex(int i) {
        return (TLVMsg) tlvList.get(i);
    }

    /**
     * Protected factory used by readMessage, so subclasses can supply their own element type.
     */
    protected TLVMsg createMessage(int tag, byte[] value) {
        return new TlvElement(tag, value);
    }

    @Override
    public void append(int tag, String value) {
        append(new TlvElement(tag, ISOUtils.hex2byte(value)));
    }

    @Override
    public void append(int tag, byte[] value) {
        append(new TlvElement(tag, value));
    }

    @Override
    public void append(TLVMsg tlv) {
        tlvList.add(tlv);
    }

    @Override
    public void deleteByIndex(int i) {
        tlvList.remove(i);
    }

    @Override
    public void deleteByTag(int tag) {
        // The index advances only when nothing was removed, so consecutive matches are all
        // deleted. Unlike find, the tag is compared as given, without toBERTLVTag.
        int i = 0;
        while (i < tlvList.size()) {
            TLVMsg tlv = (TLVMsg) tlvList.elementAt(i);
            if (tlv.getTag() == tag)
                tlvList.removeElement(tlv);
            else
                i++;
        }
    }

    @Override
    public Enumeration elements() {
        return tlvList.elements();
    }

    @Override
    public TLVMsg find(int tag) {
        // The search tag is converted with ISOUtils.toBERTLVTag before comparing, and the first
        // match is returned; on no match the cursor resets to -1.
        currentTag = ISOUtils.toBERTLVTag(tag);
        for (int i = 0; i < tlvList.size(); i++) {
            TLVMsg tlv = (TLVMsg) tlvList.elementAt(i);
            if (tlv.getTag() == currentTag) {
                currentIndex = i;
                return tlv;
            }
        }
        currentIndex = -1;
        return null;
    }

    @Override
    public int findIndex(int tag) {
        currentTag = ISOUtils.toBERTLVTag(tag);
        for (int i = 0; i < tlvList.size(); i++) {
            TLVMsg tlv = (TLVMsg) tlvList.elementAt(i);
            if (tlv.getTag() == currentTag) {
                currentIndex = i;
                return i;
            }
        }
        currentIndex = -1;
        return -1;
    }

    @Override
    public TLVMsg findNextTLV() {
        // Resumes after currentIndex with the tag of the last find or findIndex; a miss leaves the
        // cursor unchanged, so repeated calls keep returning null.
        for (int i = currentIndex + 1; i < tlvList.size(); i++) {
            TLVMsg tlv = (TLVMsg) tlvList.elementAt(i);
            if (tlv.getTag() == currentTag) {
                currentIndex = i;
                return tlv;
            }
        }
        return null;
    }

    @Override
    public String getString(int tag) {
        TLVMsg msg = find(tag);
        return msg != null ? msg.toHexString() : null;
    }

    @Override
    public byte[] getValue(int tag) {
        TLVMsg msg = find(tag);
        return msg != null ? msg.getValue() : null;
    }

    @Override
    public boolean hasTag(int tag) {
        // Moves the search cursor as a side effect.
        return findIndex(tag) >= 0;
    }

    @Override
    public byte[] pack() {
        // Fixed 400-byte capacity: if the packed elements exceed it, put throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(400);

        for (int i = 0; i < tlvList.size(); i++) {
            buffer.put(((TLVMsg) tlvList.elementAt(i)).pack());
        }

        // position holds the packed length, and the flip below lets get copy exactly those bytes.
        byte[] result = new byte[buffer.position()];
        ((Buffer) buffer).flip();
        buffer.get(result);

        return result;
    }

    @Override
    public void unpack(byte[] buffer) {
        ByteBuffer in = ByteBuffer.wrap(buffer);

        // Parsed elements are added to the current list rather than replacing it.
        while (hasMoreData(in)) {
            TLVMsg msg = readMessage(in);
            if(null != msg){
                append(msg);
            }
        }
    }

    @Override
    public void unpack(byte[] buffer, int offset, int length) {
        // Parses only the window of length bytes starting at offset.
        ByteBuffer in = ByteBuffer.wrap(buffer, offset, length);

        while (hasMoreData(in)) {
            TLVMsg msg = readMessage(in);
            if(null != msg){
                append(msg);
            }
        }
    }

}
