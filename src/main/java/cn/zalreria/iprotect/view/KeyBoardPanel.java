package cn.zalreria.iprotect.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Panel of the keyboard service's windows (the part above or below the keys).
 */
public class KeyBoardPanel extends RelativeLayout {
	/**
	 * There is only the code constructor, so this view can't be inflated from XML.
	 */
	public KeyBoardPanel(Context context) {
		super(context);
	}
}
