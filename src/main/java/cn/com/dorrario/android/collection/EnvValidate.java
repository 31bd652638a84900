package cn.com.dorrario.android.collection;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.com.dorrario.android.utilities.Logger;

import java.io.File;
import java.util.List;

/**
 * <p>Title: EnvValidate.</p>
 * <b> <p>Description:</b> <br/>
 * EnvValidate is a util class, which retrieves OS
 * status. EnvValidate can also determine whether
 * the phone is an emulator, or is rooted, or contains
 * other designated apps.
 *
 */
public class EnvValidate {
	private Context context;

	/* Target app's package name */
	private static final String targetPackage = "com.cyjh.mobileanjian";

	/**
	 * Declared next to the package name but not read by any check in this class.
	 */
	private static final int targetVersionCode = 898;

	@SuppressWarnings("unused")
	private static final int targetBuildCode = 101;

	/* Emulator phone numbers */
	private String[] emulatorPhoneNumbers = { "15555215554", "15555215556",
			"15555215558", "15555215560", "15555215562", "15555215564",
			"15555215566", "15555215568", "15555215570", "15555215572",
			"15555215574", "15555215576", "15555215578", "15555215580",
			"15555215582", "15555215584" };

	/* Qemu specific file path */
	private String[] qemuFilePaths = new String[] {
			"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
			"/system/bin/qemu-props" };

	public EnvValidate(Context context) {
		this.context = context;
	}

	/**
	 * <p>isTargetInstalled.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the designated app is installed in
	 * the phone.
	 * 
	 * @param context
	 *            Android Context
	 * @return true if the target app is installed,
	 *         false otherwise
	 */
	private boolean isTargetInstalled(Context context) {
		PackageInfo info;
		boolean isTargetInstalled;
		try {
			// The lookup throws when the package is absent, and that case is caught and reported
			// as false.
			info = context.getPackageManager().getPackageInfo(
					targetPackage, 0);
			if (info != null) {
				isTargetInstalled = true;
			} else {
				isTargetInstalled = false;
			}
		} catch (Exception e) {
			isTargetInstalled = false;
		}
		return isTargetInstalled;
	}

