/*
 * Turns on Spring's @Async support and builds its thread pool from the async settings held by
 * HookConfigure.
 */
package cn.dortedex.wjjhook.config;

import cn.dortedex.wjjhook.property.AsyncConfig;
import cn.dortedex.wjjhook.property.HookConfigure;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 异步线程池，由 wjjhook.async-config 配置
 */
@Configuration
@EnableAsync
public class AsyncConfiguration {

    /**
     * 名为 taskExecutor，@Async 默认使用该线程池
     */
    @Bean
    public ThreadPoolTaskExecutor taskExecutor(HookConfigure hookConfigure) {
        AsyncConfig asyncConfig = hookConfigure.getAsyncConfig();
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(asyncConfig.getCorePoolSize());
        executor.setMaxPoolSize(asyncConfig.getMaxPoolSize());
        // A ThreadPoolExecutor starts threads beyond the core size only once this queue is full,
        // so a large queue keeps the pool near its core size.
        executor.setQueueCapacity(asyncConfig.getQueueLength());
        executor.setKeepAliveSeconds(asyncConfig.getKeepAliveSeconds());
        // Worker threads are named with this prefix plus a counter.
        executor.setThreadNamePrefix(asyncConfig.getThreadNamePrefix());
        return executor;
    }
}
