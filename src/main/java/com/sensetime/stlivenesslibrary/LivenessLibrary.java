package com.sensetime.stlivenesslibrary;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * The native liveness wrapper (libcv_finance.so), bound through JNA. The native library is not part
 * of this tree, so loading INSTANCE fails until it is put beside the app.
 */
public interface LivenessLibrary extends LivenessBridge {

	/**
	 * A failed load fails the interface's initialisation, so every later use throws
	 * NoClassDefFoundError.
	 */
	LivenessLibrary INSTANCE = (LivenessLibrary) Native.loadLibrary("cv_finance", LivenessLibrary.class);

	Pointer cv_finance_create_wrapper_handle(String trackModelPath, String livenessModelPath);

	void cv_finance_destroy_wrapper_handle(Pointer handle);

	void cv_finance_wrapper_begin(Pointer handle, int options);

	/**
	 * The by-reference arguments are out-parameters filled by the call; JNA copies the byte array
	 * to native memory for the call only.
	 */
	int cv_finance_wrapper_input(Pointer handle, byte[] image, int pixelFormat, int width, int height, int stride,
			int orientation, int motion, PointerByReference points, IntByReference pointCount,
			IntByReference motionStatus, double timeStamp);

	void cv_finance_wrapper_release_frame(Pointer points);

	void cv_finance_wrapper_end(Pointer handle);

	int cv_finance_wrapper_get_result(Pointer handle, PointerByReference result, IntByReference length);

	int cv_finance_wrapper_get_images(Pointer handle, PointerByReference images, IntByReference count);

	void cv_finance_wrapper_release_images(Pointer images, int count);

	int cv_finance_wrapper_set_static_info(Pointer handle, int type, String info);

	int cv_finance_wrapper_add_sequential_info(Pointer handle, int type, String info);
}
