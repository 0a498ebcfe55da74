/*
 * Selects how AutoLogAdvice renders arguments and results, through
 * SerializerFactory.getSerializer.
 */
package cn.jalrimex.springboot.starter.log;

public enum Mode {
    JSON,
    TO_STRING,
    NONE,
}
