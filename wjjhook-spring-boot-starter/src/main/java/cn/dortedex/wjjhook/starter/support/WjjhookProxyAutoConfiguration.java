/*
 * Registers the starter's shared beans and its Swagger documentation groups. Plain @Bean methods
 * supply a permissive CORS filter, Redis and date-editor helpers, a four-thread scheduler, an
 * optional hardware-monitor runner, and fallback task and plug-in services that give way to any
 * application bean of the same type. As an ImportAware bean it receives the @EnableWjjhook
 * attributes in setImportMetadata, which Spring calls before afterPropertiesSet.
 * afterPropertiesSet then rejects duplicate group names and registers one Docket per
 * apiSelectorPackages entry through registerDocket.
 */
package cn.dortedex.wjjhook.starter.support;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.extra.spring.SpringUtil;
import cn.dortedex.wjjhook.annotation.EnableWjjhook;
import cn.dortedex.wjjhook.bean.RedisUtils;
import cn.dortedex.wjjhook.config.CustomDateEditorConfiguration;
import cn.dortedex.wjjhook.exceptions.WjjhookWrongException;
import cn.dortedex.wjjhook.property.ConstantConfig;
import cn.dortedex.wjjhook.property.HookConfigure;
import cn.dortedex.wjjhook.schedule.CronTaskRegistrar;
import cn.dortedex.wjjhook.schedule.WjjhookJobs;
import cn.dortedex.wjjhook.service.IPlugInMethodService;
import cn.dortedex.wjjhook.service.IWangjjTaskService;
import cn.dortedex.wjjhook.service.IWjjhookTaskService;
import cn.dortedex.wjjhook.service.impl.DefaultPlugInMethodServiceImpl;
import cn.dortedex.wjjhook.service.impl.DefaultWangjjTaskServiceImpl;
import cn.dortedex.wjjhook.service.impl.DefaultWjjhookTaskServiceImpl;

import com.google.common.collect.Lists;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportAware;
import org.springframework.context.annotation.Role;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration("wjjhookProxyAutoConfiguration")
@EnableConfigurationProperties(HookConfigure.class)
public class WjjhookProxyAutoConfiguration implements ImportAware, InitializingBean {

    private static final Logger log = LoggerFactory.getLogger(WjjhookProxyAutoConfiguration.class);

    private AnnotationAttributes enableWjjhook;

    /**
     * Create Cors Filter
     *
     * @return CorsFilter
     */
    @Bean
    @ConditionalOnProperty(prefix = "wjjhook", name = "cors-flag", havingValue = "true", matchIfMissing = true)
    @Role(BeanDefinition.ROLE_SUPPORT)
    public CorsFilter corsFilter() {
        // Active unless wjjhook.cors-flag is set to a value other than "true", since a missing
        // property counts as enabled.
        UrlBasedCorsConfigurationSource urlBasedCorsConfigurationSource = new UrlBasedCorsConfigurationSource();
        CorsConfiguration corsConfiguration = new CorsConfiguration();
        // No credentials are allowed on cross-origin requests, while any origin pattern, header
        // and method is accepted for every path registered below.
        corsConfiguration.setAllowCredentials(false);
        corsConfiguration.addAllowedOriginPattern(CorsConfiguration.ALL);
        corsConfiguration.addAllowedHeader(CorsConfiguration.ALL);
        corsConfiguration.addAllowedMethod(CorsConfiguration.ALL);
        urlBasedCorsConfigurationSource.registerCorsConfiguration("/**", corsConfiguration);
        return new CorsFilter(urlBasedCorsConfigurationSource);
    }

    @Bean
    @Role(BeanDefinition.ROLE_APPLICATION)
    public RedisUtils redisUtils() {
        return new RedisUtils();
    }

    @Bean
    @Role(BeanDefinition.ROLE_APPLICATION)
    public CustomDateEditorConfiguration customDateEditorConfiguration() {
        return new CustomDateEditorConfiguration();
    }

    /**
     * Each fallback bean in this class is created only when the application defines no bean of
     * that type, so providing an IWjjhookTaskService, IWangjjTaskService, IPlugInMethodService or
     * TaskScheduler replaces it.
     */
    @Bean
    @ConditionalOnMissingBean(IWjjhookTaskService.class)
    @Role(BeanDefinition.ROLE_APPLICATION)
    public IWjjhookTaskService taskListService() {
        return new DefaultWjjhookTaskServiceImpl();
    }

    @Bean
    @ConditionalOnMissingBean(IWangjjTaskService.class)
    @Role(BeanDefinition.ROLE_APPLICATION)
    public IWangjjTaskService wangjjTaskService() {
        return new DefaultWangjjTaskServiceImpl();
    }

    /**
     * 开启监控时，按 wjjhook.system-monitor.cron-el 启动硬件监控任务
     */
    @Bean
    @ConditionalOnProperty(prefix = "wjjhook.system-monitor", name = "enable-monitor", havingValue = "true")
    @Role(BeanDefinition.ROLE_APPLICATION)
    public ApplicationRunner hardwareMonitorRunner(CronTaskRegistrar cronTaskRegistrar, HookConfigure hookConfigure) {
        // Runs once after the application context has started, and only when
        // wjjhook.system-monitor.enable-monitor is "true".
        return args -> {
            // The job is registered under "HARDWARE_MONITOR" first, and the start call uses the
            // same key with the cron expression from wjjhook.system-monitor.cron-el.
            cronTaskRegistrar.register("HARDWARE_MONITOR", WjjhookJobs.HARDWARE_MONITOR);
            cronTaskRegistrar.start("HARDWARE_MONITOR", hookConfigure.getSystemMonitor().getCronEl());
        };
    }

