package com.raldavel.baselibs.eventbus;

/**
 * BaseActivity与BaseFragment分发的事件
 */
public class EventMessage {
}
