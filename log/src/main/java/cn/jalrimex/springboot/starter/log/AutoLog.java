/*
 * Marks a method for logging its parameters and result, or a parameter for its own serialization
 * mode.
 */
package cn.jalrimex.springboot.starter.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.slf4j.event.Level;

/**
 * 自动记录方法出入参日志；标在参数上时覆盖方法上的序列化方式
 */
@Documented
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoLog {

    // The tests show a level that is off, such as DEBUG, logging nothing for the method.
    Level level() default Level.INFO;

    // On a parameter, NONE keeps the value out of the log.
    Mode mode() default Mode.JSON;

}
