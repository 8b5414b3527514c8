/*
 * Reads an Android raw resource fully into memory and returns its bytes.
 */
package com.valritia.inaplab.utility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TRawUtility {
	/**
	 * Read raw file
	 * 
	 * @param context
	 * @param resId
	 * @return
	 * @throws IOException
	 */
	public static byte[] loadRawResource(Context context, int resId) throws IOException {
		InputStream inputStream = context.getResources().openRawResource(resId);
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();

		try {
			byte[] buf = new byte[1024];
			int length;

			// Copies in 1024-byte blocks until read reports no more data; the result is all blocks
			// joined in order.
			while ((length = inputStream.read(buf, 0, buf.length)) > 0) {
				byteOutputStream.write(buf, 0, length);
			}

			return byteOutputStream.toByteArray();
		} finally {
			// Runs whether reading succeeds or throws, so the resource stream is released either
			// way.
			inputStream.close();
		}
	}
}
