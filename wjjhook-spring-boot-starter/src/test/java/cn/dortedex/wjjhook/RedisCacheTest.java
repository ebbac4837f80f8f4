/*
 * Checks the starter's Redis cache manager and templates. A cache name may end in #seconds to set
 * its expiry, a @Cacheable result is stored under name::key with that expiry, and the object
 * template stores values as JSON text.
 */
package cn.dortedex.wjjhook;

import cn.dortedex.wjjhook.exceptions.RedisCacheTtlException;
import cn.dortedex.wjjhook.test.TestApplication;
import cn.dortedex.wjjhook.test.web.TestController;

import java.time.Duration;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.cache.RedisCache;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The expiry rule needs no server; the other two talk to the redis-server on loopback.
 */
@SpringBootTest(classes = TestApplication.class)
class RedisCacheTest {

    @Autowired
    private RedisCacheManager cacheManager;

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    void cacheNameCarriesItsExpiry() {
        // "orders#60" gives a 60-second expiry, while a name without a suffix gives Duration.ZERO,
        // which Spring Data Redis treats as no expiry.
        assertEquals(Duration.ofSeconds(60), ((RedisCache) cacheManager.getCache("orders#60")).getCacheConfiguration().getTtl());
        assertEquals(Duration.ZERO, ((RedisCache) cacheManager.getCache("orders")).getCacheConfiguration().getTtl());
        // A suffix that is not a number fails on lookup with code 604.
        RedisCacheTtlException e = assertThrows(RedisCacheTtlException.class, () -> cacheManager.getCache("orders#abc"));
        assertEquals(604, e.getCode());
    }

    @Test
    void cacheableResultIsStoredWithItsExpiryAndServedFromRedis(@Autowired TestController.CachedService service) {
        // Removing the key first makes the first find a cache miss even if an earlier run left the
        // entry.
        redisTemplate.delete("users#60::7");
        service.find("7");
        assertEquals("user7", service.find("7"));
        // The second call is served from Redis, so the real method ran only once.
        assertEquals(1, service.calls());
        // A positive TTL no greater than 60 shows the #60 suffix was applied to the stored entry.
        assertThat(redisTemplate.getExpire("users#60::7")).isBetween(1L, 60L);
    }

    @Test
    void redisTemplateWritesAndReadsJson() {
        redisTemplate.opsForValue().set("wjjhook:test", Collections.singletonMap("key", "value"));
        // Reading the same key as a raw string shows the map was serialized as JSON.
        assertThat(stringRedisTemplate.opsForValue().get("wjjhook:test")).contains("\"key\":\"value\"");
        // The object template turns that JSON back into an equal map.
        assertEquals(Collections.singletonMap("key", "value"), redisTemplate.opsForValue().get("wjjhook:test"));
    }
}
