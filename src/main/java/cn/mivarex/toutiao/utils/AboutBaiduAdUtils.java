/*
 * Collects the device facts an ad request sends: screen size and density from the display metrics,
 * build brand and model, the Android id, the phone's device id, and the local IPv4 and MAC
 * addresses. The identifier lookups never return null; a missing value, a refused permission or a
 * socket error gives "". getIPAddress and getLocalMacAddressFromIp both start from
 * getLocalInetAddress, so the MAC reported belongs to the interface whose address is reported.
 */
package cn.mivarex.toutiao.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device facts that the ad request carries. What the device does not tell is "".
 */
public class AboutBaiduAdUtils {

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString returns null when the id is not set; it is mapped to "" like
        // the other lookups.
        return androidId == null ? "" : androidId;
    }

    /** The IMEI, or "" without the phone-state permission (always so from Android 10 on). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The IPv4 address of the first network interface that is not the loopback. */
    public static String getIPAddress(Context context) {
        InetAddress address = getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    /** The MAC address of the interface that has the local IP address, as "xx:xx:xx:xx:xx:xx". */
    public static String getLocalMacAddressFromIp() {
        try {
            InetAddress address = getLocalInetAddress();
            // Finds the interface that owns the chosen address and reads its hardware address,
            // which may be null and then gives "".
            byte[] mac = address == null ? null : NetworkInterface.getByInetAddress(address).getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte is masked to 0..255 before formatting, so byte -1 prints "ff" rather
                // than a sign-extended value; the colon goes before every byte but the first.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    private static InetAddress getLocalInetAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when there are none; the empty list then makes
            // the method return null.
            for (NetworkInterface ni : interfaces == null ? new ArrayList<NetworkInterface>() : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Loopback and IPv6 addresses are skipped; the first IPv4 address in interface
                    // order is the one returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil.e("AboutBaiduAdUtils", e.toString());
        }
        return null;
    }
}
