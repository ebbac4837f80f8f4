/*
 * Turns a document stream into a PDF stream, choosing the source format from the file extension
 * and converting with the office manager bean taken from the Spring context.
 */
package cn.dortedex.wjjhook.utils;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.jodconverter.core.document.DefaultDocumentFormatRegistry;
import org.jodconverter.core.document.DocumentFormat;
import org.jodconverter.core.office.OfficeException;
import org.jodconverter.core.office.OfficeManager;
import org.jodconverter.local.LocalConverter;

/**
 * 文件转成pdf
 *
 */
public class FileConvertUtil {


	/**
	 * 默认文件类型
	 */
	private static final DocumentFormat DEFAULT_FORMAT = DefaultDocumentFormatRegistry.PDF;

	/**
	 * 根据源文件类型转成 默认文件类型 (对部分源文件友好)
	 *
	 * @param inputStream  文件数据流
	 * @param suffix       源文件类型
	 */
	public static InputStream covertCommonByStream(InputStream inputStream, String suffix) throws OfficeException {

		DocumentFormat format = DefaultDocumentFormatRegistry.getFormatByExtension(suffix);

		// An unknown extension fails here, before any office work is started.
		Assert.notNull(format, () -> {
			return new RuntimeException(StrUtil.format("The file format type could not be resolved : {}", suffix));
		});
		// PDF input is returned as is, so the caller's own stream comes back unconverted and no
		// office manager is needed.
		if (DEFAULT_FORMAT.equals(format)) {
			return inputStream;
		}
		OfficeManager officeManager = SpringUtil.getBean(OfficeManager.class);

		// The whole PDF is held in memory and then wrapped again as a readable stream.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LocalConverter.make(officeManager)
				.convert(inputStream)
				.as(format)
				.to(out)
				.as(DEFAULT_FORMAT).execute();
		return new ByteArrayInputStream(out.toByteArray());
	}



}
