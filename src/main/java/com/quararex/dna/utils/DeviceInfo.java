/*
 * Builds a device identifier from the Wi-Fi MAC address and the IMEI, and decides whether the
 * device looks like an emulator. getDeviceId caches the MAC in the static macAddress field. It
 * first tries a shell read of the wlan0 address file, then the WifiManager API, which may briefly
 * switch Wi-Fi on. isEmulator compares Build.MODEL and the IMEI against the lists filled in the
 * static block.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Locale;

public class DeviceInfo
{
	public final static String TAG = DeviceInfo.class.getSimpleName();
	/**
	 * Lower-case model names; isEmulator lower-cases Build.MODEL before the lookup, so SDK matches
	 * but sdk_x86 does not.
	 */
	private static ArrayList<String> emulatorModels = new ArrayList<String>();
	private static ArrayList<String> emulatorImeis = new ArrayList<String>();
    /**
     * Cached once found; while it stays null, each getDeviceId call retries both lookups.
     */
    public static String macAddress = null;
    
	static {
		emulatorModels.add("sdk");
		emulatorModels.add("google_sdk");
		emulatorModels.add("sdk_google");
		
		emulatorImeis.add("000000000000000");
	}
    
	/**
	 * 获取设备信息
	 * 
	 * @return 设备的mac地址＋IMEI号码／如果设备是模拟器，则附加simulator字样
	 */
	public static String getDeviceId(Context context) {
		// The shell read comes first; the WifiManager path runs only if the shell read yields
		// nothing, since that path may toggle Wi-Fi.
		if (macAddress == null) {
			macAddress = getMacAddressByCommand();
		}
		if (macAddress == null) {
			macAddress = getMacAddressByApi(context);
		}
		String macString;
		if (macAddress != null) {
			// Colons are stripped, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff; with no MAC the
			// prefix is empty.
			macString = macAddress.replaceAll(":", "");
		} else {
			macString = "";
		}
		String imeiString = getImei(context);
		StringBuffer deviceId = new StringBuffer();
		deviceId.append(macString);
		// On a device, a null IMEI is appended by StringBuffer as the text null; on an emulator
		// the suffix is simulator.
		if (!isEmulator(context)) {
			deviceId.append(imeiString);
		} else {
			deviceId.append("simulator");
		}
		return deviceId.toString();
	}

	/**
	 * 是否是模拟器，设备被认为是模拟器的条件为满足下列条件中的一条以上
	 * IMEI等于 "000000000000000", MODEL匹配以下列表之一 <br>
	 * sdk, <br>
	 * google_sdk, <br>
	 * sdk_google <br>
	 * 
	 * @return 如果设备被认为是模拟器则返回true否则返回false
	 */
	public static boolean isEmulator(Context context) {
		String imeiString = getImei(context);
		String modelString = getModel();
		boolean isImeiDeafult = false;
		boolean isModelDeafult = false;
		boolean isMacAddressDeafult = false;
		if (modelString != null) {
			isModelDeafult = emulatorModels.contains(modelString.toLowerCase(Locale.US));
		}
		if (imeiString != null) {
			isImeiDeafult = emulatorImeis.contains(imeiString.toLowerCase(Locale.US));
		}
		ToastUtils.log(TAG, "isImeiDefault:" + isImeiDeafult + " , isModelDefault:" + isModelDeafult
				+ " , isMacAddressDefault:"+isMacAddressDeafult);
		return isImeiDeafult | isModelDeafult | isMacAddressDeafult;
	}

    
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		if (tm != null) {
			deviceId = tm.getDeviceId();
		}
		ToastUtils.log(TAG, "getIMEI:" + deviceId);
		return deviceId;
	}

	public static String getModel() {
		String modelString = Build.MODEL;
		ToastUtils.log(TAG, "getModel:" + modelString);
		return modelString;
	}

	/**
	 * 通过命令获得Mac地址
	 * 
	 * @return String mac地址，读取不到时返回null
	 */
	public static String getMacAddressByCommand() {
		String mac_s = null;
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			String line = "";
			// line starts non-null, so at least one read happens; the loop ends on the first
			// output line, trimmed, or at end of output with mac_s left null.
			while (true) {
				if (line == null)
					break;
				line = input.readLine();
				if (line != null) {
					mac_s = line.trim();
					break;
				}

			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		ToastUtils.log(TAG, "getMacAddressByCommand:" + mac_s);

		return mac_s;
	}

	/**
	 * 通过WIFI API获取Mac地址，获取不到时先打开WIFI，获得Mac地址后再关闭
	 */
	public static String getMacAddressByApi(Context context) {
		String mac = null;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			// 先获取mac地址，如果可以获取到地址，无需打开WIFI
			boolean needWifiOn = false;
			if (!needWifiOn) {
				try {
					// A null WifiInfo throws here and the exception is swallowed, leaving mac null
					// for the retry below.
					mac = wifi.getConnectionInfo().getMacAddress();
				} catch (Exception e) {
				}
			}

			if (mac == null) {
				ToastUtils.log(TAG, "getMacAddressByAPI:WIFI not init,need to switch on WIFI");
				int wifiState = wifi.getWifiState();
				// Enabling counts as on, so Wi-Fi that is already starting is left alone and not
				// switched off afterwards.
				boolean isWifiOn = wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING;
				if (!isWifiOn) {
					wifi.setWifiEnabled(true);
				}
				try {
					mac = wifi.getConnectionInfo().getMacAddress();
				} catch (Exception e) {

				} finally {
					// Turns Wi-Fi back off only when this method turned it on, whether or not the
					// second read succeeded.
					if (!isWifiOn) {
						wifi.setWifiEnabled(false);
					}
				}
			} else {
				ToastUtils.log(TAG, "getMacAddressByAPI:no need to switch on WIFI");
			}

		}
		ToastUtils.log(TAG, "getMacAddressByAPI:" + mac);
		return mac;
	}
}
