package com.fenvetix.credit.activity.common;

import android.content.Context;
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

    public static Toast createPlainToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        View toastView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        ((ImageView) toastView.findViewById(R.id.id_common_toast_image)).setVisibility(4);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(16, 0, 0);
        myToast.setDuration(1000);
        return myToast;
    }

    public static Toast createIconToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        View toastView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        ((ImageView) toastView.findViewById(R.id.id_common_toast_image)).setVisibility(0);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(16, 0, 0);
        myToast.setDuration(1);
        return myToast;
    }

    public static Toast createErrorToast(Context context, CharSequence text) {
        Toast myToast = new Toast(context);
        View toastView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.common_toast, null);
        TextView textView = (TextView) toastView.findViewById(R.id.id_common_toast_text);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.id_common_toast_image);
        imageView.setBackgroundResource(R.drawable.common_setting_exclamation);
        imageView.setVisibility(0);
        textView.setText(text);
        myToast.setView(toastView);
        myToast.setGravity(16, 0, 0);
        myToast.setDuration(1);
        return myToast;
    }
}
