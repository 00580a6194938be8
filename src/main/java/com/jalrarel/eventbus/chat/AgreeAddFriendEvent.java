/*
 * Carries one untyped payload, set at construction and exposed through getObject.
 */
package com.jalrarel.eventbus.chat;

public class AgreeAddFriendEvent {
    private Object object;

    public AgreeAddFriendEvent(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
