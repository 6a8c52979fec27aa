/*
 * Builds a device identifier string from the Wi-Fi MAC address and the telephony device ID, and
 * flags a device as default or emulator-like. getDeviceId resolves the MAC once into a shared
 * static cache, trying the wlan0 sysfs file through a shell process before WifiManager. It strips
 * the colons and appends either the telephony ID or the literal "simulator", depending on
 * isDefaultDevice. isDefaultDevice rereads the telephony ID, the build model and both MAC sources
 * on every call and does not use the cache. Each lookup is logged through ToastUtils.log.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.quararex.dna.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;

public class DeviceInfo {

    public static final String tag = DeviceInfo.class.getSimpleName();
    /**
     * Filled lazily by getDeviceId and shared across calls; it stays null, and both lookups are
     * retried on the next call, as long as neither source returns an address.
     */
    public static String cachedMacAddress = null;
    /**
     * Entries are lowercase because isDefaultDevice lowercases Build.MODEL with Locale.US before
     * calling contains, which makes the model match case-insensitive.
     */
    private static ArrayList<String> emulatorModels = new ArrayList<String>();
    private static ArrayList<String> defaultImeis = new ArrayList<String>();

    static {
        emulatorModels.add("sdk");
        emulatorModels.add("google_sdk");
        emulatorModels.add("sdk_google");

        defaultImeis.add("000000000000000");
    }

    public static String getDeviceId(Context context) {

        // The shell command is tried first, and the WifiManager lookup runs only when the command
        // produced null.
        if (cachedMacAddress == null) {
            cachedMacAddress = getMacAddressByCommand();
        }
        if (cachedMacAddress == null) {
            cachedMacAddress = getMacAddressByApi(context);
        }

        // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; when no MAC was found the prefix is
        // the empty string.
        String mac = cachedMacAddress != null ? cachedMacAddress.replaceAll(":", "") : "";

        String imei = getImei(context);

        StringBuffer sb = new StringBuffer();
        sb.append(mac);

        // isDefaultDevice queries every source again, so when the cache was empty one getDeviceId
        // call runs the shell command twice and can toggle Wi-Fi twice.
        if (!isDefaultDevice(context))
            sb.append(imei);
        else
            sb.append("simulator");

        return sb.toString();
    }

    public static boolean isDefaultDevice(Context context) {

        String imei = getImei(context);
        String model = getModel();
        boolean isImeiDefault = false;
        boolean isModelDefault = false;
        boolean isMacAddressDefault = false;
        if (model != null)
            isModelDefault = (emulatorModels.contains(model.toLowerCase(Locale.US)));
        if (imei != null)
            isImeiDefault = (defaultImeis.contains(imei.toLowerCase(Locale.US)));
        String mac1 = getMacAddressByCommand();
        String mac2 = getMacAddressByApi(context);
        // Flags the device only when both sources return an address and the two differ ignoring
        // case; a null from either source leaves this false.
        isMacAddressDefault = mac1 != null && mac2 != null && !mac2.equalsIgnoreCase(mac1);
        ToastUtils.log(tag, "isImeiDefault:" + isImeiDefault + " , isModelDefault:" + isModelDefault + " , isMacAddressDefault:" + isMacAddressDefault);
        // The non-short-circuit OR changes nothing here because all three flags are already
        // computed; the result is true if any one of them is.
        return isImeiDefault | isModelDefault | isMacAddressDefault;

    }

    public static String getImei(Context context) {
        String imei = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays null when the telephony service is unavailable.
        if (tm != null) imei = tm.getDeviceId();

        ToastUtils.log(tag, "getIMEI:" + imei);
        return imei;
    }

    public static String getModel(){
        String model = null;
        model = android.os.Build.MODEL ;
        ToastUtils.log(tag, "getModel:" + model);
        return model;
    }


    public static String getMacAddressByCommand() {
        String macSerial = null;
        String str = "";
        try {
            // Only the first line of the output is kept, because the loop breaks on the first
            // non-null line. An IOException leaves the result null.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ToastUtils.log(tag, "getMacAddressByCommand:" + macSerial);
        return macSerial;
    }


    public static String getMacAddressByApi(Context context) {

        String macAddress = null;
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null) {
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null)
                    macAddress = wifiInfo.getMacAddress();
            } catch (Exception e) {
            }

            // When the connection info gives no address, Wi-Fi is switched on just long enough to
            // read it again. The finally block switches it back off only if it was neither enabled
            // nor enabling beforehand, so a state the user had set is kept.
            if (macAddress == null) {
                ToastUtils.log(tag, "getMacAddressByAPI:WIFI not init,need to switch on WIFI");
                boolean wifiEnabledBeforeGetMac = false;
                int wifiState = wifiMan.getWifiState();
                wifiEnabledBeforeGetMac = (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING);

                // WiFi has to be on for the MAC address to be readable; restore the previous state afterwards
                if (!wifiEnabledBeforeGetMac)
                    wifiMan.setWifiEnabled(true);
                try {
                    if (macAddress == null) {
                        macAddress = wifiMan.getConnectionInfo().getMacAddress();
                    }
                } catch (Exception e) {
                } finally {
                    if (!wifiEnabledBeforeGetMac) {
                        wifiMan.setWifiEnabled(false);
                    }
                }
            } else {
                ToastUtils.log(tag, "getMacAddressByAPI:no need to switch on WIFI");
            }

        }

        ToastUtils.log(tag, "getMacAddressByAPI:" + macAddress);
        return macAddress;
    }

}
