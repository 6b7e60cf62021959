/*
 * Builds the MD5 signature the vivo payment expects from a parameter map and a key. The non-empty
 * parameters are joined in key order, the MD5 of the key is appended, and the MD5 of the result is
 * returned as lowercase hex.
 */
package com.selvoRa.warofempire.vivo.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    // vivo: non-empty params sorted by key as key=value&..., then &md5(key); md5 of the whole
    public static String getVivoSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts the keys in natural String order so the signature does not depend on
        // the map's iteration order. A null key makes TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String value = e.getValue();
            // Example: {a=1, c="", signature=s, signMethod=MD5} keeps only "a=1".
            if (value == null || value.isEmpty() || "signature".equals(e.getKey()) || "signMethod".equals(e.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        // The '&' is added even when no parameter is left, so the signed text then starts with
        // "&".
        return md5(sb.append('&').append(md5(key)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros
            // so the result is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
