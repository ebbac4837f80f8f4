/*
 * Binds the spring.wjjhook.office settings: the office host and ports that the manager connects
 * to, its task timeouts, and the folder and host list that limit what can be previewed.
 */
package cn.dortedex.wjjhook.properties;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "spring.wjjhook.office")
public class OfficeManagerProperties {


	private String host = "127.0.0.1";
	private List<Integer> ports = new ArrayList<>();

	private Long taskExecutionTimeout = 5*1000 * 60L;

	private Long taskQueueTimeout = 24 * 60 * 1000 * 1000L;

	/**
	 * 可预览的本地文件目录，默认为工作目录
	 */
	private String previewFolder = ".";

	/**
	 * 可预览的链接主机
	 */
	private List<String> previewHosts = new ArrayList<>();


}
