/*
 * Static string checks: phone-number and password shape, a sensitive-word test, and HTML escaping
 * of &, < and >, along with its reverse.
 */
package com.evlelio.utilstools;

public class StringCheck {
	/**
	 * Requires exactly 11 characters: a 1 followed by ten digits. For example, 12345678901 passes
	 * and 22345678901 fails; null input throws.
	 */
	public static boolean isPhoneNum(String num) {
		if (num.length() == 11) {
			String ma = "^1(\\d{10})$";
			if (num.matches(ma)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean passwordCheck(String value) {

		// Passes only when the value is neither all digits nor all ASCII letters and has at least
		// six characters. abc123 passes; abcdef, 123456 and abc12 fail.
		if (!value.matches("[0-9]+") && !value.matches("[abcdefghijkhlmnopqrstuvwxyzABCDEFGHIJKHLMNOPQRSTUVWXYZ]+")
				&& value.length() >= 6) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 验证字符串是否敏感
	 * 
	 * @param string
	 * @return true如果指定字符串是敏感的
	 */
	public static boolean check(String string) {
		SensitivewordFilter mSensitivewordFilter = new SensitivewordFilter();
		boolean res = mSensitivewordFilter.isContaintSensitiveWord(string, 1);
		return res;
	}

	public static String XssCheck(String param) {
		if (param == null) {
			return "";
		}

		// & is escaped first so that the ampersands in the new &lt; and &gt; are not escaped
		// again; a<b becomes a&lt;b.
		String returnValue = param.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");

		if (returnValue == null) {
			return "";
		} else {
			return returnValue;
		}
	}

	public static String xssConvert(String param) {
		if (param == null) {
			return "";
		}

		// &amp; is decoded last, so &amp;lt; becomes &lt; rather than <.
		String returnValue = param.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;",
				"&");
		return returnValue;
	}
}
