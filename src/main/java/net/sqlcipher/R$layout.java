/*
 * Holds the integer identifier that code uses to reference the main layout resource.
 */
package net.sqlcipher;

public final class R$layout
{

    public static final int main = 0x7f030052;
}
