/*
 * Wraps one command to send: its CmdStat type, payload bytes, a priority and a completion flag.
 * Equality and hash use only the type, so two requests of the same type with different data count
 * as equal in sets and maps. compareTo sorts by the type's nCode and then by priorityCode, smaller
 * first.
 */
package com.syveria.childclock.ble;

import com.syveria.childclock.ble.base.BaseModel;

import java.util.Arrays;

/**
 * 蓝牙请求信息包装类
 */
public class CmdRequest extends BaseModel implements Comparable<CmdRequest> {


    private CmdStat type;

    private byte[] datas;

    private int priorityCode = 0;

    private boolean isComplete=false;

    public CmdRequest(CmdStat type) {
        super();
        this.type = type;
    }

    public CmdRequest(CmdStat type, byte[] datas) {
        super();
        this.type = type;
        this.datas = datas;
    }


    public CmdRequest(CmdStat type, byte[] datas, int priorityCode) {
        super();
        this.type = type;
        this.datas = datas;
        this.priorityCode = priorityCode;
    }

    /**
     * Of the constructors, only this one sets isOutSideCmd; the others leave its default of true.
     */
    public CmdRequest(CmdStat type, byte[] datas, boolean isOutSideCmd) {
        super();
        this.type = type;
        this.datas = datas;
        this.isOutSideCmd = isOutSideCmd;
    }

    /**
     * Whether it is the external calling command or the built-in calling command
     */
    public boolean isOutSideCmd = true;

    public byte[] getDatas() {
        return datas;
    }

    public int getPriorityCode() {
        return priorityCode;
    }

    public CmdStat getType() {
        return type;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public void setPriorityCode(int priorityCode) {
        this.priorityCode = priorityCode;
    }

    public void setType(CmdStat type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // type.name() is called directly, so a request whose type is null throws here.
        return "CmdRequest [type=" + type.name() + ", datas=" + Arrays.toString(datas) + ", priorityCode=" + priorityCode + ", isComplete=" + isComplete + "]";
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CmdRequest) {
            CmdRequest other = (CmdRequest) obj;
            // Identity comparison is enough for enum constants. datas, priorityCode and isComplete
            // are ignored, so two SendVolume requests with different bytes are equal.
            return this.type == other.type;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: only the type is hashed, with 0 for a null type.
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public int compareTo(CmdRequest request) {
        //按nCode从小到大排
        int code = this.type.nCode;
        int otherCode = request.type.nCode;
        if (code > otherCode) {
            return 1;
        } else if (code < otherCode) {
            return -1;
        } else {
            //nCode相同时比较优先级Code
            int priority = this.priorityCode;
            int otherPriority = request.priorityCode;
            if (priority > otherPriority) {
                return 1;
            } else if (priority < otherPriority) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
