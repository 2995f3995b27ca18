/*
 * Builds tracking request URLs for an advertising SDK and starts the background reports that send
 * them. buildActiveUrl and buildRegisterUrl append to the mode-selected track path a single "data"
 * query parameter. It is a pipe-delimited record of app, device, network, carrier, locale, screen,
 * identifier and advertising-ID fields. A persistent device ID is kept on external storage in an
 * encoded form. getDeviceUuid reads it, migrates the older file, rewrites it when the device ID or
 * MAC changes, and reports old and new IDs together when the Android ID changes. The advertising
 * ID is fetched by binding to the ad identifier service on a worker thread.
 */
package com.s1.ads.track;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.s1.lib.config.SkynetConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdsTrackManager {

	/**
	 * Tag for the verbose log line that prints the fetched advertising ID.
	 */
	private static final String LOG_TAG = "AdsTrackManager";
	/**
	 * These values are compared with SkynetConfig.CURRENT_MODE in the constructor to choose which
	 * track path is used.
	 */
	private static final int MODE_PROD = 1;
	private static final int MODE_SANDBOX = 2;
	private static final int MODE_DEV = 3;
	private static final int MODE_TEST = 4;

	// Paths on the game server of the build (the feed URL setting), not fixed hosts.
	private String prodTrackUrl = "track/active";
	private String testTrackUrl = "track/active";
	private String sandboxTrackUrl = "track/active";
	private String devTrackUrl = "track/active";
	/**
	 * Starts as the production path, so any mode value outside 1 to 4 keeps it.
	 */
	private String trackUrl = prodTrackUrl;

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile AdsTrackManager INSTANCE;
	/**
	 * Zero-length array used only as the monitor for creating the singleton.
	 */
	private static byte[] LOCK = new byte[0];

	/**
	 * Holds the last advertising ID fetched successfully; fetchAdvertisingId returns it unchanged
	 * when a fetch fails, and "" before the first success.
	 */
	private static String advertisingId = "";

	/**
	 * Lazily creates one shared instance; the second null check inside the lock stops two racing
	 * threads from each building one.
	 */
	public static AdsTrackManager getInstance() {
		if (INSTANCE == null) {
			synchronized (LOCK) {
				if (INSTANCE == null)
					INSTANCE = new AdsTrackManager();
			}
		}
		return INSTANCE;
	}

	/**
	 * Picks the track path for the configured mode once, at construction, so later mode changes
	 * have no effect on the singleton.
	 */
	AdsTrackManager() {
		switch (SkynetConfig.CURRENT_MODE) {
		case MODE_DEV:
			trackUrl = devTrackUrl;
			break;
		case MODE_PROD:
			trackUrl = prodTrackUrl;
			break;
		case MODE_SANDBOX:
			trackUrl = sandboxTrackUrl;
			break;
		case MODE_TEST:
			trackUrl = testTrackUrl;
			break;
		default:
			break;
		}
	}

	public final static String WIFI = "wifi";
	public final static String MOBILE = "mobile";
	public final static String CHINA_MOBILE = "China Mobile";
	public final static String CHINA_UNICOM = "China Unicom";
	public final static String CHINA_TELECOM = "China Telecom";
	public final static String UNKNOWN = "unknown";
	public final static String UNKNOWN_CARRIER = "unknown";
	/**
	 * Both paths stay null if external storage was not mounted when the class loaded; the static
	 * block is the only place that sets them.
	 */
	private static String legacyIdFilePath = null;
	private static String idFilePath = null;
	static String UDID_UPDATE_URL = "update_udid";

    static {
        // Evaluated once per process, so the paths reflect the storage state at class
        // initialisation only.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            idFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + ".skynet" + File.separator + "mobgisec.bat";
            legacyIdFilePath = Environment.getExternalStorageDirectory().toString() + File.separator + ".skynet" + File.separator + "securenew.bat";
        }
    }

	/**
	 * Throws IllegalArgumentException if any string argument is null; otherwise the result is the
	 * track path followed by "?data=" and the encoded record for action "1001".
	 */
	public final String buildActiveUrl(Context context, String appKey,
			String country, String city, String appVer, String sdkVer) {
		if (appKey == null || country == null || city == null
				|| appVer == null || sdkVer == null)
			throw new IllegalArgumentException("Parameter error!");

		return trackUrl
				+ buildQueryString(context.getApplicationContext(), "1001",
						appKey, country, city, appVer, sdkVer);
	}

	/**
	 * Same as buildActiveUrl but with action "1102", and the province value takes the city's
	 * position in the record.
	 */
	public final String buildRegisterUrl(Context context, String appKey,
			String country, String province, String appVer, String sdkVer) {
		if (appKey == null || country == null || province == null
				|| appVer == null || sdkVer == null)
			throw new IllegalArgumentException("Parameter error!");

		return trackUrl
				+ buildQueryString(context.getApplicationContext(), "1102",
						appKey, country, province, appVer, sdkVer);
	}

	/**
	 * The record is positional: fields are joined by "|" in a fixed order, so inserting, removing
	 * or reordering a field shifts every later field. Several fields need runtime permissions and
	 * fall back to "unknown" or empty values without them.
	 */
	private String buildQueryString(Context context, String action,
			String param, String country, String province, String appVer,
			String sdkVer) {
		StringBuilder sb = new StringBuilder();
		sb.append("SdkAction|");
		sb.append("android|");
		sb.append(action + "|");
		sb.append(param + "|");
		sb.append(context.getPackageName() + "|");
		sb.append(appVer + "|");
		sb.append(sdkVer + "|");
		sb.append(country + "|");
		sb.append(province + "|");
		sb.append(System.currentTimeMillis() + "|");
		// On Wi-Fi the carrier position holds "wifi" instead of a carrier name; for mobile or
		// unknown networks getOperatorName fills it.
		String networkType = getNetworkType(context);
		if (WIFI.equals(networkType))
			sb.append(WIFI + "|");
		else
			sb.append(getOperatorName(context) + "|");
		sb.append(getLanguage(context) + "|");
		sb.append(Build.BRAND + "|");
		sb.append(Build.MODEL + "|");
		sb.append(getScreenSize(context) + "|");
		// This call may read, migrate or rewrite the ID file on external storage and may start an
		// upload thread, so building a URL has side effects.
		sb.append(getDeviceUuid(context) + "|");
		sb.append(getDeviceId(context) + "|");
		// When no device ID is available this hashes the literal "unknown", so every such device
		// sends the same value here.
		sb.append(md5(getDeviceId(context)) + "|");
		// Blocks while binding to the identifier service; on the main thread or on failure it
		// yields the cached value instead.
		sb.append(fetchAdvertisingId(context) + "|");
		String deviceId = "";
		String simSerialNumber = "";
		// String concatenation turns a null telephony result into the text "null", so these fields
		// are never null when hashed below.
		if(hasPermission(context, "android.permission.READ_PHONE_STATE")) {
			deviceId += invokeTelephony("getDeviceId", context);
			simSerialNumber += invokeTelephony("getSimSerialNumber", context);
		}
		String androidId = "";
		androidId += Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The Android ID hash becomes the high 64 bits; the device ID hash shifted left 32 and
		// combined with the SIM serial hash becomes the low 64 bits. The same derivation is in
		// buildDeviceUuid.
		UUID uuid = new UUID(androidId.hashCode(),
				((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
		sb.append(uuid.toString());

		// Encoded: the fields hold "|", and device names may hold spaces.
		return "?data=" + Uri.encode(sb.toString());
	}

	/**
	 * Returns "unknown" without the network-state permission or with no active network; any active
	 * type other than mobile, for example Ethernet, is reported as "wifi".
	 */
	private static String getNetworkType(Context context) {
		if(!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE"))
			return UNKNOWN;
		
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null)
			return UNKNOWN;
		int type = networkInfo.getType();
		if (type == ConnectivityManager.TYPE_MOBILE)
			return MOBILE;
		else
			return WIFI;
	}

	/**
	 * Needs READ_PHONE_STATE and a ready SIM. The code to match comes from the subscriber ID, then
	 * the network operator code, then the SIM operator code, taking the first non-empty one. Its
	 * leading digits are matched against fixed prefixes to pick one of the carrier constants, else
	 * "unknown".
	 */
	private static String getOperatorName(Context context) {
		String carrierName = "";
		if(!hasPermission(context, "android.permission.READ_PHONE_STATE"))
			return UNKNOWN_CARRIER;
		
		// The reflective call returns a boxed Integer, unboxed here to compare with the
		// TelephonyManager SIM state.
		int simState = (Integer) invokeTelephony("getSimState", context);
		if (simState != TelephonyManager.SIM_STATE_READY)
			return UNKNOWN_CARRIER;
		
		// imsi
		String IMSI = (String) invokeTelephony("getSubscriberId", context);
		if (TextUtils.isEmpty(IMSI)) {
			// 运营商代码
			IMSI = (String) invokeTelephony("getNetworkOperator", context);
			if (TextUtils.isEmpty(IMSI))
				// 运营商代码
				IMSI = (String) invokeTelephony("getSimOperator", context);
			if (TextUtils.isEmpty(IMSI))
				return UNKNOWN_CARRIER;
		}
		// Only the first five characters matter; for example a subscriber ID starting "46001" maps
		// to the second carrier constant.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
				|| IMSI.startsWith("46007"))
			carrierName = CHINA_MOBILE;
		else if (IMSI.startsWith("46001") || IMSI.startsWith("46006"))
			carrierName = CHINA_UNICOM;
		else if (IMSI.startsWith("46003") || IMSI.startsWith("46005"))
			carrierName = CHINA_TELECOM;
		else
			carrierName = UNKNOWN;

		return carrierName;
	}

	/**
	 * Gives the two- or three-letter language code of the current configuration, for example "en";
	 * the region is not included.
	 */
	private static String getLanguage(Context context) {
		Configuration config = context.getResources().getConfiguration();
		String lang = config.locale.getLanguage();
		return lang;
	}

	/**
	 * Formats the default display's pixel size as width, "*", height, for example "1080*1920". The
	 * values follow the current orientation.
	 */
	private static String getScreenSize(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics display = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(display);
		int width = display.widthPixels;
		int height = display.heightPixels;
		return width + "*" + height;
	}

	/**
	 * Finds the interface that owns the first non-loopback address and hex-encodes its hardware
	 * address. Any failure, including no address or no hardware address, is caught and gives "".
	 */
	private static String getMacAddress() {
		String macAddress = "";
		try {
			InetAddress ip = InetAddress.getByName(getIpAddress());
			NetworkInterface ni = NetworkInterface.getByInetAddress(ip);
			byte[] mac = ni.getHardwareAddress();
			macAddress = bytesToHex(mac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * Each byte becomes exactly two lowercase hex digits, masked to 0 to 255 first, so byte -1
	 * gives "ff" and byte 10 gives "0a".
	 */
	private static String bytesToHex(byte[] b) {
		StringBuffer buf = new StringBuffer(b.length);
		for (byte aB : b) {
			int i = 0xFF & aB;
			String s = Integer.toHexString(i);
			if (s.length() == 1) {
				buf.append("0").append(s);
			} else {
				buf.append(s);
			}
		}
		return String.valueOf(buf);
	}

	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
	 * IPv6. It returns null if there is none or enumeration fails.
	 */
	private static String getIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface ni = en.nextElement();
				for (Enumeration<InetAddress> enIp = ni.getInetAddresses(); enIp
						.hasMoreElements();) {
					InetAddress inet = enIp.nextElement();
					if (!inet.isLoopbackAddress()) {
						return inet.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, padding bytes under 0x10 with
	 * a leading zero. A null value throws from getBytes.
	 */
	private static String md5(String value) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			byte[] md5hash = md.digest(value.getBytes("UTF-8"));
			StringBuilder hexString = new StringBuilder(md5hash.length * 2);
			for (byte b : md5hash) {
				if ((b & 0xff) < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(0xFF & b));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

	// calls a no-argument TelephonyManager method through reflection
	private static Object invokeTelephony(String methodName, Context context) {
		// Stays null when the service, the method or the call fails. Callers that cast or unbox
		// the result must handle null.
		Object returnObject = null;
        try {
            Method method = Context.class.getMethod("getSystemService", String.class);
            Object telephonyObject = method.invoke(context, Context.TELEPHONY_SERVICE);
            method = telephonyObject.getClass().getMethod(methodName);
            returnObject = method.invoke(telephonyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

		return returnObject;
	}
	
	/**
	 * Needs READ_PHONE_STATE. An empty result or one made only of '0' characters, such as
	 * "000000000000000", is reported as "unknown".
	 */
	private static String getDeviceId(Context context){
		
		String deviceId = null;
		
		if(hasPermission(context, "android.permission.READ_PHONE_STATE"))
			deviceId = (String) invokeTelephony("getDeviceId", context);
		
		if(TextUtils.isEmpty(deviceId) || isAllZeros(deviceId))
			return UNKNOWN;
		
		return deviceId;
	}

    /**
     * True for the empty string too, though getDeviceId checks for empty first.
     */
    private static boolean isAllZeros(String deviceId) {
        for (int i = 0; i < deviceId.length(); i++) {
            if (deviceId.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

	/**
	 * Catches every failure, including the main-thread check in fetchAdvertisingInfo, so callers
	 * always get a string.
	 */
	private static String fetchAdvertisingId(Context context) {
		try {
			AdvertisingIdInfo adInfo = fetchAdvertisingInfo(context);
			advertisingId = adInfo.getId();
			Log.v(LOG_TAG, "AdvertisingId: " + advertisingId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return advertisingId;
	}

	/**
	 * Builds the same UUID that buildQueryString appends at the end of the record, from the
	 * Android ID, device ID and SIM serial hashes.
	 */
	private static String buildDeviceUuid(Context context) {
		String deviceId = "";
		String simSerialNumber = "";
		if(hasPermission(context, "android.permission.READ_PHONE_STATE")) {
			deviceId += invokeTelephony("getDeviceId", context);
			simSerialNumber += invokeTelephony("getSimSerialNumber", context);
		}
		String androidId = "";
		androidId += Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) deviceId.hashCode() << 32) | simSerialNumber.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * computeShift uses MOD_BASE to keep shifts between 2 and 9. SHIFT_OFFSET is the code of the
	 * character '0', so the stored first character is a digit.
	 */
	private static final int MOD_BASE = 10;
	private static final int SHIFT_OFFSET = 48;

	/**
	 * Returns the encoded ID string that goes into the record. With a stored value holding "+"
	 * whose Android ID part matches, it keeps the file and rewrites it only if the current device
	 * ID or MAC differs. With a different Android ID it returns the old stored value and uploads
	 * old and new in the background. With nothing usable stored it builds and saves a new one.
	 */
	private static String getDeviceUuid(Context context) {

        String storedId = "";
        String id = "";
        if (isExternalStorageMounted() && hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Reading the current file wins; only when it is absent is the legacy file read and
            // copied into the current path.
            if (new File(idFilePath).exists()) {
                storedId = AdsTrackManager.readFile(context, idFilePath);
            } else {
                String legacyId = AdsTrackManager.readFile(context, legacyIdFilePath);
                if (!TextUtils.isEmpty(legacyId)) {
                    saveStoredId(context, legacyId);
                    storedId = legacyId;
                }
            }
        }
        String androidId = "";
        androidId += Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String decodedId = null;
        if (storedId != null && !"".equals(storedId.trim())) {

            try {
                // The first character carries the shift; the rest is undone in the reverse order
                // of encodeId's steps. Any exception, such as a first character giving a zero
                // shift, leaves decodedId null.
                char[] data = storedId.toCharArray();
                char[] encodedMac = new char[data.length - 1];
                System.arraycopy(data, 1, encodedMac, 0, data.length - 1);
                int shift = data[0]
                        - SHIFT_OFFSET;
                reverseBlocks(encodedMac, shift);
                interleaveChars(encodedMac, shift);
                rotateAlphabet(encodedMac);
                decodedId = String.valueOf(encodedMac);

            } catch (Exception e) {
                decodedId = null;
            }

        }
        // finally find real device id
        boolean macNeedUpdate = false;
        int plusIndex = -1;
        if (decodedId != null && !"".equals(decodedId.trim())) {
            // A decoded value has the form deviceIdOrMac "+" androidId. Without a "+" it is
            // treated as having no usable stored ID.
            plusIndex = decodedId.indexOf("+");
            if (plusIndex != -1) {
                id = decodedId.substring(0, plusIndex);
                macNeedUpdate = true;
            }
        }
        if (macNeedUpdate) {
            if (plusIndex == -1 || androidId.equals(decodedId.substring(plusIndex + 1))) {
                // means we have mac in cache, cache has no change, just recompute if necessary;
                String realMac = getDeviceIdOrMac(context);


                if (id == null || "".equals(id) || realMac == null || id.equals(realMac)) {
                    //same as cache, or no device id or mac to replace it: no need to re-write
                } else {
                    // Rewrites the file with the current device ID or MAC, keeping the same
                    // Android ID.
                    storedId = realMac + "+" + androidId;
                    storedId = encodeId(storedId);
                    saveStoredId(context, storedId);
                }
            } else {
                // Android ID changed: report the new id together with the stored one
                String mac = getDeviceIdOrMac(context);

                if (mac == null || "".equals(mac.trim())) {
                    //if really can't fetch mac, the stored id is kept
                } else {
                    // The new pair is encoded and sent with the old stored value by the upload
                    // task; nothing is written locally here.
                    id = mac + "+" + androidId;
                    id = encodeId(id);
                    new Thread(new UdidUploadTask(id, storedId, context)).start();
                }
            }
        } else {
            // no usable stored id, build one from the device id or mac
            String currentId = getDeviceIdOrMac(context);
            if (currentId == null || "".equals(currentId.trim())) {
                // without device id or mac only the Android ID is encoded, and nothing is saved
                storedId = encodeId(androidId);
            } else {
                storedId = currentId + "+" + androidId;
                storedId = encodeId(storedId);
                saveStoredId(context, storedId);
            }
        }
        return storedId;
	}

	/**
	 * Prefers the telephony device ID when READ_PHONE_STATE is granted. Otherwise it falls back to
	 * the Wi-Fi MAC without colons, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". It returns null
	 * when neither yields a non-empty value.
	 */
	private static String getDeviceIdOrMac(Context context) {
		//try get device id
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if(hasPermission(context, "android.permission.READ_PHONE_STATE"))
        	deviceId = telephonyManager.getDeviceId();
        if (deviceId != null && !"".equals(deviceId)) {
            
        } else {
            deviceId = null;
        }
        String result = deviceId;
        if (result == null) {
            //try get mac address
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = "";
            if(hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            	WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            	String macAddress = info == null ? null : info.getMacAddress();
            	mac = macAddress == null ? null : macAddress.replace(":", "");
            }
            
            if (mac != null && !"".equals(mac)) {
                result = mac;
            }
        }
        return result;
	}

	private static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Reads the whole file in 1024-byte chunks and decodes it with the platform default charset.
	 * It returns "" when storage is unmounted, the permission is missing, the file is absent or
	 * reading fails.
	 */
	private static String readFile(Context context, String filename) {
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		String result;
		if (isExternalStorageMounted()) {
		    if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                File localFile = new File(filename);
                if (!localFile.exists())
                    return "";
                try {
                    fis = new FileInputStream(localFile);
                    int len = -1;
                    byte[] buff = new byte[1024];
                    len = fis.read(buff);
                    baos = new ByteArrayOutputStream(1024);
                    while (len > 0) {
                        baos.write(buff, 0, len);
                        len = fis.read(buff);
                    }
                    result = baos.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                return "";
            }
		} else {
			return "";
		}
		return result;
	}
	
	/**
	 * Uses the same read-and-migrate order as the start of getDeviceUuid: the current file, else
	 * the legacy file, copied forward when non-empty.
	 */
	private static String readStoredId(Context context) {

		if (isExternalStorageMounted()) {
			if(hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				if (new File(idFilePath).exists()) {
					return AdsTrackManager.readFile(context, idFilePath);
				}
				String storedId = AdsTrackManager.readFile(context, legacyIdFilePath);
				if (!TextUtils.isEmpty(storedId)) {
					saveStoredId(context, storedId);
				}
				return storedId;
			}
		}
		
		return "";
	}
	
	/**
	 * Silently does nothing without mounted storage and the write permission. Any existing file is
	 * overwritten, not appended to.
	 */
	static void saveStoredId(Context context, String storedId) {
		if (isExternalStorageMounted()) {
			if(hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				File idFile = new File(idFilePath);
				if (!idFile.getParentFile().exists()) {
					idFile.getParentFile().mkdirs();
				}

				FileOutputStream fos = null;
				DataOutputStream dos = null;

				try {
					if (!idFile.exists()) {

						idFile.createNewFile();
					}
					fos = new FileOutputStream(idFile);
					dos = new DataOutputStream(fos);
					// writeBytes keeps only the low byte of each char. This is lossless for the
					// ASCII text encodeId produces.
					dos.writeBytes(storedId);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if(dos != null){
							dos.flush();
							dos.close();
						}
						if(fos != null){
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}    
		
	}
	
	/**
	 * Checks whether the permission is granted to this app's package according to PackageManager.
	 */
	private static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
		int permissionCode = pm.checkPermission(permission, context.getPackageName());
		return permissionCode == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Rotates letters, digits and symbols, interleaves, then reverses blocks, and prefixes the
	 * shift as one character. For example, an input whose hash has low byte 43 gets shift 43 % 8 +
	 * 2 = 5 and starts with '5'.
	 */
	private static String encodeId(String unEncodedId) {
		char[] data = unEncodedId.toCharArray();
		
		int shift = computeShift(unEncodedId);
		rotateAlphabet(data);
		interleaveChars(data, shift);
		reverseBlocks(data, shift);
		
		char[] encodedMac = new char[data.length + 1];

        encodedMac[0] = (char)(shift + SHIFT_OFFSET);
        
		System.arraycopy(data, 0, encodedMac, 1, data.length);

		return String.valueOf(encodedMac);
	}

    private static String decodeId(String unDecodedId) {
        char[] data = unDecodedId.toCharArray();
        char[] encodedMac = new char[data.length - 1];
        System.arraycopy(data, 1, encodedMac, 0, data.length - 1);
        int shift = data[0]
                - SHIFT_OFFSET;
        reverseBlocks(encodedMac, shift);
        interleaveChars(encodedMac, shift);
        rotateAlphabet(encodedMac);
        return String.valueOf(encodedMac);
    }

	/**
	 * Masking to the low byte and taking modulo 8 gives 0 to 7; adding 2 keeps the shift in the
	 * range 2 to 9, so it is never zero when used as a divisor.
	 */
	private static int computeShift(String unEncodedId) {
		return (unEncodedId.hashCode() & 0xFF) % (MOD_BASE - 2) + 2;
	}

	/**
	 * Swaps shift-length runs starting at i and at i + bucketSize*shift, but only on every other
	 * i. For length 20 and shift 3, bucketSize is 20/3/2 = 3: it swaps [0,3) with [9,12), skips
	 * i=1, then swaps [2,5) with [11,14). Data shorter than 2*shift gives bucketSize 0 and no
	 * change.
	 */
	private static void interleaveChars(char[] data, int shift) {
		boolean swapBuckets = true;
		char[] buffer = new char[shift];
		int bucketSize = data.length / shift / 2;
		for (int i = 0; i < bucketSize; i++) {
			if (swapBuckets) {
				System.arraycopy(data, i, buffer, 0, shift);
				System.arraycopy(data, i + bucketSize * shift, data, i, shift);
				System.arraycopy(buffer, 0, data, i + bucketSize * shift, shift);
			}
			swapBuckets = !swapBuckets;
		}
	}

	/**
	 * Reverses each full block of shift characters, then the leftover tail. For "abcdefg" with
	 * shift 3 this gives "cbafedg". Applying it twice with the same shift restores the input.
	 */
	private static void reverseBlocks(char[] data, int shift) {
		int i = 0;
		int blocks = data.length / shift;
		for (i = 0; i < blocks; i++) {
			reverseRange(data, i * shift, shift);
		}
		reverseRange(data, i * shift, data.length - i * shift);
	}

	/**
	 * Swaps ends toward the middle; a zero or negative length is a no-op, and an odd length leaves
	 * the middle character in place.
	 */
	private static void reverseRange(char[] src, int offset, int length) {
		if (length <= 0) {
			return;
		}
		int steps = length / 2;
		for (int i = 0; i < steps; i++) {
			char temp = src[offset + i];
			src[offset + i] = src[offset + length - i - 1];
			src[offset + length - i - 1] = temp;
		}
	}

	/**
	 * Its own inverse: digits move by 5 ('3' to '8', '7' to '2'), letters by 13 within their case
	 * ('a' to 'n'), '+' and '_' swap, ':' and '.' swap, and all other characters are unchanged.
	 */
	private static void rotateAlphabet(char[] src) {
		int length = src.length;
		for (int i = 0; i < length; i++) {
			if (src[i] >= '0' && src[i] <= '9') {
				if (src[i] < '5') {
					src[i] += 5;
				} else {
					src[i] -= 5;
				}
			} else if (src[i] >= 'A' && src[i] <= 'Z') {
				if (src[i] < 'M') {
					src[i] += 13;
				} else {
					src[i] -= 13;
				}
			} else if (src[i] >= 'a' && src[i] <= 'z') {
				if (src[i] < 'm') {
					src[i] += 13;
				} else {
					src[i] -= 13;
				}
			} else if (src[i] == '+') {
				src[i] = '_';
			} else if (src[i] == '_') {
				src[i] = '+';
			} else if (src[i] == ':') {
				src[i] = '.';
			} else if (src[i] == '.') {
				src[i] = ':';
			}
		}
	}

	/**
	 * Must run off the main thread because takeBinder blocks until the service connects. Throws if
	 * the store package is absent, binding fails or the binder calls fail. The service is unbound
	 * in every case once bound.
	 */
	private static AdvertisingIdInfo fetchAdvertisingInfo(Context context)
			throws Exception {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("Cannot be called from the main thread");
		}
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo("com.android.vending", 0);
		} catch (Exception e) {
			throw e;
		}

		AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
		Intent intent = new Intent(
				"com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		boolean connected = context.bindService(intent, connection,
				Context.BIND_AUTO_CREATE);
		if (!connected) {
			throw new IOException("Google Play connection failed");
		}
		try {
			AdvertisingIdBinder adInterface = new AdvertisingIdBinder(connection.takeBinder());
			return new AdvertisingIdInfo(adInterface.getAdvertisingId(),
					adInterface.isLimitAdTrackingEnabled(true));
		} catch (Exception e) {
			throw e;
		} finally {
			context.unbindService(connection);
		}
	}

	/**
	 * Hand-written binder proxy: it writes the interface token and calls transaction codes 1 and
	 * 2, then reads a string or an int reply.
	 */
	private static final class AdvertisingIdBinder implements IInterface {

		private IBinder binder;

		public AdvertisingIdBinder(IBinder pBinder) {
			binder = pBinder;
		}

		@Override
		public IBinder asBinder() {
			return binder;
		}

		public String getAdvertisingId() throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			String id;
			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				binder.transact(1, data, reply, 0);
				reply.readException();
				id = reply.readString();
			} finally {
				reply.recycle();
				data.recycle();
			}
			return id;
		}

		public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			boolean limitAdTracking;
			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				data.writeInt(1);
				binder.transact(2, data, reply, 0);
				reply.readException();
				// Any non-zero int in the reply counts as true.
				limitAdTracking = 0 != reply.readInt();
			} finally {
				reply.recycle();
				data.recycle();
			}
			return limitAdTracking;
		}
	}

	/**
	 * Hands the binder from the binder callback thread to the waiting caller through a queue that
	 * holds one element.
	 */
	private static final class AdvertisingServiceConnection implements
			ServiceConnection {
		boolean connected;
		private final LinkedBlockingQueue<IBinder> binderQueue;

		private AdvertisingServiceConnection() {
			connected = false;
			binderQueue = new LinkedBlockingQueue<IBinder>(1);
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			try {
				binderQueue.put(service);
			} catch (InterruptedException e) {
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}

		/**
		 * Single use: a second call throws IllegalStateException. It blocks until
		 * onServiceConnected has put the binder.
		 */
		public IBinder takeBinder() throws InterruptedException {
			if (connected)
				throw new IllegalStateException();
			connected = true;
			return binderQueue.take();
		}
	}

	/**
	 * Immutable pair of the advertising ID and the limit-ad-tracking flag as reported by the
	 * service.
	 */
	public static final class AdvertisingIdInfo {
		private final String advertisingId;
		private final boolean limitAdTracking;

		AdvertisingIdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
			this.advertisingId = advertisingId;
			this.limitAdTracking = limitAdTrackingEnabled;
		}

		public final String getId() {
			return this.advertisingId;
		}

		private boolean isLimitAdTracking() {
			return this.limitAdTracking;
		}
	}

	/**
	 * Each call starts a new thread running ActiveTrackTask with these arguments and returns at
	 * once.
	 */
	public final void reportActiveTrack(Context context, String appKey,
			String country, String city, String appVer, String sdkVer) {
		Runnable run = new ActiveTrackTask(this, context, appKey, country,
				city, appVer, sdkVer);
		new Thread(run).start();
	}

	/**
	 * Each call starts a new thread running RegisterTrackTask; the province value is passed where
	 * the active report passes the city.
	 */
	public final void reportRegisterTrack(Context context, String appKey,
			String country, String province, String appVer, String sdkVer) {
		Runnable run = new RegisterTrackTask(this, context, appKey,
				country, province, appVer, sdkVer);
		new Thread(run).start();
	}

}
