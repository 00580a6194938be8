/*
 * Carries one untyped payload, set at construction and read through getObject.
 */
package com.jalrarel.eventbus;

public class StepEvent {
    private Object object;

    public StepEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
