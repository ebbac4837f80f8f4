/*
 * Masks String bean properties during JSON output. Jackson first calls createContextual for each
 * property, which returns a configured instance when the property or its enclosing class carries
 * @Desensitized, and otherwise returns the provider's usual serializer. serialize then switches on
 * the stored type: prefix and suffix counts with the symbol for CUSTOMER, maskString with the
 * percentage for CUSTOMER_PERCENTAGE, and hutool DesensitizedUtil for the fixed formats.
 */
package cn.dortedex.wjjhook.serializers;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.StrUtil;
import cn.dortedex.wjjhook.annotation.Desensitized;
import cn.dortedex.wjjhook.enums.DesensitizedType;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import java.io.IOException;
import java.util.Objects;

public class DesensitizedSerializer extends JsonSerializer<String> implements ContextualSerializer {

    /**
     * Null on an instance built with the no-argument constructor, which makes serialize write
     * every value unchanged.
     */
    private DesensitizedType desensitizedType;

    /**
     * [前缀保留位数]
     */
    private Integer prefixNo;
    /**
     * [后缀保留位数]
     */
    private Integer suffixNo;
    /**
     * [*]
     */
    private char symbol;
    /**
     * [%]
     */
    private double percentage;

    @Override
    public void serialize(String target, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
            throws IOException {
        // Blank strings and an unset type pass through as-is, so the switch only sees text with at
        // least one non-whitespace character.
        if (StrUtil.isNotBlank(target) && null != desensitizedType) {
            switch (desensitizedType) {
                case CUSTOMER:
                    // Masks from index prefixNo up to, but not including, length minus suffixNo;
                    // e.g. "13812345678" with prefixNo 3 and suffixNo 4 masks indices 3 to 6 and
                    // gives "138****5678".
                    jsonGenerator.writeString(StrUtil.replace(target, prefixNo, target.length() - suffixNo, symbol));
                    break;
                case CUSTOMER_PERCENTAGE:
                    jsonGenerator.writeString(maskString(target, percentage));
                    break;
                case CHINESE_NAME:
                    jsonGenerator.writeString(DesensitizedUtil.chineseName(target));
                    break;
                case ID_CARD:
                    // Keeps the first character and the last two.
                    jsonGenerator.writeString(DesensitizedUtil.idCardNum(target, 1, 2));
                    break;
                case FIXED_PHONE:
                    jsonGenerator.writeString(DesensitizedUtil.fixedPhone(target));
                    break;
                case MOBILE_PHONE:
                    jsonGenerator.writeString(DesensitizedUtil.mobilePhone(target));
                    break;
                case ADDRESS:
                    // Hides the last eight characters.
                    jsonGenerator.writeString(DesensitizedUtil.address(target, 8));
                    break;
                case EMAIL:
                    jsonGenerator.writeString(DesensitizedUtil.email(target));
                    break;
                case PASSWORD:
                    jsonGenerator.writeString(DesensitizedUtil.password(target));
                    break;
                case CAR_LICENSE:
                    jsonGenerator.writeString(DesensitizedUtil.carLicense(target));
                    break;
                case BANK_CARD:
                    jsonGenerator.writeString(DesensitizedUtil.bankCard(target));
                    break;
                default:
                    // Reached for any DesensitizedType constant without a case above, so each
                    // constant that should be masked needs its own case.
                    throw new IllegalArgumentException("unknown privacy type enum " + desensitizedType);
            }
        } else {
            jsonGenerator.writeString(target);
        }
    }

    /**
     * Jackson calls this when it binds the serializer to a property, and the returned serializer,
     * not this instance, handles that property's values.
     */
    @Override
    public JsonSerializer<?> createContextual(SerializerProvider serializerProvider, BeanProperty beanProperty)
            throws JsonMappingException {
        if (beanProperty != null) {
            if (Objects.equals(beanProperty.getType().getRawClass(), String.class)) {
                Desensitized desensitized = beanProperty.getAnnotation(Desensitized.class);

                // 属性上没有注解时，再从上下文（所在类）中查找
                if (desensitized == null) {
                    // getContextAnnotation also looks at the declaring class, so a class-level
                    // @Desensitized applies to each String property that has no annotation of its
                    // own.
                    desensitized = beanProperty.getContextAnnotation(Desensitized.class);
                }

                if (desensitized != null) {
                    return new DesensitizedSerializer(desensitized.value(),
                                                      desensitized.prefixNo(),
                                                      desensitized.suffixNo(),
                                                      desensitized.symbol(),
                                                      desensitized.percentage());
                }
            }
            // Unannotated and non-String properties get the serializer the provider would normally
            // choose for their type.
            return serializerProvider.findValueSerializer(beanProperty.getType(), beanProperty);
        }
        // No property means a root-level value, and the null-value serializer is returned for it.
        return serializerProvider.findNullValueSerializer(null);
    }

    /**
     * 按百分比屏蔽字符串
     * @param value 需要屏蔽的字符串
     * @param percentage 百分比
     * @return 屏蔽后的字符串
     */
    public static String maskString(String value,double percentage){
        int length = value.length();
        // Percentages outside the open range 0 to 1 keep only the first character; e.g. "secret"
        // becomes "s*****".
        if(percentage >=1 || percentage<=0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < value.length()-1; i++) {
                sb.append('*');
            }
            return value.substring(0,1) + sb.toString();
        }
        //计算需要屏蔽的起始位置与长度
        int middle = length >> 1;
        // count is the number of characters to mask, truncated toward zero, and half splits it
        // around the middle index.
        int count = (int)(length*percentage);
        int half = count >> 1;
        boolean evenFlag = count % 2 == 0;
        // The range is inclusive at both ends: length 10 and 0.5 give middle 5, count 5 and range
        // [3,7], so "abcdefghij" becomes "abc*****ij"; with 0.4, count 4 is even and the range
        // shifts to [4,7].
        int[] index = new int[] { evenFlag ? middle - half + 1 : middle - half,middle + half};
        StringBuilder strBuilder = new StringBuilder(value);
        // When count is 0 the start index is above the end index, so nothing is masked.
        for(int i= index[0]; i < index[1]+1 ; i++){
            strBuilder.setCharAt(i,'*');
        }
        return strBuilder.toString();
    }

    public DesensitizedSerializer() {
    }

    public DesensitizedSerializer(DesensitizedType desensitizedType, Integer prefixNo, Integer suffixNo, char symbol,
                                  double percentage) {
        this.desensitizedType = desensitizedType;
        this.prefixNo = prefixNo;
        this.suffixNo = suffixNo;
        this.symbol = symbol;
        this.percentage = percentage;
    }
}
