/*
 * Both directions rebuild the cipher on each call from the current property, so a key set at run
 * time takes effect on the next call. encode gives Base64 without line breaks, and decode expects
 * the same form.
 */
package com.zenvafen.lib.retrofit.yunzai.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding, Base64) encoding of the token API's bodies. The 24-byte key is the
 * setting "zenvafen.des3.key", shared with the server.
 */
public final class Des3Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static Cipher cipher(int mode) throws Exception {
        String key = System.getProperty("zenvafen.des3.key", "YOUR_DES3_KEY_OF_24BYTES");
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // DESedeKeySpec uses the first 24 bytes of the UTF-8 key and throws InvalidKeyException
        // when there are fewer.
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(UTF_8))));
        return cipher;
    }

    public static String encode(String plainText) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        // A wrong key or damaged text usually shows up as BadPaddingException from doFinal, passed
        // on to the caller.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP)), UTF_8);
    }
}
