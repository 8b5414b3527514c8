package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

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

public class R07_Producer implements Runnable{
    private BlockingQueue<byte[]> queuetest;
    private ArrayList<byte[]> test = new ArrayList<>();
    private ArrayList<String> newList = new ArrayList<>();

    public R07_Producer(BlockingQueue<byte[]> queuetest){
        this.queuetest = queuetest;
    }
    private byte[] convertToBytes(String s){
        byte[] bytes = new byte[0];
        try {
            bytes = Hex.decodeHex(s.toCharArray());
        } catch (DecoderException e) {
            e.printStackTrace();
        }

        return bytes;
    }
    private void readFileOnLine(String inFile){
        File myFile = new File(inFile);
        try {
            InputStream inputStream = new FileInputStream(myFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String s;
            while ((s = bufferedReader.readLine()) != null) {
                newList.add(s);
            }
            inputStream.close();
            Log.e("refactor", "file read done.");
            for (String s1 : newList){
                Log.e("refactor", "s = " + s1);
                byte[] bytes = convertToBytes(s1);
                test.add(bytes);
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
        Log.e("refactor", "R07_Producer run().");
        queuetest.clear();
        test.clear();
        newList.clear();
        readFileOnLine("/storage/emulated/0/Download/TCase_R07.txt");
        int count = 0;

        while (count < 200000) {
            Log.e("refactor", "count = " + count);
            Random rand = new Random();
            int randIndex = rand.nextInt(test.size());
            byte[] b = test.get(randIndex);
            if (b == null){
                continue;
            }
            queuetest.add(b);
            count ++;

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
