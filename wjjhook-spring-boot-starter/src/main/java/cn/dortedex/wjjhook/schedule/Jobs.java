/*
 * Holds a scheduled task that samples memory and CPU figures, collects them into a JSON object,
 * and compares memory occupancy and CPU usage against thresholds from the shared configuration.
 * When either reaches its threshold, an HTML template from the classpath is filled from the JSON
 * keys and mailed to the configured admin addresses. It needs `DefaultServletUtil.configure` set
 * and a Spring context with an `IMailService` bean before it runs.
 */
package cn.dortedex.wjjhook.schedule;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.io.FastByteArrayOutputStream;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.system.oshi.CpuInfo;
import cn.hutool.system.oshi.OshiUtil;
import cn.dortedex.wjjhook.property.SystemMonitor;
import cn.dortedex.wjjhook.service.IMailService;
import cn.dortedex.wjjhook.utils.DefaultServletUtil;

import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDateTime;

import org.springframework.core.io.ClassPathResource;

import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;

/**
 * 项目全部任务的相关封装
 */
public interface Jobs {


    /**
     * 硬件监控
     */
    Runnable HARDWARE_MONITOR = () -> {
        JSONObject data = new JSONObject();
        // 将字节转化为GB单位的常量
        int b2gb = 1024 * 1024 * 1024;
        // 获取内存信息
        GlobalMemory memory = OshiUtil.getMemory();
        // Bytes are divided by 2^30 and rounded to two decimals, e.g. 17179869184 bytes becomes
        // 16.0.
        double total = NumberUtil.div(memory.getTotal(), b2gb, 2);
        double available = NumberUtil.div(memory.getAvailable(), b2gb, 2);
        // cpu的占用率信息
        CpuInfo cpuInfo = OshiUtil.getCpuInfo();
        // 获取处理器信息
        CentralProcessor processor = OshiUtil.getProcessor();
        int physicalPackageCount = processor.getPhysicalPackageCount();
        int physicalProcessorCount = processor.getPhysicalProcessorCount();
        int logicalProcessorCount = processor.getLogicalProcessorCount();
        CentralProcessor.ProcessorIdentifier processorIdentifier = processor.getProcessorIdentifier();
        String name = processorIdentifier.getName();

        // 填充数据信息
        data.put("cpu_physicalPackageCount", physicalPackageCount);
        data.put("cpu_physicalProcessorCount", physicalProcessorCount);
        data.put("cpu_logicalProcessorCount", logicalProcessorCount);
        data.put("cpu_name", name);
        data.put("cpu_usedRate", cpuInfo.getUsed());
        data.put("cpu_freeRate", cpuInfo.getFree());
        data.put("memory_total", total);
        data.put("memory_available", available);
        // 内存占用率（百分比）
        data.put("memory_occupancyRate", NumberUtil.div((memory.getTotal() - memory.getAvailable()) * 100.0, memory.getTotal(), 2));
        data.put("nowTime", LocalDateTime.now().format(DatePattern.CHINESE_DATE_TIME_FORMATTER));
        try {
            // If the host cannot be resolved, "ip" is never added, so the mail subject later
            // starts with "null".
            data.put("ip", InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        // 硬件占用率是否向管理员发送预警信息
        SystemMonitor systemMonitor = DefaultServletUtil.configure.getSystemMonitor();
        // `memory_occupancyRate` is (total - available) * 100 / total, e.g. 16 GB total and 4 GB
        // available gives 75.0. The comparison is `>=`, so a value equal to the threshold also
        // warns.
        boolean memoryWarn = data.getDouble("memory_occupancyRate") >= systemMonitor.getMemoryThresholdValues();
        boolean cpuWarn = data.getDouble("cpu_usedRate") >= systemMonitor.getCpuThresholdValues();
        if (memoryWarn || cpuWarn) {
            ClassPathResource classPathResource = new ClassPathResource("file" + File.separator + "monitorContent");
            String contentHtml = null;
            // If the template cannot be read, the stack trace is printed and `contentHtml` stays
            // null.
            try (InputStream is = classPathResource.getInputStream();
                 FastByteArrayOutputStream read = IoUtil.read(is)) {
                contentHtml = read.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 预警颜色填充
            data.put("cpu_warn_color", cpuWarn ? "#ff0000" : "#8c8c8c");
            data.put("memory_warn_color", memoryWarn ? "#ff0000" : "#8c8c8c");
            // Placeholders in the template are replaced by the values of the same-named keys in
            // `data`, so template names must match these keys.
            contentHtml = StrUtil.format(contentHtml, data);
            // The bean is looked up at run time because an interface constant has no injection
            // point.
            IMailService iMailService = SpringUtil.getBean(IMailService.class);
            iMailService.sendHtmlMail(systemMonitor.getAdminEmails(), data.getString("ip") + "服务器预警信息", contentHtml);
        }
    };
}
