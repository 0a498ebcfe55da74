/*
 * Registers the shared HibernateValueFilter singleton as an auto-configured Spring bean, which is
 * skipped when the application already defines its own bean of that type.
 */
package cn.jalrimex.springboot.starter.json;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class Config {

    @Bean
    @ConditionalOnMissingBean
    public HibernateValueFilter hibernateValueFilter() {
        return HibernateValueFilter.INSTANCE;
    }
}
