/*
 * Provides a Redis cache manager whose caches take their expiry from the cache name. A numeric
 * suffix after the separator becomes the time-to-live in seconds, and other names use the default
 * configuration.
 */
package cn.dortedex.wjjhook.config;

import cn.hutool.core.util.StrUtil;
import cn.dortedex.wjjhook.exceptions.RedisCacheTtlException;

import java.time.Duration;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.cache.RedisCacheWriter;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * Redis 缓存，缓存名可在分隔符后带过期秒数，例如 users#60
 */
@Configuration
@EnableCaching
public class CachingConfigurer {

    /**
     * 缓存名与过期秒数的分隔符
     */
    public static final String TTL_SEPARATOR = "#";

    @Bean
    public RedisCacheManager cacheManager(RedisConnectionFactory redisConnectionFactory) {
        // Uses a non-locking writer and the default cache configuration, which sets no expiry.
        return new RedisCacheManager(RedisCacheWriter.nonLockingRedisCacheWriter(redisConnectionFactory), RedisCacheConfiguration.defaultCacheConfig()) {
            @Override
            protected RedisCache createRedisCache(String name, RedisCacheConfiguration cacheConfig) {
                if (name.contains(TTL_SEPARATOR)) {
                    // Takes the text after the first separator, so users#60 gives 60, while a#b#60
                    // gives b#60, which the check below rejects.
                    String ttl = StrUtil.subAfter(name, TTL_SEPARATOR, false);
                    // Only plain digits pass, so signs and decimals throw; a digit string too long
                    // for a long still passes here and then fails in parseLong.
                    if (!StrUtil.isNumeric(ttl)) {
                        throw new RedisCacheTtlException();
                    }
                    cacheConfig = cacheConfig.entryTtl(Duration.ofSeconds(Long.parseLong(ttl)));
                }
                // The full name, suffix included, stays the cache name, so users#60 and users#120
                // are separate caches.
                return super.createRedisCache(name, cacheConfig);
            }
        };
    }
}
