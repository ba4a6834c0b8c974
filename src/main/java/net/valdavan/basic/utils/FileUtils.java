/*
 * Static helpers for text files, image files and directories on Android. save and read use the
 * app's private storage through Context and take a bare file name. readFile, writeFile and
 * writeFileAppend take filesystem paths, built by joining a directory string and a name. The read
 * and write methods catch I/O exceptions and print them, so callers see a null result or an
 * unchanged file instead of a throw. The other methods name, create, find, delete and size files
 * on their own, and the class keeps no state.
 */
package net.valdavan.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.http.util.EncodingUtils;

public class FileUtils {

    /**
     * 添加数据到文件（以文件覆盖的形式）
     * @param context       上下文
     * @param filename      文件名
     * @param content       文件内容
     */
    public static void save(Context context, String filename, String content) {
        FileOutputStream fos = null;                        //打开文件
        try {
            // MODE_PRIVATE replaces any earlier content of the file, so each call leaves exactly
            // the given text.
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // getBytes() encodes with the platform default charset, which read later uses to
            // decode.
            fos.write(content.getBytes());                  //向文件中写入数据
            fos.flush();                                    //刷新
            fos.close();                                    //关闭输出流
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文件数据
     * @param context       上下文
     * @param filename      文件名
     * @return              返回String类型文件内容
     */
    public static String read(Context context, String filename) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(filename);
            // Reads in 1024-byte chunks into an in-memory buffer, so files of any length are
            // collected whole before decoding.
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len;
            while ((len = fis.read(bytes)) != -1) {
                out.write(bytes, 0, len);
            }
            fis.close();
            out.close();
            String result = new String(out.toByteArray());
            // Text that Validators.isEmpty rejects becomes null, and other text is trimmed. For
            // example, "  a=1;b=2\n" returns "a=1;b=2". A missing file also yields null, through
            // the catch below.
            return Validators.isEmpty(result) ? null : result.trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取文件数据(采用UTF-8编码)
     * @param filename      文件
     * @return              返回String类型文件内容
     */
    public static String readFile(String filename) {
        // Shorthand that decodes as UTF-8.
        return readFile(filename, "UTF-8");
    }

    /**
     * 读取文件数据
     * @param filename      文件
     * @param encode        编码格式
     * @return              返回String类型文件内容
     */
    public static String readFile(String filename, String encode) {
        File file = new File(filename);
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, then decoded with
            // the given charset name by EncodingUtils.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            String res = EncodingUtils.getString(buffer, encode);
            in.close();
            return res;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建文件并写入数据（数据以追加的形式）
     * @param dirFile   文件保存路径
     * @param fileName  文件名
     * @param writeStr  数据
     * @param e         异常信息
     */
    public static void writeFileAppend(String dirFile, String fileName, String writeStr, Throwable e) {
        // 判断文件夹是否存在
        File fileDir = new File(dirFile);
        // Creates missing parent folders first. The file path below is plain concatenation, so
        // dirFile must end with a separator, for example "/sdcard/log/" + "a.txt".
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        BufferedWriter output = null;
        String readString = new String();
        String allString = new String();
        try {
            File file = new File(dirFile + fileName);
            if (file.exists()) {
                System.out.println("文件存在");
            } else {
                System.out.println("文件不存在，正在创建...");
                if (file.createNewFile()) {
                    System.out.println("文件创建成功！");
                } else {
                    System.out.println("文件创建失败！");
                }
            }
            // readLine drops each line ending and "\n" is added back, so "a\r\nb" is rebuilt as
            // "a\nb\n" before the new text is added.
            BufferedReader input = new BufferedReader(new FileReader(file));
            while ((readString = input.readLine()) != null) {
                allString += readString + "\n";
            }
            System.out.println("文件内容：" + allString);
            input.close();
            // writeStr is appended with no separator, so callers add their own newline.
            allString += writeStr;
            // FileWriter without append mode truncates the file, which is why the old content was
            // read into memory first and is written back together with the new text.
            output = new BufferedWriter(new FileWriter(file));
            output.write(allString);
            if (e != null) {
                PrintWriter pw = null;
                try {
                    // The stack trace is written through the same writer, after writeStr. Closing
                    // pw flushes it and also closes output, so the close call that follows has
                    // nothing left to do.
                    pw = new PrintWriter(output);
                    e.printStackTrace(pw);
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    if (pw != null) {
                        pw.close();
                    }
                }
            }
            output.close();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * 创建文件并写入数据（数据以追加的形式）
     * @param dirFile   文件保存路径
     * @param fileName  文件名
     * @param writeStr  数据
     */
    public static void writeFileAppend(String dirFile, String fileName, String writeStr) {
        // 判断文件夹是否存在
        File fileDir = new File(dirFile);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        BufferedWriter output = null;
        String readString = new String();
        String allString = new String();
        try {
            // Same read-all and rewrite steps as the overload above, without the exception trace
            // or the content printout.
            File file = new File(dirFile + fileName);
            if (file.exists()) {
                System.out.println("文件存在");
            } else {
                System.out.println("文件不存在，正在创建...");
                if (file.createNewFile()) {
                    System.out.println("文件创建成功！");
                } else {
                    System.out.println("文件创建失败！");
                }
            }
            BufferedReader input = new BufferedReader(new FileReader(file));
            while ((readString = input.readLine()) != null) {
                allString += readString + "\n";
            }
            input.close();
            allString += writeStr;
            output = new BufferedWriter(new FileWriter(file));
            output.write(allString);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件并写入数据（数据以文件覆盖的形式）
     * @param dirFile   文件保存路径
     * @param fileName  文件名
     * @param writeStr  数据
     */
    public static void writeFile(String dirFile, String fileName, String writeStr) {
        // 判断文件夹是否存在
        File fileDir = new File(dirFile);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // Overwrites: createNewFile does nothing when the file exists, and FileOutputStream then
        // truncates it.
        File file = new File(dirFile + fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // Encoded with the platform default charset.
            byte[] bytes = writeStr.getBytes();
            fos.write(bytes);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得文件的contentType
     * @param file  文件
     * @return      返回String类型的文件contentType
     */
    public static String getFileContentType(File file) {
        String filename = file.getName();
        // Matching uses contains, not endsWith, and checks in this order. For example, "x.png.jpg"
        // yields "image/png". Only all-lower or all-upper extensions match, so ".Png" yields null.
        if (filename.contains(".png") || filename.contains(".PNG")) {
            return "image/png";
        } else if (filename.contains(".bmp") || filename.contains(".BMP")) {
            return "image/bmp";
        } else if (filename.contains(".gif") || filename.contains(".GIF")) {
            return "image/gif";
        } else if (filename.contains(".jpeg") || filename.contains(".JPEG")) {
            return "image/jpeg";
        } else if (filename.contains(".jpg") || filename.contains(".JPG")) {
            // A ".jpg" name gets "image/jpg", not "image/jpeg".
            return "image/jpg";
        } else {
            return null;
        }
    }

    /**
     * 通过bitmap创建图片文件,并返回路径
     * @param bmp   bitmap
     * @param path  路径
     * @return      图片保存的路径
     */
    public static String createFileByBmp(Bitmap bmp, String path) {
        try {
            File file = new File(path);
            // Writes only when nothing exists at path, so an existing file is kept unchanged. The
            // bitmap is stored as JPEG at quality 100 whatever the extension.
            if (!file.exists()) {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The path is returned even when writing failed or was skipped, so it does not prove the
        // image was saved.
        return path;
    }

    /**
     * 获取一个文件夹下的最新文件
     * @param filePath 文件夹路径
     * @return 最新的文件
     */
    public static File getLastFile(String filePath) {
        File file = new File(filePath);
        Long lastModified = Long.valueOf(0l);
        File lastFile = null;
        // Directories count as well as files. A path that is not a directory, or that cannot be
        // listed, yields null.
        if (file.isDirectory() && file.listFiles() != null) {
            for (File f : file.listFiles()) {
                // A strict comparison keeps the first listed entry on ties. Entries whose
                // lastModified is 0 are never chosen, so a folder holding only such entries yields
                // null.
                if (f.lastModified() > lastModified) {
                    lastModified = f.lastModified();
                    lastFile = f;
                }
            }
            return lastFile;
        } else {
            return lastFile;
        }
    }

    /**
     * 检查文件夹路径，若不存在则创建文件夹
     * @param path
     */
    public static void checkPathAndCreate(String path) {
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            boolean b = fileDir.mkdirs();
            System.out.println("创建文件夹：" + fileDir.getAbsolutePath() + "：" + b);
        }
    }


    public static void delete(File file) {
        // null is ignored.
        if (file != null) {
            // 判断传入路径是文件夹还是文件
            if (file.isDirectory()) {
                // 递归删除文件夹中的文件和文件夹后，在删除文件夹
                System.out.println("开始删除文件夹：" + file.getAbsolutePath());
                // Children are removed first, because File.delete fails on a directory that is not
                // empty.
                if (file.listFiles() != null) {
                    for (File f : file.listFiles()) {
                        delete(f);
                    }
                }
                // The result is only printed. A failed delete leaves the entry in place and does
                // not stop the recursion.
                boolean b = file.delete();
                System.out.println("删除文件夹：" + file.getAbsolutePath() + " " + b);
            } else {
                System.out.println("开始删除文件：" + file.getAbsolutePath());
                boolean b = file.delete();
                System.out.println("删除文件：" + file.getAbsolutePath() + " " + b);
            }
        }
    }

    /**
     * 获得某个文件夹的文件大小
     *
     * @param file File类型文件
     * @return 该文件夹的总大小，单位：kb
     */
    public static long getDirSize(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isDirectory()) {
            long size = 0;
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    // Byte lengths of the files directly inside are summed, then divided by 1024
                    // with integer truncation. For example, 1500 bytes gives 1.
                    size += f.length();
                } else if (f.isDirectory()) {
                    size += getDirSize(f);
                }
            }
            size = size / 1024;
            return size;
        } else {
            // For a plain file this is its length in whole KB, for example 2047 bytes gives 1, and
            // a missing file gives 0.
            return file.length() / 1024;
        }
    }


}
