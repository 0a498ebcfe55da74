/*
 * Turns a logged argument or return value into the text that AutoLogAdvice writes to its log
 * lines.
 */
package cn.jalrimex.springboot.starter.log.serializer;

public interface Serializer {

    String serialize(Object obj);

}
