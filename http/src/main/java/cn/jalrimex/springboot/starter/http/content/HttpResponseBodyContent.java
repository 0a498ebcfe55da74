package cn.jalrimex.springboot.starter.http.content;

/**
 * 提供Http响应消息体内容的获取
 */
public interface HttpResponseBodyContent {

    /**
     * 获取字节数组内容
     */
    byte[] asBytes();

    /**
     * 获取字符串内容
     */
    String asString();
}
