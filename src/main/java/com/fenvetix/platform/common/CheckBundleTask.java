/*
 * Background task that copies the bundled "www" and "config" asset trees into <filesDir>/assets
 * and then calls back on the main thread. Passing true as the first execute argument recopies both
 * trees; otherwise only a tree whose target directory is missing gets copied.
 */
package com.fenvetix.platform.common;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.fenvetix.foundation.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 资源包迁移: 首次启动或升级后把应用内置的 www 和 config 目录复制到 <filesDir>/assets
 */
public class CheckBundleTask extends AsyncTask<Boolean, Void, Boolean> {
	private static final String[] BUNDLE_DIRS = { "www", "config" };
	private final MoveCallBack callBack;

	public CheckBundleTask(MoveCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		// No argument counts as false, so only missing trees are copied.
		boolean upgrade = params.length > 0 && params[0];
		File target = new File(ApplicationEx.getInstance().getFilesDir(), "assets");
		try {
			AssetManager assets = ApplicationEx.getInstance().getAssets();
			for (String dir : BUNDLE_DIRS) {
				// Copying over an existing tree overwrites files with the same name but leaves in
				// place any files that are no longer in the assets.
				if (upgrade || !new File(target, dir).exists()) {
					copy(assets, dir, new File(target, dir));
				}
			}
			return true;
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			return false;
		}
	}

	private static void copy(AssetManager assets, String path, File target) throws Exception {
		String[] children = assets.list(path);
		// A non-empty listing marks a directory, which is walked recursively. An empty asset
		// directory is treated as a file, so assets.open throws and the whole task reports false.
		if (children != null && children.length > 0) {
			target.mkdirs();
			for (String child : children) {
				copy(assets, path + "/" + child, new File(target, child));
			}
			return;
		}
		InputStream in = assets.open(path);
		target.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(target);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Runs whether or not the copy succeeded; the result is not passed to the callback.
		callBack.onMoveComplete();
	}

	public interface MoveCallBack {
		void onMoveComplete();
	}
}
