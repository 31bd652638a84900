/*
 * Bridges a JavaScript call to the camera screen and back: handler stores the callback and starts
 * BridgeActivity, and getBitmap later sends the captured image back as Base64. The callback sits
 * in a static field, so getBitmap must follow a handler call, and a newer call replaces the older
 * callback.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 拍照并以Base64回传图片
 */
public class TakePicture implements BridgeHandler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TakePicture instance;

    public static TakePicture getInstance(){
        if (instance==null){
            synchronized (TakePicture.class){
                if (instance==null){
                    instance=new TakePicture();
                }
            }
        }
        return instance;
    }

    public static CallBackFunction function;

    @Override
    public void handler(String data, CallBackFunction function, Context context) {
        this.function = function;
        toBridgeActivity(context);
    }
    public void toBridgeActivity(Context contxt){
        Intent intent = new Intent(contxt, BridgeActivity.class);
        contxt.startActivity(intent);
    }

    public void getBitmap(Bitmap bitmap){
        function.onCallBack(base64(bitmap));
    }

    public static Bitmap zoomImage(Bitmap bgimage) {
        // 得到图片的宽，高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Scales both sides to a fifth, so a 4000x3000 photo becomes 800x600.
        matrix.postScale(0.2f, 0.2f);

        // 得到新的图片
        Bitmap bitMapSacle = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix,
                true);
        return bitMapSacle;
    }

    public static String base64(Bitmap bitmap){
        //生成二进制数组
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Compresses the scaled copy as JPEG at quality 80; NO_WRAP below keeps the Base64 text on
        // one line for the callback.
        zoomImage(bitmap).compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        byte[] bitmapByte = outputStream.toByteArray();
        return Base64.encodeToString(bitmapByte, Base64.NO_WRAP);

    }


}
