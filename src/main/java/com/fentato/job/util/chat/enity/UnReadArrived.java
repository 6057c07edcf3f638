package com.fentato.job.util.chat.enity;

/**
 * EventBus 事件：有新的未读消息到达，消息列表收到后刷新
 */
public class UnReadArrived {
}
