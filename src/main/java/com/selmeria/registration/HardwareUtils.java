/*
 * Reads four hardware identifiers of the device: the memory card's CID from sysfs, the telephony
 * device id, the Bluetooth address and the Wi-Fi MAC. Each method catches every exception and
 * turns it, like a null answer, into the empty string, so callers never receive null or an
 * exception.
 */
package com.selmeria.registration;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The platform's hardware ids; each answers "" where the platform refuses or has none.
 */
public class HardwareUtils {

	/**
	 * Sysfs file of the first MMC block device; Util.fetchSDCardID parses the trimmed first line
	 * read from it as hexadecimal.
	 */
	private static final String SDCARD_CID = "/sys/block/mmcblk0/device/cid";

	public static String getSDCARDiD() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(SDCARD_CID));
			try {
				String cid = reader.readLine();
				// Only the first line counts; an empty file makes readLine return null, which also
				// becomes "".
				return cid == null ? "" : cid.trim();
			} finally {
				// Closing in finally releases the reader on the early return too; a close that
				// throws overrides that return and ends in the catch, giving "".
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImeiNo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getBluetoothMacAddress() {
		try {
			// getDefaultAdapter returns null on a device without Bluetooth, and the
			// NullPointerException from that call ends in the catch.
			String address = BluetoothAdapter.getDefaultAdapter().getAddress();
			return address == null ? "" : address;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWifimacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
