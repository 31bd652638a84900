package com.galsanex.treefinancetools;

import android.view.View;

public class ViewUtils {

    /** GONE when gone, else VISIBLE */
    public static void setGone(View view, boolean gone) {
        // false always sets VISIBLE, even over an earlier INVISIBLE.
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** INVISIBLE when invisible, else VISIBLE */
    public static void setInvisible(View view, boolean invisible) {
        // false always sets VISIBLE, even over an earlier GONE.
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }
}
