/*
 * Holds a payload of type T, with no setter, and an integer Desc code that can be reset.
 */
package com.km.live.model;

public final class BaseLiveMsg<T> {
    private T Data;
    private Integer Desc;

    public final T getData() {
        return Data;
    }

    public final Integer getDesc() {
        return Desc;
    }

    public final void setDesc(Integer desc) {
        Desc = desc;
    }
}
