/*
 * Imports the logging aspect together with the logger and serializer configurations. It also
 * supplies a default collection of service exception classes that contains only ServiceException.
 */
package cn.jalrimex.springboot.starter.log;

import cn.jalrimex.commons.exception.ServiceException;
import cn.jalrimex.springboot.starter.log.logger.LoggerConfig;
import cn.jalrimex.springboot.starter.log.serializer.SerializerConfig;

import java.util.Arrays;
import java.util.Collection;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({
        AutoLogAdvice.class,
        LoggerConfig.class,
        SerializerConfig.class,
})
public class Config {

    // Skipped when the application defines its own bean of this type. In that case the
    // application's collection is the one injected into AutoLogAdvice.
    @Bean
    @ConditionalOnMissingBean
    public Collection<Class<? extends RuntimeException>> serviceExceptionClasses() {
        return Arrays.asList(ServiceException.class);
    }

}
