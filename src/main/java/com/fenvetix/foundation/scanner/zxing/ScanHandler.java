/*
 * Runs the scan loop between the UI thread and a private decode thread. The constructor starts the
 * thread and the preview, and restartPreviewAndDecode asks the camera for one frame, which is
 * delivered to the decode thread. That thread decodes it and posts DECODE_SUCCEEDED or
 * DECODE_FAILED back to this handler. A failure requests the next frame at once, while a success
 * leaves the loop idle until restartPreviewAndDecode is called again.
 */
package com.fenvetix.foundation.scanner.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.fenvetix.foundation.scanner.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描消息处理：在解码线程上逐帧解码预览数据，成功后回调 {@link ScanView#handleDecode}
 */
public final class ScanHandler extends Handler {

	/** 重新开始预览和解码 */
	private static final int RESTART_PREVIEW = 100000;
	/**
	 * Message codes shared by this handler and the decode thread's handler.
	 */
	private static final int DECODE = 100001;
	private static final int DECODE_SUCCEEDED = 100002;
	private static final int DECODE_FAILED = 100003;
	private static final int QUIT = 100004;

	/**
	 * PREVIEW means a frame request is outstanding, SUCCESS means the loop is idle and may
	 * restart, and DONE means it has quit.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final ScanView scanView;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	private State state;

	/**
	 * @param decodeFormats 为空时识别所有格式
	 * @param baseHints 额外的解码参数，可为空
	 * @param characterSet 字符集，可为空
	 */
	public ScanHandler(ScanView scanView, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		this.scanView = scanView;
		this.cameraManager = cameraManager;
		// Formats and charset are put after baseHints, so they override the same keys given there.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeThread = new DecodeThread(hints);
		decodeThread.start();
		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
		// request the first frame.
		state = State.SUCCESS;

		// The preview starts before the first frame is requested.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case RESTART_PREVIEW:
			restartPreviewAndDecode();
			break;
		case DECODE_SUCCEEDED:
			// After a result the handler stays in SUCCESS, and no further frame is requested until
			// restartPreviewAndDecode runs again.
			state = State.SUCCESS;
			// obj is the {Result, Bitmap, Float scale} array built in decode.
			Object[] decoded = (Object[]) message.obj;
			scanView.handleDecode((Result) decoded[0], (Bitmap) decoded[1], (Float) decoded[2]);
			break;
		case DECODE_FAILED:
			// 本帧未识别，继续请求下一帧
			state = State.PREVIEW;
			// getHandler blocks until the decode thread has created its handler.
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		// Setting DONE first makes the state check in restartPreviewAndDecode fail from now on.
		state = State.DONE;
		cameraManager.stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the looper to exit, and an interrupt is ignored so shutdown
			// continues.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results the decode thread posted before it ended, so handleDecode is not called
		// after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	public void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), DECODE);
			if (scanView.getViewfinderView() != null) {
				scanView.getViewfinderView().invalidate();
			}
		}
	}

	/**
	 * 解码线程
	 */
	private final class DecodeThread extends Thread {
		private final MultiFormatReader reader = new MultiFormatReader();
		/**
		 * Released once the looper's handler exists; getHandler waits on it, so callers on other
		 * threads never receive a null handler.
		 */
		private final CountDownLatch handlerInit = new CountDownLatch(1);
		private Handler handler;

		DecodeThread(Map<DecodeHintType, Object> hints) {
			reader.setHints(hints);
		}

		Handler getHandler() {
			try {
				handlerInit.await();
			} catch (InterruptedException e) {
				// continue
			}
			return handler;
		}

		@Override
		public void run() {
			// prepare must come before the Handler is built so that it binds to this thread's
			// queue.
			Looper.prepare();
			handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					if (message.what == DECODE) {
						decode((byte[]) message.obj, message.arg1, message.arg2);
					} else if (message.what == QUIT) {
						// Ends loop(), letting run return and the thread finish.
						Looper.myLooper().quit();
					}
				}
			};
			handlerInit.countDown();
			Looper.loop();
		}

		private void decode(byte[] data, int width, int height) {
			Result rawResult = null;
			// A null source is treated as a frame with no result.
			PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
			if (source != null) {
				try {
					rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (ReaderException re) {
					// not found in this frame
				} finally {
					// reset runs after every attempt so that no state from this frame carries into
					// the next decodeWithState.
					reader.reset();
				}
			}
			if (rawResult != null) {
				int[] pixels = source.renderThumbnail();
				int thumbnailWidth = source.getThumbnailWidth();
				Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth,
						source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
				// Maps thumbnail coordinates to the source, so a 640-wide source with a 320-wide
				// thumbnail gives 0.5.
				float scaleFactor = (float) thumbnailWidth / source.getWidth();
				Message.obtain(ScanHandler.this, DECODE_SUCCEEDED,
						new Object[] { rawResult, barcode, scaleFactor }).sendToTarget();
			} else {
				// Every frame with no result still posts a message, and that message requests the
				// next frame on the UI thread.
				Message.obtain(ScanHandler.this, DECODE_FAILED).sendToTarget();
			}
		}
	}
}
