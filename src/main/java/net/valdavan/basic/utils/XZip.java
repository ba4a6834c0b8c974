/*
 * Unpacks a zip file entry by entry into a target directory, creating directories as needed and
 * overwriting any existing files.
 */
package net.valdavan.basic.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip解压
 */
public class XZip {

	/**
	 * 把zipFileString解压到outPathString目录下，保留目录结构
	 */
	public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(outPathString, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// A file entry may come without its own directory entry, so the parent path is
				// created first.
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				int len;
				// read returns -1 at the end of the current entry, not at the end of the whole
				// archive.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
