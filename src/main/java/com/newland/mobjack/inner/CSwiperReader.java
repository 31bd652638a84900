/*
 * Controls an audio-jack card reader as a small state machine. The constructor picks the legacy or
 * audio protocol, builds a SwipeHandler session, and creates the queue, capture, headset monitor
 * and player around it. It also registers a headset broadcast receiver. startSession starts the
 * monitor thread; once a headset is present, beginRecording arms a timeout and starts capture,
 * protocol and player, and stopCSwiper cancels the timeout and stops those parts in turn. The
 * package-visible fields state, operationState, keepWaiting, stopPending and defaultKsn are shared
 * with the notifier tasks, TimeoutTask and HeadsetReceiver.
 */
package com.newland.mobjack.inner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.fenvetix.cswiper3.CSwiperController.CSwiperControllerState;
import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;
import com.newland.mobjack.MobileMSR;

import java.util.Timer;
import java.util.TimerTask;

public final class CSwiperReader extends MobileMSR {
	/**
	 * Only these two reader types pass the constructor check; any other value throws
	 * IllegalStateException.
	 */
	private static final int READER_TYPE_LEGACY = 0;
	private static final int READER_TYPE_AUDIO = 1;
	/**
	 * Values for operationState: beginRecording refuses to start while RECORDING or BUSY, and
	 * stopCSwiper does nothing while ITDLE.
	 */
	private static final int OPERATION_ITDLE = 0;
	private static final int OPERATION_BUSY = 1;
	private static final int OPERATION_RECORDING = 2;
	private static final int OPERATION_WAITING = 3;
	/**
	 * Timeout in seconds; scheduleTimeout multiplies it by 1000, so a session times out after 5000
	 * ms.
	 */
	private static final int TIMEOUT_VALUE = 5;

	private AudioCapture poller;
	AudioPlayer volumeController;
	private AudioQueue commands;
	int retryCount = 0;
	/**
	 * When true, startSession resumes the current session instead of starting a new one and
	 * stopCSwiper returns at once; HeadsetReceiver clears it before forcing a stop.
	 */
	boolean stopPending = false;
	HeadsetMonitor headsetDetector;

	private ReaderProtocol protocol;
	private int readerType = READER_TYPE_AUDIO;

	SwipeHandler session = null;
	private HeadsetReceiver headsetReceiver;
	CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;
	int operationState;
	/**
	 * Set by startSession: true from getCSwiperKsn, false from startCSwiper. It decides whether
	 * the timeout stops the reader, and whether stopCSwiper marks the reader idle before or after
	 * its threads are joined.
	 */
	boolean keepWaiting = false;
	/**
	 * Returned by getCSwiperKsn when the session produced no data; HeadsetReceiver resets it on
	 * unplug.
	 */
	String defaultKsn = "";

	private Timer timeoutTimer = null;
	private TimerTask timeoutTask = null;
	boolean deviceChangeEnabled;
	boolean headsetInserted = false;
	CSwiperStateChangedListener listener;

	private Context context;

	/**
	 * Each field holds a notifier bound to this reader for posting on the session handler;
	 * HeadsetReceiver posts readyTask and errorTask on unplug and detachTask on plug-in.
	 */
	Runnable readyTask = new ReadyNotifier(this);
	Runnable removedTask = new CardPresentNotifier(this);
	Runnable idleTask = new CardReadNotifier(this);
	Runnable waitingTask = new WaitingNotifier(this);
	Runnable detachTask = new ErrorNotifier(this);
	Runnable errorTask = new StopNotifier(this);
	Runnable stopTask = new SessionEndTask(this);
	Runnable endTask = new DetachNotifier(this);
	Runnable startTask = new StartNotifier(this);
	Runnable resetTask = new ResetTask(this);
	private Runnable clearTask = new ClearSessionTask(this);
	Runnable dumpTask = new KsnDumpTask(this);
	Runnable cardTask = new IdleNotifier(this);

	public CSwiperReader(Context context, CSwiperStateChangedListener listener) {
		this(context, listener, READER_TYPE_AUDIO);
	}

	private CSwiperReader(Context context, CSwiperStateChangedListener listener, int readerType) {

		if (readerType != READER_TYPE_LEGACY && readerType != READER_TYPE_AUDIO) {
			throw new IllegalStateException("Reader Type Error");
		} else {
			this.readerType = readerType;
			this.listener = listener;
			this.context = context;
			// The session is built before initialize because every part created there is given it.
			session = new SwipeHandler(this, context);
			initialize();
		}
	}

