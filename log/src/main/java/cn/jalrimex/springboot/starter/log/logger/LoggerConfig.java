/*
 * Supplies a SlfLogger as the default Logger, but only when the application has not defined its
 * own Logger bean.
 */
package cn.jalrimex.springboot.starter.log.logger;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class LoggerConfig {

    @Bean
    @ConditionalOnMissingBean(Logger.class)
    public Logger slfLogger() {
        return new SlfLogger();
    }

}
