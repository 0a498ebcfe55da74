/*
 * Ignores its input and always returns a single backslash as placeholder text.
 */
package cn.jalrimex.springboot.starter.log.serializer;

public class DummySerializer implements Serializer {

    @Override
    public String serialize(Object obj) {
        return "\\";
    }

}
