/*
 * Integration tests for GET /office-preview, which answers PDF bytes for a path inside the preview
 * folder, a link to an allowed host, or a file that is already a PDF, and converts other formats
 * through the injected OfficeManager. The preview folder is a static temporary directory
 * registered as a Spring property, so all tests share it and one application context. The preview
 * helper demands an application/pdf response. A failed preview instead surfaces as an exception
 * from MockMvc.perform, and the tests compare the message of its root cause.
 */
package cn.dortedex.wjjhook;

import cn.hutool.core.io.IoUtil;
import cn.dortedex.wjjhook.test.PreviewTestApplication;
import cn.dortedex.wjjhook.utils.FileConvertUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jodconverter.core.document.DefaultDocumentFormatRegistry;
import org.jodconverter.core.office.OfficeManager;
import org.jodconverter.local.LocalConverter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

/**
 * Runs against the soffice listening on 127.0.0.1:2002 (started by .ci/run).
 */
@SpringBootTest(classes = PreviewTestApplication.class,
        properties = {"spring.wjjhook.office.ports=2002", "spring.wjjhook.office.preview-hosts=localhost"})
@AutoConfigureMockMvc
class OfficePreviewTest {

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private OfficeManager officeManager;

    // Static so JUnit creates the directory before the Spring context starts, which is when the
    // property source below needs it.
    @TempDir
    static Path dir;

    @DynamicPropertySource
    static void previewFolder(DynamicPropertyRegistry registry) {
        // The bound method reference captures dir when it is registered, so dir must already be
        // non-null here; the property then points the preview endpoint at this directory.
        registry.add("spring.wjjhook.office.preview-folder", dir::toString);
    }

    @Test
    void odtFileIsPreviewedAsPdf() throws Exception {
        File odt = dir.resolve("letter.odt").toFile();
        // Builds a real ODT file by converting a plain-text stream; the output format is taken
        // from the .odt extension of the target file.
        LocalConverter.make(officeManager).convert(text("Dear reader")).as(DefaultDocumentFormatRegistry.TXT)
                      .to(odt).execute();
        assertPdf(preview(odt.getAbsolutePath()));
    }

    @Test
    void pdfIsAnsweredUnchanged() throws Exception {
        // Starts with the PDF signature but is not a valid PDF, so a byte-for-byte equal response
        // shows that .pdf files are passed through without conversion.
        byte[] pdf = "%PDF-1.4 not converted".getBytes(StandardCharsets.US_ASCII);
        Path file = Files.write(dir.resolve("ready.pdf"), pdf);
        assertArrayEquals(pdf, preview(file.toString()).getResponse().getContentAsByteArray());
    }

    @Test
    void onlyFilesInsideThePreviewFolderAreRead() throws Exception {
        // A relative name with two dots is resolved inside the preview folder and still converted
        // as text.
        Files.write(dir.resolve("report.v2.txt"), "Two dots".getBytes(StandardCharsets.UTF_8));
        assertPdf(preview("report.v2.txt"));
        // Created in the system temporary directory, which lies outside the preview folder.
        Path outside = Files.createTempFile("outside", ".txt");
        try {
            // MockMvc rethrows the controller's exception wrapped, so the root cause carries the
            // message, which says the file is not inside the preview directory.
            assertThatThrownBy(() -> preview(outside.toString())).hasRootCauseMessage("文件不在预览目录内");
        } finally {
            Files.delete(outside);
        }
    }

    @Test
    void linkToAllowedHostIsFetchedAndConvertedUnlessItFails() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "Fetched text".getBytes(StandardCharsets.UTF_8);
            // Only /a.txt answers 200; every other path answers 404 with the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/a.txt") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Uses the host name localhost, which matches the preview-hosts property.
            String base = "http://localhost:" + server.getAddress().getPort();
            assertPdf(preview(base + "/a.txt"));
            // A 404 answer fails the preview, and the message carries the status code.
            assertThatThrownBy(() -> preview(base + "/missing.txt")).hasRootCauseMessage("链接请求失败，状态码:[404]");
            assertThatThrownBy(() -> preview("http://127.0.0.1:" + server.getAddress().getPort() + "/a.txt"))
                    .hasRootCauseMessage("链接地址不在允许范围内");
        } finally {
            server.stop(0);
        }
    }

    @Test
    void pathWithoutOrWithUnknownExtensionFails() throws Exception {
        // The file is never created, yet the error is the format one, so a path without an
        // extension is rejected before the file is read.
        assertThatThrownBy(() -> preview(dir.resolve("noext").toString())).hasRootCauseMessage("文件格式不正确");
        Path unknown = Files.write(dir.resolve("data.xyz"), new byte[]{1});
        // An extension that the format registry does not know fails with the converter's own
        // resolution message.
        assertThatThrownBy(() -> preview(unknown.toString()))
                .hasRootCauseMessage("The file format type could not be resolved : xyz");
    }

    @Test
    void streamIsConvertedDirectly() throws Exception {
        // Converts a stream named by its extension straight to a PDF stream without going through
        // the endpoint; only the first four bytes are checked.
        try (InputStream pdf = FileConvertUtil.covertCommonByStream(text("Direct"), "txt")) {
            assertThat(new String(IoUtil.readBytes(pdf, 4), StandardCharsets.US_ASCII)).isEqualTo("%PDF");
        }
    }

    // Sends the path as a request parameter and requires an application/pdf content type; a
    // failing request throws from perform before this expectation runs.
    private MvcResult preview(String path) throws Exception {
        return mockMvc.perform(get("/office-preview").param("path", path))
                      .andExpect(content().contentType("application/pdf")).andReturn();
    }

    // Checks only the four-byte PDF signature at the start of the body.
    private static void assertPdf(MvcResult result) {
        assertThat(new String(result.getResponse().getContentAsByteArray(), 0, 4, StandardCharsets.US_ASCII)).isEqualTo("%PDF");
    }

    // Wraps the text as an in-memory UTF-8 stream for the converter.
    private static InputStream text(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
