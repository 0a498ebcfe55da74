package cn.jalrimex.springboot.starter.http.content;

import cn.jalrimex.springboot.starter.http.MultipartBody;

import java.io.InputStream;

/**
 * 提供Http请求消息体内容的获取
 */
public interface HttpRequestBodyContent {

    /**
     * 按自定义规则加工Body内容
     */
    void accept(MultipartBody.Builder builder);

    /**
     * 读取流内容
     */
    InputStream getInputStream();
}
