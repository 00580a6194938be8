/*
 * Carries one untyped payload, set at construction and read through getObject.
 */
package com.jalrarel.eventbus;

public class SleepEvent {
    private Object object;

    public SleepEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
