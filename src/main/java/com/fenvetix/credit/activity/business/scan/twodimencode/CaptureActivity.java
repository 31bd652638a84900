/*
 * Scans two-dimensional codes either live from the camera preview or from a picture picked from
 * the gallery. On each session resume it checks storage and camera, then initCamera2 builds a new
 * CameraManager and either opens the camera at once, if the preview surface still exists, or waits
 * for surfaceCreated through the SurfaceHolder callback. openCamera opens the driver and creates a
 * ScanHandler that gets this activity as its ScanView. Picked pictures are downsampled and decoded
 * with ZXing on a worker thread, and a found code goes through handleDecode, which forwards it
 * with selected metadata to the TwoDimenScanCallback. onPause tears the handler, timers and camera
 * down again, and hasSurface carries the surface state between these steps.
 */
package com.fenvetix.credit.activity.business.scan.twodimencode;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.foundation.scanner.bankcard.BankcardScanView;
import com.fenvetix.foundation.scanner.zxing.AmbientLightManager;
import com.fenvetix.foundation.scanner.zxing.BeepManager;
import com.fenvetix.foundation.scanner.zxing.DecodeState;
import com.fenvetix.foundation.scanner.zxing.InactivityTimer;
import com.fenvetix.foundation.scanner.zxing.ScanHandler;
import com.fenvetix.foundation.scanner.zxing.ScanView;
import com.fenvetix.foundation.scanner.zxing.ViewfinderView;
import com.fenvetix.foundation.scanner.zxing.camera.CameraManager;
import com.fenvetix.foundation.scanner.zxing.result.ParsedScanResult;
import com.fenvetix.foundation.scanner.zxing.result.ResultHandlerFactory;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Map;

/**
 * The SurfaceHolder callback tells the activity when the preview surface exists. The ScanView
 * getters give the scan helpers access to the camera, the handler and the viewfinder.
 */
public class CaptureActivity extends AppBaseActivity implements SurfaceHolder.Callback, ScanView {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed, or until onStop or a locked-screen resume
	 * clears it. initCamera2 reads it to decide whether to open the camera now or to wait for the
	 * callback.
	 */
	private boolean hasSurface = false;
	private CameraManager cameraManager;
	private ScanHandler scanHandler;
	private DecodeState decodeState;
	/**
	 * Set by handleDecode and cleared by restartPreviewAfterDelay. While it is non-null, Back
	 * restarts scanning instead of leaving the screen.
	 */
	private Result lastResult;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private AmbientLightManager ambientLightManager;
	private ImageView flashlightImageView;
	private ImageView albumImageView;
	private TextView titleTextView;
	private ImageView backImageView;
	private boolean flashlightOn = false;// 闪光灯是否打开
	private TwoDimenScanCallback scanCallback;
	/**
	 * A final field with a constant initializer, so it can serve as the case label in
	 * onActivityResult.
	 */
	private final int pickImageRequestCode = 2000;
	private int screenHeight = 0;
	/**
	 * Becomes true only when the delayed layout runnable actually runs, so later resumes skip the
	 * bottom-bar adjustment.
	 */
	private boolean layoutAdjusted = false;

	/**
	 * sacnCallBack 是接口回调，回调方法在 handleDecode 中。 也可以直接覆盖 handleDecode 方法，实现扫描结果的处理。
	 */
	protected void setTwoDimenScanCallBack(TwoDimenScanCallback sacnCallBack) {
		this.scanCallback = sacnCallBack;
	}

