/*
 * Wraps another factory and keeps the first serializer it returns for each Mode, so later calls
 * share that instance.
 */
package cn.jalrimex.springboot.starter.log.serializer;

import cn.jalrimex.springboot.starter.log.Mode;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the serializer that the wrapped factory gives for each Mode.
 */
public class CachedSerializerFactory implements SerializerFactory {

    private final SerializerFactory serializerFactory;
    private final Map<Mode, Serializer> serializers = new ConcurrentHashMap<>();

    public CachedSerializerFactory(SerializerFactory serializerFactory) {
        this.serializerFactory = serializerFactory;
    }

    @Override
    public Serializer getSerializer(Mode mode) {
        // ConcurrentHashMap.computeIfAbsent asks the wrapped factory at most once per Mode, so two
        // JSON calls over SimpleSerializerFactory return the same JsonSerializer. A null mode
        // throws.
        return serializers.computeIfAbsent(mode, serializerFactory::getSerializer);
    }

}
