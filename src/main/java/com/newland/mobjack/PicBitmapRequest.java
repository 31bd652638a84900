/*
 * Request that draws a bitmap, copying the start point, width, height and Android Bitmap from a
 * PicBitmap when it is built. The four numbers go out as two-byte fields at indices 0 to 3, and
 * the image goes at index 4, encoded by BitmapCodec with maxLen 1024.
 */
package com.newland.mobjack;

import android.graphics.Bitmap;

import com.newland.me11.mtype.module.common.lcd.PicBitmap;

@InstructionMapping(responseType = { PicBitmapResponse.class }, commandCode = {(byte)0xA1,(byte)0x07 })
public class PicBitmapRequest extends BaseMessage {
    @InstructionField(name = "X坐标", index = 0, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int x;
    @InstructionField(name = "Y坐标", index = 1, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int y;
    @InstructionField(name = "图片宽度", index = 2, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int width;
    @InstructionField(name = "图片高度", index = 3, maxLen = 2, minLen = 2, serializer = TwoByteIntSerializer.class)
    private int height;
    @InstructionField(name = "图片", index = 4, maxLen = 1024, serializer = BitmapCodec.class)
    private Bitmap bitmap;

    /**
     * @param bitmap 显示图案
     */
    public PicBitmapRequest(PicBitmap bitmap) {
        // Numbers are copied at construction, so later changes to the PicBitmap's point or size
        // are not sent; the Bitmap is kept as the reference returned here.
        this.x = bitmap.getStartPoint().getX();
        this.y = bitmap.getStartPoint().getY();
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap.getBitmap();
    }
}
