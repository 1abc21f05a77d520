package com.lzy.okgo.cache;

/** Stand-in for OkGo 3.x (not served by any registry): the cache modes; only NO_CACHE is used (and done). */
public enum CacheMode {
    NO_CACHE
}
