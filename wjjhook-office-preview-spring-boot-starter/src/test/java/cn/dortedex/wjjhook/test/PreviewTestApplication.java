package cn.dortedex.wjjhook.test;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * An application that only depends on the office-preview starter.
 */
@SpringBootApplication
public class PreviewTestApplication {
}
