package cn.zalreria.iprotect.plugin;

import android.graphics.Color;

/**
 * Settings of one security input field ({@link CEditText#init(KbdConfig)}) and of the keyboard
 * views; the field's native keyboard session is opened under {@link #name}.
 */
public class KbdConfig {
	/** keyboard height in tenths of the screen height (portrait) */
	public static float heightScale = 4;

	/** the default name: a field left at it gets a random one */
	public String name = "ZalreRiaDefault";
	/**
	 * Instance defaults for a field's settings. CKeyBoardHead reads only the default name of a
	 * fresh instance.
	 */
	public int textColor = Color.BLACK;
	public short keyboardMode = 0;
	public short softkbdType = 0;
	public short softkbdView = 0;
	public short maxLength = 20;
	public short minLength = 0;
	/** characters the input may hold (a regular expression; POSIX classes such as [:digit:] allowed) */
	public String inputRegex = null;
	/** pattern the whole input must match */
	public String matchRegex = null;
	/** 0: encrypted with the key pair given by putPair, 1: with the RSA public key */
	public short encryptType = 0;
	/** RSA public key modulus, hex */
	public String publicKey = null;
	/** 0: hex output, otherwise Base64 */
	public short outputType = 0;
	public short staticPattern = 0;
	public short finishMode = 0;
	public boolean vibrator = false;
	public boolean resetOnFocus = true;
	public boolean clearWhenOnPause = true;
	public char maskChar = '*';
	public boolean isZoomOut = false;
	/**
	 * Both scales default to two thirds (0.6666667) of full size.
	 */
	public float zoomOutScaleX = 0.6666667f;
	public float zoomOutScaleY = 0.6666667f;

	/**
	 * The fields below have no initializer, so a new instance holds 0, false or null in them.
	 */
	public short encPhase;
	public short encOption;
	public boolean featureEnabled;
	public int payInfoFlag;
	public boolean morePin;
	public boolean noCache;
	public int operationFlags;
	public boolean finishOnConfirm;
	public String text;
}
