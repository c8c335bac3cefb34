package com.zenvafen.lib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names a file by the lower-case 32-character hex MD5 of the key's UTF-8 bytes.
 */
public class MD5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String imageURI) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(imageURI.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(32);
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
