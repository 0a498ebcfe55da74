package cn.jalrimex.springboot.starter.auth.impl.token;

/**
 * 将负载和对象互相转换
 */
public interface TokenPayloadConverter<T> {

    /**
     * 本转换器名称
     */
    String getName();

    /**
     * 是否支持转换T
     */
    boolean support(T data);

    /**
     * 将data转换为payload
     */
    String serialize(T data);

    /**
     * 将payload还原为data
     */
    <D> D deserialize(String payload);

}
