/*
 * Carries one untyped payload, set at construction and exposed through getObject.
 */
package com.jalrarel.eventbus;

public class SportUpdateEvent {
    private Object object;

    public SportUpdateEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
