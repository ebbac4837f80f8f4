/*
 * Holds the settings for code generation: author, base package, optional module name, MySQL
 * connection details and table prefixes to strip. Values start from defaults and are changed
 * through fluent setters that return the same instance for chaining. create() checks the required
 * values, turns a blank module name into null, and only then raises the flag that createFlag()
 * reports. Equality, hashing and the text form all cover every field, and the prefix array is
 * compared by content.
 */
package cn.dortedex.wjjhook.utils.codeGenerator;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;

/**
 * 代码生成参数<br/>
 */
public class CodeAutoGeneratorVO {
    //项目作者
    private String author = "example-author";
    //项目包名
    private String parent = "com.example";
    //当前项目模块名
    private String moduleName;
    //数据库地址
    private String url = "jdbc:mysql://127.0.0.1:3306/test?useUnicode=true&characterEncoding=utf-8&serverTimezone=CTT";
    //数据库用户名
    private String userName = "root";
    //数据库密码
    private String passWord = "root";
    //去除表的特定前缀
    private String[] tablePrefix = {};
    //创建标识
    private Boolean createFlag = false;

    /**
     * False until create() finishes its checks; the private setter below is only called from
     * there, so true means the values passed validation when create() ran.
     */
    public Boolean createFlag() {
        return this.createFlag;
    }

    private void createFlag(Boolean flag) {
        this.createFlag = flag;
    }

    /**
     * Checks run in order, and the first failing one throws a NullPointerException with its
     * message, leaving the flag unchanged. Author only has to be non-null, so an empty author
     * passes, while parent, url, userName and passWord must also contain non-whitespace text.
     */
    public void create() {
        Assert.notNull(author, () -> new NullPointerException("author参数（作者）不可为null"));
        Assert.notBlank(parent, () -> new NullPointerException("parent参数（包名）不可为空"));
        Assert.notBlank(url, () -> new NullPointerException("url参数（mysql驱动链接）不可为空"));
        Assert.notBlank(userName, () -> new NullPointerException("userName参数（数据库用户）不可为空"));
        Assert.notBlank(passWord, () -> new NullPointerException("passWord参数（数据库密码）不可为空"));
        // A blank module name such as "  " becomes null, so later code only has to test for null
        // when there is no module.
        if (StrUtil.isBlank(moduleName)) {
            moduleName = null;
        }
        createFlag(true);
    }

    public String author() {
        return this.author;
    }

    public String parent() {
        return this.parent;
    }

    public String moduleName() {
        return this.moduleName;
    }

    public String url() {
        return this.url;
    }

    public String userName() {
        return this.userName;
    }

    public String passWord() {
        return this.passWord;
    }

    /**
     * Returns the stored array itself, so changes to its elements show up in this object.
     */
    public String[] tablePrefix() {
        return this.tablePrefix;
    }

    /**
     * Each setter stores the value without checks and returns this, so calls can be chained;
     * create() is where the values are validated.
     */
    public CodeAutoGeneratorVO author(String author) {
        this.author = author;
        return this;
    }

    public CodeAutoGeneratorVO parent(String parent) {
        this.parent = parent;
        return this;
    }

    public CodeAutoGeneratorVO moduleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    public CodeAutoGeneratorVO url(String url) {
        this.url = url;
        return this;
    }

    public CodeAutoGeneratorVO userName(String userName) {
        this.userName = userName;
        return this;
    }

    public CodeAutoGeneratorVO passWord(String passWord) {
        this.passWord = passWord;
        return this;
    }

    /**
     * Keeps the caller's array reference; null is accepted here and is not checked by create().
     */
    public CodeAutoGeneratorVO tablePrefix(String[] tablePrefix) {
        this.tablePrefix = tablePrefix;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CodeAutoGeneratorVO)) {
            return false;
        }
        CodeAutoGeneratorVO other = (CodeAutoGeneratorVO) o;
        // Asking the other object to accept this one lets a subclass that narrows canEqual refuse
        // equality in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisCreateFlag = createFlag();
        Object otherCreateFlag = other.createFlag();
        // Each field is compared null-safely: two nulls match, but a null and a non-null do not.
        if (thisCreateFlag == null ? otherCreateFlag != null : !thisCreateFlag.equals(otherCreateFlag)) {
            return false;
        }
        Object thisAuthor = author();
        Object otherAuthor = other.author();
        if (thisAuthor == null ? otherAuthor != null : !thisAuthor.equals(otherAuthor)) {
            return false;
        }
        Object thisParent = parent();
        Object otherParent = other.parent();
        if (thisParent == null ? otherParent != null : !thisParent.equals(otherParent)) {
            return false;
        }
        Object thisModuleName = moduleName();
        Object otherModuleName = other.moduleName();
        if (thisModuleName == null ? otherModuleName != null : !thisModuleName.equals(otherModuleName)) {
            return false;
        }
        Object thisUrl = url();
        Object otherUrl = other.url();
        if (thisUrl == null ? otherUrl != null : !thisUrl.equals(otherUrl)) {
            return false;
        }
        Object thisUserName = userName();
        Object otherUserName = other.userName();
        if (thisUserName == null ? otherUserName != null : !thisUserName.equals(otherUserName)) {
            return false;
        }
        Object thisPassWord = passWord();
        Object otherPassWord = other.passWord();
        if (thisPassWord == null ? otherPassWord != null : !thisPassWord.equals(otherPassWord)) {
            return false;
        }
        // Prefix arrays match when their elements are equal in order; two empty arrays match, but
        // null and an empty array do not.
        if (!Arrays.deepEquals(tablePrefix(), other.tablePrefix())) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CodeAutoGeneratorVO;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals, multiplying by 59 and using 43 for null;
        // for example, a false flag gives 1 * 59 + 1237 = 1296 as the first step, and a true flag
        // gives 1290.
        int result = 1;
        Object createFlagValue = createFlag();
        result = result * 59 + (createFlagValue == null ? 43 : createFlagValue.hashCode());
        Object authorValue = author();
        result = result * 59 + (authorValue == null ? 43 : authorValue.hashCode());
        Object parentValue = parent();
        result = result * 59 + (parentValue == null ? 43 : parentValue.hashCode());
        Object moduleNameValue = moduleName();
        result = result * 59 + (moduleNameValue == null ? 43 : moduleNameValue.hashCode());
        Object urlValue = url();
        result = result * 59 + (urlValue == null ? 43 : urlValue.hashCode());
        Object userNameValue = userName();
        result = result * 59 + (userNameValue == null ? 43 : userNameValue.hashCode());
        Object passWordValue = passWord();
        result = result * 59 + (passWordValue == null ? 43 : passWordValue.hashCode());
        // The content hash keeps arrays that are equal under deepEquals hashing the same; a null
        // array adds 0.
        result = result * 59 + Arrays.deepHashCode(tablePrefix());
        return result;
    }

    @Override
    public String toString() {
        // Prints the prefix array by its elements, for example [t_, sys_], rather than by the
        // array's identity.
        return "CodeAutoGeneratorVO(author=" + author() + ", parent=" + parent() + ", moduleName=" + moduleName()
                + ", url=" + url() + ", userName=" + userName() + ", passWord=" + passWord() + ", tablePrefix="
                + Arrays.deepToString(tablePrefix()) + ", createFlag=" + createFlag() + ")";
    }
}