	/**
	 * <p>isTargetInInstalledList.</p>
	 * <b> <p>Description:</b> <br/>
	 * Traverse the installed app list and check
	 * if the designated app is in the list.
	 * 
	 * @param context
	 *            Android Context
	 * @return true if the target app is in the
	 *         installed list, false otherwise
	 */
	private boolean isTargetInInstalledList(Context context) {
		boolean isTargetInstalledList = false;
		// Used alongside getPackageInfo as a second lookup, matched without regard to case.
		List<PackageInfo> packageList = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo pi = packageList.get(i);
			if (pi.packageName.equalsIgnoreCase(targetPackage)) {
				isTargetInstalledList = true;
				break;
			}
		}
		return isTargetInstalledList;
	}

	/**
	 * <p>isTargetRunning.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the designated app is currently running.
	 * 
	 * @param context
	 *            Android Context
	 * @return true if the target app is running, false
	 *         otherwise
	 */
	private boolean isTargetRunning(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Looks at up to 100 recent tasks. A task matches if either its top or its base
			// activity belongs to the package. Any failure, such as a missing permission, counts
			// as not running.
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo ti : taskList) {
				if ((ti.topActivity.getPackageName().equals(targetPackage))
						|| (ti.baseActivity.getPackageName()
								.equals(targetPackage))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * <p>isEmulatorModel.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the phone is an emulator according to
	 * its device model.
	 * 
	 * @param context
	 *            Android Context
	 * @return true if the Build.MODEL field matches some
	 *         values commonly seen among Android emulators,
	 *         false otherwise
	 */
	private boolean isEmulatorModel(Context context) {
		boolean result = false;
		try {
			// Build.MODEL is not null in practice, so the catch here only logs.
			if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
				result = true;
			}
		} catch (Exception e) {
			Logger.warn("Build model check failed");
		}
		return result;
	}

	/**
	 * <p>isEmulatorPhoneNumber.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the phone is an emulator according to
	 * its phone number.
	 * 
	 * @param context
	 *            Android Context
	 * @return true if the 'phone number' matches some
	 *         values commonly seen among Android emulators,
	 *         false otherwise
	 */
	private boolean isEmulatorPhoneNumber(Context context) {
		boolean result = false;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null or throw without the phone permission. A null matches no
		// entry. A missing permission is treated as no match.
		String phoneNumber;
		try {
			phoneNumber = tm.getLine1Number();
		} catch (SecurityException e) {
			return false;
		}
		// A match means the line number is one of the fixed numbers listed above.
		for (String number : emulatorPhoneNumbers) {
			if (number.equalsIgnoreCase(phoneNumber)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * <p>hasSuBinary.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the phone has 'su' binary file. Usually
	 * 'su' binary exists in a rooted phone.
	 * 
	 * @return true if there is 'su' binary file, false
	 *         otherwise
	 */
	private boolean hasSuBinary() {
		boolean hasSuBinary = (new File("/system/bin/su")).exists()
				|| (new File("/system/xbin/su")).exists();
		return hasSuBinary;
	}

	/**
	 * <p>hasSuperuserApk.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the phone contains Superuser.apk.
	 * This file can be found in many rooted phones.
	 * 
	 * @return true if the Superuser.apk file exists,
	 *         false otherwise
	 */
	private boolean hasSuperuserApk() {
		boolean hasSuperuserApk = (new File("/system/app/Superuser.apk"))
				.exists();
		return hasSuperuserApk;
	}

	/**
	 * <p>hasQemuPipe.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the emulator has a QEMU pipe.
	 * 
	 * @return true if the QEMU pipe is located on the file
	 *         system (device), false otherwise
	 */
	private boolean hasQemuPipe() {
		boolean hasQemuPipe = (new File("/dev/qemu_pipe")).exists();
		return hasQemuPipe;
	}

	/**
	 * <p>hasEmulatorBuildProps.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the emulator uses special Build Props.
	 * 
	 * @return true if some of the devices' Build Props
	 *         match some values from the Android OS
	 *         emulators, false otherwise
	 */
	private boolean hasEmulatorBuildProps() {
		boolean result = false;

		String sBuildBoard = Build.BOARD;
		String sBuildBrand = Build.BRAND;
		String sBuildDevice = Build.DEVICE;
		String sBuildHardWare = Build.HARDWARE;
		String sBuildModel = Build.MODEL;
		String sBuildProduct = Build.PRODUCT;

		if ("generic".equals(sBuildBrand) || "generic".equals(sBuildDevice)
				|| "sdk".equals(sBuildModel) || "sdk".equals(sBuildProduct)
				|| "goldfish".equals(sBuildHardWare) || sBuildBoard.toLowerCase().equals("nox") 
				|| sBuildProduct.toLowerCase().equals("nox") || sBuildDevice.toLowerCase().equals("nox")) {
			result = true;
		}
		return result;
	}

	/**
	 * <p>isEmulator1.</p>
	 * <b> <p>Description:</b> <br/>
	 * Always reports that the phone is not an emulator.
	 * @return false
	 */
	private boolean isEmulator1() {
		return false;
	}

	/**
	 * <p>hasQemuFiles.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks Qemu specific files.
	 * 
	 * @return true if one of the potential file path
	 *         match value from Qemu directory, false
	 *         otherwise
	 */
	private boolean hasQemuFiles() {
		boolean result = false;
		for (int index = 0; index < qemuFilePaths.length; index++) {
			String path = qemuFilePaths[index];
			File qemuPath = new File(path);
			if (qemuPath.exists()) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * <p>hasX86Abi.</p>
	 * <b> <p>Description:</b> <br/>
	 * Checks if the phone is x86 Android.
	 * 
	 * @return true if the ABI is x86 / i386, false otherwise
	 */
	private boolean hasX86Abi() {
		boolean result = false;
		String cpuAbi = Build.CPU_ABI;
		// CPU_ABI reports only the primary ABI.
		if ((cpuAbi.contains("x86")) || (cpuAbi.contains("i386"))) {
			result = true;
		}
		return result;
	}

	/**
	 * <p>getMachineNumber.</p>
	 * <b> <p>Description:</b> <br/>
	 * Returns a String of digits that indicate
	 * different attributes of the phone.
	 * 
	 * @return A String of 1/0's indicating the
	 *         phone's characteristics, one digit per
	 *         check in this order: emulator model,
	 *         QEMU pipe, emulator phone number, emulator
	 *         build props, QEMU files, x86 ABI. A digit
	 *         is 1 when the check matches; "000000" is
	 *         returned if a check fails with an error.
	 */
	public String getMachineNumber() {
		// Digits are appended in a fixed order, and the string's position meaning depends on it.
		// Adding or reordering checks changes what each digit means to its readers.
		String isEmulatorNumber = "";
		try {
			if (isEmulatorModel(context)) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}
			if (hasQemuPipe()) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}
			if (isEmulatorPhoneNumber(context)) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}
			if (hasEmulatorBuildProps()) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}
			if (hasQemuFiles()) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}			
			if (hasX86Abi()) {
				isEmulatorNumber = isEmulatorNumber + "1";
			} else {
				isEmulatorNumber = isEmulatorNumber + "0";
			}
		} catch (Exception e) {
			// On any exception the partial digits are thrown away and the result is always six
			// zeros. That looks the same as a device where every check passed clean.
			isEmulatorNumber = "000000";
			Logger.error("EnvValidate Machine Number1");
		}
		return isEmulatorNumber;
	}

	/**
	 * <p>getRootMachineNumber.</p>
	 * <b> <p>Description:</b> <br/>
	 * Returns a String indicating whether the phone
	 * is rooted.
	 * 
	 * @return A String of 1/0's indicating the
	 *         phone's root status.<br>
	 *         The first digit of the String denotes
	 *         whether the phone has 'su' binary; The
	 *         second digit denotes whether the phone
	 *         has Superuser.apk. "00" is returned if
	 *         a check fails with an error.
	 */
	public String getRootMachineNumber() {
		// The first digit is su, the second is Superuser.apk. On error the result is "00".
		String isRootNumber = "";
		try {
			if (hasSuBinary()) {
				isRootNumber = isRootNumber + "1";
			} else {
				isRootNumber = isRootNumber + "0";
			}
			if (hasSuperuserApk()) {
				isRootNumber = isRootNumber + "1";
			} else {
				isRootNumber = isRootNumber + "0";
			}
		} catch (Exception e) {
			isRootNumber = "00";
			Logger.error("EnvValidate Machine Number2");
		}
		return isRootNumber;
	}

	/**
	 * <p>isEmulator.</p>
	 * <b> <p>Description:</b> <br/>
	 * This is a comprehensive method that combines all
	 * the sub methods to determine whether the current
	 * phone is an emulator.<br>
	 * Sub methods: <br>
	 * isEmulatorModel, hasQemuPipe, isEmulatorPhoneNumber,
	 * hasEmulatorBuildProps, hasQemuFiles, hasX86Abi
	 * 
	 * @return true if the current phone is an emulator,
	 *         false otherwise
	 */
	public boolean isEmulator() {
		try {
			// The checks short-circuit in the same order as getMachineNumber. The first match
			// returns true, so later checks are skipped. Any exception gives false.
			if (isEmulatorModel(context)
					|| hasQemuPipe()
					|| isEmulatorPhoneNumber(context)
					|| hasEmulatorBuildProps()
					|| hasQemuFiles()
					|| hasX86Abi()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * <p>isRooted.</p>
	 * <b> <p>Description:</b> <br/>
	 * This is a comprehensive method that combines other
	 * sub methods to determine whether the current phone
	 * is rooted.<br>
	 * Subs Methods: <br>
	 * hasSuBinary, hasSuperuserApk
	 * 
	 * @return true if the current phone is rooted. This
	 *         value indicates a high chance that the
	 *         current phone is rooted.
	 */
	public boolean isRooted() {
		try {
			if (hasSuBinary() || hasSuperuserApk()) {
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * <p>getTargetStatus.</p>
	 * <b> <p>Description:</b> <br/>
	 * This is a comprehensive method to determine whether
	 * the designated app is currently running or has
	 * been installed.<br>
	 * Sub Methods:<br>
	 * isTargetRunning, isTargetInstalled, isTargetInInstalledList
	 * 
	 * @return "true" if the designated app is running or
	 *         installed, "false" otherwise
	 */
	public String getTargetStatus() {
		// The starting value is always overwritten. The checks run from running, to a direct
		// lookup, to the installed list, and the first true stops the rest. Unlike the other
		// methods, an exception from the list lookup is not caught here.
		String targetStatus = "true";
		if (isTargetRunning(context)
				|| isTargetInstalled(context)
				|| isTargetInInstalledList(context)) {
			targetStatus = "true"; 
		} else {
			targetStatus = "false";
		}
		return targetStatus;
	}
}
