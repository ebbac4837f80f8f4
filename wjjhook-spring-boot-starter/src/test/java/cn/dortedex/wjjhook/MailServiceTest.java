/*
 * Sends real mails through the IMailService bean to a GreenMail SMTP server and reads them back to
 * check subject, sender, body and attachment names. It also checks that an empty or null recipient
 * list is refused. The server runs for the whole class and its mailboxes are purged before each
 * test. As a result, getReceivedMessages holds only that test's mails, in send order, which the
 * index-based asserts depend on. The static body helper is also used by HardwareMonitorTest.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.exceptions.EmailNotFoundToException;
import cn.dortedex.wjjhook.service.IMailService;
import cn.dortedex.wjjhook.test.TestApplication;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest(classes = TestApplication.class)
class MailServiceTest {

    static final GreenMail GREEN_MAIL = new GreenMail(ServerSetupTest.SMTP);

    /**
     * A single recipient, so each send produces exactly one received message and indices map
     * one-to-one to sends.
     */
    static final List<String> TOS = Collections.singletonList("admin@localhost");

    @Autowired
    private IMailService mailService;

    /**
     * JUnit creates a fresh directory per test and deletes it afterwards, so the attachment files
     * need no cleanup.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startSmtp() {
        GREEN_MAIL.start();
    }

    @AfterAll
    static void stopSmtp() {
        GREEN_MAIL.stop();
    }

    @BeforeEach
    void clear() throws Exception {
        // Without this, messages from an earlier test would shift every index below.
        GREEN_MAIL.purgeEmailFromAllMailboxes();
    }

    @Test
    void simpleAndHtmlMailsAreDelivered() throws Exception {
        mailService.sendSimpleMail(TOS, "plain", "hello");
        mailService.sendHtmlMail(TOS, "html", "<b>hello</b>");
        MimeMessage[] messages = GREEN_MAIL.getReceivedMessages();
        assertEquals("plain", messages[0].getSubject());
        // The sender is not passed by the test, so it comes from the service's configured
        // from-address.
        assertEquals("wjjhook@localhost", messages[0].getFrom()[0].toString());
        // The plain body is trimmed before comparing, while the HTML body below must match
        // exactly.
        assertEquals("hello", body(messages[0]).trim());
        assertEquals("html", messages[1].getSubject());
        assertEquals("<b>hello</b>", body(messages[1]));
    }

    @Test
    void attachmentsFromPathsFilesAndNamedMap() throws Exception {
        File a = Files.write(dir.resolve("a.txt"), "A".getBytes(StandardCharsets.UTF_8)).toFile();
        File b = Files.write(dir.resolve("b.txt"), "B".getBytes(StandardCharsets.UTF_8)).toFile();
        // Three overloads are exercised in turn: varargs paths, varargs File objects, and a map
        // whose key becomes the attachment name.
        mailService.sendAttachmentsMail(TOS, "paths", "by path", a.getAbsolutePath(), b.getAbsolutePath());
        mailService.sendAttachmentsMail(TOS, "files", "by file", a);
        // b.txt is sent under the key's name, so the received attachment is report.txt, not b.txt.
        mailService.sendAttachmentsMail(TOS, "map", "by map", Collections.singletonMap("report.txt", b));
        MimeMessage[] messages = GREEN_MAIL.getReceivedMessages();
        assertThat(attachmentNames(messages[0])).containsExactly("a.txt", "b.txt");
        assertThat(attachmentNames(messages[1])).containsExactly("a.txt");
        assertThat(attachmentNames(messages[2])).containsExactly("report.txt");
        // body() returns the first text part it finds, and the attachment is also text, so this
        // passes only when the message text comes before the attachment.
        assertEquals("by map", body(messages[2]));
    }

    @Test
    void emptyRecipientsAreRefused() {
        EmailNotFoundToException e = assertThrows(EmailNotFoundToException.class,
                () -> mailService.sendHtmlMail(Collections.emptyList(), "s", "c"));
        // The exception carries code 601 for a missing recipient.
        assertEquals(601, e.getCode());
        // A null list is refused the same way, for the plain-text method too.
        assertThrows(EmailNotFoundToException.class, () -> mailService.sendSimpleMail(null, "s", "c"));
    }

    /**
     * The first text part of a message: its body.
     */
    static String body(Part part) throws Exception {
        if (part.isMimeType("text/*")) {
            return (String) part.getContent();
        }
        // Otherwise the content is taken as a multipart and searched depth first. For example,
        // mixed holding related holding text/html returns that HTML.
        Multipart multipart = (Multipart) part.getContent();
        for (int i = 0; i < multipart.getCount(); i++) {
            String body = body(multipart.getBodyPart(i));
            if (body != null) {
                return body;
            }
        }
        // Null means no text part was found at any depth.
        return null;
    }

    private static List<String> attachmentNames(MimeMessage message) throws Exception {
        List<String> names = new ArrayList<>();
        Multipart multipart = (Multipart) message.getContent();
        for (int i = 0; i < multipart.getCount(); i++) {
            // Only top-level parts whose disposition is attachment (any case) are named, so the
            // message body and inline parts are skipped.
            if (Part.ATTACHMENT.equalsIgnoreCase(multipart.getBodyPart(i).getDisposition())) {
                names.add(multipart.getBodyPart(i).getFileName());
            }
        }
        return names;
    }
}
