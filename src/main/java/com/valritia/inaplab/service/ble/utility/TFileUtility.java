/*
 * File and directory helpers built on '/'-separated path strings. They create nested directories
 * one level at a time, pull the directory or file name out of a path, and empty a directory. They
 * also map the integer DIRECTORY_ codes to Environment's standard directory names.
 */
package com.valritia.inaplab.service.ble.utility;

import android.os.Environment;

import java.io.File;
import java.util.StringTokenizer;

public class TFileUtility
{
	public static final String TAG = TFileUtility.class.getSimpleName();

	public static final String DIR_SYMBOL = "/";

	/**
	 * Codes 0 to 9 are accepted by toDirectoryType; other values map to an empty string.
	 */
	public static final int DIRECTORY_MUSIC = 0;

	public static final int DIRECTORY_PODCASTS = 1;

	public static final int DIRECTORY_RINGTONES = 2;

	public static final int DIRECTORY_ALARMS = 3;

	public static final int DIRECTORY_NOTIFICATIONS = 4;

	public static final int DIRECTORY_PICTURES = 5;

	public static final int DIRECTORY_MOVIES = 6;

	public static final int DIRECTORY_DOWNLOADS = 7;

	public static final int DIRECTORY_DCIM = 8;

	public static final int DIRECTORY_DOCUMENTS = 9;

	public static final int BUFFER_SIZE = 1024;

	private TFileUtility()
	{
	}

	public static boolean createDirectory(String directory)
	{
		// Tokens skip empty segments, so repeated slashes add nothing.
		StringTokenizer token = new StringTokenizer(directory, DIR_SYMBOL);
		String path = "";
		while (token.hasMoreTokens())
		{
			// Builds the path one level at a time: a/b/c creates a/, then a/b/, then a/b/c/.
			path += token.nextToken() + DIR_SYMBOL;
			File file = new File(path);
			if (!file.exists())
			{
				if (!file.mkdir())
				{
					// Stops at the first level that cannot be made; levels already created stay.
					return false;
				}
			}
		}
		return true;
	}

	public static boolean exist(String file)
	{
		return new File(file).exists();
	}

	public static String getDirectoryName(String name)
	{
		int start = name.lastIndexOf(DIR_SYMBOL);
		// Returns the text before the last slash: a/b/c.txt gives a/b. With no slash, lastIndexOf
		// gives -1 and substring throws StringIndexOutOfBoundsException.
		return name.substring(0, start);
	}

	public static String getFileName(String filePath)
	{
		StringTokenizer token = new StringTokenizer(filePath, DIR_SYMBOL);
		String temp = "";
		while (token.hasMoreTokens())
		{
			// Keeps the last non-empty segment, so a/b/ gives b and an empty path gives an empty
			// string.
			temp = token.nextToken();
		}
		return temp;
	}

	public static String getFileName(String filePath, String symbol)
	{
		int start =  filePath.lastIndexOf(symbol);
		// With no symbol, start is -1 and the whole path returns; the +1 skips one character, so
		// it fits a single-character symbol.
		return filePath.substring(start + 1);
	}

	public static boolean removeFiles(String path)
	{
		File continueRecordFile = new File(path);
		// A missing path or a plain file returns false without deleting anything.
		if (!continueRecordFile.isDirectory())
		{
			return false;
		}
		String[] preFileName = continueRecordFile.list();
		for (int index = 0; index < preFileName.length; index++)
		{
			File previousFile = new File(continueRecordFile, preFileName[index]);
			// Deletes only direct entries; a non-empty subdirectory fails to delete and returns
			// false, with earlier entries already gone.
			if (!previousFile.delete())
			{
				return false;
			}
		}
		return true;
	}

	public static String toDirectoryType(int directoryType)
	{
		switch (directoryType)
		{
		case DIRECTORY_MUSIC:
			return Environment.DIRECTORY_MUSIC;
		case DIRECTORY_PODCASTS:
			return Environment.DIRECTORY_PODCASTS;
		case DIRECTORY_RINGTONES:
			return Environment.DIRECTORY_RINGTONES;
		case DIRECTORY_ALARMS:
			return Environment.DIRECTORY_ALARMS;
		case DIRECTORY_NOTIFICATIONS:
			return Environment.DIRECTORY_NOTIFICATIONS;
		case DIRECTORY_PICTURES:
			return Environment.DIRECTORY_PICTURES;
		case DIRECTORY_MOVIES:
			return Environment.DIRECTORY_MOVIES;
		case DIRECTORY_DOWNLOADS:
			return Environment.DIRECTORY_DOWNLOADS;
		case DIRECTORY_DCIM:
			return Environment.DIRECTORY_DCIM;
		case DIRECTORY_DOCUMENTS:
			return Environment.DIRECTORY_DOCUMENTS;
		default:
			return "";
		}
	}
}
