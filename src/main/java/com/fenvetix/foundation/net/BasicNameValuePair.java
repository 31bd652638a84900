/*
 * Immutable name/value pair with a required name and an optional value, compared and hashed on
 * both fields through LangUtils.
 */
package com.fenvetix.foundation.net;

import java.io.Serializable;

/**
 * A simple class encapsulating an attribute/value pair.
 */
public class BasicNameValuePair implements NameValuePair, Serializable, Cloneable {

    public final String name;
    public final String value;

    public BasicNameValuePair(String key, final String value){
        this.name = key;
        // A null key throws IllegalArgumentException; a null value is allowed.
        if (key == null) {
            throw new IllegalArgumentException(
                    name + " may not be null");
        }
        this.value = value;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getValue() {
        return value;
    }

    /**
     * Get a string representation of this pair.
     *
     * @return A human-readable string
     */
    @Override
    public String toString() {
        // A null value prints the bare name, as "id"; otherwise "id=7", with the builder sized
        // exactly to that length.
        if (value == null) {
            return name;
        }
        final int len = this.name.length() + 1 + value.length();
        StringBuilder buffer = new StringBuilder(len);
        buffer.append(name).append("=").append(value);
        return buffer.toString();
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NameValuePair) {
            BasicNameValuePair another = (BasicNameValuePair) object;
            // Names compare with equals and values null-safely, so two pairs with null values are
            // equal when their names match.
            return name.equals(another.name)
                    && LangUtils.objectsEqual(value, another.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds 17, then name, then value: for a null value the hash is (17*37 +
        // name.hashCode())*37.
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.combineHash(hash, this.name);
        hash = LangUtils.combineHash(hash, this.value);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
