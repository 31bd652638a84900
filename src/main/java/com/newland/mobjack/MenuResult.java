/*
 * Reply to MenuPayload: the key byte the menu ended on and the five-character eCode of the chosen
 * entry. isCancel is true only when that key equals KEY_CANCEL.
 */
package com.newland.mobjack;

@RecordSpec
public class MenuResult extends Response2{

	private static final int KEY_CANCEL = 0x1b;
	@FieldSpec(name = "返回按键", index = 0, size = 1, length = 1, codec = IntegerSerializer.class)
    private int keycode;//返回按键
	@FieldSpec(name = "返回的处理码", index = 1, size = 5, length = 5, codec = StringSerializer.class)
    private String eCode;//返回的处理码


    public boolean isCancel() {
        return keycode==KEY_CANCEL;
    }

    public String getECode() {
        return eCode;
    }
}
