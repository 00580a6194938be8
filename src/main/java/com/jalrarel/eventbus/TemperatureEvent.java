/*
 * Carries one untyped payload, set at construction and exposed through getObject.
 */
package com.jalrarel.eventbus;

public class TemperatureEvent {
    private Object object;

    public TemperatureEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
