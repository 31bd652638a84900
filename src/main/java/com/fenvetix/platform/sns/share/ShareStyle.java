package com.fenvetix.platform.sns.share;

/**
 * Look of the share pages.
 */
public enum ShareStyle {
    /**
     * The only value, so a ShareBuilder theme is either CLASSIC or null.
     */
    CLASSIC
}
