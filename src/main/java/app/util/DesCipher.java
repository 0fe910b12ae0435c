/*
 * Wraps the JCE DES cipher for byte arrays. Both directions build a SecretKey from the raw key
 * bytes through DESKeySpec and SecretKeyFactory, then run a single doFinal. On failure, encrypt
 * prints the error and returns null, while decrypt lets every exception reach the caller.
 */
package app.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	public static byte[] encrypt(byte[] input, byte[] key) {
		return encryptDes(input, key);
	}

	public static byte[] encryptDes(byte[] input, byte[] key) {
		byte[] output = null;
		String Algorithm = "DES";
		try {
			// 生成一个可信任的随机数源
			SecureRandom skr = new SecureRandom();
			// 从原始密匙数据创建DESKeySpec对象
			DESKeySpec skeySpec = new DESKeySpec(key);
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(Algorithm);
			// DESKeySpec reads the first 8 bytes of key and throws InvalidKeyException if fewer
			// are given; in encryptDes that ends in a null result.
			SecretKey key2 = keyFactory.generateSecret(skeySpec);
			// 将DES算法应用于原始数据
			Cipher c1 = Cipher.getInstance(Algorithm);
			// Mode and padding come from the provider's defaults for the bare "DES" name, so
			// decryptDes must use the same name for the two to match.
			c1.init(Cipher.ENCRYPT_MODE, key2, skr);
			output = c1.doFinal(input);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return output;
	}

	public static byte[] decrypt(byte[] src, byte[] key) throws Exception {
		return decryptDes(src, key);
	}

	public static byte[] decryptDes(byte[] src, byte[] key) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom sr = new SecureRandom();
		// 从原始密匙数据创建DESKeySpec对象
		DESKeySpec dks = new DESKeySpec(key);
		// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey securekey = keyFactory.generateSecret(dks);

		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密匙初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		// 正式执行解密操作
		return cipher.doFinal(src);
	}

}
