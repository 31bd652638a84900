/*
 * Stand-in for libiSecurityFENVETIX, the native side of SAKbdJniLib, which can't be had here (a
 * closed vendor library that draws the keyboard with OpenGL and keeps the typed text). This
 * Robolectric shadow draws nothing: it lays the keys out on a plain grid over the surface size the
 * keyboard's renderer reports, keeps what was typed per session name and hands it back from
 * getNativeContent (one mask character per typed one when a mask is asked for).
 */
package com.sa.isecurity.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(SAKbdJniLib.class)
public class ShadowSAKbdJniLib {
	/** keys row by row: '\b' deletes the last character, '\n' is the done key */
	static final String[] FULL = { "1234567890", "qwertyuiop", "asdfghjkl\b", "zxcvbnm.@\n" };
	static final String[] NUMBER = { "123", "456", "789", "\b0\n" };

	private static final Map<String, Session> byName = new HashMap<>();
	private static final Map<Integer, Session> byId = new HashMap<>();
	private static int nextId = 1;

	static class Session {
		final int id;
		final StringBuilder text = new StringBuilder();
		String[] keys = FULL;
		short maxLength;
		int width, height;
		int pressed = -1;

		Session(int id) {
			this.id = id;
		}
	}

	@Resetter
	public static void reset() {
		byName.clear();
		byId.clear();
	}

	/** the native library is this shadow: nothing to load */
	@Implementation
	protected static void __staticInitializer__() {
	}

	/** a field and its keyboard screen open the session under one name and share it */
	@Implementation
	protected int createNativeSession(String name) {
		Session s = byName.get(name);
		if (s == null) {
			s = new Session(nextId++);
			byName.put(name, s);
			byId.put(s.id, s);
		}
		return s.id;
	}

	@Implementation
	protected void destroyNativeSession(int session) {
		Session s = byId.remove(session);
		byName.values().remove(s);
	}

	@Implementation
	protected String getNativeContent(int session, String mask) {
		Session s = byId.get(session);
		if (s == null)
			return null;
		if (mask == null)
			return s.text.toString();
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < s.text.length(); i++)
			masked.append(mask);
		return masked.toString();
	}

	@Implementation
	protected int clearNativePlaintext(int session) {
		Session s = byId.get(session);
		if (s == null)
			return -1;
		s.text.setLength(0);
		return 0;
	}

	@Implementation
	protected short getNativeContentLen(int session) {
		Session s = byId.get(session);
		return s == null ? 0 : (short) s.text.length();
	}

	@Implementation
	protected void setNativeKbdType(int session, short kbdType) {
		byId.get(session).keys = kbdType == 0 ? FULL : NUMBER;
	}

	@Implementation
	protected void setNativeMaxLength(int session, short len) {
		byId.get(session).maxLength = len;
	}

	/** random key positions: the digits change places */
	@Implementation
	protected void setNativeKbdRandom(int session, boolean random) {
		Session s = byId.get(session);
		if (!random)
			return;
		List<Character> digits = new ArrayList<>();
		for (char c = '0'; c <= '9'; c++)
			digits.add(c);
		Collections.shuffle(digits);
		StringBuilder all = new StringBuilder();
		for (String row : s.keys)
			all.append(row).append('|');
		for (int i = 0, d = 0; i < all.length(); i++)
			if (Character.isDigit(all.charAt(i)))
				all.setCharAt(i, digits.get(d++));
		s.keys = all.toString().split("\\|");
	}

	@Implementation
	protected void setNativeSurfaceChanged(int session, int w, int h, int orientation) {
		Session s = byId.get(session);
		s.width = w;
		s.height = h;
	}

	/**
	 * -1: no key under the touch; 0: a key is pressed, or a character was added or deleted when
	 * the finger lifts on it; 1: the done key was lifted on (the keyboard closes).
	 */
	@Implementation
	protected int setNativeTouchPos(int session, int action, float x, float y) {
		Session s = byId.get(session);
		int key = -1;
		if (s.width > 0 && x >= 0 && y >= 0 && x < s.width && y < s.height) {
			int row = (int) (y * s.keys.length / s.height);
			key = row * 100 + (int) (x * s.keys[row].length() / s.width);
		}
		if (action == 0)
			s.pressed = key;
		if (key == -1)
			return -1;
		if (action != 1)
			return 0;
		if (key != s.pressed)
			return -1;
		char c = s.keys[key / 100].charAt(key % 100);
		if (c == '\n')
			return 1;
		if (c == '\b') {
			if (s.text.length() > 0)
				s.text.setLength(s.text.length() - 1);
		} else if (s.maxLength <= 0 || s.text.length() < s.maxLength) {
			s.text.append(c);
		}
		return 0;
	}
}
