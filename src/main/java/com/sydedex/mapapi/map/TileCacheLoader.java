/*
 * Makes sure the native engine holds a 256 by 256 bitmap for the quad key in tileKey. It copies a
 * cached bitmap when the engine has one, and otherwise renders the tile with a NativeMap and
 * stores the result in the engine. loaded records success.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.VMapProjection;

import java.nio.ByteBuffer;

class TileCacheLoader
{

    TileCacheLoader()
    {
        loaded = false;
    }

    /**
     * A null engine, or any exception, which is printed, gives false and leaves loaded unchanged.
     */
    public final boolean loadTile(NativeMapEngine nativemapengine)
    {
        boolean flag = false;
        if(nativemapengine != null)
        {
            try
            {
                // 0x20000 bytes is 256 × 256 pixels at two bytes each.
                ByteBuffer bytebuffer = ByteBuffer.allocate(0x20000);
                if(nativemapengine.hasBitmapData(tileKey))
                    nativemapengine.fillBitmapData(tileKey, bytebuffer.array());
                else
                {
                    NativeMap nativemap = new NativeMap();
                    nativemap.initBuffer(bytebuffer.array(), 256, 256);
                    Point point = VMapProjection.quadKeyToTile(tileKey);
                    int j = tileKey.length();
                    // Centre of the tile in pixels, scaled by the key length as zoom level
                    nativemap.setMapParameter(point.x * 256 + 128 << 20 - j, point.y * 256 + 128 << 20 - j, j, 0);
                    nativemap.paintMap(nativemapengine, 1);
                    String s = tileKey;
                    byte abyte0[] = bytebuffer.array();
                    NativeMapEngine.nativePutBitmapData(nativemapengine.nativeEngine, s, abyte0, 256, 256);
                }
                loaded = true;
                flag = true;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return flag;
    }

    public String tileKey;
    boolean loaded;
}
