/*
 * Renders the object as JSON with fastjson2, passing HibernateValueFilter.INSTANCE as the
 * serialization filter.
 */
package cn.jalrimex.springboot.starter.log.serializer;

import cn.jalrimex.springboot.starter.json.HibernateValueFilter;

import com.alibaba.fastjson2.JSON;

public class JsonSerializer implements Serializer {

    @Override
    public String serialize(Object obj) {
        return JSON.toJSONString(obj, HibernateValueFilter.INSTANCE);
    }

}
