/*
 * Two static generic methods with empty bodies; calling either one does nothing.
 */
package com.evlelio.concert.model;

public class DataManager {
	public static<T> void getUserCenterInfo(){

	}
	
	public static<T> void getUserInfo(){
		
	}
	
	
}
