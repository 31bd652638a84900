/*
 * Static helpers for one folder of face images on external storage. prepareDir creates the folder
 * and empties it of files before a run, listImages returns the image names in sorted order
 * afterwards, and loadImage decodes a single file.
 */
package com.fenvetix.credit.activity.yitu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活体检测输出的人脸图片所在目录: 检测前清空, 检测后按文件名顺序读出
 */
public class FaceImageStore {

	/** 图片目录, 以 "/" 结尾 */
	public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "fenvetix" + File.separator + "liveness" + File.separator;

	/** 建立目录并删除上次检测留下的图片 */
	public static void prepareDir(String path) {
		File dir = new File(path);
		dir.mkdirs();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					// Only plain files are removed; subfolders and their contents stay.
					file.delete();
				}
			}
		}
	}

	/** 目录中图片的文件名, 按名称排序; 目录不存在时为 null */
	public static List<String> listImages(String path) {
		String[] names = new File(path).list();
		if (names == null) {
			return null;
		}
		// The names are sorted before filtering, so the result keeps name order; the sort is
		// case-sensitive, so "B.jpg" comes before "a.jpg".
		Arrays.sort(names);
		List<String> images = new ArrayList<String>();
		for (String name : names) {
			String lower = name.toLowerCase();
			if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
				images.add(name);
			}
		}
		return images;
	}

	/** 读出一张图片; 无法解码时为 null */
	public static Bitmap loadImage(String file) {
		return BitmapFactory.decodeFile(file);
	}
}
