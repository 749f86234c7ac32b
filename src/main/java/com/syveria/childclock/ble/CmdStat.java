/*
 * Command codes, each constant carrying its numeric nCode. toString prints that code in decimal
 * instead of the name, so SendVolume prints 10.
 */
package com.syveria.childclock.ble;

public enum CmdStat {
    //定义命令代码
    SendTimeSetting(0x01),
    SendLightControl(0x02),
    SendVoice(0x03),
    SendAlarmSetting(0x04),
    SendLightness(0x06),
    SendRgbLightness(0x07),
    GetDeviceInfo(0x08),
    SendMusic(0x09),
    SendVolume(0x0A),
    SendTimeFormat(0x0B);

    public int nCode;

    private CmdStat(int nCode) {
        this.nCode = nCode;
    }

    @Override
    public String toString() {
        return String.valueOf(nCode);
    }

}
