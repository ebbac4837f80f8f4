/*
 * Tells Spring which classes to register for the class annotated with @EnableWjjhook. The set is
 * fixed: configuration classes, controllers, mail service and scheduling support, plus
 * RedirectDocController only when the annotation declares at least one apiSelectorPackages entry.
 */
package cn.dortedex.wjjhook.starter.support;

import cn.dortedex.wjjhook.annotation.EnableWjjhook;
import cn.dortedex.wjjhook.config.AsyncConfiguration;
import cn.dortedex.wjjhook.config.BeanPostProcessorConfig;
import cn.dortedex.wjjhook.config.CachingConfigurer;
import cn.dortedex.wjjhook.config.CustomMvcConfiguration;
import cn.dortedex.wjjhook.config.GlobalExceptionHandler;
import cn.dortedex.wjjhook.config.PrintApplicationRunnerInfoImpl;
import cn.dortedex.wjjhook.config.RedisConfiguration;
import cn.dortedex.wjjhook.config.ResultAdvice;
import cn.dortedex.wjjhook.controller.RedirectDocController;
import cn.dortedex.wjjhook.controller.SystemInfoController;
import cn.dortedex.wjjhook.schedule.CronTaskRegistrar;
import cn.dortedex.wjjhook.schedule.TaskPool;
import cn.dortedex.wjjhook.service.impl.IMailServiceImpl;

import java.util.ArrayList;

import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;

public class WjjhookConfigureSelector implements ImportSelector {

    @Override
    public final String[] selectImports(AnnotationMetadata metadata) {
        // The list must be mutable because the doc controller may be appended after the fixed
        // entries.
        ArrayList<String> importClasses = new ArrayList<String>() {
            {
                add(WjjhookProxyAutoConfiguration.class.getName());
                add(AsyncConfiguration.class.getName());
                add(CustomMvcConfiguration.class.getName());
                add(RedisConfiguration.class.getName());
                add(CachingConfigurer.class.getName());
                add(PrintApplicationRunnerInfoImpl.class.getName());
                add(IMailServiceImpl.class.getName());
                add(SystemInfoController.class.getName());
                add(TaskPool.class.getName());
                add(CronTaskRegistrar.class.getName());
                add(ResultAdvice.class.getName());
                add(GlobalExceptionHandler.class.getName());
                add(BeanPostProcessorConfig.class.getName());
            }
        };

        // Reads @EnableWjjhook from the importing class's metadata; false keeps Class-valued
        // attributes as Class objects rather than names.
        AnnotationAttributes enableWjjhook = AnnotationAttributes.fromMap(
                metadata.getAnnotationAttributes(EnableWjjhook.class.getName(), false));

        AnnotationAttributes[] apiSelectorPackages = enableWjjhook.getAnnotationArray("apiSelectorPackages");

        // The same apiSelectorPackages entries drive Docket registration in
        // WjjhookProxyAutoConfiguration, so the redirect controller is added only when docs are
        // generated.
        if (apiSelectorPackages.length > 0) {
            importClasses.add(RedirectDocController.class.getName());
        }
        // Spring loads each returned name as a class to import.
        return importClasses.toArray(new String[0]);
    }
}
