package com.sa.isecurity.plugin;

/**
 * Settings for one {@link SAEditText}, handed over with {@link SAEditText#a(SAEditTextAttrSet)}.
 */
public class SAEditTextAttrSet {
	/** name of the field; its native keyboard session is opened under this name */
	public String a;
	/** keyboard type */
	public short c;
	/** flags; passed to the keyboard screen as its view type */
	public short e;
	/** maximum length */
	public short i;
	/** secure switch: random key positions */
	public boolean k;
	/** keyboard offset */
	public short o;
}
