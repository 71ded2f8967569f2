/*
 * Holds the app's push-service permission name as a string constant.
 */
package com.evlelio;

public final class Manifest { 	

	public static final class permission {

			public static final String evlelio="getui.permission.GetuiService.com.evlelio";
	}

}
