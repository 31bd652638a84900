/*
 * Runs a decode loop on its own thread. start also launches a RecordThread; each recorded block is
 * loaded into the shared Voice, and the decoder's reported state picks the step: on completion a
 * copy of the output goes to outputQueue for pollOutput, and completion or error resets the Voice.
 * However the loop ends, the recorder is shut down, the queue cleared and the Voice reset.
 */
package com.fenvetix.cswiper5.thread;

import com.fenvetix.cswiper5.decode.Decode;
import com.fenvetix.cswiper5.decode.Decode.DecodeState;
import com.fenvetix.cswiper5.decode.Voice;
import com.fenvetix.cswiper5.util.SyncQueue;

public class DecodeThread extends Thread {
	
	private DecodeState state;
	// 终止标识
	public boolean stopRequested;
	// 录音线程
	public RecordThread recordThread;
	// 解码数据
	public Voice voice;
	// 解码器
	private Decode decoder;
	// 解码数据队列
	public SyncQueue outputQueue;

	// 取回解码的结果
	public final byte[] pollOutput(Long milliseconds) {
		// Gives null when nothing arrives in time, as take returns null on timeout.
		Object object = this.outputQueue.take(milliseconds.longValue());
		return (byte[]) object;
	}

	// 释放资源：停止录音线程，清空输出队列，重置解码数据
	private void releaseResources() {
		// 停止录音线程
		if (this.recordThread != null) {
			this.recordThread.shutdown();
		}
		// 清空输出队列
		if (this.outputQueue != null) {
			this.outputQueue.clear();
		}
	
		if (this.voice != null) {
			this.voice.reset();
		}
	}

	@Override
	public synchronized void start() {
		super.start();
		
		this.stopRequested = false;
		
		//若录音线程尚未创建，则创建新的录音线程
		if (this.recordThread == null) {
			this.recordThread = new RecordThread();
		}
		// A new recorder starts paused and queues nothing until resumeRecording is called.
		this.recordThread.start();		//启动录音线程

	}

	// 解码线程过程
	@Override
	public void run() {
		synchronized (this) {
			super.run();
			try {
				while (true) {
					if (this.stopRequested) {//结束线程
						return;
					}

					// 得到一块音频（侦测输入）
					short[] recordQueue = (short[]) this.recordThread.outputQueue
							.take(Long.MAX_VALUE);

					// A null block means take was interrupted with an empty queue; the loop then
					// ends.
					if (recordQueue == null) {
						break;
					}

					// 解码缓冲区
					this.voice.samples = recordQueue;
					this.voice.length = recordQueue.length;
					this.voice.position = 0;
					this.state = this.decoder.getState();
					// 根据解码状态处理
					switch (this.state) {
					case DECODE_COMPLETE:
						byte[] decodeBuffer0 = this.voice.output;
						int decodeBufferLength = this.voice.outputLength;
						// The bytes are copied before queuing, so resetting and refilling the
						// Voice cannot change what a caller already holds.
						byte[] decodeBuffer1 = new byte[decodeBufferLength];
						System.arraycopy(decodeBuffer0, 0, decodeBuffer1, 0,
								decodeBufferLength);

						this.outputQueue.put(decodeBuffer1);
					

						this.voice.reset();

						for (int i = 0; i < decodeBufferLength; i++) {
							StringBuilder sb = new StringBuilder(
									" ");
							sb.append(decodeBuffer0[i]);
						}
						break;
					case DECODE_ERROR:
						this.voice.reset();
					}
				}
			} catch (Exception e) {
			} finally {
				releaseResources();// 释放所有资源
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
