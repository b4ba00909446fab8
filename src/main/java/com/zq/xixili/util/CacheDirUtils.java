/*
 * Measures and deletes the internal cache directory, and also the external one when storage is
 * mounted. Both public methods walk the trees recursively through the private helpers, and the
 * total is formatted in 1024-based units.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheDirUtils {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAll(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Children are deleted depth-first because File.delete removes only empty directories. The
	 * first failure stops the walk and returns false, leaving the rest in place.
	 */
	private static boolean deleteDir(File dir) {
		if (dir == null)
			return false;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if (children != null) {
				for (String child : children) {
					if (!deleteDir(new File(dir, child)))
						return false;
				}
			}
		}
		// For the top-level call this removes the cache directory itself as well.
		return dir.delete();
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null)
			return 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file, so the file's own length is used in that case.
		if (files == null)
			return file.isFile() ? file.length() : 0;
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static String getFormatSize(double size) {
		double kb = size / 1024;
		if (kb < 1)
			return "0KB";
		double mb = kb / 1024;
		// For example, 1,572,864 bytes is 1536 KB, which is 1.5 MB and under 1 GB, so it shows as
		// "1.50MB". Anything under 1024 bytes shows as "0KB".
		if (mb < 1)
			return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		double gb = mb / 1024;
		if (gb < 1)
			return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
