/*
 * Pairs a CmdRequest with a typed result callback and a CommandType. compareTo orders commands by
 * the declaration order of CommandType, so SendTimeSetting comes before SendAlarmSetting, and
 * getDatas reads the payload from the wrapped request.
 */
package com.syveria.childclock.ble;

import com.syveria.childclock.ble.callback.ResultCallback;

public class QueuedCommand<T, R> implements Comparable<QueuedCommand> {

    private CmdRequest request;
    public ResultCallback<R> callback;
    private CommandType commandType;

    private QueuedCommand() {};

    @Override
    public int compareTo(final QueuedCommand another) {
        return commandType.compareTo(another.commandType);
    }

    public byte[] getDatas() {
        return request.getDatas();
    }

    public CommandType getCommandType() {
        return commandType;
    }
}
