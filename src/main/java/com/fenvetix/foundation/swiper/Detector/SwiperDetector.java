package com.fenvetix.foundation.swiper.Detector;

import android.content.BroadcastReceiver;

/**
 * 
 * @ClassName: SwiperDetector 
 * @Description: 刷卡器插拔监听者
 * 
 */
public abstract class SwiperDetector extends BroadcastReceiver {
	
}
