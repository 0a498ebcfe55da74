package cn.jalrimex.springboot.starter.auth;

/**
 * 认证凭证
 */
public interface Certificate {

}
