/*
 * Enumerates four states: none, notify, indicate, or both of them.
 */
package com.syveria.childclock.ble.base;

public enum ENABLE {
    NONE,
    NOTIFY,
    INDICATE,
    BOTH
}
