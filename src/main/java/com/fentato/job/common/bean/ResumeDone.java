package com.fentato.job.common.bean;

/**
 * 简历创建完成事件（EventBus）
 */
public class ResumeDone {
}
