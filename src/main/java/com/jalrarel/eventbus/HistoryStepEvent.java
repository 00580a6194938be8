/*
 * Carries one untyped payload, set at construction and exposed through getObject.
 */
package com.jalrarel.eventbus;

public class HistoryStepEvent {
    private Object object;

    public HistoryStepEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
