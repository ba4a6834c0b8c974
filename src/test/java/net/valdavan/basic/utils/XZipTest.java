/*
 * Builds a zip holding a directory entry, a file inside it and a top-level file, then unpacks it
 * with XZip.UnZipFolder. It checks that both files land at their relative paths with their
 * content.
 */
package net.valdavan.basic.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void updateZipIsUnpackedIntoTheInstallFolder() throws Exception {
		File zip = tmp.newFile("update.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// A directory entry with no data, placed before the file it contains.
		out.putNextEntry(new ZipEntry("lib/"));
		out.putNextEntry(new ZipEntry("lib/a.txt"));
		out.write("inner".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("app.apk"));
		out.write("apk".getBytes("UTF-8"));
		// Closing writes the zip's central directory; before that the archive cannot be read.
		out.close();
		// The trailing slash lets file names be appended directly, as the assertions below do.
		String installPath = tmp.newFolder("install").getPath() + "/";

		XZip.UnZipFolder(zip.getPath(), installPath);

		assertEquals("apk", new String(Files.readAllBytes(new File(installPath + "app.apk").toPath()), "UTF-8"));
		assertEquals("inner", new String(Files.readAllBytes(new File(installPath + "lib/a.txt").toPath()), "UTF-8"));
	}
}
