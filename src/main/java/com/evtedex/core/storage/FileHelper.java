/*
 * Stores strings, raw bytes and serialized Java objects in the app's private file area and reads
 * them back; it also checks whether a file exists and deletes files. Writers return true only when
 * the write finished without an exception. Readers return null both when the file is absent and
 * when reading fails, so null cannot tell those cases apart. Exceptions are logged through
 * AppLogger rather than thrown. Because readString and readObject call fileExists first, a missing
 * file returns early with nothing logged.
 */
package com.evtedex.core.storage;

import android.content.Context;

import com.evtedex.core.storage.log.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileHelper {
	private static final String TAG = "FileKit";

	/**
	 * Write string to file
	 */
	public static boolean writeString(Context context, String value, String fileName) {
		// When StreamUtils.isBlank reports the value, false is returned before any file is opened,
		// so an existing file is left as it was. The bytes use the platform default charset.
		if (StreamUtils.isBlank(value)) return false;
		return writeBytes(context, value.getBytes(), fileName);
	}

	/**
	 * Write bytes to file
	 */
	public static boolean writeBytes(Context context, byte[] value, String fileName) {
		FileOutputStream fos = null;
		boolean result = false;
		try {
			// MODE_PRIVATE creates the file or replaces an existing one of this name, so each
			// write overwrites rather than appends.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

			fos.write(value);
			fos.flush();

			// Reached only after both write and flush return, so true means every byte was handed
			// to the stream.
			result = true;
		} catch (Exception e) {
			AppLogger.error(TAG, e.getMessage(), e);
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}

		return result;
	}

	public static String readString(Context context, String fileName) {
		String buffer = null;
		FileInputStream fis = null;

		try {
			// Checked before opening so a missing file returns null without an exception reaching
			// the log.
			if (!fileExists(context, fileName)) {
				return null;
			}

			fis = context.openFileInput(fileName);
			buffer = StreamUtils.readString(fis);
		} catch (Exception e) {
			AppLogger.error(TAG, e.getMessage(), e);
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				AppLogger.error(TAG, e.getMessage(), e);
			}
		}

		return buffer;
	}

	/**
	 * Write object to file
	 */
	public static boolean writeObject(Context context, Object value, String fileName) {
		boolean result = false;

		ObjectOutputStream oos = null;
		FileOutputStream fos = null;

		try {
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			// Every object in value's graph must be Serializable, or this throws; the error is
			// logged and false is returned. By then openFileOutput has already truncated any
			// earlier file of this name.
			oos.writeObject(value);

			result = true;
		} catch (Exception e) {
			AppLogger.error(TAG, e.getMessage(), e);
		} finally {
			//Close streams
			try {
				// The ObjectOutputStream is closed first so its buffered data reaches fos before
				// fos itself closes.
				if (oos != null) oos.close();
				if (fos != null) fos.close();
			} catch (Exception e) {
				AppLogger.error(TAG, e.getMessage(), e);
			}
		}

		return result;
	}

	/**
	 * Read object from file
	 */
	public static Object readObject(Context context, String fileName) {
		Object result = null;

		ObjectInputStream ois = null;
		FileInputStream fis = null;

		try {
			if (!fileExists(context, fileName)) {
				return null;
			}

			fis = context.openFileInput(fileName);
			ois = new ObjectInputStream(fis);
			// The caller must cast the result. A class mismatch or a changed serialVersionUID
			// makes readObject throw, which is logged, and null is returned.
			result = ois.readObject();
		} catch (Exception e) {
			AppLogger.error(TAG, e.getMessage(), e);
		} finally {
			//Close streams
			try {
				if (ois != null) ois.close();
				if (fis != null) fis.close();
			} catch (Exception e) {
				AppLogger.error(TAG, e.getMessage(), e);
			}
		}

		return result;
	}

	public static boolean deleteFile(Context context, String fileName) {
		boolean result = false;

		// A null context or name returns false. Only an existing regular file is deleted, so a
		// directory with this name is left alone and false is returned.
		if (context != null && fileName != null) {
			File sourceFile = context.getFileStreamPath(fileName);
			if (sourceFile != null && sourceFile.exists() && sourceFile.isFile()) {
				result = sourceFile.delete();
			}
		}

		return result;
	}

	public static boolean fileExists(Context context, String fileName) {
		// getFileStreamPath resolves the name inside the app's private files directory, the same
		// place openFileOutput and openFileInput use.
		File file = context.getFileStreamPath(fileName);
		if (file != null && file.isFile() && file.exists()) {
			return true;
		} else {
			return false;
		}
	}
}
