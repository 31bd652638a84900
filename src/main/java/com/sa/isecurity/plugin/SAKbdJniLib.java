package com.sa.isecurity.plugin;

/**
 * Java wrapper over one native keyboard session; the session id returned at construction is passed
 * to every native call.
 */
public class SAKbdJniLib {
	/**
	 * Stays -1 only if the constructor never assigns a value; otherwise it holds what
	 * createNativeSession returned.
	 */
	public int session = -1;
	public String sessionName = null;

	static {
		// The native library is loaded once, when the class is initialized, before any native
		// method runs; a missing library fails class loading.
		System.loadLibrary("iSecurityFENVETIX");
	}

	public SAKbdJniLib(String name) {
		super();
		// The session is created before sessionName is set, so the name is still null while the
		// native call runs.
		this.session = createNativeSession(name);
		this.sessionName = name;
	}

	public final void setPopDrawFrame(boolean flag) {
		setNativePopDrawFrame(this.session, flag);
	}

	/**
	 * Returned as a short, so the length read by callers is limited to the short range.
	 */
	public final short getContentLength() {
		return getNativeContentLen(this.session);
	}

	public final int clearPlaintext() {
		return clearNativePlaintext(this.session);
	}

	public final void setKbdType(short kbdType) {
		setNativeKbdType(this.session, kbdType);
	}

	// JNI 接口
	private native int createNativeSession(String arg);

	// JNI 接口
	native void destroyNativeSession(int session);

	// JNI 接口
	public native String getNativeContent(int session, String mask);

	// JNI 接口
	private native int clearNativePlaintext(int session);

	// JNI 接口
	private native short getNativeContentLen(int session);

	// JNI 接口
	private native void setNativeKbdType(int session, short kbdType);

	// JNI 接口
	private native void setNativePopDrawFrame(int session, boolean flag);

	// JNI 接口 设置触摸事件
	native int setNativeTouchPos(int session, int action, float touchX, float touchY);

	// JNI 接口 设置接受的参数
	native void setNativeAccepts(int session, String arg);

	// JNI 接口 设置内容类型
	native void setNativeContentType(int session, int type);

	// JNI 接口 设置公钥参数modulus
	native boolean setNativePublicKeyModulus(int session, String modulus);

	// JNI 接口 设置公钥参数modulus
	native boolean setNativePublicKeyAppModulus(int session, String modulus);

	// JNI 接口 设置长度参数
	native void setNativeMinLength(int session, short len);

	// JNI 接口 设置长度参数
	native void setNativeMaxLength(int session, short len);

	// JNI 接口
	native void setNativeDrawFrame(int session);

	// JNI 接口 设置键盘样式参数
	native void setNativeKbdStyle(int session, short style);

	// JNI 接口 键盘模式参数
	native void setNativeKbdMode(int session, short mode);

	// JNI 接口
	native void setNativeMode(int session, short mode);

	// JNI 接口
	native void setNativeKbdRandom(int session, boolean random);

	// JNI 接口
	native void setNativePopSurfaceChanged(int session, int w, int h);

	// JNI 接口
	native void setNativePopSurfaceCreated(int session);

	// JNI 接口
	native void setNativeSurfaceChanged(int session, int w, int h,int orientation);

	// JNI 接口
	native void setNativeSurfaceCreated(int session);
}
