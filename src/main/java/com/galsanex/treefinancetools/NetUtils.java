/*
 * Reads carrier and connection facts from the system services. The SIM operator name and numeric
 * code come straight from TelephonyManager, and getNetworkType turns the active connection into a
 * short label. No state is kept between calls.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络与运营商信息
 */
public class NetUtils {

    public static String getSimOperatorName(Context context) {
        return telephony(context).getSimOperatorName();
    }

    /** MCC+MNC of the SIM, e.g. 46000 */
    public static String getSimOperatorCode(Context context) {
        return telephony(context).getSimOperator();
    }

    /** WIFI, 2G, 3G, 4G, the mobile network's name otherwise, or NONE */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null info means there is no active network at all; both that case and a network not
        // yet connected read as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only mobile connections reach here, and the subtype is the radio technology; for example
        // NETWORK_TYPE_HSPA gives 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                // Any subtype not listed, such as a newer radio type, is returned under the
                // system's own name for it.
                return info.getSubtypeName();
        }
    }

    /**
     * Shared by both SIM methods; the cast relies on TELEPHONY_SERVICE naming the telephony
     * manager.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
