package cn.dortedex.wjjhook.service;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IMailService {

    /**
     * 发送文本内容的邮件
     *
     * @param tos     接收方邮箱
     * @param subject 邮件主题
     * @param content 邮件内容
     */
    void sendSimpleMail(List<String> tos, String subject, String content);

    /**
     * 发送HTML内容的邮件
     *
     * @param tos     接收方邮箱
     * @param subject 邮件主题
     * @param content 邮件内容
     */
    void sendHtmlMail(List<String> tos, String subject, String content);

    /**
     * 发送附件邮件方法 v1
     *
     * @param tos       接收方邮箱
     * @param subject   邮件主题
     * @param content   邮件内容
     * @param filePaths 附件绝对路径
     */
    void sendAttachmentsMail(List<String> tos, String subject, String content, String... filePaths);

    /**
     * 发送附件邮件方法 v2
     *
     * @param tos     接收方邮箱
     * @param subject 邮件主题
     * @param content 邮件内容
     * @param files   附件文件
     */
    void sendAttachmentsMail(List<String> tos, String subject, String content, File... files);

    /**
     * 发送附件邮箱方法 v3
     *
     * @param tos         接收方邮箱
     * @param subject     邮件主题
     * @param content     邮件内容
     * @param fileListMap 文件名集合（必须包含格式）
     */
    void sendAttachmentsMail(List<String> tos, String subject, String content, Map<String, File> fileListMap);

}
