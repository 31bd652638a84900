/*
 * Drives an upgrade check in stages that share the upgradeStatus of the current instance. The
 * alarm set in create fires CheckLocalFileReceiver, whose checkTask sends the info request.
 * UpgradeInfoCallback refills pendingFiles, and downloadNext fetches them one at a time, each
 * download callback calling it again. Every downloaded file passes verify before it counts as
 * downloaded, and a mismatch drops the rest of the queue.
 */
package com.fenvetix.foundation.fileupgrade;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.http.HttpResponseHandler;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.ERequestMethod;
import com.fenvetix.foundation.net.LKLRequestParams;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.platform.FileUpgrade.UpgradeEvents;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Vector;

import de.greenrobot.event.EventBus;

/**
 * 资源文件升级: 读取升级管理的配置文件(<filesDir>/assets/config/<name>.json); 定时(闹钟 ->
 * CheckLocalFileReceiver -> 应用的 checkTask)向服务器询问哪些资源包有更新, 逐个下载并用公钥
 * (config.name)校验签名, 然后通知应用: UpgradeEvent(1) 更新就绪, 签名不符时 UpgradeEvent(3) 渠道异常。
 */
public class FileUpgradeExternalInvoke {
	private static FileUpgradeExternalInvoke instance;

	public ConfigEntity config;
	public Context context;
	public AlarmManager alarmManager;
	public final UpgradeStatus upgradeStatus = new UpgradeStatus();
	/** 应用的检查任务(发送升级信息请求), 由 CheckLocalFileReceiver 运行 */
	public Runnable checkTask;

	public static class UpgradeStatus {
		public boolean checking;
		public Vector pendingFiles = new Vector();
		public Vector downloadedFiles = new Vector();
		public Vector failedFiles = new Vector();
	}

