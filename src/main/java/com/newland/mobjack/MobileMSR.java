/*
 * Abstract swipe reader held as one shared instance. newInstance creates a CSwiperReader on its
 * first call and returns that same object afterwards. deleteCSwiper stops the reader and clears
 * the shared field, so the next newInstance call builds a new one. Subclasses supply start, stop,
 * KSN, presence, state and device-change detection.
 */
package com.newland.mobjack;

import android.content.Context;

import com.fenvetix.cswiper3.CSwiperController;
import com.fenvetix.cswiper3.CSwiperController.CSwiperStateChangedListener;
import com.newland.mobjack.inner.CSwiperReader;

public abstract class MobileMSR {

	public static final String NLMSR_SDK_VERSION = "3.1.8";

	public abstract void startCSwiper();

	public abstract void stopCSwiper();

	public abstract String getCSwiperKsn();

	public abstract boolean isDevicePresent();

	public abstract CSwiperController.CSwiperControllerState getCSwiperState();

	public static final int ERROR = -1;

	public static final int ERROR_FAIL_TO_START = -2;

	public static final int ERROR_FAIL_TO_GET_KSN = -3;

	private static MobileMSR instance = null;

	/**
	 * The context is used only when the instance is first created; later calls ignore it.
	 * Rebinding happens only when the listener is not equal to the current delegate.
	 */
	public static MobileMSR newInstance(Context context, CSwiperStateChangedListener stateChangeListener) {

		if (instance == null) {
			synchronized (MobileMSR.class) {
				if (instance == null) {
					instance = new CSwiperReader(context, stateChangeListener);
				}
			}
		} else {
			// an existing instance is stopped and rebound to the new listener
			if (!instance.getDelegate().equals(stateChangeListener)) {
				instance.stopCSwiper();
				instance.setDelegate(stateChangeListener);
			}
		}

		return instance;

	}

    /**
     * Clears the shared static field, whichever object this is called on.
     */
    public void deleteCSwiper() {
        stopCSwiper();
        instance = null;
    }

	public CSwiperStateChangedListener getDelegate() {
		// to overwrite by subclass
		return null;
	}

	public void setDelegate(CSwiperStateChangedListener stateChangeListener) {
		// to overwrite by subclass
	}

	public abstract void setDetectDeviceChange(boolean enableDetect);

    public abstract boolean detectDeviceChange();
}
