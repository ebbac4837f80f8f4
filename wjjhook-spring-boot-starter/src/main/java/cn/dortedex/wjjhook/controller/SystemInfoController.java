/*
 * Serves a JSON snapshot of host memory and CPU, read through Hutool's OshiUtil, when the
 * system-monitor enable-monitor setting is on; otherwise it sends an error Result. Both paths
 * build a Result and hand it to write, which serializes it with fastjson2 straight into the
 * servlet response, since the handler returns void rather than a view.
 */
package cn.dortedex.wjjhook.controller;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.system.oshi.CpuInfo;
import cn.hutool.system.oshi.OshiUtil;
import cn.dortedex.wjjhook.annotation.JwtIgnore;
import cn.dortedex.wjjhook.rest.Result;
import cn.dortedex.wjjhook.utils.DefaultServletUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;

/**
 * 对外查询系统信息的接口，一般用于前端的图像展示
 */
@Controller
public class SystemInfoController {

    @GetMapping("systemInfo")
    @JwtIgnore
    public void systemInfo(HttpServletResponse response) {
        Result result;
        // The flag is read from a static configuration field on DefaultServletUtil; when it is
        // off, code 500 lives only in the JSON body and the HTTP status is not changed here.
        if (!DefaultServletUtil.configure.getSystemMonitor().getEnableMonitor()) {
            result = new Result<>(500, "您未开启监控，启用监控需开启配置：system-monitor.enable-monitor", null, null);
        } else {
            JSONObject data = new JSONObject();
            // 1024³ = 1073741824, which still fits in an int.
            int b2gb = 1024 * 1024 * 1024; // byte 转 GB
            GlobalMemory memory = OshiUtil.getMemory();
            // Rounded to two decimals, so 17179869184 bytes gives 16.0 GB.
            double total = NumberUtil.div(memory.getTotal(), b2gb, 2); // 内存全部容量
            double available = NumberUtil.div(memory.getAvailable(), b2gb, 2); // 内存剩余容量

            JSONObject memoryJson = new JSONObject() {{
                put("total", total); // 总容量（GB）
                put("available", available);  // 剩余容量（GB）
                // Computed from the already rounded GB figures: total 16.0 and available 4.0 give
                // 12.0 × 100 / 16.0 = 75.0 percent.
                put("occupancyRate", NumberUtil.div((total - available) * 100, total, 2)); // 占用率
            }};
            data.put("memory", memoryJson);

            CpuInfo cpuInfo = OshiUtil.getCpuInfo();

            CentralProcessor processor = OshiUtil.getProcessor();

            final int physicalPackageCount = processor.getPhysicalPackageCount(); // 物理封装（芯片）数
            final int physicalProcessorCount = processor.getPhysicalProcessorCount(); // 物理核心数
            final int logicalProcessorCount = processor.getLogicalProcessorCount(); // 逻辑处理器或逻辑核心数
            CentralProcessor.ProcessorIdentifier processorIdentifier = processor.getProcessorIdentifier();
            final String name = processorIdentifier.getName();
            final String specification = processorIdentifier.getIdentifier();
            final long vendorFreq = processorIdentifier.getVendorFreq();
            final String processorID = processorIdentifier.getProcessorID();


            JSONObject cpuJson = new JSONObject() {{
                put("physicalPackageCount", physicalPackageCount);
                put("physicalProcessorCount", physicalProcessorCount);
                put("logicalProcessorCount", logicalProcessorCount);
                put("name", name);
                put("specification", specification);
                put("vendorFreq", vendorFreq);
                put("processorID", processorID);

                // Usage and idle rates come from the CpuInfo sampled above, separate from the
                // identifier fields taken from the processor.
                put("usedRate", cpuInfo.getUsed());  // cpu使用率
                put("freeRate", cpuInfo.getFree());  // cpu空闲率
            }};

            data.put("cpu", cpuJson);

            result = Result.OK(data);
        }
        write(response, result);
    }

    /**
     * 设置 响应
     *
     * @param response
     * @param result
     */
    private static void write(HttpServletResponse response, Result result) {
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json; charset=utf-8");

        // Try-with-resources closes the writer after the body is appended; a failed write is only
        // printed and not reported to the caller.
        try (PrintWriter out = response.getWriter()) {
            out.append(JSON.toJSONString(result));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
