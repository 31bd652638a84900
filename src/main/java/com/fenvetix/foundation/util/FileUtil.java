/*
 * Static file helpers built on java.io: making directories and files, recursive deletion, moving a
 * file by copy-then-delete, reading whole files as trimmed text or bytes, and extracting a .zip
 * archive. unzip validates the archive and the target, then hands the stream to unzipEntries,
 * which checks every entry path through resolveEntry before writing. Most helpers treat a null or
 * empty path as a no-op. A missing file passed to the readers or to unzip throws
 * FileNotFoundException.
 */
package com.fenvetix.foundation.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /**
     * Returns true if the directory already exists or mkdirs created it. Null or empty input
     * returns false without touching the disk.
     */
    public static boolean makeDirs(String dirPath) {
        boolean result = false;
        if(dirPath != null && !dirPath.equals("")) {
            File dirFile = new File(dirPath);
            result = dirFile.exists() || dirFile.mkdirs();
        }
        return result;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Returns true when the file already existed, otherwise the result of createNewFile. Missing
     * parent directories are created first so that createNewFile does not fail on them. A null
     * file throws NullPointerException.
     */
    public static boolean createFileIfAbsent(File file) throws IOException {
        boolean result = false;
        if(file.exists()) {
            result = true;
        } else {
            File parentFile = file.getParentFile();
            if(parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            result = file.createNewFile();
        }
        return result;
    }

    public static boolean deleteRecursively(File file) {
        boolean result = false;
        if(file != null && file.exists()) {
            // Children are removed first because File.delete only removes empty directories. The
            // result reflects only the delete of this top-level file.
            if(file.isDirectory()) {
                File files[] = file.listFiles();
                for(int n = 0, len = files.length; n < len; ++n) {
                    deleteRecursively(files[n]);
                }
            }
            result = file.delete();
        }
        return result;
    }

    public static boolean deleteRecursively(String fullPath) {
        boolean result = false;
        if(fullPath != null && !fullPath.equals("")) {
            result = deleteRecursively(new File(fullPath));
        }
        return result;
    }

    /**
     * Moves rather than copies: after a complete copy the source is deleted. A blank newName keeps
     * the source name. Returns null for blank paths or a missing source. Once the target File is
     * resolved it is returned even if copying then throws, and in that case the source stays.
     */
    public static File copyFile(String fromPath, String toPath, String newName) {
        File newFile = null;
        if (StringUtil.isBlank(fromPath) || StringUtil.isBlank(toPath))
            return null;

        FileInputStream inStr = null;
        FileOutputStream outStr = null;
        try {
            File oldFile = new File(fromPath);
            if (!oldFile.exists() || !oldFile.isFile()) {
                return null;
            }
            if(StringUtil.isNotBlank(newName)) {
            } else {
                newName = oldFile.getName();
            }

            File folder = new File(toPath);

            if (!folder.exists() && !folder.isDirectory()) {
                folder.mkdirs();
            }

            newFile = new File(folder, newName);
            // An equal canonical path means source and target are the same file. Opening the
            // output would truncate it and the later delete would remove it, so the method returns
            // at once.
            if (newFile.getCanonicalPath().equals(oldFile.getCanonicalPath())) {
                return newFile;
            }
            inStr = new FileInputStream(oldFile);
            outStr = new FileOutputStream(newFile);

            byte buf[] = new byte[256];
            do {
                int len = inStr.read(buf, 0, 256);
                if (len == -1) {
                    break;
                }
                outStr.write(buf, 0, len);
            } while (true);
            oldFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outStr);
            closeQuietly(inStr);
        }
        return newFile;
    }

    public static String readText(File textFile) throws IOException {
        String textContent = "";
        // A null file yields the empty string. The content is read with FileReader's platform
        // default charset and trimmed, so leading and trailing whitespace is lost.
        if(textFile == null) {
        } else if(!textFile.exists()) {
            throw new FileNotFoundException("读取文件不存在");
        } else if(!textFile.isFile()) {
            throw new FileNotFoundException("读取文件非法");
        } else {
            BufferedReader inStream = null;
            try {
                StringBuffer contentBuf = new StringBuffer();
                inStream = new BufferedReader(new FileReader(textFile));
                char buf[] = new char[5120];
                do {
                    int len = inStream.read(buf);
                    if(len == -1) {
                        break;
                    }
                    contentBuf.append(buf, 0, len);
                } while(true);
                textContent = contentBuf.toString();
            } finally {
                if(inStream != null) {
                    inStream.close();
                }
            }
            textContent = textContent.trim();
        }
        return textContent;
    }

    public static byte[] readBytes(File textFile) throws IOException {
        byte bytes[];
        // A null file gives an empty array instead of an exception.
        if(textFile == null) {
            bytes = new byte[0];
        } else if(!textFile.exists()) {
            throw new FileNotFoundException("读取文件不存在");
        } else if(!textFile.isFile()) {
            throw new FileNotFoundException("读取文件非法");
        } else {
            InputStream inStream = null;
            try {
                ByteArrayOutputStream bytesBuf = new ByteArrayOutputStream();
                inStream = new FileInputStream(textFile);
                byte buf[] = new byte[5120];
                do {
                    int len = inStream.read(buf);
                    if(len == -1) {
                        break;
                    }
                    bytesBuf.write(buf, 0, len);
                } while(true);
                bytes = bytesBuf.toByteArray();
            } finally {
                if(inStream != null) {
                    inStream.close();
                }
            }
        }
        return bytes;
    }

    public static String readText(String textPath) throws IOException {
        String textContent = "";
        if(textPath != null && !textPath.equals("")) {
            textContent = readText(new File(textPath));
        }
        return textContent;
    }

    /**
     * Returns false for a null target. The archive name must end in a lowercase "zip" extension:
     * "data.zip" passes, while "data.ZIP" and ".zip" throw FileNotFoundException. An empty target
     * means extracting next to the archive.
     */
    public static boolean unzip(File zipFile, String targetPath) throws IOException {
        boolean result = false;
        if(null == targetPath) {
        } else if(!zipFile.exists()) {
            throw new FileNotFoundException("解压zip文件不存在");
        } else {
            String fileExtName = "";
            if(zipFile.exists() && !zipFile.isDirectory()) {
                String fileName = zipFile.getName();
                int dotIndex = fileName.lastIndexOf(".");
                if(!fileName.startsWith(".") && dotIndex != -1) {
                    fileExtName = fileName.substring(dotIndex + 1, fileName.length());
                }
            }
            if(!fileExtName.equals("zip")) {
                throw new FileNotFoundException("压缩文件非法");
            }

            // For the empty target, makeDirs creates nothing; that target is replaced just below.
            FileUtil.makeDirs(targetPath);

            if(targetPath.equals("")) {
                String zipFileParentPath = zipFile.getParent();
                // If the archive has no parent, the target stays empty and resolveEntry uses the
                // working directory.
                if(zipFileParentPath != null && !zipFileParentPath.equals("")) {
                    targetPath = zipFileParentPath + File.separator;
                }
            } else {
                targetPath += File.separator;
            }

            ZipInputStream zipInStream = null;
            try {
                zipInStream = new ZipInputStream(new FileInputStream(zipFile));
                unzipEntries(targetPath, zipInStream);
            } finally {
                if(zipInStream != null) {
                    zipInStream.closeEntry();
                    zipInStream.close();
                }
            }
            result = true;
        }
        return result;
    }

    private static void unzipEntries(String targetPath, ZipInputStream zipInStream) throws IOException {
        FileOutputStream outStr = null;
        try {
            // Coming from unzip, the path already ends with a separator, so a second one is added.
            // java.io.File collapses the repeat when entry paths are built.
            if(!targetPath.equals("")) {
                targetPath += File.separator;
            }
            do {
                ZipEntry zipEntry;
                if((zipEntry = zipInStream.getNextEntry()) == null) {
                    break;
                }
                String entryName = zipEntry.getName();
                // Directory entry names end with a slash, which is stripped before creating the
                // directory; "img/" becomes "img".
                if(zipEntry.isDirectory()) {
                    FileUtil.makeDirs(resolveEntry(targetPath, entryName.substring(0, entryName.length() - 1)).getPath());
                } else {
                    File entryFile = resolveEntry(targetPath, entryName);
                    // Creates missing parent directories, so file entries listed before their
                    // directory entry still extract.
                    FileUtil.createFileIfAbsent(entryFile);
                    outStr = new FileOutputStream(entryFile);
                    byte buf[] = new byte[5120];
                    do {
                        int len;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so each file receives only its own bytes.
                        if((len = zipInStream.read(buf)) == -1) {
                            break;
                        }
                        outStr.write(buf, 0, len);
                    } while(true);
                    outStr.flush();
                    outStr.close();
                }
            } while(true);
        } finally {
            if(outStr != null) {
                outStr.close();
            }
        }
    }

    /**
     * Rejects any entry whose canonical path is neither the base directory nor inside it. With
     * target "/data/out/", "a/b.txt" resolves to /data/out/a/b.txt and passes, while "../x"
     * resolves to /data/x and throws IOException.
     */
    private static File resolveEntry(String targetPath, String entryName) throws IOException {
        File baseDir = new File(targetPath.equals("") ? "." : targetPath).getCanonicalFile();
        File entryFile = new File(targetPath + entryName);
        String entryPath = entryFile.getCanonicalPath();
        String basePath = baseDir.getPath();
        // Comparing against the base plus a separator keeps a sibling such as /data/out2 from
        // passing as inside /data/out.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if(!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
            throw new IOException("压缩文件条目路径非法");
        }
        return entryFile;
    }

    public static String getApkPath(Context context) {
        // A null context gives the empty string instead of a path.
        return context == null ? "" : context.getPackageResourcePath();
    }

    public static String getExternalStoragePath() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory().getPath() : "";
    }

    public static boolean isSdCardMounted() {
        String stateStr = Environment.getExternalStorageState();
        // These strings are the values of Environment.MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY,
        // so read-only storage also counts as mounted.
        return "mounted".equals(stateStr) || "mounted_ro".equals(stateStr);
    }

    public static void closeQuietly(Closeable closeable) {
        if(closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch(IOException e) {
            // Only the exception class name is passed on, and LogUtil writes nothing for a message
            // without a throwable.
            LogUtil.logMessage(e.getClass().getSimpleName());
        }
    }
}
