/*
 * Builds the office manager that the converter utility later fetches from the Spring context,
 * connecting to an office process already running at the configured host and ports rather than
 * launching one. Spring calls start after creating the bean and stop on shutdown, so conversions
 * work only between those two calls.
 */
package cn.dortedex.wjjhook.config;

import cn.dortedex.wjjhook.properties.OfficeManagerProperties;

import org.jodconverter.core.office.OfficeManager;
import org.jodconverter.local.office.ExternalOfficeManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({OfficeManagerProperties.class})
public class OfficeConverterConfig {

    private static final Logger log = LoggerFactory.getLogger(OfficeConverterConfig.class);

    private final OfficeManagerProperties officeManagerProperties;

    @Bean(initMethod = "start", destroyMethod = "stop")
    public OfficeManager officeManager (){
        return ExternalOfficeManager.builder()
                .install()
                .portNumbers(officeManagerProperties.getPorts().stream().mapToInt(Integer::valueOf).toArray())
                .hostName(officeManagerProperties.getHost())
                .taskExecutionTimeout(officeManagerProperties.getTaskExecutionTimeout())
                .taskQueueTimeout(officeManagerProperties.getTaskQueueTimeout())
                .build();
    }

    public OfficeConverterConfig(OfficeManagerProperties officeManagerProperties) {
        this.officeManagerProperties = officeManagerProperties;
    }
}
