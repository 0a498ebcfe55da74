package cn.jalrimex.springboot.starter.auth.impl.simple;

import cn.jalrimex.springboot.starter.auth.Certificate;

/**
 * 简单实现下不需要凭证
 */
public class SimpleCertificate implements Certificate {

}
