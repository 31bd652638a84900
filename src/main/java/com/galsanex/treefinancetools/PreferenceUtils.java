package com.galsanex.treefinancetools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.treeefinance.gfdcryptlib.GFDCrypt;

/**
 * Preference 工具.
 *
 */
public class PreferenceUtils {

    /**
     * 获取保存的字符串.
     *
     * @param context      上下文.
     * @param key          键.
     * @param defaultValue 默认值.
     * @return 字符串.
     */

    public static String getPrefString(Context context, String key, String defaultValue) {
        // Keys are stored only in encrypted form, so every accessor must encrypt the key the same
        // way or it will miss the entry.
        final String preferenceKey = GFDCrypt.encrypt(key);
        final String preferenceValue = PreferenceManager.getDefaultSharedPreferences(context).getString(
                preferenceKey, "");
        String result = null;
        // A stored value that is empty or only whitespace counts as absent and yields
        // defaultValue, and it is never decrypted.
        if (StringUtils.isTrimBlank(preferenceValue)) {
            result = defaultValue;
        } else {
            result = GFDCrypt.decrypt(preferenceValue);
        }
        return result;
    }

    /**
     * 保存字符串.
     *
     * @param context 上下文.
     * @param key     键.
     * @param value   值.
     */

    public static void setPrefString(Context context, String key, String value) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        final String preferenceValue = GFDCrypt.encrypt(value);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(preferenceKey, preferenceValue).commit();
    }

    /**
     * 获取Boolean值.
     *
     * @param context      上下文.
     * @param key          键.
     * @param defaultValue 默认值.
     * @return Boolean值.
     */

    public static boolean getPrefBoolean(Context context, String key,
                                         boolean defaultValue) {
        // Booleans are stored unencrypted under an encrypted key, so only the key goes through
        // GFDCrypt.
        final String preferenceKey = GFDCrypt.encrypt(key);
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(preferenceKey, defaultValue);
    }

    /**
     * 保存Boolean值.
     *
     * @param context 上下文.
     * @param key     键.
     * @param value   值.
     */

    public static void setPrefBoolean(Context context, String key, boolean value) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(preferenceKey, value).commit();
    }

    /**
     * 保存Long值.
     *
     * @param context 上下文.
     * @param key     键.
     * @param value   值.
     */
    public static void setPrefLong(Context context, String key, long value) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        // Long values are kept as encrypted decimal text, not through putLong, so they must be
        // read back with getPrefLong.
        final String preferenceValue = GFDCrypt.encrypt((value + ""));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(preferenceKey, preferenceValue).commit();
    }

    /**
     * 获取Long值.
     *
     * @param context      上下文.
     * @param key          键.
     * @param defaultValue 默认值.
     * @return 值.
     */
    public static long getPrefLong(Context context, String key, int defaultValue) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        final String preferenceValue = PreferenceManager.getDefaultSharedPreferences(
                context).getString(preferenceKey, "");
        // The int default widens to long; a stored value of 42 returns 42L, and a missing one
        // returns defaultValue.
        long result = 0;
        if (StringUtils.isTrimBlank(preferenceValue)) {
            result = defaultValue;
        } else {
            // Decryption output must parse as a long; anything else makes Long.valueOf throw
            // NumberFormatException.
            result = Long.valueOf(GFDCrypt.decrypt(preferenceValue));
        }
        return result;
    }

    /**
     * 保存 Int值.
     *
     * @param context 上下文.
     * @param key     键.
     * @param value   值.
     */

    public static void setPrefInt(Context context, String key, int value) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        // Int values are stored as encrypted decimal strings, so getPrefInt must read them with
        // getString rather than getInt.
        final String preferenceValue = GFDCrypt.encrypt((value + ""));
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(preferenceKey, preferenceValue).commit();
    }

    /**
     * 获取Int值.
     *
     * @param context      上下文.
     * @param key          键.
     * @param defaultValue 默认值.
     * @return 结果.
     */

    public static int getPrefInt(Context context, String key, int defaultValue) {
        final String preferenceKey = GFDCrypt.encrypt(key);
        final String preferenceValue = PreferenceManager.getDefaultSharedPreferences(
                context).getString(preferenceKey, "");
        int result = 0;
        if (StringUtils.isTrimBlank(preferenceValue)) {
            result = defaultValue;
        } else {
            // A value written by setPrefLong outside the int range makes Integer.valueOf throw
            // here.
            result = Integer.valueOf(GFDCrypt.decrypt(preferenceValue));
        }
        return result;
    }

    /**
     * 删除键和值.
     *
     * @param p       SharedPreferences.
     * @param context 上下文.
     * @param key     键.
     */

    private static void reomveKey(SharedPreferences p, Context context,
                                  String key) {
        // The key is used as given, not encrypted, and it is checked against the default
        // preferences rather than p.
        if (hasKey(context, key)) {
            p.edit().remove(key).commit();
        }
    }

    /**
     * 判断是否存在键.
     *
     * @param context 上下文.
     * @param key     键.
     * @return true 存在，false不存在.
     */

    public static boolean hasKey(Context context, String key) {
        // The raw key is checked as passed; the setters here store encrypted keys, so callers must
        // pass the encrypted form to find them.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .contains(key);
    }

}