	private void initialize() {
		state = CSwiperControllerState.STATE_IDLE;
		operationState = OPERATION_ITDLE;

		commands = new AudioQueue();
		poller = new AudioCapture(session, commands);
		headsetDetector = new HeadsetMonitor(session);
		// Only the audio type gets an AudioPlayer, so volumeController stays null for the legacy
		// type and stopCSwiper checks for that.
		if (readerType == READER_TYPE_LEGACY)
			protocol = new LegacyProtocol(session, commands);
		else {
			protocol = new AudioProtocol(session, commands);
			volumeController = new AudioPlayer(session);
		}
		// Device-change notifications start enabled; the receiver is registered once and removed
		// by deleteCSwiper.
		setDetectDeviceChange(true);
		registerHeadsetReceiver();
	}

	/**
	 * Returns whether recording was started or resumed. With stopPending set it resumes the
	 * running session; otherwise it throws IllegalStateException unless state is STATE_IDLE, and
	 * then starts a fresh session.
	 */
	private boolean startSession(boolean waiting) {
		boolean started = true;
		if (stopPending) {
			stopPending = false;

			if (state != CSwiperControllerState.STATE_IDLE) {
				// A session that has decoded data also restarts recording after signalling that it
				// waits for the device.
				if (!session.decoded)
					session.onWaitingForDevice();
				else {
					session.onWaitingForDevice();
					session.restartRecording();
				}
			}
		} else if (state != CSwiperControllerState.STATE_IDLE)
			throw new IllegalStateException();
		else {
			// Clearing swipeData lets getCSwiperKsn and TimeoutTask treat an empty string as no
			// reply yet.
			session.swipeData = "";
			session.commandCode = 0x00000000;
			this.keepWaiting = waiting;

			if (!headsetDetector.running) {
				headsetDetector.thread = new Thread(new HeadsetMonitorTask(headsetDetector));
				headsetDetector.thread.setPriority(Thread.MIN_PRIORITY);
				headsetDetector.thread.start();
			}
			// Without a headset the session is left in WAITING and false is returned, so
			// getCSwiperKsn skips its wait loop.
			if (!isDevicePresent()) {
				operationState = OPERATION_WAITING;
				started = false;
			} else {
				// getCSwiperKsn passes waiting=true, so a KSN read starts without the
				// waiting-for-device callback.
				if (!keepWaiting)
					session.onWaitingForDevice();
				started = beginRecording();
			}
		}

		return started;
	}

	/**
	 * Replaces any pending timeout with a one-shot TimeoutTask due after TIMEOUT_VALUE seconds;
	 * stopOnTimeout selects stopping the reader over reporting an error.
	 */
	private void scheduleTimeout(boolean stopOnTimeout) {
		if (timeoutTimer != null)
			cancelTimeout();
		timeoutTimer = new Timer();
		timeoutTask = new TimeoutTask(this, stopOnTimeout);
		timeoutTimer.schedule(timeoutTask, (long) (TIMEOUT_VALUE * 1000));
	}

	/**
	 * Returns false without side effects while already RECORDING or BUSY.
	 */
	private boolean beginRecording() {
		boolean started = true;
		if (operationState == OPERATION_RECORDING || operationState == OPERATION_BUSY)
			started = false;
		else {
			operationState = OPERATION_RECORDING;
			retryCount = 0;
			if (readerType == READER_TYPE_AUDIO) {
				// The timeout is armed and the command queue emptied before capture and protocol
				// start, so both begin on an empty queue; the player thread is created only if not
				// running, at maximum priority.
				scheduleTimeout(keepWaiting);
				commands.reset();
				poller.start();
				protocol.start();
				if (!volumeController.running) {
					volumeController.worker = new Thread(new AudioRecordTask(volumeController));
					volumeController.worker.setPriority(Thread.MAX_PRIORITY);
					volumeController.worker.start();
				}
				session.scheduleRetry();
			} else {
				commands.reset();
				poller.start();
				protocol.start();
				// The legacy path enters STATE_RECORDING directly and sets operationState back to
				// ITDLE, with no timeout or player.
				session.enterRecordingState();
				state = CSwiperControllerState.STATE_RECORDING;
				operationState = OPERATION_ITDLE;
			}
		}

		return started;
	}

