package com.pelretor.lwb.modules.delivery.event;

/**
 * description：物资送货单保存之后的消息
 */
public class DeliverySaveEvent {
}
