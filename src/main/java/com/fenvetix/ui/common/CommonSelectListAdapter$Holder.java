package com.fenvetix.ui.common;

import com.fenvetix.ui.component.TwoLineSingleLineTextView;

/**
 * Holder kept in the row's tag so recycled rows skip findViewById.
 */
public class CommonSelectListAdapter$Holder {
    final CommonSelectListAdapter  owener;
    TwoLineSingleLineTextView itemView;

    public CommonSelectListAdapter$Holder (CommonSelectListAdapter owner) {
        this.owener = owner;
    }

}