	/**
	 * Registers for headset-plug and media-button broadcasts at the highest priority; a failure is
	 * printed, not thrown, and a repeat call does nothing while the receiver exists.
	 */
	private void registerHeadsetReceiver() {
		try {
			if (headsetReceiver == null) {
				headsetReceiver = new HeadsetReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.HEADSET_PLUG");
				filter.addAction("android.intent.action.MEDIA_BUTTON");
				filter.setPriority(Integer.MAX_VALUE);
				context.registerReceiver(headsetReceiver, filter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void unregisterHeadsetReceiver() {
		try {
			if (headsetReceiver != null)
				context.unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * TimerTask.cancel returns false once the one-shot task has run, and in that case the timer
	 * fields are kept until scheduleTimeout replaces them.
	 */
	final void cancelTimeout() {
		if (timeoutTask != null) {
			if (timeoutTask.cancel()) {
				timeoutTimer.purge();
				timeoutTimer.cancel();
				timeoutTask = null;
				timeoutTimer = null;
			}
		}
	}

	@Override
	public final void deleteCSwiper() {
		stopCSwiper();
		unregisterHeadsetReceiver();
		super.deleteCSwiper();
	}

	@Override
	public final boolean detectDeviceChange() {
		return deviceChangeEnabled;
	}

	/**
	 * Blocks the caller. A busy reader is stopped and given 500 ms, then a session starts with
	 * keepWaiting so the timeout stops it. The thread polls every 1 ms until swipeData is set or
	 * operationState returns to ITDLE, then falls back to defaultKsn; with no headset it returns
	 * at once.
	 */
	@Override
	public final String getCSwiperKsn() {
		if (operationState != OPERATION_ITDLE) {
			stopCSwiper();
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		if (startSession(true))
			while ("".equals(session.swipeData) && operationState != OPERATION_ITDLE) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		if ("".equals(session.swipeData))
			session.swipeData = defaultKsn;
		return session.swipeData;
	}

	@Override
	public final CSwiperControllerState getCSwiperState() {
		return state;
	}

	@Override
	protected final CSwiperStateChangedListener getDelegate() {
		return listener;
	}

	/**
	 * registerReceiver with a null receiver returns the last sticky HEADSET_PLUG intent without
	 * registering anything, and HeadsetMonitor checks that intent.
	 */
	@Override
	public final boolean isDevicePresent() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.HEADSET_PLUG");
		Intent intent = context.registerReceiver(null, filter);
		return HeadsetMonitor.isHeadsetPlugged(intent);
	}

	@Override
	protected final void setDelegate(CSwiperStateChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void setDetectDeviceChange(boolean enabled) {
		deviceChangeEnabled = enabled;
	}

	@Override
	public final void startCSwiper() {
		startSession(false);
	}

	/**
	 * Stops in a fixed order: timeout, protocol, headset monitor (30 ms join), player (music
	 * volume muted, 1 s join), then capture (1 s join). With keepWaiting the reader is marked idle
	 * before these joins, which ends the getCSwiperKsn loop promptly; otherwise only after them.
	 */
	@Override
	public final void stopCSwiper() {
		if (operationState == OPERATION_ITDLE || stopPending)
			return;
		session.decoded = false;
		session.failCount = 0;
		cancelTimeout();
		if (keepWaiting) {
			state = CSwiperControllerState.STATE_IDLE;
			operationState = OPERATION_ITDLE;
		}
		protocol.stop();
		try {
			if (headsetDetector.running) {
				headsetDetector.running = false;
				headsetDetector.thread.join(30);
				headsetDetector.thread = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (volumeController != null && volumeController.running) {
			// The running flag is checked again under the lock before the player is stopped.
			synchronized (volumeController) {
				try {
					if (volumeController.running) {
						volumeController.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						volumeController.running = false;
						try {
							if (volumeController.worker.isAlive())
								volumeController.worker.join(1000);
						} catch (Exception ex) {
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		if (poller.running) {
			synchronized (poller) {
				if (poller.running)
					poller.running = false;
				try {
					if (poller.thread.isAlive())
						poller.thread.join(1000);
				} catch (Exception ex) {
				}
			}
		}

		if (!keepWaiting) {
			state = CSwiperControllerState.STATE_IDLE;
			operationState = OPERATION_ITDLE;
		}
	}
}
