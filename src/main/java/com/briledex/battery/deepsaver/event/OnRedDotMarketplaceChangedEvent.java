package com.briledex.battery.deepsaver.event;

/**
 * 红点事件
 */
public class OnRedDotMarketplaceChangedEvent {
}
