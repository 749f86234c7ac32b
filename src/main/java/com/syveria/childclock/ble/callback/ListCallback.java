package com.syveria.childclock.ble.callback;

import java.util.List;

public interface ListCallback<T> {
    /**
     * 列表数据
     *
     * @param list 数据列表
     */
    void onList(List<T> list);


    /**
     * 单条数据
     *
     * @param index 位置
     * @param t     数据
     */
    void onItem(int index, T t);

    /**
     * 删除
     *
     * @param index 删除的位置
     */
    void onRemoved(int index);
}
