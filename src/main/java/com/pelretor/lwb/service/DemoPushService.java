package com.pelretor.lwb.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，消息由 DemoIntentService 处理
 */
public class DemoPushService extends PushService {
}
