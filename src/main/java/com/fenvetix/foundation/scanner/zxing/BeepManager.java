/*
 * Reads the beep and vibrate settings in updatePrefs and acts on them in playBeepSoundAndVibrate,
 * so updatePrefs must run first; until then both flags are false and nothing plays. Both methods
 * are synchronized on the instance, so a settings update cannot interleave with a beep.
 */
package com.fenvetix.foundation.scanner.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * 扫描成功时的提示音和振动
 */
public final class BeepManager {

	/**
	 * Vibration lasts 200 ms, while the tone lasts 150 ms.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private ToneGenerator toneGenerator;
	private boolean playBeep;
	private boolean vibrate;

	public BeepManager(Activity activity) {
		this.activity = activity;
	}

	/** 读取设置：preferences_play_beep(默认开)、preferences_vibrate(默认关)，静音/振动模式下不响 */
	public synchronized void updatePrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		playBeep = prefs.getBoolean("preferences_play_beep", true);
		vibrate = prefs.getBoolean("preferences_vibrate", false);
		AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Silent or vibrate ringer mode suppresses the beep, but vibration still follows its own
		// setting.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The tone generator is created once and kept; later calls with the beep turned off leave
		// it in place.
		if (playBeep && toneGenerator == null) {
			// The volume keys then adjust the music stream that the beep plays on.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
		}
	}

	public synchronized void playBeepSoundAndVibrate() {
		if (playBeep && toneGenerator != null) {
			toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
}
