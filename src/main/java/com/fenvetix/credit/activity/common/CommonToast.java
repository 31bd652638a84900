/*
 * Builds centred custom toasts from the shared common_toast layout, which holds a text view and an
 * image view. Each factory inflates a fresh view, sets the text, and differs only in the image and
 * the duration. Callers get an unshown Toast and must call show() themselves.
 */
package com.fenvetix.credit.activity.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.R;

public class CommonToast extends Toast {
    protected CommonToast() {
        super(null);
    }

    /**
     * Text-only toast. The image is made INVISIBLE rather than GONE, so it still takes up its
     * space and the text keeps the same position as in the icon variants.
     */
    public static Toast createPlainToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        // The view is inflated with no parent, so the toast owns it and no layout params from a
        // container apply.
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        toastView.findViewById(R.id.id_common_toast_image).setVisibility(View.INVISIBLE);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        myToast.setDuration(1000);
        return myToast;
    }

    /**
     * Shows the layout's own default image with a long duration. Unlike the error variant, it sets
     * no background.
     */
    public static Toast createIconToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        toastView.findViewById(R.id.id_common_toast_image).setVisibility(View.VISIBLE);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        myToast.setDuration(Toast.LENGTH_LONG);
        return myToast;
    }

    /**
     * Same layout as the icon toast, but an exclamation drawable is set as the image background
     * before the image is shown.
     */
    public static Toast createErrorToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.id_common_toast_image);
        imageView.setBackgroundResource(R.drawable.common_setting_exclamation);
        imageView.setVisibility(View.VISIBLE);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        myToast.setDuration(Toast.LENGTH_LONG);
        return myToast;
    }
}
