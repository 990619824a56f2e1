/*
 * Storage paths: the image cache sits under the app's internal cache directory, and downloads go
 * to a fixed folder on external storage.
 */
package com.evtedex.core.storage;

import android.net.Uri;
import android.os.Environment;

import com.evtedex.core.RFApplication;

import java.io.File;

/**
 * 图片缓存和文件下载的目录
 */
public class AppConfig {
	/**
	 * 下载目录，相对于外部存储根目录
	 */
	private static final String DOWNLOAD_FOLDER = "evtedex/download";

	/**
	 * 图片缓存目录(应用缓存目录下的images)
	 */
	public static String getImageCachePath() {
		return new File(RFApplication.getInstance().getCacheDir(), "images").getAbsolutePath();
	}

	/**
	 * 交给下载管理器的下载目录，相对于外部存储根目录
	 */
	public static String getDownloadFolder() {
		return DOWNLOAD_FOLDER;
	}

	/**
	 * 下载目录的file URI前缀，以"/"结尾，后接文件名
	 */
	public static String getDownloadUriPrefix() {
		// The trailing slash lets callers append a bare file name, for example prefix plus
		// "app.apk"; the folder itself is not created here.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), DOWNLOAD_FOLDER)).toString() + "/";
	}
}
