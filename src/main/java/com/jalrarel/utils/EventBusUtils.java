/*
 * Hands any event to the default EventBus instance, which delivers it to subscribers registered
 * there.
 */
package com.jalrarel.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
