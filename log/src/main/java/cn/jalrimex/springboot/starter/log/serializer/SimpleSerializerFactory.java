/*
 * Maps each Mode to a new serializer instance on every call, with no caching.
 */
package cn.jalrimex.springboot.starter.log.serializer;

import cn.jalrimex.springboot.starter.log.Mode;

/**
 * Creates a new serializer for each call.
 */
public class SimpleSerializerFactory implements SerializerFactory {

    @Override
    public Serializer getSerializer(Mode mode) {
        // Switching on a null mode throws NullPointerException, and any Mode not listed ends in
        // IllegalStateException.
        switch (mode) {
            case JSON:
                return new JsonSerializer();
            case TO_STRING:
                return new ToStringSerializer();
            case NONE:
                return new DummySerializer();
            default:
                throw new IllegalStateException("mode " + mode + " is illegal");
        }
    }

}
