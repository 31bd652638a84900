/*
 * Holds integer identifiers for referencing the app_name and hello string resources.
 */
package net.sqlcipher;

public final class R$string
{

    public static final int app_name = 0x7f070017;
    public static final int hello = 0x7f070055;
}
