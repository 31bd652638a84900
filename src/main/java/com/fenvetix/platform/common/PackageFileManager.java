/*
 * Builds paths into the tree that CheckBundleTask copies, recomputed from filesDir on each call;
 * for example filesDir "/f" gives "/f/assets/www/images".
 */
package com.fenvetix.platform.common;

import java.io.File;

/**
 * 资源包路径: <filesDir>/assets/www 及其 images 目录
 */
public class PackageFileManager {
	private static PackageFileManager instance;

	public static synchronized PackageFileManager getInstance() {
		if (instance == null) {
			instance = new PackageFileManager();
		}
		return instance;
	}

	public String getWwwDir() {
		return ApplicationEx.getInstance().getFilesDir().getPath() + File.separator + "assets" + File.separator + "www";
	}

	public String getImagesDir() {
		return getWwwDir() + File.separator + "images";
	}
}
