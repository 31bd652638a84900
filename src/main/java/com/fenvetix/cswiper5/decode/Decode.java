package com.fenvetix.cswiper5.decode;

public abstract class Decode {
	//获得状态接口
	public abstract DecodeState getState();

	public enum DecodeState {
		//没有开始检测前
		DECODE_IDLE, 
		//检测到刷卡器音频
		DECODE_DETECT, 
		//正在解码
		DECODE_DECODING, 
		//解码成功
		DECODE_COMPLETE, 
		//解码失败
		DECODE_ERROR, 
		/**
		 * Last constant, with no state comment of its own; DecodeThread's switch handles only
		 * COMPLETE and ERROR.
		 */
		DECODE_MAX
	}
}
