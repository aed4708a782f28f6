/*
 * Writes bytes to a file, creating the parent folders first and replacing any existing content; IO
 * errors are logged, not thrown.
 */
package com.tt.version;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	public static void writeFile(File file, byte[] data) {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			Log.e("FileUtils", "writeFile " + file + ": " + e.getMessage());
		}
	}
}
