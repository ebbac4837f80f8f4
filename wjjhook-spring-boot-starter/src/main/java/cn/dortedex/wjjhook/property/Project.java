/*
 * Carries settings for request handling and a fallback user record: a flag, a list of path
 * strings, a reference string and a map of user fields. The collection getters return the stored
 * objects themselves, so a caller that adds to excludePath or baseUser changes the shared
 * configuration. equals and hashCode cover all four fields and so follow such changes.
 */
package cn.dortedex.wjjhook.property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project {
    /**
     * 忽略处理
     */
    private Boolean ignoreFlag = true;
    /**
     * 自定义忽略url
     */
    private List<String> excludePath = new ArrayList<>();
    /**
     * 基础baseUser引用
     */
    private String baseUserReference = "";
    /**
     * 基础字段
     */
    private Map<String, Object> baseUser = new HashMap<String, Object>() {
        {
            // The map is an anonymous HashMap subclass whose instance initializer runs on
            // construction, so every new Project starts with these two entries. id is a Long, so a
            // map holding Integer 999999999 under id would not equal this one.
            put("id", 999999999L);
            put("realname", "开发人员");
        }
    };

    public Boolean getIgnoreFlag() {
        return ignoreFlag;
    }

    public List<String> getExcludePath() {
        return excludePath;
    }

    public String getBaseUserReference() {
        return baseUserReference;
    }

    public Map<String, Object> getBaseUser() {
        return baseUser;
    }

    public void setIgnoreFlag(Boolean ignoreFlag) {
        this.ignoreFlag = ignoreFlag;
    }

    public void setExcludePath(List<String> excludePath) {
        this.excludePath = excludePath;
    }

    public void setBaseUserReference(String baseUserReference) {
        this.baseUserReference = baseUserReference;
    }

    /**
     * Replaces the whole map, so the two default entries are gone unless the new map supplies
     * them.
     */
    public void setBaseUser(Map<String, Object> baseUser) {
        this.baseUser = baseUser;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Project)) return false;
        final Project other = (Project) o;
        if (!other.canEqual(this)) return false;
        final Object this$ignoreFlag = this.getIgnoreFlag();
        final Object other$ignoreFlag = other.getIgnoreFlag();
        if (this$ignoreFlag == null ? other$ignoreFlag != null : !this$ignoreFlag.equals(other$ignoreFlag))
            return false;
        final Object this$excludePath = this.getExcludePath();
        final Object other$excludePath = other.getExcludePath();
        // List.equals compares elements in order, so the same paths in a different order make two
        // Project objects unequal.
        if (this$excludePath == null ? other$excludePath != null : !this$excludePath.equals(other$excludePath))
            return false;
        final Object this$baseUserReference = this.getBaseUserReference();
        final Object other$baseUserReference = other.getBaseUserReference();
        if (this$baseUserReference == null ? other$baseUserReference != null : !this$baseUserReference.equals(other$baseUserReference))
            return false;
        final Object this$baseUser = this.getBaseUser();
        final Object other$baseUser = other.getBaseUser();
        // Map.equals ignores the anonymous subclass and compares entries only, so a plain HashMap
        // with the same two entries matches.
        if (this$baseUser == null ? other$baseUser != null : !this$baseUser.equals(other$baseUser))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Project;
    }

    @Override
    public int hashCode() {
        // Boolean true hashes to 1231 and an empty ArrayList to 1, so the defaults reach 1290 and
        // then 76111 before the last two fields are folded in.
        final int PRIME = 59;
        int result = 1;
        final Object $ignoreFlag = this.getIgnoreFlag();
        result = result * PRIME + ($ignoreFlag == null ? 43 : $ignoreFlag.hashCode());
        final Object $excludePath = this.getExcludePath();
        result = result * PRIME + ($excludePath == null ? 43 : $excludePath.hashCode());
        final Object $baseUserReference = this.getBaseUserReference();
        result = result * PRIME + ($baseUserReference == null ? 43 : $baseUserReference.hashCode());
        final Object $baseUser = this.getBaseUser();
        result = result * PRIME + ($baseUser == null ? 43 : $baseUser.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Project(ignoreFlag=" + this.getIgnoreFlag() + ", excludePath=" + this.getExcludePath() + ", baseUserReference=" + this.getBaseUserReference() + ", baseUser=" + this.getBaseUser() + ")";
    }
}
