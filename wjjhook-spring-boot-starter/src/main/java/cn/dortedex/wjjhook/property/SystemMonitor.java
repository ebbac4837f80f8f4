/*
 * Holds settings for periodic resource checks: an on/off switch, how warnings are sent, a cron
 * schedule, three threshold numbers for CPU, memory and disk, and a list of e-mail addresses.
 * Fields start with the monitor off, warnings of type EMAIL and an empty address list. Spring Boot
 * sets them from keys under wjjhook.system-monitor, reached through HookConfigure's systemMonitor
 * field. equals and hashCode cover all seven fields in an order different from their declaration.
 * That order changes only which mismatch is found first and the exact hash value.
 */
package cn.dortedex.wjjhook.property;

import cn.dortedex.wjjhook.enums.MonitorWarnType;

import java.util.ArrayList;
import java.util.List;

public class SystemMonitor {

    private Boolean enableMonitor = false;
    private MonitorWarnType monitorWarnType = MonitorWarnType.EMAIL;
    private String cronEl = "0 0 9-21/1 * * ?";
    private Double cpuThresholdValues = 90.0;
    private Double memoryThresholdValues = 80.0;
    private Double diskThresholdValues = 95.0;
    private List<String> adminEmails = new ArrayList<>();

    public Boolean getEnableMonitor() {
        return enableMonitor;
    }

    public MonitorWarnType getMonitorWarnType() {
        return monitorWarnType;
    }

    /**
     * The default six-field expression reads as seconds, minutes, hours, day of month, month and
     * day of week. It fires at minute 0 of every hour from 9 through 21, which is 13 runs a day.
     * The string is stored without parsing, so a malformed value passes through this class
     * unchecked.
     */
    public String getCronEl() {
        return cronEl;
    }

    public Double getCpuThresholdValues() {
        return cpuThresholdValues;
    }

    public Double getMemoryThresholdValues() {
        return memoryThresholdValues;
    }

    public Double getDiskThresholdValues() {
        return diskThresholdValues;
    }

    public List<String> getAdminEmails() {
        return adminEmails;
    }

    public void setEnableMonitor(Boolean enableMonitor) {
        this.enableMonitor = enableMonitor;
    }

    public void setMonitorWarnType(MonitorWarnType monitorWarnType) {
        this.monitorWarnType = monitorWarnType;
    }

    public void setCronEl(String cronEl) {
        this.cronEl = cronEl;
    }

    /**
     * Stored as given; no check keeps the value within any range, and null is accepted.
     */
    public void setCpuThresholdValues(Double cpuThresholdValues) {
        this.cpuThresholdValues = cpuThresholdValues;
    }

    public void setMemoryThresholdValues(Double memoryThresholdValues) {
        this.memoryThresholdValues = memoryThresholdValues;
    }

    public void setDiskThresholdValues(Double diskThresholdValues) {
        this.diskThresholdValues = diskThresholdValues;
    }

    /**
     * Replaces the list object. getAdminEmails returns that same list, so additions made through
     * it are seen by every holder of this SystemMonitor.
     */
    public void setAdminEmails(List<String> adminEmails) {
        this.adminEmails = adminEmails;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SystemMonitor)) return false;
        final SystemMonitor other = (SystemMonitor) o;
        if (!other.canEqual(this)) return false;
        final Object this$enableMonitor = this.getEnableMonitor();
        final Object other$enableMonitor = other.getEnableMonitor();
        if (this$enableMonitor == null ? other$enableMonitor != null : !this$enableMonitor.equals(other$enableMonitor))
            return false;
        final Object this$cpuThresholdValues = this.getCpuThresholdValues();
        final Object other$cpuThresholdValues = other.getCpuThresholdValues();
        // Double.equals compares bit patterns, so here NaN equals NaN while 0.0 and -0.0 differ,
        // unlike the == operator.
        if (this$cpuThresholdValues == null ? other$cpuThresholdValues != null : !this$cpuThresholdValues.equals(other$cpuThresholdValues))
            return false;
        final Object this$memoryThresholdValues = this.getMemoryThresholdValues();
        final Object other$memoryThresholdValues = other.getMemoryThresholdValues();
        if (this$memoryThresholdValues == null ? other$memoryThresholdValues != null : !this$memoryThresholdValues.equals(other$memoryThresholdValues))
            return false;
        final Object this$diskThresholdValues = this.getDiskThresholdValues();
        final Object other$diskThresholdValues = other.getDiskThresholdValues();
        if (this$diskThresholdValues == null ? other$diskThresholdValues != null : !this$diskThresholdValues.equals(other$diskThresholdValues))
            return false;
        final Object this$monitorWarnType = this.getMonitorWarnType();
        final Object other$monitorWarnType = other.getMonitorWarnType();
        // Enum.equals is an identity comparison, since each constant exists once.
        if (this$monitorWarnType == null ? other$monitorWarnType != null : !this$monitorWarnType.equals(other$monitorWarnType))
            return false;
        final Object this$cronEl = this.getCronEl();
        final Object other$cronEl = other.getCronEl();
        if (this$cronEl == null ? other$cronEl != null : !this$cronEl.equals(other$cronEl))
            return false;
        final Object this$adminEmails = this.getAdminEmails();
        final Object other$adminEmails = other.getAdminEmails();
        if (this$adminEmails == null ? other$adminEmails != null : !this$adminEmails.equals(other$adminEmails))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SystemMonitor;
    }

    @Override
    public int hashCode() {
        // Boolean false hashes to 1237, so the default first step gives 59 + 1237 = 1296. The enum
        // term uses Enum.hashCode, which is identity-based, so the total can differ between JVM
        // runs even with identical settings.
        final int PRIME = 59;
        int result = 1;
        final Object $enableMonitor = this.getEnableMonitor();
        result = result * PRIME + ($enableMonitor == null ? 43 : $enableMonitor.hashCode());
        final Object $cpuThresholdValues = this.getCpuThresholdValues();
        result = result * PRIME + ($cpuThresholdValues == null ? 43 : $cpuThresholdValues.hashCode());
        final Object $memoryThresholdValues = this.getMemoryThresholdValues();
        result = result * PRIME + ($memoryThresholdValues == null ? 43 : $memoryThresholdValues.hashCode());
        final Object $diskThresholdValues = this.getDiskThresholdValues();
        result = result * PRIME + ($diskThresholdValues == null ? 43 : $diskThresholdValues.hashCode());
        final Object $monitorWarnType = this.getMonitorWarnType();
        result = result * PRIME + ($monitorWarnType == null ? 43 : $monitorWarnType.hashCode());
        final Object $cronEl = this.getCronEl();
        result = result * PRIME + ($cronEl == null ? 43 : $cronEl.hashCode());
        final Object $adminEmails = this.getAdminEmails();
        result = result * PRIME + ($adminEmails == null ? 43 : $adminEmails.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes the admin e-mail addresses in plain text, so logging this object writes them
        // out.
        return "SystemMonitor(enableMonitor=" + this.getEnableMonitor() + ", monitorWarnType=" + this.getMonitorWarnType() + ", cronEl=" + this.getCronEl() + ", cpuThresholdValues=" + this.getCpuThresholdValues() + ", memoryThresholdValues=" + this.getMemoryThresholdValues() + ", diskThresholdValues=" + this.getDiskThresholdValues() + ", adminEmails=" + this.getAdminEmails() + ")";
    }
}
