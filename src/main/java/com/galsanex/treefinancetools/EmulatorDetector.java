/*
 * Gives two yes/no checks on the device and a text listing of the build values they read.
 * isEmulator tests Build fields for emulator names and only then probes files, while
 * isDeviceRooted tests the build tags and then probes su paths. Both share anyExists for the file
 * probes. No state is kept, so each call reads Build and the file system afresh.
 */
package com.galsanex.treefinancetools;

import android.os.Build;

import java.io.File;

/**
 * 模拟器与root检测 (reported with the device information)
 */
public class EmulatorDetector {
    /**
     * Probed only when no Build field already matched; any one of these existing makes the device
     * count as an emulator.
     */
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};
    /**
     * Probed the same way as QEMU_FILES; any one present counts as rooted, even when the tags say
     * release-keys.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"};

    /** The build names an emulator (generic, sdk, goldfish/ranchu hardware, Genymotion) or qemu files exist. */
    public static boolean isEmulator() {
        // && binds tighter than ||, so the brand and device tests must both start with generic to
        // match, while every other test matches alone; for example BRAND generic with DEVICE
        // hammerhead does not count.
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT) || Build.PRODUCT.startsWith("sdk_")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
            return true;
        }
        return anyExists(QEMU_FILES);
    }

    /** A test-keys build, or an su binary / Superuser app on the system. */
    public static boolean isDeviceRooted() {
        // && again binds before ||, so a null TAGS skips the tag test but still runs the su probes
        // instead of throwing.
        return Build.TAGS != null && Build.TAGS.contains("test-keys") || anyExists(SU_PATHS);
    }

    /** The build fields the checks look at, one "NAME: value" a line. */
    public static String getDeviceListing() {
        return "Build.PRODUCT: " + Build.PRODUCT + "\n"
                + "Build.MANUFACTURER: " + Build.MANUFACTURER + "\n"
                + "Build.BRAND: " + Build.BRAND + "\n"
                + "Build.DEVICE: " + Build.DEVICE + "\n"
                + "Build.MODEL: " + Build.MODEL + "\n"
                + "Build.HARDWARE: " + Build.HARDWARE + "\n"
                + "Build.FINGERPRINT: " + Build.FINGERPRINT + "\n"
                + "Build.TAGS: " + Build.TAGS;
    }

    /**
     * Stops at the first path that exists; an empty array gives false.
     */
    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
