/*
 * Carries one untyped payload, set at construction and read through getObject.
 */
package com.jalrarel.eventbus;

public class VersionEvent {
    private Object object;

    public VersionEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
