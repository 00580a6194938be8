/*
 * Carries one untyped payload, set at construction and exposed through getObject.
 */
package com.jalrarel.eventbus.chat;

public class DeleteFriendEvent {
    private Object object;

    public DeleteFriendEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
