/*
 * Static file helpers: one takes the last path segment of a URL string, and the other streams an
 * app asset into a file at a given path.
 */
package com.galsanex.treefinancetools.pdfviewer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     *   this is usd to extract the file name from the URL
     */
    public static String extractFileNameFromURL(String url) {
        // With no '/', the index is -1 and the whole string comes back; "h/docs/a.pdf" yields
        // "a.pdf".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 将assets文件夹内的文件拷贝到手机的文件系统里
     * @param fromAssetPath asset文件名
     * @param toPath 目标文件地址
     */
    public static  boolean copyAsset(Context mContext, String fromAssetPath, String toPath) throws IOException {

        InputStream in = mContext.getAssets().open(fromAssetPath);
        File outFile = new File(toPath);
        outFile.createNewFile();
        OutputStream out = new FileOutputStream(new File(toPath));
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            // Writes only the bytes just read, so the last short chunk adds no leftover buffer
            // data.
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return true;
    }
}
