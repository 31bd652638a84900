/*
 * Registers as a card-reader plug receiver but ignores every broadcast it receives.
 */
package com.fenvetix.foundation.swiper.Detector;

import android.content.Context;
import android.content.Intent;

/**
 * 刷卡器插拔监听者
 * 
 */
public class SwiperDetectorLKLMobile extends SwiperDetector {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
