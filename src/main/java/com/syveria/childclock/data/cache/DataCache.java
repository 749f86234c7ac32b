package com.syveria.childclock.data.cache;

/**
 * Holds nothing, so clear() has nothing to drop.
 */
public class DataCache {

    public void clear() {
    }

}
