/*
 * Holds the integer identifier that code uses to reference the sqllog view.
 */
package net.sqlcipher;

public final class R$id
{

    public static final int sqllog = 0x7f0c0164;
}
