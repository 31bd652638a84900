/*
 * Captures microphone audio on a high-priority thread and queues fixed-size sample blocks in
 * outputQueue. The thread starts paused: run clears the queue and waits on its own monitor until
 * resumeRecording starts the recorder and notifies it, then reads blocks until shutdown sets the
 * stop flag. run holds that monitor at all times except inside wait, so resumeRecording and the
 * release step of shutdown only proceed while run is waiting or finished.
 */
package com.fenvetix.cswiper5.thread;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

import com.fenvetix.cswiper5.util.SyncQueue;

import java.util.Date;

/**
 * 音频录制线程
 */
public class RecordThread extends Thread {
	// 音频录制器
	private AudioRecord recorder;
	// 最小缓冲区
	private int minBufferSize;
	// 缓冲区大小
	private int bufferSize;
	// 缓冲区倍率
	private int bufferMultiplier;
	// 采样频率
	private int sampleRate;
	// 请求中止
	private volatile boolean stopRequested;
	// 启动录音的超时毫秒数
	private long timeoutMillis;
	
	/**
	 * Package-private so DecodeThread can take blocks from it.
	 */
	SyncQueue outputQueue;
	
	//录音线程暂停标识
	public volatile boolean paused;

	public RecordThread() {
		this.minBufferSize = 0;
		this.recorder = null;
		this.bufferSize = 0;

		this.outputQueue = new SyncQueue();

		this.stopRequested = false;
		this.paused = true;
		// Retry window in milliseconds used by resumeRecording.
		this.timeoutMillis = ((long) 3000L);

		this.sampleRate = 44100;
		this.bufferMultiplier = 4;
	}

	// 初始化录音器
	private void initRecorder() {
		try {
			// 配置缓冲区大小
			this.minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate,
					16, 2);

			// Each queued block holds this many shorts, while the recorder's own buffer is
			// bufferMultiplier times larger.
			this.bufferSize = this.minBufferSize;
			// 创建录音器
			this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
					this.sampleRate, 16, 2,
					this.minBufferSize * this.bufferMultiplier);
		} catch (Exception e) {
			Log.e("RecordThread", "RecordThread : initForAudioRecord exception...");
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the recorder ends up recording; a missing recorder or a refused start
	 * gives false.
	 */
	private boolean startRecorder() {
		try {
			
			if (this.recorder != null) {
				
				// 已在录音则直接返回
				if (this.recorder.getRecordingState() == 3) {
					return true;
				}
					
					try {
						// 有效调用录音
						this.recorder.startRecording();
						// 调用成功
						if (this.recorder.getRecordingState() == 3) {
							return true;
						}
					} catch (IllegalStateException ignored) {
					}
			}
		} catch (Exception e) {
			Log.e("RecordThread", "RecordThread : startForAudioRecord exception...");
			e.printStackTrace();
		}
		return false;
	}

	// 停止录音
	public final void stopRecorder() {
		try {
			
			// 录音器存在且状态不是1时才停止
			if ((this.recorder != null)
					&& (this.recorder.getRecordingState() != 1)) {
				
				try {
					this.recorder.stop();
				} catch (IllegalStateException ignored) {
				}
			}
		} catch (Exception e) {
			Log.e("RecordThread", "RecordThread : stopAudioRecord exception...");
			e.printStackTrace();
		}
	}

	// 释放录音器
	private void releaseRecorder() {
		try {
			if (this.recorder != null) {
				
				stopRecorder();
				
				this.recorder.release();
				this.recorder = null;
				
				
			}
		} catch (Exception e) {
			Log.e("RecordThread", "RecordThread : releaseAudioRecord exception...");
			e.printStackTrace();
		}
	}

	// 唤醒录音，启动失败时反复重新初始化，直到成功、超时或请求中止
	public final synchronized void resumeRecording() {
		this.paused = false;
		// 录音成功标志
		boolean recordSuccessful = true;
		// 超时的时间期限
		long deadline = this.timeoutMillis + 0L;
		long startTime;
		
		// 启动录音，失败的话需要重新初始化录音并启动
		if (!startRecorder()) {
			
			releaseRecorder();
			// 记录开始时间
			Date now = new Date();
			// 记录开始时间(毫秒)
			startTime = now.getTime();
			while (true) {
				// 先释放录音器
				releaseRecorder();
				//初始化录音设置
				initRecorder();
				//启动录音，如果录音启动成功，跳出循环，接着处理。
				if (startRecorder()){
					recordSuccessful = true;
					break;
				}
				// 如果启动录音失败，通过时间差计算是否超时
				Date time = new Date();
				// 如果启动时间超过时间期限，录音标志==fasle
				if ((time.getTime() - startTime) >= deadline) {
					recordSuccessful = false;
					break;
				}
				
				// 如果请求了中止，则结束重试
				if (this.stopRequested) {
					recordSuccessful = false;
					break;
				}
			}	
		}
			
		// 录音标志
		if (recordSuccessful) {
			// 唤醒在wait()中等待的录音线程
			notify();
			try {
				// 唤醒之后睡眠100毫秒
				Thread.sleep(100L);
			} catch (InterruptedException ignore) {
			}
		}
	}

	// 请求中止录音
	public final void shutdown() {
		this.paused = true;
		this.stopRequested = true;
		// 释放录音资源
		synchronized (this) {
			releaseRecorder();
		}
		interrupt();
	}

	// 清空录音队列
	public final void clearQueue() {
		if (this.outputQueue != null) {
			this.outputQueue.clear();
		}
	}

	// 录音开始
	@Override
	public synchronized void start() {
		super.start();
		// 录音终止标志
		this.stopRequested = false;
		// 录音暂停标志
		this.paused = true;
	}

	// 录音线程过程
	@Override
	public void run() {
		
		synchronized (this) {
		super.run();
		
		try {
			// 设置线程优先度，-19最优
			Process.setThreadPriority(-19);
			
			while (true) {
				// 如果录音暂停了(paused == true)，将它进入wait状态
				if (this.paused) {//新启动一个录音线程，paused自然是true
					this.clearQueue();
					try {
						wait();
					} catch (InterruptedException e) {
						// 检查如果终止录音，整个录音过程就中断了。
						if (this.stopRequested) {
							return;
						}
					}
				}
				
				// 检查如果终止录音，整个录音过程就中断了。
				if (this.stopRequested) {
					break;
				}
				
				// 获取音频缓冲流
				short[] recordBuffer = new short[this.bufferSize];

				int sampleCount = 0;
				int bufferPosition = 0;
				long sampleRemaining = this.bufferSize;
				// Reads until the block is full, e.g. 3528 shorts over two reads of 1764; a zero
				// count or either tested error code breaks early.
				do {
					sampleCount = 
							this.recorder.read(recordBuffer, 
							bufferPosition, (int)sampleRemaining);

					if (sampleCount == -3 || sampleCount == -2 || sampleCount == 0) {
						break;
					}
					bufferPosition += sampleCount;
					sampleRemaining -= sampleCount;

				} while (sampleRemaining > 0);
				
				// 如果最后一次读取正常，把录到的音频放入队列
				if (sampleCount > 0) {
					this.outputQueue.put(recordBuffer);
				} else {
					// 读取失败时重新启动录音器
					if(!this.paused && !this.stopRequested){
						this.releaseRecorder();
						if(!this.startRecorder()){
							this.releaseRecorder();
							this.initRecorder();
							this.startRecorder();
						}
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseResources();
		}
		
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	// 释放录音资源
	private void releaseResources() {
		releaseRecorder();

		if (this.outputQueue != null) {
			this.outputQueue.clear();
		}
	}
}
