/*
 * Stand-in for the MotionLivenessApi of the closed SenseTime liveness SDK, which can't be had here: it
 * only keeps the face images of the last detection, as the stand-in LivenessActivity hands them over.
 */
package com.sensetime.library.finance.liveness;

import java.util.ArrayList;
import java.util.List;

public class MotionLivenessApi {
    private static final MotionLivenessApi instance = new MotionLivenessApi();
    private List<byte[]> lastDetectImages;

    public static MotionLivenessApi getInstance() {
        return instance;
    }

    /** The images of the last detection, first frame first; null before any. */
    public synchronized List<byte[]> getLastDetectImages() {
        return lastDetectImages;
    }

    public synchronized void setLastDetectImages(List<byte[]> images) {
        lastDetectImages = new ArrayList<>(images);
    }
}
