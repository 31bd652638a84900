/*
 * Static helpers for device storage. They check whether external storage is mounted, delete a file
 * tree depth-first, write a byte array to a named file, decode a downsampled bitmap, and rewrite a
 * JPEG's EXIF data with a comment, the current time and optional GPS. They also create a cache
 * folder and size a disk cache at 2% of the volume. No method keeps state between calls.
 */
package com.galsanex.treefinancetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import it.sephiroth.android.library.exif2.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.TimeZone;

public class FileUtils {

	public static final String CROP_CACHE_FILE_NAME = "crop_cache_file.jpg";

	/**
	 * Gives a path only while hasExtStorState reports the volume mounted, and null otherwise, so
	 * callers must check for null.
	 */
	public static String getExternalDir() {
		if (hasExtStorState()) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return null;
		}
	}

	public static boolean hasExtStorState() {
		// Writing the literal first means a null state gives false, not an exception.
		return "mounted".equals(Environment.getExternalStorageState());
	}

	/**
	 * 刪除文件夾及下属所有文件
	 * 
	 * @param file
	 */
	public static void deleteFile(File file) {
		// Contents are removed before the folder itself, because a folder can only be deleted once
		// it is empty.
		if (file.exists()) {// 判斷文件是否存在
			if (file.isFile()) {// 判斷是否是文件
				file.delete();// 刪除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File files[] = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
		}
		// Runs for every existing input after its children are gone, which is what removes
		// directories themselves.
		file.delete();
	}

	/**
	 * 编辑图片EXIF信息（USER_COMMENT、拍摄时间、GPS）
	 * 
	 * @param path
	 * @param latitude
	 * @param longitude
	 * @param desc
	 * @throws IOException
	 */
	public static void editExif(String path, double latitude, double longitude, String desc) throws IOException {

		// A blank path or a missing file returns quietly, and nothing is written.
		if (StringUtils.isTrimBlank(path))
			return;

		File myjpg = new File(path);

		if (!myjpg.exists()) {
			return;
		}

		ExifInterface exif = new ExifInterface();
		ExifInterface exifRead = null;
		// read all the tags
		long startex = System.currentTimeMillis();
		try {
			// If the read fails, the error is logged and exif becomes null, so the method returns
			// before touching the file.
			exif.readExif(path, 63);
		} catch (IOException e) {
			e.printStackTrace();
			exif = null;
		}
		long endex = System.currentTimeMillis();
		LogUtil.d("parser time: " + (endex - startex) + "ms");

		if (exif == null)
			return;
		// Existing tags and the thumbnail are copied into a fresh instance so the rewritten file
		// keeps them. The user comment is then set and DATE_TIME is overwritten with the current
		// time in the default zone. GPS is added only when both coordinates are nonzero, so a
		// point exactly on the equator or prime meridian gets no GPS tags.
		exifRead = new ExifInterface();
		exifRead.setTags(exif.getAllTags());
		exifRead.setCompressedThumbnail(exif.getThumbnail());
		exifRead.setTag(exifRead.buildTag(ExifInterface.TAG_USER_COMMENT, desc));
		// 添加拍摄时间
		exifRead.addDateTimeStampTag(ExifInterface.TAG_DATE_TIME, (long) (new Date().getTime()), TimeZone.getDefault());
		// 添加gps标签
		if (latitude != 0 && longitude != 0)
			exifRead.addGpsTags(latitude, longitude);

		String filePath = myjpg.getAbsolutePath();
		long startTime = SystemClock.uptimeMillis();
		// Rewrites the file in place, and its IOException reaches the caller.
		exifRead.writeExif(filePath);
		long endTime = SystemClock.uptimeMillis();
		LogUtil.d("save Image exif time: " + (endTime - startTime) + "ms");
	}

	/**
	 * Creates any missing folders, replaces an existing file of the same name, and returns the
	 * absolute path. Any exception during the write returns null instead.
	 */
	public static String byte2FilePath(byte[] buffer, String filePath, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = null;
		String temFilePath = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(filePath + File.separator + fileName);
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(buffer);
			temFilePath = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The buffered stream is closed first so its buffer is flushed into fos, and fos is
			// then closed again.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return temFilePath;
	}

	/**
	 * Same write as byte2FilePath, but the File is returned once its path is built, even if
	 * writing then failed.
	 */
	public static File byte2File(byte[] buffer, String filePath, String fileName) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(filePath + File.separator + fileName);
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(buffer);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * inSampleSize N keeps every Nth pixel in each direction, so 4 gives a quarter of the width
	 * and height and 1/16 of the pixels. Null is returned if the file cannot be decoded.
	 */
	public static Bitmap getBimap(String path, int sampleSzie) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inSampleSize = sampleSzie;

		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(path, options);
	}

	private static final String PICASSO_CACHE = "picasso-cache";

	public static File createDefaultCacheDir(Context context) {
		// mkdirs' result is not checked, so the returned folder may not exist.
		File cache = new File(context.getExternalCacheDir(), PICASSO_CACHE);
		if (!cache.exists())
			cache.mkdirs();

		LogUtil.e("cache.getAbsolutePath()----->" + cache.getAbsolutePath());

		return cache;
	}

	private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5MB
	private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

	/**
	 * Targets 2% of total capacity and clamps it to 5–50 MB. For example, 16 GiB divided by 50 is
	 * about 343 MB, which is clamped to 50 MB, and 100 MiB divided by 50 is 2 MiB, which is raised
	 * to 5 MB. If StatFs rejects the path, the 5 MB minimum is kept.
	 */
	public static long calculateDiskCacheSize(File dir) {
		long size = MIN_DISK_CACHE_SIZE;

		try {
			StatFs statFs = new StatFs(dir.getAbsolutePath());
			long blockCount = statFs.getBlockCount();
			long blockSize = statFs.getBlockSize();
			// Block count times block size is the whole volume's capacity, not the free space.
			long available = blockCount * blockSize;
			// Target 2% of the total space.
			size = available / 50;
		} catch (IllegalArgumentException ignored) {
		}
		// Bound inside min/max size for disk cache.
		return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
	}
}
