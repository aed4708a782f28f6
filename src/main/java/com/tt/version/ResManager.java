/*
 * Reads a resource, preferring a cached copy under resPath over the file bundled in the assets.
 */
package com.tt.version;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResManager {
	
	/** 缓存资源的目录 无结尾斜杠 */
	public static String resPath;
	
	/** 缓存的文件 否则包内 assets/bin 下的文件 都没有时为空数组 */
	public static byte[] getRes(String path) {
		// The path is appended as given, so it must start with a slash: "/a.png" reads
		// resPath/a.png, or bin/a.png from the assets.
		File file = new File(resPath + path);
		try (InputStream in = file.isFile() ? new FileInputStream(file) : Global.main.getAssets().open("bin" + path)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int i;
			while ((i = in.read(buff)) != -1) {
				bos.write(buff, 0, i);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			return new byte[0];
		}
	}
}