	/**
	 * 新建实例; 启用时立即并每半小时触发一次检查(请求码 10)
	 */
	public static synchronized FileUpgradeExternalInvoke create(ConfigEntity config) {
		// Each call replaces the shared instance, so the new one starts with an empty
		// upgradeStatus and a null checkTask, and checkTask must be set again after every create.
		instance = new FileUpgradeExternalInvoke();
		instance.config = config;
		instance.context = config.context;
		if (config.enabled) {
			instance.alarmManager = (AlarmManager) config.context.getSystemService(Context.ALARM_SERVICE);
			// The fixed request code 10 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so
			// setRepeating on a later create replaces the earlier alarm instead of adding a second
			// one.
			PendingIntent broadcast = PendingIntent.getBroadcast(config.context, 10,
					new Intent(config.context, CheckLocalFileReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			// The first trigger is now, then about every 30 minutes; RTC does not wake the device,
			// so a trigger due during sleep is delivered on wake.
			instance.alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
					AlarmManager.INTERVAL_HALF_HOUR, broadcast);
		}
		return instance;
	}

	/**
	 * null 返回当前实例(尚未创建时为 null), 否则按配置新建
	 */
	public static synchronized FileUpgradeExternalInvoke getInstance(ConfigEntity config) {
		return config == null ? instance : create(config);
	}

	/**
	 * 读取配置文件 config/<路径>.json; 不存在或读取失败返回空串
	 */
	public String readFileContent(String[] names) {
		// Names are joined with "/", so {"a","b"} reads <filesDir>/assets/config/a/b.json.
		File file = new File(context.getFilesDir(), "assets/config/" + TextUtils.join("/", names) + ".json");
		try {
			return FileUtil.readText(file);
		} catch (Exception e) {
			return "";
		}
	}

	public boolean canCheckUpdate() {
		// The enabled flag and a live network connection are both required.
		return config.enabled && DeviceUtil.isNetworkAvailable(context);
	}

	/**
	 * 下载下一个待下载文件; 全部结束后结束检查, 全部成功时通知更新就绪
	 */
	void downloadNext() {
		// An empty queue ends the run; ready is posted only when at least one file downloaded and
		// none failed, so a response listing no files posts nothing.
		if (upgradeStatus.pendingFiles.isEmpty()) {
			upgradeStatus.checking = false;
			if (!upgradeStatus.downloadedFiles.isEmpty() && upgradeStatus.failedFiles.isEmpty()) {
				EventBus.getDefault().post(new UpgradeEvents.UpgradeEvent(1));
			}
			return;
		}
		// Removing the entry before the request means each entity is tried once per run, and
		// because only the callbacks call downloadNext again, downloads run strictly one after
		// another.
		final FileEntity entity = (FileEntity) upgradeStatus.pendingFiles.remove(0);
		// Creates <cacheDir>/upgrade so the downloader has a directory to write the zip into.
		entity.file.getParentFile().mkdirs();
		HttpRequest request = new HttpRequest();
		request.url = entity.url;
		request.method = ERequestMethod.GET;
		request.dataType = ERequestDataType.FILE;
		request.params = new LKLRequestParams();
		request.file = entity.file;
		// Converts the millisecond config.timeout to whole seconds: 30000 gives 30, and anything
		// under 1000 gives 0.
		request.timeout = config.timeout / 1000;
		// paths holds header name/value pairs; the i + 1 < length test skips a trailing unpaired
		// name, so {"A","1","B"} adds only A: 1.
		for (int i = 0; i + 1 < config.paths.length; i += 2) {
			request.headers.put(config.paths[i], config.paths[i + 1]);
		}
		request.execute(new HttpResponseHandler() {
			@Override
			public void onFileSuccess(File file) {
				// A mismatch clears the queue and ends the run without calling downloadNext, so no
				// ready event follows and files already verified stay in downloadedFiles.
				if (!verify(file, entity.sign)) {
					// 文件不是官方服务器签发的: 停止升级, 报渠道异常
					upgradeStatus.pendingFiles.clear();
					upgradeStatus.checking = false;
					EventBus.getDefault().post(new UpgradeEvents.UpgradeEvent(3));
					return;
				}
				// Only a verified file is recorded before moving to the next one.
				upgradeStatus.downloadedFiles.add(entity);
				downloadNext();
			}

			@Override
			public void onFailure(BaseException e) {
				// A failed download does not stop the run, but any entry here blocks the ready
				// event at the end.
				upgradeStatus.failedFiles.add(entity);
				downloadNext();
			}
		});
	}

	/**
	 * SHA1withRSA 签名校验, 公钥为 config.name
	 */
	private boolean verify(File file, String sign) {
		try {
			// Any exception, such as a malformed key or signature or an unreadable file, returns
			// false and is treated like a mismatch.
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(config.name.getBytes(), 0))));
			// The whole file is read into memory and hashed in a single update.
			signature.update(FileUtil.readBytes(file));
			return signature.verify(Base64.decode(sign.getBytes(), 0));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 升级信息结果: retData.files[{name, url, sign}] 为比本地资源包新的文件, 放入待下载队列后逐个下载
	 */
	public static class UpgradeInfoCallback extends HttpResponseHandler {
		final FileUpgradeExternalInvoke invoke;

		public UpgradeInfoCallback(FileUpgradeExternalInvoke invoke) {
			this.invoke = invoke;
		}

		@Override
		public void onSuccess(JSONObject response) {
			UpgradeStatus status = invoke.upgradeStatus;
			// Clearing all three queues first keeps the results of an earlier run out of this
			// run's ready decision.
			status.pendingFiles.clear();
			status.downloadedFiles.clear();
			status.failedFiles.clear();
			// A missing files array leaves the queue empty, so downloadNext ends the check at once
			// without posting an event.
			JSONArray files = response.optJSONArray("files");
			for (int i = 0; files != null && i < files.length(); i++) {
				JSONObject item = files.optJSONObject(i);
				FileEntity entity = new FileEntity();
				entity.name = item.optString("name");
				entity.url = item.optString("url");
				entity.sign = item.optString("sign");
				// Each package is saved as <cacheDir>/upgrade/<name>.zip, so two entries with the
				// same name share one file; all extract under <filesDir>/assets.
				entity.file = new File(invoke.context.getCacheDir(), "upgrade/" + entity.name + ".zip");
				entity.targetPath = new File(invoke.context.getFilesDir(), "assets").getPath();
				status.pendingFiles.add(entity);
			}
			// Starts the sequential download chain on this instance.
			invoke.downloadNext();
		}

		@Override
		public void onFailure(BaseException e) {
			// A failed info request only clears checking; the queues keep whatever an earlier run
			// left in them.
			invoke.upgradeStatus.checking = false;
		}
	}
}
