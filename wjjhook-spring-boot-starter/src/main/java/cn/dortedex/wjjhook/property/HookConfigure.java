/*
 * Binds every key under the wjjhook prefix into one object made of five nested settings groups.
 * Once Spring has bound them, it publishes the instance through the static field
 * DefaultServletUtil.configure so code outside the container can read it. The nested objects are
 * created at construction, so each getter returns a default group even when no matching keys are
 * set; a setter can still replace a group, including with null. equals, hashCode and toString walk
 * the five groups and defer to each group's own methods.
 */
package cn.dortedex.wjjhook.property;

import cn.dortedex.wjjhook.utils.DefaultServletUtil;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 注册configure
 */
@ConfigurationProperties(prefix = "wjjhook")
public class HookConfigure implements InitializingBean {

    private ConstantConfig constantConfig = new ConstantConfig();

    private JwtConfig jwtConfig = new JwtConfig();

    private AsyncConfig asyncConfig = new AsyncConfig();

    private Project project = new Project();

    private SystemMonitor systemMonitor = new SystemMonitor();

    @Override
    public void afterPropertiesSet() {
        DefaultServletUtil.configure = this;
    }

    public ConstantConfig getConstantConfig() {
        return constantConfig;
    }

    public JwtConfig getJwtConfig() {
        return jwtConfig;
    }

    public AsyncConfig getAsyncConfig() {
        return asyncConfig;
    }

    public Project getProject() {
        return project;
    }

    public SystemMonitor getSystemMonitor() {
        return systemMonitor;
    }

    public void setConstantConfig(ConstantConfig constantConfig) {
        this.constantConfig = constantConfig;
    }

    public void setJwtConfig(JwtConfig jwtConfig) {
        this.jwtConfig = jwtConfig;
    }

    public void setAsyncConfig(AsyncConfig asyncConfig) {
        this.asyncConfig = asyncConfig;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setSystemMonitor(SystemMonitor systemMonitor) {
        this.systemMonitor = systemMonitor;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HookConfigure)) return false;
        final HookConfigure other = (HookConfigure) o;
        // As in the group classes, the reverse canEqual check keeps equality symmetric when
        // subclasses are involved.
        if (!other.canEqual(this)) return false;
        final Object this$constantConfig = this.getConstantConfig();
        final Object other$constantConfig = other.getConstantConfig();
        // A nested group is compared only as deeply as its own equals goes; for AsyncConfig,
        // Project and SystemMonitor that means every field value.
        if (this$constantConfig == null ? other$constantConfig != null : !this$constantConfig.equals(other$constantConfig))
            return false;
        final Object this$jwtConfig = this.getJwtConfig();
        final Object other$jwtConfig = other.getJwtConfig();
        if (this$jwtConfig == null ? other$jwtConfig != null : !this$jwtConfig.equals(other$jwtConfig))
            return false;
        final Object this$asyncConfig = this.getAsyncConfig();
        final Object other$asyncConfig = other.getAsyncConfig();
        if (this$asyncConfig == null ? other$asyncConfig != null : !this$asyncConfig.equals(other$asyncConfig))
            return false;
        final Object this$project = this.getProject();
        final Object other$project = other.getProject();
        if (this$project == null ? other$project != null : !this$project.equals(other$project))
            return false;
        final Object this$systemMonitor = this.getSystemMonitor();
        final Object other$systemMonitor = other.getSystemMonitor();
        if (this$systemMonitor == null ? other$systemMonitor != null : !this$systemMonitor.equals(other$systemMonitor))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof HookConfigure;
    }

    @Override
    public int hashCode() {
        // The five group hashes are combined the same way the groups combine their fields. Any
        // change inside a nested group, such as a new excludePath entry, therefore changes this
        // hash too, which matters before using an instance as a map key.
        final int PRIME = 59;
        int result = 1;
        final Object $constantConfig = this.getConstantConfig();
        result = result * PRIME + ($constantConfig == null ? 43 : $constantConfig.hashCode());
        final Object $jwtConfig = this.getJwtConfig();
        result = result * PRIME + ($jwtConfig == null ? 43 : $jwtConfig.hashCode());
        final Object $asyncConfig = this.getAsyncConfig();
        result = result * PRIME + ($asyncConfig == null ? 43 : $asyncConfig.hashCode());
        final Object $project = this.getProject();
        result = result * PRIME + ($project == null ? 43 : $project.hashCode());
        final Object $systemMonitor = this.getSystemMonitor();
        result = result * PRIME + ($systemMonitor == null ? 43 : $systemMonitor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "HookConfigure(constantConfig=" + this.getConstantConfig() + ", jwtConfig=" + this.getJwtConfig() + ", asyncConfig=" + this.getAsyncConfig() + ", project=" + this.getProject() + ", systemMonitor=" + this.getSystemMonitor() + ")";
    }
}
