package cn.zalreria.iprotect.service;

/**
 * Receives each key of a keyboard view that has no bound input field.
 */
public interface KeyInputCallback {
	/**
	 * @param text   name of the keyboard session
	 * @param length length of the input so far
	 * @param key    the key just typed
	 */
	void onKeyInput(String text, int length, char key);
}
