package cn.jalrimex.springboot.starter.auth.impl.token;

/**
 * Signs and verifies tokens; it is the only check on whether a payload can be trusted.
 */
public interface TokenRegister {

    /**
     * 按照指定值生成token
     *
     * @param payload    正文
     * @param expireTime 过期时间：单位秒
     */
    String generate(String payload, int expireTime);

    /**
     * 解析token对应的值，如果失效、过期，返回null
     */
    String parse(String token);

}
