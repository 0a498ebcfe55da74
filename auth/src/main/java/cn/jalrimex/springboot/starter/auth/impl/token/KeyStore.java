/*
 * Persists one key as raw bytes and returns it on load.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

public interface KeyStore {

    /**
     * 存储key
     */
    void save(byte[] data);

    /**
     * 获取key
     */
    byte[] load();

}
