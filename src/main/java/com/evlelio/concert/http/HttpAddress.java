package com.evlelio.concert.http;

public class HttpAddress {

	private static final String HOST = "http://api.concert-app.example/";
	private static final String WEB_HOST = "http://app.concert-app.example/";
	private static final String PATH = "";

	public static String getAddress(){

		return HOST+PATH;
	}
	public static String getWebHost(){
		return WEB_HOST;
	}
}
