/*
 * Turns installed packages into AppInfo records, keeping all of them, only system apps, only
 * third-party apps, or only those with a running process. queryFilterAppInfo uses a supplied
 * package list or fetches one, filters it by the chosen mode, and maps each match through
 * getAppInfo. Labels are loaded through the static pm, which is set only in getInstalledPackeges,
 * so that method must have run at least once before labels can be read.
 */
package com.galsanex.treefinancetools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galsanex.treefinancetools.pojo.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class GetAppInfoUtil {

	/**
	 * Shared between calls; getInstalledPackeges writes it and getAppInfo reads it.
	 */
	private static PackageManager pm;

	public static List<PackageInfo> getInstalledPackeges(Context context) {

		pm = context.getPackageManager();
		// This flag also lists packages removed while their data was kept.
		List<PackageInfo> pis = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		return pis;
	}

	/**
	 * Filter modes for queryFilterAppInfo; any other value returns an empty list.
	 */
	public static final int FILTER_ALL_APP = 0; // 所有应用程序
	public static final int FILTER_SYSTEM_APP = 1; // 系统程序
	public static final int FILTER_THIRD_APP = 2; // 第三方应用程序
	public static final int FILTER_RUNNING_APP = 3;// 正在运行的应用

	public static List<AppInfo> queryFilterAppInfo(Context context, int filterType, List<PackageInfo> packageInfosMy) {

		if (packageInfosMy == null || packageInfosMy.size() < 0) {
			packageInfosMy = getInstalledPackeges(context);
		}
		List<AppInfo> appinfos = new ArrayList<AppInfo>(); // 存储已经挑选过滤的应用程序的信息
		switch (filterType) {
		case FILTER_ALL_APP:
			appinfos.clear();
			for (PackageInfo pi : packageInfosMy) {
				appinfos.add(getAppInfo(pi, 0));
			}
			break;
		case FILTER_RUNNING_APP:
			appinfos.clear();

			// A running process is matched to a package whose default process name equals it. A
			// process without such a match, for example one named with a ":" suffix, is skipped.
			// Matches are marked running with 1.
			ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningApps = new ArrayList<ActivityManager.RunningAppProcessInfo>();
			runningApps.addAll(mgr.getRunningAppProcesses());
			for (ActivityManager.RunningAppProcessInfo rapi : runningApps) {
				PackageInfo pi = getInfo(rapi.processName, packageInfosMy);
				if (pi != null) {
					appinfos.add(getAppInfo(pi, 1));
				}
			}
			break;
		case FILTER_SYSTEM_APP:
			appinfos.clear();
			for (PackageInfo pi : packageInfosMy) {
				// System apps have the FLAG_SYSTEM bit set, and third-party apps below are those
				// where it is clear.
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					appinfos.add(getAppInfo(pi, 0));
				}
			}
			break;

		case FILTER_THIRD_APP:
			appinfos.clear();
			for (PackageInfo pi : packageInfosMy) {
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					appinfos.add(getAppInfo(pi, 0));
				}
			}
			break;

		default:
			break;
		}
		return appinfos;

	}

	/**
	 * Linear scan that returns the first match, or null for a null name or no match.
	 */
	private static PackageInfo getInfo(String name, List<PackageInfo> piList) {
		if (null != name) {
			for (PackageInfo p : piList) {
				if (name.equals(p.applicationInfo.processName))
					return p;
			}
		}
		return null;
	}

	/**
	 * Copies the label, package name, install and update times in epoch milliseconds, and version
	 * name. The running flag is 1 only when called from the running filter.
	 */
	private static AppInfo getAppInfo(PackageInfo pi, int isRunning) {
		ApplicationInfo info = pi.applicationInfo;

		AppInfo appinfo = new AppInfo();

		appinfo.setAppName(info.loadLabel(pm).toString());

		appinfo.setPackegeName(info.packageName);
		appinfo.setLastUpdateTime(pi.lastUpdateTime);
		appinfo.setFirstInstallTime(pi.firstInstallTime);
		appinfo.setVersionName(pi.versionName);
		appinfo.setIsRunning(isRunning);
		return appinfo;
	}
}
