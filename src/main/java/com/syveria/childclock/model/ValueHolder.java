/*
 * Mutable holder for one string and one boolean, both public.
 */
package com.syveria.childclock.model;

public class ValueHolder {
    public String value;
    public boolean flag;

    public ValueHolder(){

    }

    public ValueHolder(String value) {
        this.value = value;
    }
}
