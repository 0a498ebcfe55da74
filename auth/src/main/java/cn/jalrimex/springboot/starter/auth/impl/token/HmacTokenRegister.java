/*
 * Signs and checks tokens made of three dot-separated parts: the base64url payload, an absolute
 * expiry in epoch milliseconds, and a base64url HmacSHA256 signature over the first two parts. The
 * key is read once at construction, and generate and parse both sign with it. A token therefore
 * only parses under the same key it was made with.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 使用HmacSHA256签名的token：base64url(正文).过期时间(毫秒).base64url(签名)
 */
public class HmacTokenRegister implements TokenRegister {

    private static final String ALGORITHM = "HmacSHA256";
    private static final int KEY_LENGTH = 32;
    private static final Base64.Encoder ENCODER = Base64.getUrlEncoder().withoutPadding();

    private SecretKeySpec key;

    /**
     * 从keyStore读取key，没有时生成随机key并存入
     */
    public HmacTokenRegister(KeyStore keyStore) {
        byte[] data = keyStore.load();
        // A null or empty stored key makes a new random 32-byte key, which is saved so a store
        // that keeps it lets later instances sign alike.
        if (data == null || data.length == 0) {
            data = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(data);
            keyStore.save(data);
        }
        this.key = new SecretKeySpec(data, ALGORITHM);
    }

    @Override
    public String generate(String payload, int expireTime) {
        // Seconds become milliseconds in long arithmetic: expireTime 3600 gives now + 3,600,000.
        // Base64url output has no dots, so the dots split the parts unambiguously.
        String body = ENCODER.encodeToString(payload.getBytes(StandardCharsets.UTF_8))
                + "." + (System.currentTimeMillis() + expireTime * 1000L);
        return body + "." + sign(body);
    }

    @Override
    public String parse(String token) {
        // end is the last dot and expireStart the one before it. With fewer than two dots, as in
        // "not-a-token", expireStart is -1 and parsing stops.
        int end = token.lastIndexOf('.');
        int expireStart = token.lastIndexOf('.', end - 1);
        if (expireStart < 0) {
            return null;
        }
        String body = token.substring(0, end);
        // MessageDigest.isEqual compares the recomputed and given signatures byte by byte over
        // their full length.
        byte[] signature = sign(body).getBytes(StandardCharsets.US_ASCII);
        if (!MessageDigest.isEqual(signature, token.substring(end + 1).getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        // 签名已校验，过期时间与正文可信
        if (Long.parseLong(token.substring(expireStart + 1, end)) <= System.currentTimeMillis()) {
            // An expiry equal to the current millisecond already counts as expired.
            return null;
        }
        return new String(Base64.getUrlDecoder().decode(token.substring(0, expireStart)), StandardCharsets.UTF_8);
    }

    /**
     * A new Mac is made for each call, so calls share no Mac state. A GeneralSecurityException is
     * rethrown unchecked.
     */
    private String sign(String body) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(key);
            byte[] signature = mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
            return ENCODER.encodeToString(signature);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
