/*
 * Builds an RSA public key from hex strings and encrypts text with it using PKCS#1 v1.5 padding,
 * turning every failure into an unchecked exception.
 */
package com.evtedex.core.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密，公钥由 common/public_key.json 下发(模数和指数均为十六进制)
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 由十六进制的模数和指数生成公钥
     */
    public static PublicKey buildPublicKey(String modulus, String exponent) {
        try {
            // Non-hex text makes BigInteger throw NumberFormatException, which is itself an
            // IllegalArgumentException, so callers see one exception type either way.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
            return KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("公钥无效", e);
        }
    }

    /**
     * 用公钥加密字符串的UTF-8字节，返回不换行的Base64
     */
    public static String encryptToBase64(String plain, PublicKey key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 padding caps the input at the key size in bytes minus 11: a 1024-bit key
            // takes at most 117 UTF-8 bytes, and longer text fails here.
            byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("加密失败", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
