package io.mega.megablelib;

/**
 * The monitor-data transfer of firmware from 5.0.12048 on (fast sync). It is received with the same
 * sub-packet, report-pack and CRC rules as MegaBleBigDataManager; the ring's raw stream of that
 * mode goes to the rawdata file that MegaBleClient.syncData opens.
 */
class FastMegaBleBigDataManager extends MegaBleBigDataManager {

    public FastMegaBleBigDataManager(IBigDataCallback callback) {
        super(callback);
    }
}
