/*
 * Sends plain-text, HTML and attachment mail from the spring.mail.username address. The attachment
 * overloads feed into one another, from paths to files to a name-to-file map. The map version
 * builds a multipart UTF-8 message with an HTML body, and HTML mail is that same path with no
 * attachments. Each send checks the recipients first and only then fetches the mail sender.
 */
package cn.dortedex.wjjhook.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.dortedex.wjjhook.exceptions.EmailNotFoundToException;
import cn.dortedex.wjjhook.service.IMailService;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import lombok.SneakyThrows;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 邮件发送，发件人为 spring.mail.username；未配置 spring.mail.host 时项目仍可启动，但不能发送
 */
public class IMailServiceImpl implements IMailService {

    /**
     * Resolved at each send, so this bean can be created without a JavaMailSender; getObject
     * throws when none exists.
     */
    private final ObjectProvider<JavaMailSender> mailSender;

    /**
     * The empty default lets the bean start without spring.mail.username.
     */
    @Value("${spring.mail.username:}")
    private String from;

    public IMailServiceImpl(ObjectProvider<JavaMailSender> mailSender) {
        this.mailSender = mailSender;
    }

    @Override
    public void sendSimpleMail(List<String> tos, String subject, String content) {
        verifyTos(tos);
        SimpleMailMessage message = new SimpleMailMessage();
        message.setFrom(from);
        message.setTo(tos.toArray(new String[0]));
        message.setSubject(subject);
        message.setText(content);
        // Sent as plain text, unlike the HTML body the other overloads produce.
        mailSender.getObject().send(message);
    }

    @Override
    public void sendHtmlMail(List<String> tos, String subject, String content) {
        sendAttachmentsMail(tos, subject, content, Collections.emptyMap());
    }

    @Override
    public void sendAttachmentsMail(List<String> tos, String subject, String content, String... filePaths) {
        // Each path string becomes a File, and the file's name part is later used as the
        // attachment name.
        sendAttachmentsMail(tos, subject, content, Arrays.stream(filePaths).map(File::new).toArray(File[]::new));
    }

    @Override
    public void sendAttachmentsMail(List<String> tos, String subject, String content, File... files) {
        // Keeps the argument order. Two files with the same name, such as a/report.pdf and
        // b/report.pdf, leave only the later one attached.
        Map<String, File> fileListMap = new LinkedHashMap<>();
        for (File file : files) {
            fileListMap.put(file.getName(), file);
        }
        sendAttachmentsMail(tos, subject, content, fileListMap);
    }

    @Override
    @SneakyThrows
    public void sendAttachmentsMail(List<String> tos, String subject, String content, Map<String, File> fileListMap) {
        verifyTos(tos);
        JavaMailSender sender = mailSender.getObject();
        MimeMessage message = sender.createMimeMessage();
        // Multipart mode is required for addAttachment to work.
        MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
        helper.setFrom(from);
        helper.setTo(tos.toArray(new String[0]));
        helper.setSubject(subject);
        helper.setText(content, true);
        for (Map.Entry<String, File> entry : fileListMap.entrySet()) {
            helper.addAttachment(entry.getKey(), entry.getValue());
        }
        sender.send(message);
    }

    private static void verifyTos(List<String> tos) {
        // A null or empty list fails before any message is built.
        if (CollUtil.isEmpty(tos)) {
            throw new EmailNotFoundToException();
        }
    }
}
