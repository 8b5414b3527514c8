/*
 * Buffers raw BLE payloads, writes each one straight to a TCP socket when server output is
 * connected, and, when file output is enabled, saves them in batches through
 * UtilsFile.saveRawDataToSD. queue adds a payload to a shared list and starts a delayed save when
 * none is pending. The timer task joins the entries present when it was scheduled, saves them and
 * removes them, then completeTask schedules the next save if more arrived meanwhile. The
 * isProcessing flag, checked under the object lock, keeps at most one save scheduled. clear stops
 * the timer once that save has finished.
 */
package io.mega.megablelib;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

class MegaRawdataManager {
    final static String TAG = "MegaRawdataManager";

    /**
     * Counts the payloads queued since construction; nothing resets it, clear included.
     */
    private int count = 0;
    private byte[] currentPayload;
    private byte[] firstPayload;
    private boolean isFirstPayload = true;

    private String filename;
    private boolean isFileEnable;
    private boolean isProcessing;
    private boolean isServerEnable;
    private boolean cleared;

    private Timer timer = new Timer();

    private Socket socket;

    /**
     * A copy-on-write list, so the timer thread can read and remove entries while queue appends
     * new ones.
     */
    private CopyOnWriteArrayList<byte[]> totalList = new CopyOnWriteArrayList<>();

    public MegaRawdataManager(MegaRawdataConfig config) {
        initRawdataConfig(config);
    }

    private void clearPreviousData(int size) {
        if (size > 0) {
            // Removes only the first size entries, so payloads queued after the save was scheduled
            // stay for the next round.
            totalList.subList(0, size).clear();
        }
    }

    private byte[] combineByLength(List<byte[]> sourceData, int size) {
        int length = 0;

        for (int i = 0; i < size; i++) {
            byte[] tmp = sourceData.get(i);
            if (tmp != null)
                length += tmp.length;
        }

        byte[] data = new byte[length];
        length = 0;

        for (int i = 0; i < size; i++) {
            byte[] tmp = sourceData.get(i);
            if (tmp != null) {
                System.arraycopy(tmp, 0, data, length, tmp.length);
                length += tmp.length;
            }
        }
        return data;
    }

    private synchronized void completeTask() {
        isProcessing = false;
        processTask();
        // processTask may have scheduled another save for entries that arrived meanwhile; after
        // clear, the timer is cancelled only when nothing is left pending.
        if (cleared && !isProcessing) {
            timer.cancel();
        }
    }

    private void initRawdataConfig(MegaRawdataConfig cfg) {
        isFileEnable = cfg.isFileEnable();
        if (isFileEnable) {
            filename = cfg.getFilename() == null ? UtilsFile.getRawDataFileName() : cfg.getFilename();
        }

        isServerEnable = cfg.isServerEnable();
        if (cfg.isServerEnable()) {
            socket = new Socket();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The connect runs on its own thread with a 4-second timeout and only
                        // prints a failure. Until the socket reports connected, queue skips
                        // streaming.
                        socket.connect(new InetSocketAddress(cfg.getIp(), cfg.getPort()), 4000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private synchronized void processTask() {
        if (isProcessing) return;

        // The entry count is taken now, so payloads added during the 4-second delay are left for
        // the following save.
        int len = totalList.size();
        if (len == 0) {
            return;
        }

        isProcessing = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    byte[] totalData = combineByLength(totalList, len);

                    if (totalData.length > 0) {
                        UtilsFile.saveRawDataToSD(totalData, filename, true);
                    }
                    clearPreviousData(len);
                } catch (Exception e) {
                    MLog.e(TAG, e.getMessage());
                }

                completeTask();
            }
        }, 4000);
    }

    public void clear() {
        // a save still due runs first; completeTask ends the timer after it
        synchronized (this) {
            cleared = true;
            if (!isProcessing) {
                timer.cancel();
            }
        }
        if (socket != null) {
            try {
                socket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public int getCount() {
        return count;
    }

    // Difference between the 32-bit counters (bytes 16..19) of the current and the first payload.
    public int getCountFromBle() {
        // Returns -1 when either payload is missing or the first is shorter than 20 bytes.
        // Example: counters of 100 in the first payload and 250 in the current one give 150.
        if (firstPayload == null || currentPayload == null) return -1;
        int firstclock = -1;
        int nowclock = -1;
        int difclock = -1;

        if (firstPayload.length >= 20) {
            firstclock = (firstPayload[16] & 0xff) << 24 | (firstPayload[17] & 0xff) << 16 | (firstPayload[18] & 0xff) << 8 | (firstPayload[19] & 0xff);
            nowclock = (currentPayload[16] & 0xff) << 24 | (currentPayload[17] & 0xff) << 16 | (currentPayload[18] & 0xff) << 8 | (currentPayload[19] & 0xff);
            difclock = nowclock - firstclock;
        }
        return difclock;
    }

    public String getFilename() {
        return "megaBle/rawData/" + filename;
    }

    public void queue(byte[] payload) {
        // The first payload is kept for the life of the manager as the baseline for
        // getCountFromBle.
        if (isFirstPayload) {
            firstPayload = payload;
            isFirstPayload = false;
        }


        count++;
        totalList.add(payload);
        currentPayload = payload;

        if (isServerEnable && socket != null && socket.isConnected()) {
            try {
                socket.getOutputStream().write(payload);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // This unsynchronized check only skips the call early; processTask repeats it under the
        // lock.
        if (isProcessing || !isFileEnable) {
            return;
        }

        processTask();
    }
}
