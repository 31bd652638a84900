package com.fenvetix.foundation.swiper;

/**
 * The port type is also sent as msg.obj in detector messages.
 */
public class SwiperDefine {

	/**
	 * 刷卡器接口类型。
	 */
	public enum SwiperPortType {
		//音频口
		TYPE_AUDIO,
		
		//WiFi品牌刷卡器
		TYPE_WIFI,
		
		//蓝牙
		TYPE_BLUETOOTH,
		
		//Mobile辅助刷卡器
		TYPE_LKLMOBILE;
	}
}
