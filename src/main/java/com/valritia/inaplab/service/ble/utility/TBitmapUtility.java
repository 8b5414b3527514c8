/*
 * Converts images between Bitmap, Base64 text, file paths and content URIs. bitmapToString and
 * stringToBitmap reverse each other over PNG bytes with the same Base64 flag. uriToPath resolves
 * document and content URIs to a file path by querying the MediaStore data column through
 * getImagePath, and uriPathToBitmap can then decode that path.
 */
package com.valritia.inaplab.service.ble.utility;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TBitmapUtility
{
	private TBitmapUtility()
	{
	}

	public static String bitmapToString(Bitmap bmp)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect and the full image is kept.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		// The DEFAULT flag wraps the text with line breaks; stringToBitmap decodes with the same
		// flag.
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	private static String getImagePath(Context context, Uri uri, String selection)
	{
		String path = null;
		// A null projection asks for all columns; a null cursor or one with no rows leaves path
		// null.
		Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
			}
			finally
			{
				// Closing in finally releases the cursor even if reading the column throws.
				cursor.close();
			}
		}
		return path;
	}

	public static Bitmap stringToBitmap(String string)
	{
		byte[] bytes = Base64.decode(string, Base64.DEFAULT);
		// Returns null when the decoded bytes are not a supported image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public static Bitmap uriPathToBitmap(String path)
	{
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Forces 32-bit ARGB pixels; a missing or undecodable file yields null.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}

	public static Bitmap uriToBitmap(Context context, Uri uri) throws IOException
	{
		InputStream in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap;
	}

	public static String uriToPath(Context context, Uri uri)
	{
		// Stays empty for URIs that are neither document nor content URIs, and for document URIs
		// from other authorities; getImagePath may also return null.
		String imagePath = "";
		if (DocumentsContract.isDocumentUri(context, uri))
		{
			// 如果是document類型的Uri，則通過document id處理
			String docId = DocumentsContract.getDocumentId(uri);
			if (uri.getAuthority().equals("com.android.providers.media.documents"))
			{
				// 使用':'分割
				String id = docId.split(":")[1];
				// For a document id such as image:42 the split yields 42, giving the selection
				// _id=42 on the external images table.
				String selection = MediaStore.Images.Media._ID + "=" + id;
				imagePath = getImagePath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
			}
			else if (uri.getAuthority().equals("com.android.providers.downloads.documents"))
			{
				// The document id must parse as a long; Long.valueOf throws NumberFormatException
				// otherwise.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
					Long.valueOf(docId));
				imagePath = getImagePath(context, contentUri, null);
			}
		}
		else if (uri.getScheme().equalsIgnoreCase("content"))
		{
			// 如果是content類型的Uri
			imagePath = getImagePath(context, uri, null);
		}
		return imagePath;
	}
}
