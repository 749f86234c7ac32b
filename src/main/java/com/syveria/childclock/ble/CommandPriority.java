/*
 * Three priority levels; ordinal and compareTo rise in the order LOW, NORMAL, HIGH.
 */
package com.syveria.childclock.ble;

/**
 *    命令优先级
 */

public enum CommandPriority {
    LOW, NORMAL, HIGH
}
