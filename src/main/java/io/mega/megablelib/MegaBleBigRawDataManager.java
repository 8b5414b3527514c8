/*
 * Streams a raw-data transfer straight into an appended file instead of collecting it in memory.
 * handleTransmitPermitted reads the expected total length. Each notify is queued, reports a
 * changed progress percent, and restarts a 30-second main-thread timeout. If no save is pending,
 * it schedules a timer task 2 s later that writes the queued packets to the file and removes them.
 * When the written length reaches the total, or the timeout fires, the transfer finishes: the
 * timer stops and the callback gets the file path and size. isProcessing tracks whether a save is
 * scheduled, and clear and completeTask use it to decide when the timer can be stopped.
 */
package io.mega.megablelib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.mega.megablelib.model.MegaBleDevice;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MegaBleBigRawDataManager implements IMegaBleBigDataManager {

    private static final String TAG = "MegaBleBigRawDataManager";
    /**
     * Shared between notify callers and the timer thread that writes batches; each add copies the
     * backing array.
     */
    private final CopyOnWriteArrayList<byte[]> totalList;
    private final String filename;
    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;
    /**
     * True from scheduling a save until that save completes, so at most one is pending at a time.
     */
    private boolean isProcessing;
    private boolean finished;
    private boolean cleared;
    private int currentLen;
    private int totalLen;
    private int progress;
    private Timer timer;
    /**
     * Any message reaching this handler is treated as the timeout and finishes the transfer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MLog.d(TAG, "Timeout");
            onFinish();
        }
    };

    public MegaBleBigRawDataManager(MegaBleBigDataManager.IBigDataCallback callback) {
        this.mBigDataCallback = callback;
        this.totalList = new CopyOnWriteArrayList<byte[]>();
        this.filename = UtilsFile.getRawDataFileName();

        timer = new Timer();
    }

    @Override
    public void setDevice(MegaBleDevice device) {

    }

    @Override
    public void handleTransmitPermitted(int[] data) {
        // The total length comes from bytes 7-10, combined by UtilsData.byte4ToInt.
        byte[] bytes = new byte[]{
                (byte) data[7],
                (byte) data[8],
                (byte) data[9],
                (byte) data[10]};
        totalLen = UtilsData.byte4ToInt(bytes);
        MLog.d(TAG, "rawData totalLen:" + totalLen);
    }

    @Override
    public void handleCtrlIndicate(int[] data) {

    }

    @Override
    public synchronized void clear() {
        // Dropping the pending message means the 30-second timeout can no longer finish the
        // transfer after a clear.
        mHandler.removeCallbacksAndMessages(null);
        // a save still due runs first; completeTask ends the timer after it
        cleared = true;
        if (!isProcessing) {
            cancelTimer();
        }
    }

    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isProcessing = false;
    }

    @Override
    public synchronized void handleNotify(byte[] data) {
        mHandler.removeMessages(0);
        // Each packet pushes the timeout back, so it fires 30 s after the last packet.
        mHandler.sendEmptyMessageDelayed(0, 30000);
        totalList.add(data);
        currentLen += data.length;
        // Float percent: 1500 of 6000 bytes gives 25. The callback fires only when the integer
        // value changes.
        int percent = (int) (currentLen * 100f / totalLen);
        if (percent != progress) {
            progress = percent;
            MLog.d(TAG, "totalLen:" + totalLen + ",currentLen:" + currentLen);
            mBigDataCallback.onProgress(percent);
        }
        if (!isProcessing) {
            processTask();
        }
    }

    /**
     * Joins the first length entries in order, skipping nulls, after first summing their sizes to
     * allocate the result.
     */
    private byte[] combineByLength(List<byte[]> totalList, int length) {
        int total = 0;
        for (int i = 0; i < length; i++) {
            byte[] bytes = totalList.get(i);
            if (bytes == null) continue;
            total += bytes.length;
        }
        byte[] result = new byte[total];

        int currentIndex = 0;
        for (int i = 0; i < length; i++) {
            byte[] subBytes = totalList.get(i);
            if (subBytes == null) continue;
            System.arraycopy(subBytes, 0, result, currentIndex, subBytes.length);
            currentIndex += subBytes.length;
        }
        return result;
    }

    private void processTask() {
        if (isProcessing) return;
        // The batch size is fixed now. Packets that arrive during the 2-second delay stay queued
        // for the next batch.
        final int len = totalList.size();
        if (len == 0) return;
        isProcessing = true;
        // cancelTimer leaves timer null, so a new one is made when more data needs saving.
        if (timer == null) timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                saveRawData(len);
            }
        }, 2000);
    }

    /**
     * Runs on the timer thread. It appends the batch to the file, then removes exactly those
     * entries. Exceptions are caught, so completeTask still runs.
     */
    private synchronized void saveRawData(final int endIndex) {
        try {
            byte[] bytes = combineByLength(totalList, endIndex);
            clearPreviousData(endIndex);
            if (bytes.length > 0) {
                UtilsFile.saveRawDataToSD(bytes, filename, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The finished flag lets the completion callback fire only once, even if later batches
        // also pass the total.
        if (currentLen >= totalLen && !finished) {
            onFinish();
        }
        completeTask();
    }

    private void onFinish() {
        finished = true;
        mHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        // The reported size is the file length cast to int.
        File file = new File(UtilsFile.getRawDataDir(), filename);
        MLog.d(TAG, "sync rawData finished, local:" + file.getPath() + ",length:" + file.length());
        if (!file.exists()) {
            MLog.d(TAG, "no file:" + filename);
            return;
        }
        mBigDataCallback.onRawDataComplete(file.getPath(), (int) file.length());
    }

    /**
     * Schedules the next batch if packets are queued. The timer is ended only when nothing was
     * scheduled and the transfer is cleared or finished.
     */
    private void completeTask() {
        isProcessing = false;
        processTask();
        if ((cleared || finished) && !isProcessing) {
            cancelTimer();
        }
    }

    private synchronized void clearPreviousData(int endIndex) {
        if (endIndex > 0) {
            // Removes only the leading entries that were just written; later packets keep their
            // order.
            totalList.subList(0, endIndex).clear();
        }
    }

}
