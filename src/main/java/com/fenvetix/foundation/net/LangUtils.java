package com.fenvetix.foundation.net;

/**
 * Null-safe equality and the seed-times-37 hash combining used by BasicNameValuePair.
 */
final class LangUtils {

    public static final int HASH_SEED = 17;
    public static final int HASH_OFFSET = 37;

    public static int combineHash(int seed, Object object) {
        // A null object adds 0.
        return seed * HASH_OFFSET + (object == null ? 0 : object.hashCode());
    }

    public static boolean objectsEqual(Object one, Object another) {
        return one == null ? another == null : one.equals(another);
    }

}
