/*
 * Encrypts UTF-8 text with AES in CBC mode with PKCS5 padding and returns the ciphertext as text
 * from Base64Codec.encode. encrypt turns the key string into exactly 16 bytes with toKeyBytes and
 * hands those same bytes to aesCbcEncrypt as both key and IV.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private final String charset = "UTF-8";
	private final String transformation = "AES/CBC/PKCS5Padding";
	private final String algorithm = "AES";

	
	/**
	 * Truncates or zero-pads the UTF-8 key bytes to 16, giving an AES-128 key: a 3-byte key keeps
	 * its 3 bytes followed by 13 zeros, and a 20-byte key keeps only its first 16.
	 */
	private byte[] toKeyBytes(String key)  throws UnsupportedEncodingException {
		byte[] result = new byte[16];

		byte[] keyBytes = key.getBytes(charset);
		int minBytes = Math.min(keyBytes.length, result.length);

		System.arraycopy(keyBytes, 0, result, 0, minBytes);
		
		return result;
	}
	
	public String encrypt(String text, String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] strDataBytes = text.getBytes(charset);
		// The padded key is also used as the IV
		byte[] ivBytes = this.toKeyBytes(key);
		
		byte[] dataBytes = this.aesCbcEncrypt(strDataBytes, ivBytes, ivBytes);
		return Base64Codec.encode(dataBytes);
	}

	 /* Aes Encrypt CBC Padding */
    public byte[] aesCbcEncrypt(final byte plainText[], final byte[] key, final byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new Cipher is built on every call, so no cipher state carries over between calls.
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec newKey = new SecretKeySpec(key, algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, newKey, new IvParameterSpec(iv));
        return cipher.doFinal(plainText);
    }
    

}
