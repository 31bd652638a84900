/*
 * Builds a block write message, code 0xe2 0x0c, holding a one-byte block number and data whose
 * field spec fixes it at exactly four bytes.
 */
package com.newland.mobjack;

@Command(code = {(byte) 0xe2, 0x0c}, response = WriteBlockResponse.class)
public class WriteBlockCommand extends BaseMessage {
    // Both values are stored as given; the length of data is not checked here.
    public WriteBlockCommand(int blockNo, byte[] data) {
        super();
        this.blockNo = blockNo;
        this.data = data;
    }


    /**
     * 要写入的块号
     */
    @Field(name = "", index = 0, maxLen = 1, minLen = 1, codec = IntegerSerializer.class)
    private int blockNo;

    /**
     * 写入数据
     */
    @Field(name = "Data", index = 1, maxLen = 4, minLen = 4, codec = BytesCodec.class)
    private byte[] data;

}
