/*
 * Checks two things in a Spring Boot context. The auto-configured HibernateValueFilter bean must
 * be the shared INSTANCE. Under fastjson, an uninitialized PersistentBag must drop out while an
 * initialized bag and a plain list are written.
 */
package cn.jalrimex.springboot.starter.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alibaba.fastjson2.JSON;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.collection.spi.PersistentBag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class HibernateValueFilterTest {

    @Autowired
    private HibernateValueFilter filter;

    @Test
    void onlyUninitializedHibernateValuesBecomeNull() {
        assertSame(HibernateValueFilter.INSTANCE, filter);

        // Registers PersistentBag by name so the filter treats it as a Hibernate value to inspect.
        HibernateValueFilter.addProxyClassName(PersistentBag.class.getName());
        Map<String, Object> values = new LinkedHashMap<>();
        // A bag made without arguments is uninitialized, while the next one, built around a list,
        // counts as loaded.
        values.put("lazy", new PersistentBag<>());
        values.put("loaded", new PersistentBag<>(null, List.of(2)));
        values.put("plain", List.of(1));
        // The lazy value becomes null, and fastjson leaves null map entries out, so "lazy" is
        // absent.
        assertEquals("{\"loaded\":[2],\"plain\":[1]}", JSON.toJSONString(values, filter));
    }

    @SpringBootConfiguration
    @EnableAutoConfiguration
    static class App {
    }
}
