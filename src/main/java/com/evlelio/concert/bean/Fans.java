/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package com.evlelio.concert.bean;

public class Fans {

}
