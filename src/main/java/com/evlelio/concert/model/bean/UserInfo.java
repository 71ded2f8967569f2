/*
 * Empty class that declares no fields or methods.
 */
package com.evlelio.concert.model.bean;

public class UserInfo {

}
