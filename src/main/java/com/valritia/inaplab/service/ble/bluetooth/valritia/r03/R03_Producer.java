/*
 * Loads a text file of hex lines into byte arrays, then puts randomly chosen ones onto a shared
 * queue as a paced stream. run() empties the queue and both lists, calls readFileOnLine, then adds
 * 200000 entries with a 20 ms sleep after each, so one run lasts at least about 4000 seconds.
 */
package com.valritia.inaplab.service.ble.bluetooth.valritia.r03;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class R03_Producer implements Runnable {
	private ArrayList<byte[]> test = new ArrayList<>();
	private ArrayList<String> newList = new ArrayList<>();
	private BlockingQueue <byte[]> queuetest;

	public R03_Producer(BlockingQueue<byte[]> queuetest) {
		this.queuetest = queuetest;
	}

	/**
	 * Two hex characters make one byte, so "2d3d" becomes {0x2d, 0x3d}. An odd-length line or a
	 * non-hex character raises DecoderException, which is printed, and the empty array is returned
	 * instead.
	 */
	private byte[] convertToBytes(String str) {
		byte[] convertByte = new byte[0];

		try {
			convertByte = Hex.decodeHex(str.toCharArray());
		} catch (DecoderException e) {
			e.printStackTrace();
		}

		return convertByte;
	}

	/**
	 * Lines are appended to newList and their decoded bytes to test, and neither list is cleared
	 * here, which is why run() clears both first.
	 */
	private void readFileOnLine(String filePath) {
		InputStream input = null;
		InputStreamReader isreader = null;
		BufferedReader reader = null;
		File file = new File(filePath);
		String tmp = null;
		
		try {
			input = new FileInputStream(file);
			isreader = new InputStreamReader(input);
			reader = new BufferedReader(isreader);
			while ((tmp = reader.readLine()) != null) {
				newList.add(tmp);
			}
			
			input.close();
			Log.e("refactor", "file read done.");

			for (String s : newList) {
				Log.e("refactor", "s = " + s);
				test.add(convertToBytes(s));
			}

			Log.e("refactor", "testArray set done.");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		Log.e("refactor", "R03_Producer run().");
		queuetest.clear();
		test.clear();
		newList.clear();

		readFileOnLine("/storage/emulated/0/Download/TCase_R03.txt");
		int count = 0;
		while (count < 200000) {
			Log.e("refactor", "count = " + count);
			
			Random r = new Random();
			// test must be non-empty: with no lines read, nextInt(0) throws
			// IllegalArgumentException and run() ends.
			byte[] tmp = test.get(r.nextInt(test.size()));
			
			// a missing entry is retried without counting
			if(tmp == null) continue;
			queuetest.add(tmp);

			try {
				// An interrupt restores the flag and ends run() before the count is reached.
				Thread.sleep(20);
			} catch(InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}

			count++;
		}
	}
}