	protected void setMessage(final String hint) {
		// The hint is applied 150 ms later. viewfinderView is only assigned in initCamera2, so a
		// hint whose delay ends before that, or after destruction, is dropped.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (viewfinderView != null) {// 延时的时候，页面可能被销毁了
					viewfinderView.setHint(hint);
				}
			}
		}, 150);
	}

	protected void setTitle(String title) {
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);

		hideNavigationBar();

		initViews();
		initScanners();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		hideNavigationBar();

		titleTextView = (TextView) findViewById(R.id.activity_capture_title);
		backImageView = (ImageView) findViewById(R.id.activity_capture_back);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initViews() {
		this.albumImageView = (ImageView) findViewById(R.id.viewfinder_view_open_album_imageview);
		this.flashlightImageView = (ImageView) findViewById(R.id.viewfinder_view_open_flashlight_imageview);

		DisplayMetrics dm = new DisplayMetrics();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		// Full display height in pixels; adjustBottomLayout centres the bottom bar in the space it
		// leaves below the scan frame.
		screenHeight = dm.heightPixels;
	}

	private void initScanners() {
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		ambientLightManager = new AmbientLightManager(this);

		// Both icons route to onClick below, which calls the base class's onClick before its own
		// handling.
		flashlightImageView.setOnClickListener(this);
		albumImageView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.viewfinder_view_open_album_imageview) {
			try {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), pickImageRequestCode);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Logs a statistics event with the session user's id, so a logged-in session user must
			// exist at this point.
			StatisticManager.getInstance(this).onEvent("pageTrace", "Scan-3", "0", "", ApplicationEx.getInstance().session.user.userId);
		} else if (v.getId() == R.id.viewfinder_view_open_flashlight_imageview) {
			if (cameraManager != null) {
				// The torch state lives only in flashlightOn and is never read back from the
				// camera, so toggles are ignored until a CameraManager exists.
				flashlightOn = !flashlightOn;
				cameraManager.setTorch(flashlightOn);
			}
		}
	}

	private void initCamera2() {
		// A fresh CameraManager is built on every resume; the previous one was closed in onPause.
		this.cameraManager = new CameraManager(getApplication());
		this.viewfinderView = (ViewfinderView) this.findViewById(R.id.activity_capture_viewfinder_view);
		this.surfaceView = (SurfaceView) this.findViewById(R.id.activity_capture_preview_view);

		viewfinderView.setCameraManager(cameraManager);

		lastResult = null;
		// The handler is cleared so that openCamera builds a new ScanHandler for the new camera.
		scanHandler = null;

		// CameraManager 和 SurfaceHolder 的初始化
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Push buffers are needed for camera preview on old platform versions; newer versions
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			onSurfaceReady(surfaceHolder);
		} else {
			// Wait until surfaceCreated() is called to init the camera.
			surfaceHolder.addCallback(this);
		}

		beepManager.updatePrefs();
		ambientLightManager.start(cameraManager);
		inactivityTimer.onResume();

		// NONE is the only state that handleDecode's switch acts on.
		this.decodeState = DecodeState.NONE;
	}

	/**
	 * 检查存储卡和摄像头是否可用，不可用时弹窗提示。
	 */
	private boolean checkCameraAvailable() {
		// Storage is checked before the camera feature. Either failure shows a dialog and returns
		// false, so startScanning is skipped.
		if (!FileUtil.isSdCardMounted()) {
			showReminderDialog(getString(R.string.plat_takepicture_sdcard_no_exist_reminder));
			return false;
		} else if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			showReminderDialog(getString(R.string.plat_takepicture_no_camera_reminder));
			return false;
		}
		return true;
	}

	private void showReminderDialog(String message) {
		DialogController.getInstance().showAlert(this, "提示", message, new AlertDialog.Builder.AlertDialogClickListener() {
			
			@Override
			public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum button, AlertDialog dialog) {
				// Only the middle button closes the screen; any other button leaves it open with
				// no camera.
				if (button == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
					finish();
				}
			}
		});
	}

	@Override
	protected void onSessionResume() {
		super.onSessionResume();

		KeyguardManager keyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the keyguard restricts input, the surface is treated as gone, so initCamera2 waits
		// for a new surfaceCreated instead of opening the camera at once.
		if (keyManager.inKeyguardRestrictedInputMode()) {
			setHasSurface(false);
		}

		if (checkCameraAvailable()) {
			startScanning();
		}
	}

	private void startScanning() {
		initCamera2();

		if (!layoutAdjusted) {
			adjustBottomLayout();
		}
	}

	// 调整底部按钮栏的下边距
	private void adjustBottomLayout() {
		Handler handler = new Handler();

		// The 500 ms delay gives the layout time to measure, so the heights read below are real.
		// For example, a 1920 px screen, a 600 px frame and a 200 px bar give (1920 - 600 - 200) /
		// 2 = 560 px of bottom margin. The margin is negative if the frame and bar are taller than
		// the screen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				layoutAdjusted = true;
				LinearLayout llBottom = (LinearLayout) findViewById(R.id.viewfinder_bottom_linear);
				int bottomLayoutHeight = llBottom.getHeight();
				int inputRegionHeight = viewfinderView.getFrameHeight();
				int bottomHeight = (screenHeight - inputRegionHeight - bottomLayoutHeight) / 2;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
				params.setMargins(0, 0, 0, bottomHeight);
				llBottom.setLayoutParams(params);
			}
		}, 500);
	}

	@Override
	protected void onPause() {
		// The handler is stopped and nulled before the camera driver closes, and the next
		// openCamera creates a new one.
		if (scanHandler != null) {
			scanHandler.quitSynchronously();
			scanHandler = null;
		}
		if (inactivityTimer != null) {
			inactivityTimer.onPause();
		}
		if (ambientLightManager != null) {
			ambientLightManager.stop();
		}
		if (cameraManager != null) {
			cameraManager.closeDriver();
		}

		// The surface callback is removed only when hasSurface is true.
		if (hasSurface && surfaceView != null) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

		super.onPause();
	}

	/**
	 * 1 秒后重新开始扫描。
	 */
	protected void resetScan() {
		restartPreviewAfterDelay(1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inactivityTimer != null) {
			// Shut down here rather than in onPause, which only pauses the timer.
			inactivityTimer.shutdown();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Unless the screen is locked, the surface is treated as gone after stopping, so the next
		// resume waits for surfaceCreated.
		if (!manager.inKeyguardRestrictedInputMode()) {
			setHasSurface(false);
		}
	}

	protected void setHasSurface(boolean hasSurface) {
		this.hasSurface = hasSurface;
	}

	private void onSurfaceReady(SurfaceHolder surfaceHolder) {
		int level = getResources().getConfiguration().orientation;
		// Landscape opens the camera with isPortrait false; portrait and any other orientation
		// value pass true.
		if (level == Configuration.ORIENTATION_LANDSCAPE) {
			openCamera(surfaceHolder, false);
		} else {
			openCamera(surfaceHolder, true);
		}

		// Redraws the viewfinder now that the camera has been set up.
		viewfinderView.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored. On RESULT_OK, data must carry the picked image's
		// Uri.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case pickImageRequestCode:
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Resolves the picked Uri to a file path through the MediaStore DATA column.
				Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
				// Without a row or a path column the path stays empty: scanningImage returns null
				// and the decode-fail toast is shown, instead of an earlier picture decoded again.
				imagePath = null;
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex >= 0) {
						imagePath = cursor.getString(columnIndex);
					}
				}

				// 在后台线程中解析所选图片
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							final Bitmap decodeBitmap = decodeSampledBitmap(imagePath);
							final Result result = scanningImage(imagePath, decodeBitmap);
							if (result != null) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// decodeBitmap is non-null here, so handleDecode treats a
										// picked picture like a live frame: it beeps and may apply
										// bulk mode.
										handleDecode(result, decodeBitmap, 1);
									}
								});
							} else {
								// The toast is skipped once the activity is finishing.
								if (getActivity() != null && !getActivity().isFinishing()) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ToastUtil.show(getActivity(), getActivity().getString(R.string.result_decode_fail));
										}
									});
								}
							}
						} catch (NotFoundException e1) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								showScanErrorDialogOnUiThread(getString(R.string.scan_no_two_dimen));
							}
						} catch (ChecksumException e2) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								showScanErrorDialogOnUiThread(getString(R.string.scan_decode_two_dimen_fail));
							}
						} catch (FormatException e3) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								showScanErrorDialogOnUiThread(getString(R.string.scan_decode_two_dimen_fail));
							}
						} catch (Exception e) {
							if (getActivity() != null && !getActivity().isFinishing()) {
								showScanErrorDialogOnUiThread("解析失败");
							}
						}
					}

					// The picture is decoded on this worker; the camera and the dialog are the main
					// thread's.
					private void showScanErrorDialogOnUiThread(final String message) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showScanErrorDialog(message);
							}
						});
					}
				}).start();
				break;
			}
		}
	}

	private void openCamera(SurfaceHolder surfaceHolder, boolean isPortrait) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A late surface callback can arrive after the camera was already opened from
		// onSessionResume, so a second open is skipped.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			// The handler is created only after the driver opened. If openDriver throws,
			// scanHandler stays null and no frames are decoded.
			cameraManager.openDriver(CaptureActivity.this, surfaceHolder, isPortrait);
			if (scanHandler == null) {
				scanHandler = new ScanHandler(this, null, null, null, cameraManager);
			}
		} catch (IOException ioe) {
			// An IOException is only logged, so the screen stays open without a working preview
			// and without a dialog.
			LogUtil.logMessageAndThrowable(TAG, ioe);
		} catch (RuntimeException e) {
			// 打开相机失败（如相机权限被关闭）时提示用户
			if (Build.VERSION.SDK_INT <= 22) {
				DialogController.getInstance().showAlert(CaptureActivity.this, "提示", "请在设置中，允许示例应用访问您的相机权限", new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum button, AlertDialog dialog) {
						finish();
					}
				});
			}
		}
	}

	/**
	 * 延时重新开始预览，并清除上次的扫描结果。
	 */
	public void restartPreviewAfterDelay(long delayMS) {
		// lastResult is cleared at once, not after the delay. The message with what 100000 is
		// posted only when a handler exists.
		if (scanHandler != null) {
			scanHandler.sendEmptyMessageDelayed(100000, delayMS);
		}
		lastResult = null;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public ScanHandler getHandler() {
		return scanHandler;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public BankcardScanView getBankcardScanView() {
		return null;
	}

	/**
	 * 如果需要自己实现二维码扫描功能，可以直接覆盖该方法.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// Each decode counts as user activity for the inactivity timer.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		ParsedScanResult result = null;
		if (rawResult != null) {
			// Without a raw result there is nothing to parse, so the callback would receive a null
			// parsed result.
			result = ResultHandlerFactory.createResult(this, rawResult);
		}
		// A non-null bitmap marks the result as coming from an image, and that alone triggers the
		// beep and the bulk-mode check.
		boolean fromLiveScan = barcode != null;
		if (fromLiveScan) {
			// We have an image, so beep/vibrate
			beepManager.playBeepSoundAndVibrate();
		}
		switch (decodeState) {
		case NONE:
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Bulk mode is off unless the preference says otherwise. When on, it toasts the text
			// and restarts scanning after 1 s, while the callback below still runs.
			if (fromLiveScan && prefs.getBoolean("preferences_bulk_mode", false)) {
				Toast.makeText(this,
						getResources().getString(R.string.msg_bulk_mode_scanned) + " (" + rawResult.getText() + ')',
						Toast.LENGTH_SHORT).show();
				restartPreviewAfterDelay(1000);
			}
			break;
		default:
			break;
		}
		// The callback fires only when it has been set and a raw result exists.
		if (scanCallback != null && rawResult != null) {
			Map<ResultMetadataType, Object> metadata = rawResult.getResultMetadata();
			StringBuilder metadataText = new StringBuilder(20);
			if (metadata != null) {
				for (Map.Entry<ResultMetadataType, Object> entry : metadata.entrySet()) {
					// Only the four types in RESULT_METADATA_TYPES are kept, one value per line in
					// the map's iteration order. For example, an error-correction level M and a
					// country US give "M\nUS" once the trailing newline is trimmed.
					if (RESULT_METADATA_TYPES.contains(entry.getKey())) {
						metadataText.append(entry.getValue()).append('\n');
					}
				}
				if (metadataText.length() > 0) {
					metadataText.setLength(metadataText.length() - 1);
				}
			}
			scanCallback.onScanResult(rawResult, result, metadataText.toString(), barcode);
		}
	}

	private static final Collection<ResultMetadataType> RESULT_METADATA_TYPES = EnumSet.of(ResultMetadataType.ISSUE_NUMBER,
			ResultMetadataType.SUGGESTED_PRICE, ResultMetadataType.ERROR_CORRECTION_LEVEL, ResultMetadataType.POSSIBLE_COUNTRY);

	protected ParsedResultType getType(Result rawResult) {
		return ResultParser.parseResult(rawResult).getType();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A decode counts as succeeded when the state is NONE or ZXING_LINK and a result is held.
		boolean isDecodeSucceed = (decodeState == DecodeState.NONE || decodeState == DecodeState.ZXING_LINK) && lastResult != null;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isDecodeSucceed) {
				// Back after a successful decode restarts scanning at once and consumes the key
				// instead of leaving the screen.
				restartPreviewAfterDelay(0);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			// Handle these events so they don't launch the Camera app
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// holder 会回调 surfaceCreated/surfaceChanged/ surfaceDestroyed 方法
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		} else if (!hasSurface) {
			hasSurface = true;
			onSurfaceReady(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Written on the UI thread in onActivityResult and then read by the decoding worker thread.
	 */
	String imagePath = "";

	public Result scanningImage(String filePath, Bitmap scannerBitmap) throws NotFoundException, ChecksumException, FormatException {
		Result result = null;
		// An empty or null path returns null before the bitmap is touched, so the caller shows the
		// decode-fail toast.
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		// Empty hints make MultiFormatReader try its default set of formats.
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();

		int width = scannerBitmap.getWidth();
		int height = scannerBitmap.getHeight();
		// One ARGB int per pixel; a 720 by 1280 bitmap needs 921,600 ints.
		int[] pixels = new int[width * height];
		scannerBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		// When no code is found or it is damaged, decode throws instead of returning null, and the
		// caller's catches map these exceptions to messages.
		result = new MultiFormatReader().decode(bitmap1, hints);
		return result;
	}

	private Bitmap decodeSampledBitmap(String filePath) {
		// 设置只获取图片尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		// 读出图片的尺寸
		int height = options.outHeight;
		options.inJustDecodeBounds = false;
		// 计算采样比例
		int sample = (int) (height / 200f);
		options.inSampleSize = (sample > 0 ? sample : 1);
		// 获取bitmap
		return BitmapFactory.decodeFile(filePath, options);
	}

	private void showScanErrorDialog(String message) {
		((CaptureActivity) getActivity()).getCameraManager().stopPreview();
		// The preview is stopped first so scanning pauses while the dialog is up. The dialog
		// cannot be cancelled, so only its right button resumes scanning.
		AlertDialog dialog = DialogUtil.createAlertDialog(getSupportFragmentManager(), 0, "二维码扫描", message, "", "确定", "", new
		        AlertDialog.Builder.AlertDialogClickListener() {

				@Override
				public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum button, AlertDialog dialog) {
					// Resuming takes both steps: restart the camera preview, then have the handler
					// restart preview and decoding, each only if it exists.
					if (button == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {

						dialog.dismiss();
						if (((CaptureActivity) getActivity()).getCameraManager() != null) {
							((CaptureActivity) getActivity()).getCameraManager().startPreview();
						}
						if (((CaptureActivity) getActivity()).getHandler() != null) {
							((CaptureActivity) getActivity()).getHandler().restartPreviewAndDecode();
						}
					}
				}
			});
		dialog.setCancelable(false);
		dialog.showDialog();
	}

	/**
	 * Receives the raw result, its parsed form (null when none exists), the filtered metadata text
	 * and the decoded bitmap, which is null for camera results without an image.
	 */
	public static interface TwoDimenScanCallback {
		/**
		 * Invoked when scan completed.
		 */
		public void onScanResult(Result rawResult, ParsedScanResult result, String barcodeMeta, Bitmap barcode);
	}
}
