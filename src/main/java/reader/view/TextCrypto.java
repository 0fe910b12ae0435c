package reader.view;

import com.alibaba.fastjson.JSON;

import app.reader.storage.ChapterStore;
import lib.common.kit.util.ByteUtil;
import app.util.DesCipher;

public class TextCrypto {
	public static final byte[] cryptKey = "YOUR_CRYPT_KEY".getBytes();

	// 解密
	public static final String decrypt(String encryptStr) {
		byte[] encrypted = ByteUtil.decodeBase64(encryptStr);
		if (encrypted != null) {
			try {
				// 解密
				byte[] decrypted = DesCipher.decrypt(encrypted, cryptKey);
				return new String(decrypted);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	public static final boolean verify(String bookId, String catalogHash) {
		byte[] newHash = catalogHash.getBytes();
		String urlStr = ChapterStore.getCatalogPath(bookId);
		return ByteUtil.matches(urlStr, newHash);
	}

	/**
	 * 加密后与章节数据比对是否一致
	 */
	public static final boolean verifyEncrypted(String bookId,
			String chapterId, String hashCodes) {
		byte[] newHash = DesCipher.encrypt(hashCodes.getBytes(),
				TextCrypto.cryptKey);
		String urlStr = ChapterStore.getChapterPath(bookId, chapterId);
		return ByteUtil.matches(urlStr, newHash);
	}

	/**
	 * 保存整本文本（本地导入）为一章：章节加密缓存及其目录
	 */
	public static final boolean saveTextCache(String bookId, String chapterId, String cacheText) {
		String catalog = "[" + JSON.parseObject(cacheText).getString("nomal_chapter") + "]";
		return verify(bookId, catalog) && verifyEncrypted(bookId, chapterId, cacheText);
	}
}
