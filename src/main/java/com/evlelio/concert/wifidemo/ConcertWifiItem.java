/*
 * Declares an empty class with no members.
 */
package com.evlelio.concert.wifidemo;

public class ConcertWifiItem{

}
