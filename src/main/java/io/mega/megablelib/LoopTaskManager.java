package io.mega.megablelib;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps a bound ring's link alive: sends a heart beat and reads the RSSI every LOOP_PERIOD ms
 * until clearLoops().
 */
class LoopTaskManager {
    private static final long LOOP_PERIOD = 30000L;

    interface ILoopTask {
        void sendHeartBeat();

        void readRssi();
    }

    private final Timer timer = new Timer(true);

    LoopTaskManager(final ILoopTask task) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                task.sendHeartBeat();
                task.readRssi();
            }
        }, LOOP_PERIOD, LOOP_PERIOD);
    }

    void clearLoops() {
        timer.cancel();
    }
}
