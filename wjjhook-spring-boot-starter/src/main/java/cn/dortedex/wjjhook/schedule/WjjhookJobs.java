/*
 * Takes one snapshot of the host's memory, CPU and disks through OSHI and writes the figures into
 * a JSON object. It compares memory use, CPU use and each disk's use against the thresholds in the
 * SystemMonitor held by DefaultServletUtil.configure. If any threshold is reached, the data is
 * either filled into an HTML template and mailed to the admin addresses, or passed to the plug-in
 * service, depending on the configured warn type. DefaultServletUtil.configure and the Spring
 * context must be ready before the task runs.
 */
package cn.dortedex.wjjhook.schedule;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.hutool.system.oshi.CpuInfo;
import cn.hutool.system.oshi.OshiUtil;
import cn.dortedex.wjjhook.enums.MonitorWarnType;
import cn.dortedex.wjjhook.property.SystemMonitor;
import cn.dortedex.wjjhook.service.IMailService;
import cn.dortedex.wjjhook.service.IPlugInMethodService;
import cn.dortedex.wjjhook.utils.DefaultServletUtil;

import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.util.List;

import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;
import oshi.software.os.FileSystem;
import oshi.software.os.OSFileStore;
import oshi.util.FormatUtil;

public interface WjjhookJobs {
    /**
     * A Runnable constant, so a scheduler can run the same check on each tick; each run builds its
     * own data object.
     */
    Runnable HARDWARE_MONITOR = () -> {
        JSONObject data = new JSONObject();
        int GBConstant = 1024 * 1024 * 1024;
        // 内存单位GB
        GlobalMemory memory = OshiUtil.getMemory();
        // Scaled to 2 decimals, for example 17179869184 bytes divided by 1073741824 gives 16.0 GB.
        double total = NumberUtil.div(memory.getTotal(), GBConstant, 2);
        double available = NumberUtil.div(memory.getAvailable(), GBConstant, 2);

        CpuInfo cpuInfo = OshiUtil.getCpuInfo();
        CentralProcessor processor = OshiUtil.getProcessor();
        int physicalPackageCount = processor.getPhysicalPackageCount(); //物理CPU数
        int physicalProcessorCount = processor.getPhysicalProcessorCount();
        int logicalProcessorCount = processor.getLogicalProcessorCount();
        CentralProcessor.ProcessorIdentifier processorIdentifier = processor.getProcessorIdentifier();
        String name = processorIdentifier.getName();

        // The thresholds and warn type are read fresh on each run from this shared configuration.
        SystemMonitor systemMonitor = DefaultServletUtil.configure.getSystemMonitor();
        FileSystem fileSystem = OshiUtil.getOs().getFileSystem();
        List<OSFileStore> fileStores = fileSystem.getFileStores();
        // 存储盘的详细情况：名称、总空间、占用率
        StringBuilder fileInfoStr = new StringBuilder();
        boolean diskWarn = false;
        for (OSFileStore fileStore : fileStores) {
            // 避免除以0错误
            if (fileStore.getTotalSpace() <= 0) {
                continue;
            }
            //硬盘占用率
            double used = NumberUtil.mul(NumberUtil.div(fileStore.getTotalSpace() - fileStore.getFreeSpace(), fileStore.getTotalSpace(), 2), 100.0F);
            fileInfoStr.append("<br/>")
                    .append(fileStore.getName())
                    .append(" 总空间:")
                    .append(FormatUtil.formatBytes(fileStore.getTotalSpace()))
                    .append(" 占用率:")
                    .append(used)
                    .append("%");
            // Once set, the flag stays true, but the loop keeps going so that every disk still
            // appears in disk_info.
            if (!diskWarn && (used >= systemMonitor.getDiskThresholdValues())) {
                diskWarn = true;
            }
        }
        data.put("cpu_physicalPackageCount", physicalPackageCount);
        data.put("cpu_physicalProcessorCount", physicalProcessorCount);
        data.put("cpu_logicalProcessorCount", logicalProcessorCount);
        data.put("cpu_name", name);
        data.put("cpu_usedRate", cpuInfo.getUsed());
        data.put("cpu_freeRate", cpuInfo.getFree());

        data.put("memory_total", total);
        data.put("memory_available", available);
        // 内存占用率（百分比）
        double memoryOccupancyRate = memory.getTotal() <= 0 ? 0
                : NumberUtil.mul(NumberUtil.div(memory.getTotal() - memory.getAvailable(), memory.getTotal(), 2), 100.0F);
        data.put("memory_occupancyRate", memoryOccupancyRate);

        data.put("nowTime", LocalDateTime.now().format(DatePattern.CHINESE_DATE_TIME_FORMATTER));
        data.put("disk_info", fileInfoStr.toString());
        try {
            // If the host lookup fails, the stack trace is printed, the ip key is left unset and
            // the check goes on.
            data.put("ip", InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // Both values are read back from the JSON object and compared with a greater-or-equal
        // test, so a rate exactly at the threshold raises a warning.
        boolean memoryWarn = data.getDouble("memory_occupancyRate") >= systemMonitor.getMemoryThresholdValues();
        boolean cpuWarn = data.getDouble("cpu_usedRate") >= systemMonitor.getCpuThresholdValues();
        if (memoryWarn || cpuWarn || diskWarn) {
            if (systemMonitor.getMonitorWarnType().equals(MonitorWarnType.EMAIL)) {
                String contentHtml = ResourceUtil.readUtf8Str("file" + File.separator + "monitorContent");
                data.put("cpu_warn_color", cpuWarn ? "#ff0000" : "#8c8c8c");
                data.put("memory_warn_color", memoryWarn ? "#ff0000" : "#8c8c8c");
                data.put("disk_warn_color", diskWarn ? "#ff0000" : "#8c8c8c");
                data.put("applicationName", Convert.toStr(SpringUtil.getProperty("spring.application.name"), "wjjhook"));
                // Each {key} placeholder in the template is replaced by the matching value from
                // the data object.
                contentHtml = StrUtil.format(contentHtml, data);
                IMailService iMailService = SpringUtil.getBean(IMailService.class);
                iMailService.sendHtmlMail(systemMonitor.getAdminEmails(), data.getString("ip") + "预警信息", contentHtml);
            } else if (systemMonitor.getMonitorWarnType().equals(MonitorWarnType.CUSTOM)) {
                IPlugInMethodService iPlugInMethodService = SpringUtil.getBean(IPlugInMethodService.class);
                // Receives the raw figures only; the color and application-name keys are added
                // only on the email path.
                iPlugInMethodService.monitorCustomRun(data);
            }
        }
    };
}
