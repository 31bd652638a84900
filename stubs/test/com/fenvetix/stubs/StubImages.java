/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: draws the images it
 * serves (QR codes, image captchas, solid banner placeholders) as PNG, with no AWT.
 */
package com.fenvetix.stubs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class StubImages {

    /** 3x5 pixel digits, rows top to bottom. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    interface Painter {
        int rgb(int x, int y);
    }

    private StubImages() {
    }

    static byte[] qr(String text, int size) throws Exception {
        final BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        return png(size, size, (x, y) -> matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
    }

    /** The digits of code, drawn large on a light ground. */
    static byte[] digits(final String code, final int scale) throws IOException {
        return png(code.length() * 4 * scale, 7 * scale, (x, y) -> {
            int cx = x / scale % 4, cy = y / scale - 1, digit = x / scale / 4;
            boolean ink = cx < 3 && cy >= 0 && cy < 5 && DIGITS[code.charAt(digit) - '0'].charAt(cy * 3 + cx) == '1';
            return ink ? 0x1A237E : 0xE8EAF6;
        });
    }

    static byte[] solid(int width, int height, final int rgb) throws IOException {
        return png(width, height, (x, y) -> rgb);
    }

    /** An 8-bit RGB PNG. */
    static byte[] png(int width, int height, Painter painter) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    int rgb = painter.rgb(x, y);
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
