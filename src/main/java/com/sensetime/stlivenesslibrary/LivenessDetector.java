package com.sensetime.stlivenesslibrary;

import android.content.Context;
import android.util.Log;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LivenessDetector {

  /**
   * All the available motion to be detected.
   */
  public enum Motion {
    BLINK(0),  /// 眨眼
    MOUTH(1),  /// 张嘴
    YAW(2),    /// 摇头
    NOD(3);    /// 点头

    Motion(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    private int mValue;
  }

  /**
   * The available static information to be input.
   */
  public enum WrapperStaticInfo
  {
    DEVICE(0),				/// 输入设备型号
    OS(1),					/// 输入操作系统类型
    SDK_VERSION(2),			/// 输入SDK版本号
    SYS_VERSION(3),	/// 输入操作系统版本号
    ROOT(4),			/// 输入设备是否Root
    IDFA(5),				/// 输入设备IDFA号
    CONTROL_SEQ(6),	/// 控制流
    CUSTOMER(7);		/// 自定义信息

    WrapperStaticInfo(int value)
    {
      mValue = value;
    }

    public int getValue()
    {
      return mValue;
    }

    private int mValue;
  }

  /**
   * The available sequential information to be input.
   */
  public enum WrapperSequentialInfo
  {
    ACCLERATION(0),		/// 加速度
    ROTATION_RATE(1),	/// 角速度
    GRAVITY(2),			/// 重力计
    MAGNETIC_FIELD(3);	/// 磁感应

    WrapperSequentialInfo(int value)
    {
      mValue = value;
    }

    public int getValue()
    {
      return mValue;
    }

    private int mValue;
  }

  /**
   * The status of the detection process.
   */
  public enum DetectStatus {
    PASSED(0),
    DETECTING(-1),
    INTERNAL_ERROR(-2),
    TRACKING_MISSED(-3);

    DetectStatus(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    private int mValue;
  }

  private static final int GAP_FRAME_SIZE = 0;
  private static final String TRACK_MODEL_NAME = "track.model";
  private static final String LIVENESS_MODEL_NAME = "liveness.model";

  private static final String TAG = LivenessDetector.class.getSimpleName();

  public static LivenessBridge.cv_finance_t[] detectInfo = null;

  /**
   * Copies the models from the assets into the external files directory.
   */
  public LivenessDetector(Context ctx) {
    mContext = ctx;

    // Holding the class lock keeps two detectors from rewriting the same model files at once.
    synchronized(getClass()) {
      copyModelIfNeed(TRACK_MODEL_NAME);
      copyModelIfNeed(LIVENESS_MODEL_NAME);
    }
  }

  /**
   * Returns false when the native wrapper could not load the models, including when the external
   * files directory is unavailable and the paths are null.
   */
  public boolean createHandleOrNot() {

    final String trackModelPath = getModelPath(TRACK_MODEL_NAME);
    final String livenessModelPath = getModelPath(LIVENESS_MODEL_NAME);

    mHandle = LivenessLibrary.INSTANCE.cv_finance_create_wrapper_handle(trackModelPath, livenessModelPath);


    if(mHandle == null)
    {
      return false;
    } else
    {
      return true;
    }
  }
  /**
   * Always replaces an existing file so the assets' copy is used; on a read or write error the
   * partial file is deleted.
   */
  private void copyModelIfNeed(String name) {
    String modelPath = getModelPath(name);

    if(modelPath != null) {
      File file = new File(modelPath);
      if(file.exists()) {
        file.delete();
      }
      try {
        InputStream is = mContext.getApplicationContext().getAssets().open(name);
        FileOutputStream os = new FileOutputStream(file);
        byte[] bytes = new byte[4096];
        int len = 0;
        // A read result of zero or less ends the copy.
        while( (len = is.read(bytes)) > 0) {
          os.write(bytes, 0, len);
        }

        is.close();
        os.close();
      } catch(IOException ex) {
        file.delete();
        Log.e(TAG, ex.getLocalizedMessage(), ex);
      }
    }
  }
  protected String getModelPath(String name) {

    File externalFilesDir = mContext.getApplicationContext().getExternalFilesDir(null);

    if(externalFilesDir != null) {
      return externalFilesDir.getAbsolutePath() + File.separator + name;
    } else {
      return null;
    }
  }

  public static String getTrackModelVersion() {

    return "M_Align_Deepface_21_track_2.1-M_Detect_Hunter_LargeFace_Fast_3.0_half.model";

  }

  public static String getLivenessModelVersion() {

    return "M_Liveness_Cnn_Full_2.0_half.model";

  }

  /**
   * Result codes returned by the native wrapper.
   */
  private static class Error {
    private static final int OK = 0;  /// 函数执行成功。
    private static final int PROCESS_FAILED = -8;  /// 图像处理错误。
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();

    // The handle is destroyed only when the detector is garbage-collected, not when detection
    // ends.
    LivenessLibrary.INSTANCE.cv_finance_destroy_wrapper_handle(mHandle);
  }

  /**
   * Start a new liveness detection process.
   *
   * @param options The configuration passed to the native wrapper.
   */
  public synchronized void start(int options) {
    // Restarts the motion sequence from the first entry of the motion list.
    mMotionIndex = 0;

    LivenessLibrary.INSTANCE.cv_finance_wrapper_begin(mHandle, options);
  }

  /**
   * Call the liveness detection process by passing NV21 image data.
   *
   * @param imgData     The NV21 image data.
   * @param imageWidth  The image width.
   * @param imageHeight The image height.
   * @param orientation The orientation angle: 0, 90, 180 or 270.
   * @param timeStamp   The timestamp of the frame.
   */
  public synchronized DetectStatus detectNV21(byte[] imgData, final int imageWidth,
      final int imageHeight, final int orientation, final double timeStamp) {

    DetectStatus status = DetectStatus.DETECTING;
    // The origin width of the image data is equal to the image width
    final int dataWidthStep = imageWidth;

    PointerByReference pointPtr = new PointerByReference();
    IntByReference pointCntPtr = new IntByReference();
    IntByReference motionStatusPtr = new IntByReference();

    int nextMotion = -1;
    // While gap frames remain, -1 is passed as the motion and the counter counts down; with
    // GAP_FRAME_SIZE at 0 no frame is skipped.
    if(mGapFrameCount <= 0) {
      if( mMotionIndex < mMotionList.length) {
        nextMotion = mMotionList[mMotionIndex].getValue();
      } else {
        nextMotion = mMotionList[mMotionList.length - 1].getValue();
      }

    } else {
      mGapFrameCount--;
    }

    // Call the execution function; the wrapper expects the orientation in quarter turns.
    int res = LivenessLibrary.INSTANCE
        .cv_finance_wrapper_input(mHandle, imgData, 3, imageWidth,
            imageHeight, dataWidthStep, orientation / 90, nextMotion, pointPtr,
            pointCntPtr, motionStatusPtr, timeStamp);

    if(pointPtr.getValue() != null && pointCntPtr.getValue() != 0) {

      LivenessBridge.cv_finance_t finances = new LivenessBridge.cv_finance_t(pointPtr.getValue());
      finances.read();

      LivenessBridge.cv_finance_t[] financeArray =
              (LivenessBridge.cv_finance_t[])finances.toArray(pointCntPtr.getValue());

      // The shared detectInfo is replaced only on a successful call, so it keeps the last good
      // face data otherwise.
      if (res == 0) {

        detectInfo = (LivenessBridge.cv_finance_t[])finances.toArray(pointCntPtr.getValue());

      }

    }


    // The native frame is released on every path, so the point structs read above must not be used
    // after this call.
    LivenessLibrary.INSTANCE.cv_finance_wrapper_release_frame(pointPtr.getValue());


    switch(res) {
      case Error.OK:
        // A motion status of 1 means the requested motion was completed on this frame.
        if (motionStatusPtr.getValue() == 1) {
          // Since the current motion is detected, and we should prepare the next motion.
          LivenessLibrary.INSTANCE
                  .cv_finance_wrapper_input(mHandle, imgData, 3, imageWidth,
                  imageHeight, dataWidthStep, orientation / 90, -1, pointPtr,
                  pointCntPtr, motionStatusPtr, timeStamp);

          mMotionIndex++;
          status = DetectStatus.PASSED;
          mGapFrameCount = GAP_FRAME_SIZE;
        }
        break;
      // PROCESS_FAILED is mapped to a lost face, and every other non-zero code to an internal
      // error.
      case Error.PROCESS_FAILED:
        status = DetectStatus.TRACKING_MISSED;
        break;
      default:
        status = DetectStatus.INTERNAL_ERROR;
    }

    return status;
  }

  /**
   * The job should be done when the detection process ends.
   */
  public synchronized void endWrapper() {
    LivenessLibrary.INSTANCE.cv_finance_wrapper_end(mHandle);
  }

  /**
   * Get the liveness detection result after the detection is
   * finished, i.e., calling endWrapper() already.
   *
   * @return Returns the liveness detection result.
   * @throws Exception Throws exception.
   */
  public synchronized byte[] getLivenessResult() throws Exception {
    PointerByReference resultPtr = new PointerByReference();
    IntByReference lengthPtr = new IntByReference();
    int res = LivenessLibrary.INSTANCE.cv_finance_wrapper_get_result(mHandle,
            resultPtr, lengthPtr);
    if (res != Error.OK) {
      throw new Exception("Calling cv_finance_wrapper_get_result() method failed! ResultCode = " + res);
    }

    // The bytes are copied out of native memory; the result pointer is not released here.
    byte[] data = resultPtr.getValue().getByteArray(0, lengthPtr.getValue());

    return data;
  }

  /**
   * Get the image frames of the detection.
   *
   * @return Returns the image result.
   * @throws Exception Throws exception.
   */
  public synchronized LivenessBridge.CvFinanceFrame[] getImageResult() throws Exception {
    PointerByReference resultPtr = new PointerByReference();
    IntByReference lengthPtr = new IntByReference(0);
    int res = LivenessLibrary.INSTANCE.cv_finance_wrapper_get_images(mHandle,
            resultPtr, lengthPtr);

    // When the call fails but returns frames, they are released before the exception; with no
    // frames, null is returned even if the call failed.
    if(resultPtr.getValue() != null && lengthPtr.getValue() != 0) {


      LivenessBridge.CvFinanceFrame finances = new LivenessBridge.CvFinanceFrame(resultPtr.getValue());

      LivenessBridge.CvFinanceFrame[] financeArray =

              (LivenessBridge.CvFinanceFrame[])finances.toArray(lengthPtr.getValue());

      if (res != Error.OK) {

        LivenessLibrary.INSTANCE.cv_finance_wrapper_release_images(resultPtr.getValue(), lengthPtr.getValue());

        throw new Exception("Calling cv_finance_wrapper_get_result() method failed! ResultCode = " + res);

      }

      LivenessLibrary.INSTANCE.cv_finance_wrapper_release_images(resultPtr.getValue(), lengthPtr.getValue());

      return financeArray;

    } else {

      LivenessLibrary.INSTANCE.cv_finance_wrapper_release_images(resultPtr.getValue(), lengthPtr.getValue());

      return null;

    }



  }

  /**
   * Set the motion list which is a valid combination of Motion.BLINK, Motion.MOUTH, etc.
   * Note that the default valus is:
   * {BLINK, MOUTH, NOD, YAW}
   *
   * @param motionList The detection combination.
   */
  public void setMotionList(LivenessDetector.Motion[] motionList) {
    mMotionList = motionList;
  }

  /**
   * Set the static information.
   *
   * @param type Defined in enumeration WrapperStaticInfo.
   * @param info The static info you should set.
   * @throws Exception Throws exception.
   */
  public synchronized void setStaticInfo(final int type, final String info) throws Exception {
    int res = LivenessLibrary.INSTANCE.cv_finance_wrapper_set_static_info(mHandle, type, info);
    if (res != Error.OK) {
      throw new Exception("Calling cv_finance_wrapper_set_static_info() method failed! ResultCode = " + res);
    }
  }

  /**
   * Add the sequential information.
   *
   * @param type Defined in enumeration WrapperSequentialInfo.
   * @param info The sequential info you should set.
   * @throws Exception Throws exception.
   */
  public synchronized void addSequentialInfo(final int type, final String info) throws Exception {
    int res = LivenessLibrary.INSTANCE.cv_finance_wrapper_add_sequential_info(mHandle, type, info);
    if (res != Error.OK) {
      throw new Exception("Calling cv_finance_wrapper_add_sequential_info() method failed! ResultCode = " + res);
    }
  }

  /**
   * Get the current SDK version number.
   */
  public static String getSDKVersion() {
    return "2.1.4";
  }

  // Used for locating current internal motion index.
  private int mMotionIndex = 0;

  // The motion array, and is all to be detected.
  private Motion[] mMotionList = {Motion.BLINK, Motion.MOUTH, Motion.NOD, Motion.YAW};

  private  int mGapFrameCount = 0;

  private Context mContext;

  private Pointer mHandle = null;

}
