/*
 * Plays queued 16-bit sample blocks through an AudioTrack on a high-priority thread. Callers put
 * blocks, such as the silence from queuePadding or queueSilence, into inputQueue and change the
 * volume fields; run creates and starts the track, then for each block taken it restarts playback
 * if needed, applies the current volume, writes the block and stops the track. requestStop ends
 * the loop, after which the track is released and the queue cleared.
 */
package com.fenvetix.cswiper5.thread;

import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.fenvetix.cswiper5.encode.Encode;
import com.fenvetix.cswiper5.util.SyncQueue;

/**
 * 音频播放线程，播放字节编码的音频
 */
public class PlayThread extends Thread {
	// 请求终止
	protected boolean stopRequested;
	protected AudioTrack audioTrack;
	// 播放采样频率
	protected int sampleRate;
	// 缓存最小容量
	protected int minBufferSize;
	// 缓存倍率
	protected int bufferMultiplier;
	
	protected SyncQueue inputQueue;
	
	// 当前的音量
	protected float leftVolume;
	protected float rightVolume;

	// 全音量、静音
	protected float fullVolume;
	protected float quietVolume;

	protected Encode encoder;

	// 释放资源
	private void releaseTrack() {
		// 第一步，停止播放
		if (this.audioTrack != null) {
			if (this.audioTrack.getPlayState() != 1) {
				this.audioTrack.stop();
			}
			// 第二步，释放本地音频资源，并把类中的本地资源引用置空
			this.audioTrack.release();
			Log.e("PlayThread", "audioTrack.release成功...");
			this.audioTrack = null;
		}
		if (this.inputQueue != null) {
			this.inputQueue.clear();
		}
	}

	// 设置左右声道音量
	private void setVolume(float leftV, float rightV) {
		this.leftVolume = leftV;
		this.rightVolume = rightV;
		// Without a track yet, the values are only stored; run applies them before every block.
		if (this.audioTrack != null) {
			this.audioTrack.setStereoVolume(leftV, rightV);
		}
	}

	// 设置为全音量
	public final void applyFullVolume() {
		setVolume(fullVolume, fullVolume);
	}

	// 设置为静音音量
	public final void applyQuietVolume() {
		setVolume(quietVolume, quietVolume);
	}

	// 加入一段长度为编码数据加填充的静音数据
	public final void queuePadding() {
		// Zero shorts numbering the encoder size plus 10240, e.g. a size of 2000 gives 12240.
		int silenceBufferSize = encoder.getSize() + 10240;
		short[] silenceBuffer = new short[silenceBufferSize];
		inputQueue.put(silenceBuffer);
	}

	// 加入一段固定长度的静音数据
	public final void queueSilence() {
		int silenceBufferSize = 10240;
		short[] silenceBuffer = new short[silenceBufferSize];
		inputQueue.put(silenceBuffer);
	}

	// 请求中止
	public final void requestStop() {
		this.stopRequested = true;

		// The interrupt wakes a take blocked on an empty queue, which then returns null so run
		// reaches the stop check.
		interrupt();
	}

	// 清空输入队列
	public final void clearQueue() {
		if (this.inputQueue != null) {
			this.inputQueue.clear();
		}
	}

	@Override
	public synchronized void start() {
		super.start();
		this.stopRequested = false;
	}

	// 播放线程过程
	@Override
	public void run() {
		synchronized (this) {
		super.run();
		try {
			// 设置线程优先度，-19最优
			Process.setThreadPriority(-19);
			// 获取AudioTrack的最小缓冲区大小
			this.minBufferSize = AudioTrack.getMinBufferSize(sampleRate, 4, 2);
			// 创建AudioTrack音频播放器（这里，先建立播放器，稍后会播放）
			this.audioTrack = new AudioTrack(3, this.sampleRate, 4, 2,
					this.bufferMultiplier * this.minBufferSize, 1);

			// A failed first play is ignored; the loop calls play again before each block.
			try {
				this.audioTrack.play();
			} catch (IllegalStateException ignored) {
			}
			// 设置音频播放器的播放声音（左声道，右声道）
			this.audioTrack.setStereoVolume(AudioTrack.getMaxVolume(),
					AudioTrack.getMaxVolume());

			while (true) {
				// 从播放队列中取出要播放的音频数据
				short[] sampleBuffer = (short[]) this.inputQueue
						.take(Long.MAX_VALUE);
				// 检查中止。stopRequested 默认为false
				if (this.stopRequested) {
					break;
				}

				// 若未在播放，则开始播放
				if (this.audioTrack.getPlayState() != 3) {
					try {
						this.audioTrack.play();
					} catch (IllegalStateException ignored) {
					}
				}
				// 设置音频播放器的播放声音
				this.audioTrack.setStereoVolume(this.leftVolume,
						this.rightVolume);

				// 写音频播放器（播放声音流sampleBuffer）
				if ((sampleBuffer != null) && (sampleBuffer.length > 0)) {
					// A null block from an interrupted take is skipped, but the track is still
					// stopped.
					this.audioTrack.write(sampleBuffer, 0,
							sampleBuffer.length);
				}
				// 停止播放
				this.audioTrack.stop();
			}
		} catch (Exception e) {
			Log.e("PlayThread", "PlayThread-Exception...");
		}
		// 释放播放资源
		finally {
			Log.e("PlayThread", "finally执行...");
			releaseTrack();
		}
		
		}	
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
