package com.syveria.childclock.ble;

import java.util.UUID;

/**
 * The three custom UUIDs differ only in their second group; 0x2902 is the standard Client
 * Characteristic Configuration descriptor, written to turn on notifications.
 */
public interface GattUuids {
    /**
     * The constant serviceUuid.
     */
    UUID serviceUuid = UUID.fromString("0424E5B2-D7C0-464F-908E-671997F3188F");

    /**
     * The constant writeCharUuid.
     */
    UUID writeCharUuid = UUID.fromString("0424E5B2-D7C1-464F-908E-671997F3188F");

    /**
     * The constant notifyCharUuid.
     */
    UUID notifyCharUuid = UUID.fromString("0424E5B2-D7C2-464F-908E-671997F3188F");

    /**
     * The constant descriptorUuid.
     */
    UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
