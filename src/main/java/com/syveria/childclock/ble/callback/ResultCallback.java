package com.syveria.childclock.ble.callback;

public interface ResultCallback<T> {
    /**
     * 成功接口
     *
     * @param t 返回的结果
     */
    void onSuccess(T t);

    /**
     * 失败接口
     *
     * @param code    错误code
     * @param message 错误msg
     */
    void onError(int code, String message);
}
