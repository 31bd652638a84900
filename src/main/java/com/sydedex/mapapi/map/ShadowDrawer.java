/*
 * Paints a drawable as a flat, slanted, half-transparent black shadow, and places a shadow
 * drawable's bounds relative to the drawable it shadows.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class ShadowDrawer
    implements CanvasPainter
{

    ShadowDrawer()
    {
        buffer = new BitmapRenderer(Bitmap.Config.ARGB_4444);
        drawable = null;
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // SRC_IN keeps the drawable's shape but takes the filter colour. The skew and half-height
        // scale then flatten it, and the filter is removed afterwards.
        drawable.setColorFilter(0x7f000000, PorterDuff.Mode.SRC_IN);
        canvas.skew(-0.9F, 0.0F);
        canvas.scale(1.0F, 0.5F);
        drawable.draw(canvas);
        drawable.clearColorFilter();
    }

    public static void setShadowBounds(Drawable drawable1, Drawable drawable2)
    {
        Rect rect = drawable2.getBounds();
        // Example: bounds 40 wide and 60 tall shift 30 down and 18 right.
        int i = (int)((float)rect.height() * 0.5F);
        int j = (int)((float)rect.width() * 0.9F * 0.5D);
        drawable1.setBounds(rect.left + j, rect.top + i, j + rect.right, rect.bottom + i);
    }

    BitmapRenderer buffer;
    Drawable drawable;
}
