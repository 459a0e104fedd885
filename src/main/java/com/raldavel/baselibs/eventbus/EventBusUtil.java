/*
 * Registers and unregisters subscribers on the process-wide default EventBus; each register needs
 * a matching unregister before the subscriber goes away.
 */
package com.raldavel.baselibs.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus的注册与注销
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
