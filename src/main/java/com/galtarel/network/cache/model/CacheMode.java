package com.galtarel.network.cache.model;

/**
 * How a request uses the response cache. NO_CACHE always asks the network.
 */
public enum CacheMode {
    NO_CACHE,
    DEFAULT,
    FIRSTREMOTE,
    FIRSTCACHE,
    ONLYREMOTE,
    ONLYCACHE,
    CACHEANDREMOTE,
    CACHEANDREMOTEDISTINCT
}