    @Bean
    @ConditionalOnMissingBean(IPlugInMethodService.class)
    @Role(BeanDefinition.ROLE_APPLICATION)
    public IPlugInMethodService iPlugInMethodService() {
        return new DefaultPlugInMethodServiceImpl();
    }

    @Bean
    @ConditionalOnMissingBean(TaskScheduler.class)
    @Role(BeanDefinition.ROLE_APPLICATION)
    public TaskScheduler taskScheduler() {
        /*
         * 线程池大小设为4个，使多个trigger同时到达执行时间点时可以并行执行
         */
        ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
        taskScheduler.setPoolSize(4);
        // Cancelled tasks leave the scheduler's queue at once instead of waiting for their next
        // run time, so stopped cron tasks do not stay queued.
        taskScheduler.setRemoveOnCancelPolicy(true);
        // Threads are named ThreadPool-1, ThreadPool-2 and so on, which marks scheduled work in
        // logs.
        taskScheduler.setThreadNamePrefix("ThreadPool-");
        return taskScheduler;
    }

    @Override
    public void setImportMetadata(AnnotationMetadata importMetadata) {
        // false returns Class-valued attributes as Class objects; fromMap yields null when the
        // annotation is missing.
        this.enableWjjhook = AnnotationAttributes.fromMap(importMetadata.getAnnotationAttributes(
                EnableWjjhook.class.getName(), false));
        if (this.enableWjjhook == null) {
            // Only logs; startup is not stopped here.
            log.error("EnableWjjhook is not present on importing class");
        }
    }

    @Override
    public void afterPropertiesSet() {
        // Relies on setImportMetadata having run already, which Spring's ImportAware handling
        // ensures before initialization callbacks.
        AnnotationAttributes[] selectorPackages = this.enableWjjhook.getAnnotationArray("apiSelectorPackages");

        if (selectorPackages.length > 0) {
            // Counts distinct groupName values; e.g. groups "user", "order", "user" give 2 against
            // 3 entries, so the check below throws.
            long groupNameSize = Arrays.stream(selectorPackages).map(selectorPkg -> selectorPkg.getString("groupName"))
                                       .distinct()
                                       .count();
            if (groupNameSize < selectorPackages.length) {
                // Throwing from afterPropertiesSet fails this bean's creation and with it the
                // application startup.
                throw new WjjhookWrongException("多个接口模块的groupName不可以重复，请将[@ApiSelectorPackage.groupName]手动设置为不同值以区分业务模块!");
            }
            // Each entry becomes its own Docket, registered directly into the context.
            Arrays.stream(selectorPackages).forEach(WjjhookProxyAutoConfiguration::registerDocket);
        }
    }

    /**
     * 注册docket bean
     *
     * @param apiSelectorPackage [api选择器]
     */
    private static void registerDocket(AnnotationAttributes apiSelectorPackage) {

        // The method is static, so HookConfigure is fetched through SpringUtil instead of being
        // injected; the token parameter name read from it labels both the security reference and
        // the API key.
        ConstantConfig constantConfig = SpringUtil.getBean(HookConfigure.class).getConstantConfig();

        // A single scope named "global" is the only scope that the security reference grants.
        AuthorizationScope authorizationScope = new AuthorizationScope("global", "accessEverything");
        AuthorizationScope[] authorizationScopes = new AuthorizationScope[]{authorizationScope};

        List<SecurityReference> defaultAuth = Lists.newArrayList(new SecurityReference(constantConfig.getParameterToken(),
                                                                                       authorizationScopes));

        // Built up front but attached only when apiTokenFlag is true.
        SecurityContext securityContext = SecurityContext.builder().securityReferences(defaultAuth).build();

        // Selects handlers whose class lies in the package named by the entry's value attribute.
        Predicate<RequestHandler> selectorPackage = RequestHandlerSelectors.basePackage(apiSelectorPackage.getString(
                "value"));

        if (apiSelectorPackage.getBoolean("operationFlag")) {
            // With operationFlag set, only methods that also carry @ApiOperation are documented.
            selectorPackage = selectorPackage.and(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class));
        }

        // The description gets a "# " prefix, which makes it a Markdown heading; contact carries
        // only a name, and paths are not filtered beyond the handler selector.
        Docket docket = new Docket(DocumentationType.SWAGGER_2).apiInfo(new ApiInfoBuilder().title(apiSelectorPackage.getString(
                "title"))
                                                                                             .description("# " + apiSelectorPackage.getString(
                                                                                                     "description"))
                                                                                             .contact(new Contact(
                                                                                                     apiSelectorPackage
                                                                                                             .getString(
                                                                                                                     "contact"),
                                                                                                     "",
                                                                                                     ""))
                                                                                             .version(apiSelectorPackage
                                                                                                              .getString(
                                                                                                                      "version"))
                                                                                             .license("MIT-License")
                                                                                             .licenseUrl(
                                                                                                     "https://mit-license.org/")
                                                                                             .build())
                                                               .groupName(apiSelectorPackage.getString("groupName"))
                                                               .select()
                                                               .apis(selectorPackage)
                                                               .paths(PathSelectors.any())
                                                               .build();
        if (apiSelectorPackage.getBoolean("apiTokenFlag")) {
            // The ApiKey name matches the SecurityReference name, which is how the docs UI links
            // the scheme to the context; the token is sent as a header named after the token
            // parameter.
            docket.securityContexts(Lists.newArrayList(securityContext))
                  .securitySchemes(Lists.newArrayList(new ApiKey(constantConfig.getParameterToken(),
                                                                 constantConfig.getParameterToken(), "header")));
        }

        // The four random characters give each Docket its own bean name within the loop, while the
        // groupName check above keeps the groups themselves distinct.
        SpringUtil.registerBean("swaggerDocket" + RandomUtil.randomString(4), docket);

    }

}
