/*
 * Serves a GET endpoint that streams an office document back as an inline PDF. The requested path
 * is read either from an allowed remote host or from inside the configured preview folder, passed
 * through the converter utility, and copied into the servlet response. The properties are looked
 * up through the Spring context on every request.
 */
package cn.dortedex.wjjhook.controller;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;
import cn.hutool.http.HttpUtil;
import cn.dortedex.wjjhook.properties.OfficeManagerProperties;
import cn.dortedex.wjjhook.utils.FileConvertUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Function;

import javax.servlet.http.HttpServletResponse;

import org.jodconverter.core.office.OfficeException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 预览控制器
 *
 */
@RestController
public class PreviewController implements InitializingBean {

	private static final Logger log = LoggerFactory.getLogger(PreviewController.class);

	/**
	 * 文件预览
	 *
	 * @param path 文件路径或文件链接路径
	 */
	@GetMapping(value = "office-preview")
	public void preview(String path) throws IOException, OfficeException {
		HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
		// The suffix is the text after the last dot, so "a.b.docx" gives "docx"; a path with no
		// dot is rejected, and "report." also splits into one part and fails.
		String[] split = path.split("\\.");
		if (split.length <= 1) {
			throw new RuntimeException("文件格式不正确");
		}
		String suffix = split[split.length - 1];
		Function<String, InputStream> pathToStream = filePath -> {
			String[] split1 = filePath.split("\\.");
			if (split1.length == 0) {
				throw new RuntimeException("文件路径不正确，路径需包含完整文件名");
			}
			OfficeManagerProperties properties = SpringUtil.getBean(OfficeManagerProperties.class);
			InputStream stream;
			if (HttpUtil.isHttp(filePath) || HttpUtil.isHttps(filePath)) {
				// Only URLs whose host is listed in previewHosts are fetched, so with the default
				// empty list every link is refused.
				if (!properties.getPreviewHosts().contains(URLUtil.url(filePath).getHost())) {
					throw new RuntimeException("链接地址不在允许范围内");
				}
				HttpResponse httpResponse = HttpRequest.get(filePath).execute();
				int httpResult = httpResponse.getStatus();
				if (httpResult != HttpStatus.HTTP_OK) {
					throw new RuntimeException("链接请求失败，状态码:[" + httpResult + "]");
				}
				stream = httpResponse.bodyStream();
			} else {
				// Both paths are normalized before the prefix check, so "../" segments resolve
				// first: "sub/../../x.doc" lands outside the folder and is rejected, and an
				// absolute filePath replaces the folder in resolve and is rejected unless it lies
				// under it.
				Path folder = Paths.get(properties.getPreviewFolder()).toAbsolutePath().normalize();
				Path file = folder.resolve(filePath).normalize();
				if (!file.startsWith(folder)) {
					throw new RuntimeException("文件不在预览目录内");
				}
				stream = ResourceUtil.getStream(file.toString());
			}
			return stream;
		};
		// The resources close in reverse order, so the response stream closes first and the source
		// stream last.
		try (InputStream in = pathToStream.apply(path);
			 InputStream inputStream = FileConvertUtil.covertCommonByStream(in, suffix);
			 OutputStream outputStream = response.getOutputStream();) {
			response.setContentType("application/pdf");
			response.setHeader("Content-Disposition", "inline;filename=" + URLEncoder.encode("文件" + RandomUtil.randomString(10) + ".pdf", "utf-8"));
			IoUtil.copy(inputStream, outputStream);
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		String previewPath = this.getClass().getMethod("preview", String.class).getAnnotation(GetMapping.class).value()[0];
		log.info("Successfully loaded service 'office-preview-starter' with path '/" + previewPath + "'");
	}

}
