/*
 * Maps a Mode to the Serializer that AutoLogAdvice uses for an argument or a result.
 */
package cn.jalrimex.springboot.starter.log.serializer;

import cn.jalrimex.springboot.starter.log.Mode;

public interface SerializerFactory {

    Serializer getSerializer(Mode mode);

}
