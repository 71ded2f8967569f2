/*
 * Integer codes for a loader's progress, from initial through requesting and partly complete to
 * complete.
 */
package com.evlelio.concert.model;

public class DataStatus {
public static final int INIT_STATUS = 0;
public static final int REQUEST_STATUS = 1;
public static final int PART_COMPLETE_STATUS = 2;
public static final int COMPLETE_STATUS = 3;

}
