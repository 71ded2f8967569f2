/*
 * Package-private DiskBasedCache that adds no behaviour; each constructor hands its directory and
 * optional size cap to the superclass.
 */
package com.evlelio.concert.newhttp;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/* package */class AppDiskBasedCache extends DiskBasedCache {

	public AppDiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
		super(rootDirectory, maxCacheSizeInBytes);
	}

	public AppDiskBasedCache(File rootDirectory) {
		super(rootDirectory);
	}

}
