/*
 * Holds the integer identifier that code uses to reference the icon drawable resource.
 */
package net.sqlcipher;

public final class R$drawable
{

    public static final int icon = 0x7f020084;
}
