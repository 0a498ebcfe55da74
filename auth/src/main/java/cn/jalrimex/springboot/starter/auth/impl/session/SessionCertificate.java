package cn.jalrimex.springboot.starter.auth.impl.session;

import cn.jalrimex.springboot.starter.auth.Certificate;

/**
 * session不需要额外信息去恢复登录态
 */
public class SessionCertificate implements Certificate {

}
