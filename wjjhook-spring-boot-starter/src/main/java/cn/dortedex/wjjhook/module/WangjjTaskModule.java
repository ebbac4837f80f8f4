/*
 * Holds one task's settings: whether it is enabled, its cron expression and an identifier; Lombok
 * generates the accessors.
 */
package cn.dortedex.wjjhook.module;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WangjjTaskModule {

    @ApiModelProperty("是否启用")
    private Boolean enableFlag;

    @ApiModelProperty("cron表达式")
    private String cronEl;

    @ApiModelProperty("标识符")
    private String identifier;


}
