package cn.zalreria.iprotect.service;

/**
 * Decides whether the input typed so far may be accepted when a closing key is pressed.
 */
public interface InputValidator {
	/**
	 * Called for each closing key press. True accepts the input typed so far.
	 */
	boolean isValid();
}
