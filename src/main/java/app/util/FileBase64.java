/*
 * Reads a whole file and returns its bytes as one Base64 string without line breaks, or null when
 * the file cannot be opened or read.
 */
package app.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 檔案工具類
 * 
 */
public class FileBase64 {

	/**
	 * 將檔案內容轉為base64字串
	 * 
	 * 
	 * @param fullName
	 *            - 完整檔案路徑
	 * 
	 */
	public static String encodeFileToBase64(File fullName) {

		FileInputStream fileInputStreamReader = null;
		String encodedBase64 = null;
		try {
			fileInputStreamReader = new FileInputStream(fullName);
			// available() sizes the buffer and a single read fills it. Encoding then uses
			// bytesRead, so only the bytes actually read are encoded.
			byte[] bytes = new byte[fileInputStreamReader.available()];
			int bytesRead = fileInputStreamReader.read(bytes);
			encodedBase64 = Base64.encodeToString(bytes, 0, bytesRead, Base64.NO_WRAP);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			// The stream is closed on every path, and errors from close are ignored.
			if (fileInputStreamReader != null)
				try {
					fileInputStreamReader.close();
				} catch (IOException e) {
				}
		}
		return encodedBase64;

	}

}
