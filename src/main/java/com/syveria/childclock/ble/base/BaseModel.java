/*
 * Serializable base giving each model subclass an event code and a pairing code.
 */
package com.syveria.childclock.ble.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public int eventCode; //事件代码
    public int pairCode; //配对指令
}
