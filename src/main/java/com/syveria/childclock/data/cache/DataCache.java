package com.syveria.childclock.data.cache;

/**
 * Has no members, so nothing is cached through this class.
 */
public class DataCache {

}
