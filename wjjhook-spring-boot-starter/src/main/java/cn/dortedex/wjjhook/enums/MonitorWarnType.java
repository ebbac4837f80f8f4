package cn.dortedex.wjjhook.enums;

/**
 * 预警类型
 */
public enum MonitorWarnType {

    /**
     * 邮件通知
     */
    EMAIL,

    /**
     * 自定义
     */
    CUSTOM
}
