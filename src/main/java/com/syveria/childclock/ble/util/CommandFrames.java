package com.syveria.childclock.ble.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommandFrames {

    /**
     * Builds a sync time command frame.
     *
     * @return frame bytes
     */
    public static byte[] buildTimeSync(int seq) {
        byte[] sync = new byte[7];
        byte command = 1;
        sync[0] = command;
        byte[] value = dateToBytes(new Date());
        System.arraycopy(value, 0, sync, 1, value.length - 1);

        return buildFrame(seq, sync);
    }

    public static byte[] buildAlarmSetting(int seq, int type, boolean isActive, boolean isWeekend,
                                           int hour, int min, int musicIndex) {
        byte[] command = new byte[]{4, (byte) type, (byte) (isActive ? 1 : 0), (byte) (isWeekend ? 1 : 0),
                (byte) hour, (byte) min, (byte) musicIndex};


        return buildFrame(seq, command);

    }


    public static byte[] buildLightControl(int seq, boolean isOpen, int lightColor) {
        byte[] command = new byte[]{2, (byte) (isOpen ? 1 : 0), (byte) lightColor};
        return buildFrame(seq, command);
    }


    /**
     * Builds the lightness command frame.
     *
     * @return frame bytes
     */
    public static byte[] buildLightness(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 6;
        command[1] = (byte) value;

        return buildFrame(seq, command);
    }

    /**
     * Builds the music command frame.
     *
     * @param seq   sequence number
     * @param value value byte
     * @return frame bytes
     */
    public static byte[] buildMusic(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 9;
        command[1] = (byte) value;
        return buildFrame(seq, command);
    }

    /**
     * Builds the RGB lightness command frame.
     *
     * @param seq   sequence number
     * @param value value byte
     * @return frame bytes
     */
    public static byte[] buildRgbLightness(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 7;
        command[1] = (byte) value;
        return buildFrame(seq, command);
    }

    /**
     * Builds the time format command frame.
     *
     * @param seq   sequence number
     * @param value value byte
     * @return frame bytes
     */
    public static byte[] buildTimeFormat(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 11;
        command[1] = (byte) value;
        return buildFrame(seq, command);
    }


    public static byte[] buildVoice(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 3;
        command[1] = (byte) value;

        return buildFrame(seq, command);
    }

    /**
     * Builds the volume command frame.
     *
     * @param seq   sequence number
     * @param value value byte
     * @return frame bytes
     */
    public static byte[] buildVolume(int seq, int value) {
        byte[] command = new byte[2];
        command[0] = 10;
        command[1] = (byte) value;
        return buildFrame(seq, command);
    }


    /**
     * buildFrame: header, sequence number, length, data and checksum
     *
     * @param seq  sequence number
     * @param data payload data
     * @return byte[]
     */
    private static byte[] buildFrame(int seq, byte[] data) {
        byte[] payload = new byte[data.length + 1];
        byte checksum = 0;
        for (byte b : data) {
            checksum += b;
        }

        System.arraycopy(data, 0, payload, 0, data.length);
        payload[payload.length - 1] = checksum;

        byte[] frame = new byte[payload.length + 3];
        frame[0] = -3; // Header byte is constant
        frame[1] = (byte) seq;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);

        return frame;
    }

    /**
     * convertTime
     *
     * @param date date to convert
     * @return byte[]
     */
    private static byte[] dateToBytes(Date date) {
        byte[] ret = new byte[7];
        String[] current = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(date).split("-");
        for (int i = 0; i < ret.length; i++) {
            if (i == 0) {
                ret[i] = (byte) (Integer.parseInt(current[i]) - 2000);
            } else if (i == 6) {
                ret[i] = (byte) (Integer.parseInt(current[i]) / 10);
            } else {
                ret[i] = (byte) Integer.parseInt(current[i]);
            }
        }
        return ret;
    }



}
