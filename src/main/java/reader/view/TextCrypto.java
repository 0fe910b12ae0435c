/*
 * Reads and writes the book cache. Chapter JSON is encrypted with DesCipher under the fixed
 * cryptKey, while catalogs are written as plain bytes. Paths come from ChapterStore, and strings
 * are converted with the platform default charset on both write and read.
 */
package reader.view;

import com.alibaba.fastjson.JSON;

import app.reader.storage.ChapterStore;
import lib.common.kit.util.ByteUtil;
import app.util.DesCipher;

public class TextCrypto {
	/**
	 * Shared by encrypt and decrypt, so files written under one key cannot be read under another.
	 */
	public static final byte[] cryptKey = "YOUR_CRYPT_KEY".getBytes();

	// 解密
	public static final String decrypt(String path) {
		byte[] encrypted = ByteUtil.readFile(path);
		// A missing file and a failed decryption both yield an empty string, so callers cannot
		// tell them apart.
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

	public static final boolean saveCatalog(String bookId, String catalog) {
		byte[] bytes = catalog.getBytes();
		String path = ChapterStore.getCatalogPath(bookId);
		return ByteUtil.writeFile(path, bytes);
	}

	/**
	 * 加密后保存为章节缓存
	 */
	public static final boolean saveEncryptedChapter(String bookId,
			String chapterId, String chapterJson) {
		byte[] encrypted = DesCipher.encrypt(chapterJson.getBytes(),
				TextCrypto.cryptKey);
		String path = ChapterStore.getChapterPath(bookId, chapterId);
		return ByteUtil.writeFile(path, encrypted);
	}

	/**
	 * 保存整本文本（本地导入）为一章：章节加密缓存及其目录
	 */
	public static final boolean saveTextCache(String bookId, String chapterId, String cacheText) {
		// The chapter's nomal_chapter field, taken as raw JSON text, is wrapped in brackets to
		// form a one-entry catalog array.
		String catalog = "[" + JSON.parseObject(cacheText).getString("nomal_chapter") + "]";
		// The && short-circuits, so if the catalog write fails the chapter is not written.
		return saveCatalog(bookId, catalog) && saveEncryptedChapter(bookId, chapterId, cacheText);
	}
}
