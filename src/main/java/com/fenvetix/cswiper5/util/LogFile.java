/*
 * Appends log text or raw bytes to files in a folder on external storage, creating the folder when
 * absent; every I/O error is swallowed.
 */
package com.fenvetix.cswiper5.util;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

// 写日志文件
public class LogFile {

	private static String logFolderName = new String("LogOfSwipJar");

	public static void writeTextLog(String tag, String text) {
	
		
		File dir = Environment.getExternalStorageDirectory();
		//创建每一级目录层级对象
		File logDir = new File(dir.getPath() + File.separator + logFolderName);
		File logFile = new File(dir.getPath() + File.separator
				+ logFolderName + File.separator + "StringLog.txt");
		//创建外存数据保存日志目录
		if (!logDir.exists()) {
			logDir.mkdirs();
		
			try {
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		FileWriter writer;
		try{
			writer = new FileWriter(logFile, true);
			// Each entry is one line, e.g. tag A and text b give [A] : b followed by CR LF.
			writer.write("[" + tag + "] : " + text + "\r\n");
			writer.close();
		}catch (IOException e) {
		}
		
	}

	public static void writeBinaryLog(String fileName, byte[] data) {
		
		File dir = Environment.getExternalStorageDirectory();
		//创建每一级目录层级对象
		File logDir = new File(dir.getPath() + File.separator + logFolderName);
		// fileName picks the file inside the log folder, and each call appends to it.
		File logFile = new File(dir.getPath() + File.separator
				+ logFolderName + File.separator + fileName);
		
		//创建外存数据保存日志目录
		if (!logDir.exists()) {
			logDir.mkdirs();
		
			try {
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		try {
			DataOutputStream logStream = new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(logFile,
							true)));
			logStream.write(data);
			logStream.close();
		} catch (Exception e) {
		}
	}
}
