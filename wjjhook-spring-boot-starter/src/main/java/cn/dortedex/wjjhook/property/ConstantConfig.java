/*
 * Holds the name of the token header shown in the API documentation; it defaults to token and can
 * be changed through its setter.
 */
package cn.dortedex.wjjhook.property;

public class ConstantConfig {
    /**
     * 接口文档中token请求头的名称
     */
    private String parameterToken = "token";

    public String getParameterToken() {
        return parameterToken;
    }

    public void setParameterToken(String parameterToken) {
        this.parameterToken = parameterToken;
    }
}
