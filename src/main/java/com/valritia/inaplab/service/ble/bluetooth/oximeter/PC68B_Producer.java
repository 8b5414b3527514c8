/*
 * Replays hex-encoded packets from a fixed text file into a byte-array queue, one randomly chosen
 * packet every 20 ms, so a consumer can be exercised without a device. run clears all state, reads
 * and decodes the file, then loops until 200000 packets are queued or the thread is interrupted.
 */
package com.valritia.inaplab.service.ble.bluetooth.oximeter;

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

// Test producer: feeds randomly picked packets read from a text file into the queue.
public class PC68B_Producer implements Runnable {

    /**
     * Shared with the consumer; run clears it first, so packets left over from an earlier run are
     * dropped.
     */
    private BlockingQueue<byte[]> queuetest;
    private ArrayList<byte[]> test = new ArrayList<>();
    /**
     * Raw lines as read; they are decoded into test only after the whole file has been read.
     */
    private ArrayList<String> newList = new ArrayList<>();

    /**
     * A line that fails to convert yields an empty array, and that array is left out of the packet
     * list.
     */
    private byte[] convertToBytes(String payload) {
        byte[] data = new byte[0];
        try {
            char[] chars = payload.toCharArray();
            data = Hex.decodeHex(chars);
        } catch (DecoderException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * An I/O error is printed and leaves newList holding the lines read so far, but none of them
     * are decoded, because the error skips the conversion loop.
     */
    private void readFileOnLine(String fileName) {
        File file = new File(fileName);
        InputStream is;
        try {
            is = new FileInputStream(file);

            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(is));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                newList.add(tempString);
            }

            is.close();
            Log.e("refactor", "file read done.");
            for (String s : newList) {
                Log.e("refactor", "s = " + s);
                byte[] bytes = convertToBytes(s);
                if (bytes.length > 0) test.add(bytes);
            }
            Log.e("refactor", "testArray set done.");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PC68B_Producer(BlockingQueue<byte[]> queue) {
        this.queuetest = queue;
    }

    @Override
    public void run() {
        Log.e("refactor", "PC68B_Producer run().");

        queuetest.clear();
        test.clear();
        newList.clear();

        readFileOnLine("/storage/emulated/0/Download/TCase_CMI.txt");
        if (test.isEmpty()) {
            Log.e("refactor", "no packets read, nothing to produce.");
            return;
        }

        int count = 0;
        // At 20 ms per packet, 200000 packets take at least 4000 seconds, about 67 minutes.
        while (count < 200000) {
            Log.e("refactor", "count = " + count);
            Random random = new Random();
            // An unreadable or empty file leaves test empty, and run() has already returned
            // before this loop.
            byte[] sample = this.test.get(random.nextInt(this.test.size()));
            if(null == sample) continue;
            queuetest.add(sample);

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before returning so the owner of the thread can
                // still see it.
                Thread.currentThread().interrupt();
                return;
            }
            count++;
        }
    }
}
