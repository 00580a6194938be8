/*
 * Carries one untyped payload, set at construction and read through getObject.
 */
package com.jalrarel.eventbus;

public class BpEvent {
    private Object object;

    public BpEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
