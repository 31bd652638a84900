/*
 * Starts ShareActivity from a Weex page with an image from ImageUtil.capture saved as sharePic.jpg
 * under the external storage path, and the requested platform as the snsPlatform extra.
 */
package com.fenvetix.platform.weex.extend.module;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.platform.sns.ShareActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.ByteArrayOutputStream;

public class SNSModule extends WXModule{
	
	@JSMethod
    public void share(String content, JSCallback callback){
		
		FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
		Bitmap bitmap = new ImageUtil(activity).capture();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        if(bitmap != null){
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        
		ImageUtil.saveBitmap(bitmap, FileUtil.getExternalStoragePath() + "/sharePic.jpg", Bitmap.CompressFormat.JPEG);
		
		Intent intent = new Intent(activity ,ShareActivity.class);
		
		// The JS callback is handed over through a static field, set before the activity starts; a
		// later share replaces it.
		ShareActivity.callBackWeex = callback;
		intent.putExtra("snsPlatform", content);
		// The view extra holds the path relative to external storage and is left out when capture
		// returned null.
		if(bitmap != null){
			intent.putExtra("view", "/sharePic.jpg");
		}
		activity.startActivity(intent);
    }

}
