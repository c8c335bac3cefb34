package com.zenvafen.updatelib;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (DES/ECB/PKCS5Padding, Base64) encoding of the update server's "ak" parameter. The key is the
 * setting "zenvafen.des.key", shared with the update server.
 */
public final class DesUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plainText) throws Exception {
        String key = System.getProperty("zenvafen.des.key", "YOUR_DES_KEY");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8))));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
