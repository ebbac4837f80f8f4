/*
 * Supplies the endpoints and beans that the web and cache tests call. /test/dates echoes its three
 * bound date and time parameters joined by "|", and /test/user returns a User whose annotated
 * fields are masked when serialized. /test/fail throws ParamNotExistException. Two nested services
 * expose a @Cacheable lookup with a call counter and an @Async method that reports its thread
 * name.
 */
package cn.dortedex.wjjhook.test.web;

import cn.dortedex.wjjhook.annotation.Desensitized;
import cn.dortedex.wjjhook.enums.DesensitizedType;
import cn.dortedex.wjjhook.exceptions.ParamNotExistException;

import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Data;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("test")
public class TestController {

    @GetMapping("dates")
    public String dates(LocalDate date, LocalDateTime dateTime, LocalTime time) {
        // Unbound parameters are null and print as "null", which the blank-date test expects.
        return date + "|" + dateTime + "|" + time;
    }

    @ApiOperation("masked user")
    @GetMapping("user")
    public User user() {
        return new User();
    }

    @GetMapping("fail")
    public User fail() {
        throw new ParamNotExistException();
    }

    @Data
    public static class User {
        /**
         * Left unannotated as a control; it holds the same number as the masked mobile field.
         */
        private String plain = "13812345678";
        @Desensitized(DesensitizedType.CHINESE_NAME)
        private String name = "张三丰";
        @Desensitized(DesensitizedType.ID_CARD)
        private String idCard = "110101199001011234";
        @Desensitized(DesensitizedType.FIXED_PHONE)
        private String fixedPhone = "01088886666";
        @Desensitized(DesensitizedType.MOBILE_PHONE)
        private String mobile = "13812345678";
        @Desensitized(DesensitizedType.ADDRESS)
        private String address = "北京市海淀区中关村大街一号院";
        @Desensitized(DesensitizedType.EMAIL)
        private String email = "duan@example.com";
        @Desensitized(DesensitizedType.PASSWORD)
        private String password = "secret";
        @Desensitized(DesensitizedType.CAR_LICENSE)
        private String carLicense = "京A12345";
        @Desensitized(DesensitizedType.BANK_CARD)
        private String bankCard = "6222600260001072444";
        /**
         * Keeps 2 leading and 1 trailing characters and replaces the rest with '#': abcdefg
         * becomes ab####g.
         */
        @Desensitized(value = DesensitizedType.CUSTOMER, prefixNo = 2, suffixNo = 1, symbol = '#')
        private String custom = "abcdefg";
        /**
         * Masks half the length, 5 of 10 characters, giving 123*****90.
         */
        @Desensitized(value = DesensitizedType.CUSTOMER_PERCENTAGE, percentage = 0.5)
        private String percentage = "1234567890";
        /**
         * A blank value under the email rule must come back unchanged.
         */
        @Desensitized(DesensitizedType.EMAIL)
        private String blank = " ";
    }

    @Service
    public static class CachedService {
        /**
         * Counts only real executions; a cache hit skips the method body, so the count stays the
         * same.
         */
        private final AtomicInteger calls = new AtomicInteger();

        public int calls() {
            return calls.get();
        }

        /**
         * The "#60" suffix gives entries a 60-second expiry, stored under keys like users#60::7.
         */
        @Cacheable("users#60")
        public String find(String id) {
            calls.incrementAndGet();
            return "user" + id;
        }
    }

    @Service
    public static class AsyncService {
        @Async
        public CompletableFuture<String> threadName() {
            // The name is read on whichever thread runs the method; through the @Async proxy, that
            // is an executor thread.
            return CompletableFuture.completedFuture(Thread.currentThread().getName());
        }
    }
}
