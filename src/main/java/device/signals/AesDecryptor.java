/*
 * Decrypts AES/CBC/PKCS5Padding data with a key built from the int codes in keyCodes, and returns
 * the plaintext as a String. decrypt passes the codes through toByteArray to get the key bytes,
 * then calls aesDecrypt. Any failure along the way becomes null.
 */
package device.signals;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesDecryptor {
    // Placeholder key codes; replace with the real ones
    public static final int[] keyCodes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Any exception is printed and mapped to null, so callers must check for null. Examples are a
     * key whose byte length is not 16, 24 or 32, or input whose padding or length is bad.
     */
    public static String decrypt(byte[] encryptedData) {
        try {
            byte[] decryptedData = aesDecrypt(toByteArray(keyCodes), encryptedData);
            // new String turns the bytes into text with the platform default charset.
            return new String(decryptedData);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    public static byte[] aesDecrypt(byte[] key, byte[] encryptedData) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is one cipher block long, which is 16 bytes for AES.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        return cipher.doFinal(encryptedData);
    }

    // Uses only whole 16-value blocks of the codes as key characters
    public static byte[] toByteArray(int[] keyCodes) {
        // Rounds the length down to a multiple of 16: 32 codes give 32, 20 give 16, and 15 give 0.
        // A length of 0 yields an empty key, which SecretKeySpec rejects.
        int k = (keyCodes.length / 16) * 16;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < k; ++i) {
            // Each code becomes one char, and getBytes then encodes with the default charset.
            // Under UTF-8, codes above 127 take more than one byte, which changes the key length.
            stringBuilder.append((char) keyCodes[i]);
        }
        var result = stringBuilder.toString();
        return result.getBytes();
    }
}
