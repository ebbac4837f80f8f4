package cn.dortedex.wjjhook.enums;

/**
 * 脱敏策略类型
 */
public enum DesensitizedType {
    /**
     * 自定义
     */
    CUSTOMER,

    /**
     * 自定义比例类型
     */
    CUSTOMER_PERCENTAGE,

    /**
     * 中文名
     */
    CHINESE_NAME,

    /**
     * 身份证号
     */
    ID_CARD,

    /**
     * 固定电话
     */
    FIXED_PHONE,

    /**
     * 手机号
     */
    MOBILE_PHONE,

    /**
     * 地址
     */
    ADDRESS,

    /**
     * 邮箱
     */
    EMAIL,

    /**
     * 密码
     */
    PASSWORD,

    /**
     * 车牌
     */
    CAR_LICENSE,

    /**
     * 银行卡
     */
    BANK_CARD,

}
