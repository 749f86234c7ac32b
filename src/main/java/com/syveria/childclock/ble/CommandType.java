package com.syveria.childclock.ble;

/**
 * 命令的类型 命令排序
 */
public enum CommandType {
    //定义命令代码
    SendTimeSetting,            //时钟时间设置
    /**
     * Declaration order is the sort order used by QueuedCommand.compareTo.
     */
    SendTimerSwStat,            //计时器启动或暂停
    SendTimerTime,              //计时设置
    SendAlarmSetting            //闹铃设置

}
