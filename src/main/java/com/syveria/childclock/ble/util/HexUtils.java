/*
 * Formats byte arrays as uppercase two-digit hex pairs separated by single spaces, for example
 * {0x0A, -1} becomes "0A FF", with an option to print the bytes in reverse order.
 */
package com.syveria.childclock.ble.util;

import java.util.Formatter;

public class HexUtils {

    /**
     * 字节数组转换为十六进制字符串.
     *
     * @param data 字节数组
     * @return 字符串
     */
    public static String toHex(byte[] data) {

        // A capacity of three characters per byte fits each hex pair plus its separator.
        StringBuilder sb = new StringBuilder((data.length * 3));

        Formatter formatter = new Formatter(sb);
        for (int i = 0; (data != null) && (i < data.length); i++) {
            // Every byte but the last gets a trailing space, so the string never ends in a space;
            // an empty array gives an empty string.
            if (i < (data.length - 1)) {
                formatter.format("%02X ", data[i]);
            } else {
                formatter.format("%02X", data[i]);
            }
        }
        formatter.close();

        return sb.toString();
    }

    /**
     * 字节数组转换为十六进制字符串.
     *
     * @param data      字节数组
     * @param ifReverse 是否倒序输出
     * @return 字符串
     */
    public static String toHex(byte[] data, boolean ifReverse) {
        StringBuilder sb = new StringBuilder((data.length * 3));

        Formatter formatter = new Formatter(sb);
        if (!ifReverse) {
            for (int i = 0; i < data.length; i++) {
                if (i < (data.length - 1)) {
                    formatter.format("%02X ", data[i]);
                } else {
                    formatter.format("%02X", data[i]);
                }
            }
        } else {
            // Walks from the last byte to the first, so {0x01, 0x02} prints as "02 01"; index 0 is
            // printed last and takes no space.
            for (int i = data.length - 1; i >= 0; i--) {
                if (i > 0) {
                    formatter.format("%02X ", data[i]);
                } else {
                    formatter.format("%02X", data[i]);
                }
            }
        }
        formatter.close();

        return sb.toString();
    }
}
