/*
 * Carries a sample block in and decoded bytes out; reset zeroes the position, counts and state
 * fields but keeps both arrays.
 */
package com.fenvetix.cswiper5.decode;

/**
 * 用于录音--语音解码
 */
public class Voice
{
	// 输入
	public short[] samples;
	public int position;//位置
	public int length;
	// 输出
	public byte[] output;
	public int outputLength;
	// 状态
	private int stateA;
	private int stateB;
	private int stateC;

	/**
	 * 重置
	 */
	public final void reset()
	{
		this.position = 0;
		this.length = 0;
		this.stateA = (this.stateB = this.stateC = 0);
		this.outputLength = 0;
	}
}
