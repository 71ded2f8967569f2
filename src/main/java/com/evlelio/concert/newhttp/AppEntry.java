package com.evlelio.concert.newhttp;

import com.android.volley.Cache;

/**
 * Data and metadata for an entry returned by the cache.
 */
/* package */class AppEntry extends Cache.Entry {
}
