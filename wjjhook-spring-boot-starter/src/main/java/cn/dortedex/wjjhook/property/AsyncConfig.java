/*
 * Holds the settings for a thread pool as five boxed values with defaults. Spring Boot fills them
 * from keys under wjjhook.async-config, reached through HookConfigure's asyncConfig field. Getters
 * and setters read and write the fields directly. equals, canEqual and hashCode cover all five
 * fields with null-safe checks, so two instances with the same settings behave as the same key in
 * sets and maps.
 */
package cn.dortedex.wjjhook.property;

/**
 * The defaults are one core thread, at most one thread, a queue length of 200, 20 seconds
 * keep-alive and the prefix customThread-. The fields are Integer rather than int, so a setter can
 * store null and the matching getter then returns null.
 */
public class AsyncConfig {
    /**
     * 核心线程数
     */
    private Integer corePoolSize = 1;
    /**
     * 最大线程数
     */
    private Integer maxPoolSize = 1;
    /**
     * 线程队列数
     */
    private Integer queueLength = 200;
    /**
     * 保持存活时间
     */
    private Integer keepAliveSeconds = 20;
    /**
     * 线程前缀名称
     */
    private String threadNamePrefix = "customThread-";

    public Integer getCorePoolSize() {
        return corePoolSize;
    }

    public Integer getMaxPoolSize() {
        return maxPoolSize;
    }

    public Integer getQueueLength() {
        return queueLength;
    }

    public Integer getKeepAliveSeconds() {
        return keepAliveSeconds;
    }

    public String getThreadNamePrefix() {
        return threadNamePrefix;
    }

    /**
     * Each setter stores its argument as given, with no range or cross-field check, so a core size
     * of 4 with a max size of 1 is kept as is.
     */
    public void setCorePoolSize(Integer corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public void setMaxPoolSize(Integer maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public void setQueueLength(Integer queueLength) {
        this.queueLength = queueLength;
    }

    public void setKeepAliveSeconds(Integer keepAliveSeconds) {
        this.keepAliveSeconds = keepAliveSeconds;
    }

    public void setThreadNamePrefix(String threadNamePrefix) {
        this.threadNamePrefix = threadNamePrefix;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AsyncConfig)) return false;
        final AsyncConfig other = (AsyncConfig) o;
        // Asking the other object's canEqual as well keeps equality symmetric when a subclass
        // overrides canEqual to reject plain AsyncConfig instances.
        if (!other.canEqual(this)) return false;
        final Object this$corePoolSize = this.getCorePoolSize();
        final Object other$corePoolSize = other.getCorePoolSize();
        // Two nulls count as equal and a null against a value does not; otherwise Integer.equals
        // compares values, so two separately boxed 200s match.
        if (this$corePoolSize == null ? other$corePoolSize != null : !this$corePoolSize.equals(other$corePoolSize))
            return false;
        final Object this$maxPoolSize = this.getMaxPoolSize();
        final Object other$maxPoolSize = other.getMaxPoolSize();
        if (this$maxPoolSize == null ? other$maxPoolSize != null : !this$maxPoolSize.equals(other$maxPoolSize))
            return false;
        final Object this$queueLength = this.getQueueLength();
        final Object other$queueLength = other.getQueueLength();
        if (this$queueLength == null ? other$queueLength != null : !this$queueLength.equals(other$queueLength))
            return false;
        final Object this$keepAliveSeconds = this.getKeepAliveSeconds();
        final Object other$keepAliveSeconds = other.getKeepAliveSeconds();
        if (this$keepAliveSeconds == null ? other$keepAliveSeconds != null : !this$keepAliveSeconds.equals(other$keepAliveSeconds))
            return false;
        final Object this$threadNamePrefix = this.getThreadNamePrefix();
        final Object other$threadNamePrefix = other.getThreadNamePrefix();
        if (this$threadNamePrefix == null ? other$threadNamePrefix != null : !this$threadNamePrefix.equals(other$threadNamePrefix))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AsyncConfig;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, or 43 for null. Integer's hash is its
        // value, so the defaults step through 60, 3541, 209119 and 12338041 before the prefix
        // string's hash is added.
        final int PRIME = 59;
        int result = 1;
        final Object $corePoolSize = this.getCorePoolSize();
        result = result * PRIME + ($corePoolSize == null ? 43 : $corePoolSize.hashCode());
        final Object $maxPoolSize = this.getMaxPoolSize();
        result = result * PRIME + ($maxPoolSize == null ? 43 : $maxPoolSize.hashCode());
        final Object $queueLength = this.getQueueLength();
        result = result * PRIME + ($queueLength == null ? 43 : $queueLength.hashCode());
        final Object $keepAliveSeconds = this.getKeepAliveSeconds();
        result = result * PRIME + ($keepAliveSeconds == null ? 43 : $keepAliveSeconds.hashCode());
        final Object $threadNamePrefix = this.getThreadNamePrefix();
        result = result * PRIME + ($threadNamePrefix == null ? 43 : $threadNamePrefix.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Fields that hold null print as the text null rather than failing.
        return "AsyncConfig(corePoolSize=" + this.getCorePoolSize() + ", maxPoolSize=" + this.getMaxPoolSize() + ", queueLength=" + this.getQueueLength() + ", keepAliveSeconds=" + this.getKeepAliveSeconds() + ", threadNamePrefix=" + this.getThreadNamePrefix() + ")";
    }
}
