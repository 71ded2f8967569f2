/*
 * Supplies the API and web base URLs, each of which can be overridden by a JVM system property.
 */
package com.evlelio.concert.http;

public class HttpAddress {

	private static final String HOST = "http://api.concert-app.example/";
	private static final String WEB_HOST = "http://app.concert-app.example/";
	private static final String PATH = "";

	public static String getAddress(){

		// When "evlelio.api.host" is set, its value fully replaces HOST before PATH is appended.
		return System.getProperty("evlelio.api.host", HOST)+PATH;
	}
	public static String getWebHost(){
		return System.getProperty("evlelio.web.host", WEB_HOST);
	}
}
