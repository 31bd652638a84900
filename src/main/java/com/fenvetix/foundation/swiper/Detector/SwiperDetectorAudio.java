/*
 * Receives headset-plug broadcasts and treats a plugged headset with a microphone as an attached
 * audio-port card reader. Each broadcast updates headsetPlugged. Unless muted or no handler is
 * set, it then posts a message carrying TYPE_AUDIO, whose what code differs for plugged and
 * unplugged.
 */
package com.fenvetix.foundation.swiper.Detector;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvetix.foundation.swiper.SwiperDefine.SwiperPortType;

/**
 * 刷卡器插拔监听者
 * 
 */
public class SwiperDetectorAudio extends SwiperDetector implements
		Handler.Callback {
	/* 标记是否插入音频设备 */
	private boolean headsetPlugged;

	/* 标记是否屏蔽插入/拔出消息 */
	private boolean muted;

	private Handler handler;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.HEADSET_PLUG")) {
			int state = intent.getIntExtra("state", 0);
			int hasMic = intent.getIntExtra("microphone", 0);
			// A plug without a microphone counts as unplugged, as does a missing state extra,
			// which defaults to 0.
			if (state == 1 && hasMic != 0) {
				headsetPlugged = true;
			} else {
				headsetPlugged = false;
			}
			if (!muted && null != handler) {
				Message msg = handler.obtainMessage();
				msg.obj = SwiperPortType.TYPE_AUDIO;
				if (headsetPlugged) {
					msg.what = 0xc9;
				} else {
					msg.what = 0xca;
				}
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {

		default:
			break;
		}
		return true;
	}
}
