/*
 * Exposes a single SerializerFactory bean, a SimpleSerializerFactory wrapped in a
 * CachedSerializerFactory, which is injected into AutoLogAdvice.
 */
package cn.jalrimex.springboot.starter.log.serializer;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SerializerConfig {

    @Bean
    public SerializerFactory serializerFactory() {
        return new CachedSerializerFactory(new SimpleSerializerFactory());
    }

}
