/*
 * Carries one untyped payload, set at construction and read through getObject.
 */
package com.jalrarel.eventbus;

public class HrEvent {
    private Object object;

    public HrEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
