/*
 * Helpers that build the request checksum. getRandomKey makes the per-request k. setKVParams sorts
 * the parameters by key, joins their values, and hashes them together with the app key and eight
 * characters of k. Other helpers give a time-based serial number, the first non-loopback,
 * non-link-local address, and default ch/seq parameters.
 */
package com.evlelio.concert.newhttp;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class HttpUtils {

	/**
	 * @param size Only for A~Z a~z 0~9
	 */
	public static String getRandomKey(int size) {
		int i;// 生成的随机数
		Random rand = new Random();// 生成随机数
		int j = 0;
		StringBuffer key = new StringBuffer();
		// Each position picks one of three classes at random: an upper-case letter from codes
		// 65-90, a lower-case letter from 97-122, or a digit. So size 32 yields 32 characters.
		while (j < size) {
			switch (rand.nextInt(3)) {
			case 0:// 产生A-Z的ASCII码
				i = (int) Math.round(Math.random() * 25 + 65);
				key.append(String.valueOf((char) i));
				break;
			case 1:// 产生a-z的ASCII码
				i = (int) Math.round(Math.random() * 25 + 97);
				key.append(String.valueOf((char) i));
				break;
			case 2:// 产生0-9的数字
				key.append(String.valueOf(new Random().nextInt(10)));
				break;
			default:
				break;
			}
			j++;
		}
		return key.toString();
	}

	/**
	 * Picks fixed characters out of a key of at least 32 characters;
	 * returns an empty string otherwise.
	 */
	public static String getNewKey(String oldKey) {
		String newKey = "";
		if (oldKey != null && oldKey.length() >= 32) {
			char[] chars = oldKey.toCharArray();
			StringBuffer buffer = new StringBuffer();
			// Takes positions 1, 5, 6, 13, 16, 21, 27 and 30. For
			// "abcdefghijklmnopqrstuvwxyz012345" the result is "bfgnqv14".
			buffer.append(chars[1]);
			buffer.append(chars[5]);
			buffer.append(chars[6]);
			buffer.append(chars[13]);
			buffer.append(chars[16]);
			buffer.append(chars[21]);
			buffer.append(chars[27]);
			buffer.append(chars[30]);
			newKey = buffer.toString();
		}
		return newKey;
	}

	/**
	 * @return current time formatted as yyyyMMddhhmmssSSS
	 */
	public static String getSerialNumber() {
		long timelog = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
		return sdf.format(timelog);
	}

	public static String Md5(String sourceStr) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sourceStr.getBytes());
			byte b[] = md.digest();
			int i;
			StringBuffer buf = new StringBuffer("");
			// Signed bytes are shifted into 0-255 and padded to two hex digits, so -1 becomes "ff"
			// and 10 becomes "0a", giving 32 characters in all. The result stays "" if MD5 is
			// unavailable.
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Hashes app key + str + getNewKey(oldKey). A key shorter than 32 characters adds nothing.
	 */
	public static String getVerificationString(String str, String oldKey) {
		StringBuffer temp = new StringBuffer();
		temp.append(HttpKeyDefine.APPKEY_value);
		temp.append(str);
		temp.append(getNewKey(oldKey));

		return Md5(temp.toString());
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				// Returns the first address, IPv4 or IPv6, in interface order that is neither
				// loopback nor link-local. Returns "" when none is found or listing the interfaces
				// fails.
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("IpAddress", ex.toString());
		}
		return "";
	}

	/**
	 * 按照key值排序
	 * @param map
	 * @return
	 */
	public static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Gives null for null or empty input, so callers must pass at least one entry. setKVParams
		// always does, because it adds k first.
		if (map == null || map.isEmpty()) {
			return null;
		}
		Map<String, String> sortMap = new TreeMap<String, String>(
				new MapKeyComparator());
		sortMap.putAll(map);
		return sortMap;
	}
	
	/**
	 * Plain String.compareTo order, so upper-case keys sort before lower-case ones.
	 */
	public static class MapKeyComparator implements Comparator<String> {
		@Override
		public int compare(String str1, String str2) {
			return str1.compareTo(str2);
		}
	}
	
	public static Map<String, String> getFansDefaultParams() {
		Map<String, String> defaultmap = new HashMap<String, String>();
		defaultmap.put(HttpKeyDefine.CH, HttpKeyDefine.CH_value);
		String seq = getSerialNumber();
		defaultmap.put(HttpKeyDefine.SEQ, seq);
		return defaultmap;
	}
	
	public static Map<String, String> setKVParams(Map<String, String> map) {

		// Adds k to the caller's own map, then continues with a new sorted copy.
		String key32 = HttpUtils.getRandomKey(32);
		map.put("k", key32);
		
		map = HttpUtils.sortMapByKey(map);
		final StringBuffer stringBuffer = new StringBuffer();
		// Only values are joined, in key order. For example, the keys appver, b_ch, ch, did, imsi,
		// k, lupdatetime and seq contribute their values in that order.
		for(Map.Entry<String, String> entry : map.entrySet()) {
			stringBuffer.append(entry.getValue());
		}
		String s = stringBuffer.toString();
		String md5 = HttpUtils.getVerificationString(s, key32);
		// v is added after hashing, so it is not part of its own input.
		map.put("v", md5);
		return map;
	}
	
}
