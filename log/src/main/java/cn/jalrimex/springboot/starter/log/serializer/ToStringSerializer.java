/*
 * Uses String.valueOf, so a null object yields "null" and any other object yields its own
 * toString.
 */
package cn.jalrimex.springboot.starter.log.serializer;

public class ToStringSerializer implements Serializer {

    @Override
    public String serialize(Object obj) {
        return String.valueOf(obj);
    }

}
