package mobi.melteren.ott.lib_webservicescomponent.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.melteren.componentsutils.model.Logger;

/**
 * AES (CBC, PKCS5 padding) decryption of what the web service sends encrypted, under a key given
 * as hex (the SHA-256 hex of PasswordHasher gives an AES-256 key). The clear text of the last
 * decrypt is left in decryptedText (null when it failed).
 */
public final class CryptoHelper {
    public static String decryptedText;
    private static SecretKeySpec key;

    public static void setKey(String hexKey) {
        byte[] bytes = new byte[hexKey.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexKey.substring(2 * i, 2 * i + 2), 16);
        }
        key = new SecretKeySpec(bytes, "AES");
    }

    public static void decrypt(String base64CipherText, byte[] iv) {
        decryptedText = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            decryptedText = new String(cipher.doFinal(Base64.decode(base64CipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.logException("decrypt failed", e);
        }
    }
}
