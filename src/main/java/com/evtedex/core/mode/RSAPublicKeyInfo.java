/*
 * Carries an RSA public key as two strings, exponent and modulus, stored and returned unchanged;
 * this class does no parsing or key construction.
 */
package com.evtedex.core.mode;

/**
 * 类描述：RSA公钥信息Info
 */
public class RSAPublicKeyInfo {
    private String exponent;
    private String modulus;

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getExponent() {
        return exponent;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public String getModulus() {
        return modulus;
    }

}
