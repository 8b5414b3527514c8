package com.valritia.inaplab.service.ble.bluetooth.oximeter;

import com.valritia.inaplab.service.ble.bluetooth.oximeter.common.TPc68BUtility;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * Takes the raw PC-68B notifications off checkQueue, rebuilds the 0xAA 0x55 frames across them and
 * puts each frame whose CRC matches onto queue, one byte per element, for TPc68B.TParser. Bytes that
 * start no frame and frames with a wrong CRC are dropped.
 */
public class Pc68B_ResponseParser extends Thread {

    private volatile BlockingQueue<Byte> queue;
    private volatile BlockingQueue<byte[]> checkQueue;
    private final ArrayList<Byte> receives = new ArrayList<>();

    public Pc68B_ResponseParser(BlockingQueue<Byte> queue, BlockingQueue<byte[]> checkQueue) {
        this.queue = queue;
        this.checkQueue = checkQueue;
        setDaemon(true);
    }

    public void setQueue(BlockingQueue<Byte> queue) {
        this.queue = queue;
    }

    public void setCheckQueue(BlockingQueue<byte[]> checkQueue) {
        this.checkQueue = checkQueue;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                for (byte b : checkQueue.take()) {
                    receives.add(b);
                }
                while (nextFrame()) {
                }
            }
        } catch (InterruptedException e) {
            interrupt();
        }
    }

    // Handles the frame at the head of receives; false when more bytes are needed.
    private boolean nextFrame() throws InterruptedException {
        if (receives.size() < 2) {
            return false;
        }
        if (receives.get(0) != (byte) 0xAA || receives.get(1) != 0x55) {
            receives.remove(0);
            return true;
        }
        if (receives.size() < 4) {
            return false;
        }
        int len = receives.get(3) & 0xFF;
        if (receives.size() < len + 4) {
            return false;
        }
        byte[] frame = new byte[len + 4];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = receives.remove(0);
        }
        if (len > 0 && TPc68BUtility.crc8(frame, frame.length - 1) == frame[frame.length - 1]) {
            for (byte b : frame) {
                queue.put(b);
            }
        }
        return true;
    }
}
