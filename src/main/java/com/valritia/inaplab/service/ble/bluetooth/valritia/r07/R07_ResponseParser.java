package com.valritia.inaplab.service.ble.bluetooth.valritia.r07;

import android.util.Log;

import com.valritia.inaplab.service.ble.bluetooth.valritia.common.TValritiaPacket;
import com.valritia.inaplab.utility.TStringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.codec.DecoderException;

import org.apache.commons.codec.binary.Hex;

@Slf4j
public class R07_ResponseParser extends TValritiaPacket implements Runnable{

    private BlockingQueue<Byte> queue;
    private StringBuilder strResponse = new StringBuilder();
    private int countEndMark_successed = 0;
    private BlockingQueue<byte[]> checkQueue;
    private int countNotifyLengthNoFull = 0;

    public R07_ResponseParser(BlockingQueue<Byte> queue, BlockingQueue<byte[]> checkQueue){
        this.queue = queue;
        this.checkQueue = checkQueue;
    }

    private boolean parseNot1fy(){
        String sOpCode = strResponse.substring(4,6);
        switch (sOpCode){
            case TR07CommandSet.GET_SERIAL_NO:
            case TR07CommandSet.GET_PCB_VERSION:
            case TR07CommandSet.GET_APPLICATION_VERSION:
            case TR07CommandSet.GET_PCB_SERIAL_NO:
            case TR07CommandSet.GET_TREATMENT_INFO:
            case TR07CommandSet.GET_CURRENT_STATUS:
            case TR07CommandSet.SET_CURRENT_TIME:
            case TR07CommandSet.GET_CURRENT_TIME:
            case TR07CommandSet.MONITOR_MODE:
            case TR07CommandSet.GET_PWM:
            case TR07CommandSet.SET_PWM2:
            case TR07CommandSet.GET_PRESSURE_INFO:
            case TR07CommandSet.SET_PRESSURE_INFO:
            case TR07CommandSet.GET_COMPLIANCE_RECORD_SIZE:
            case TR07CommandSet.GET_COMPLIANCE_RECORD:
            case TR07CommandSet.RESET_COMPLIANCE_RECORD:
                return true;
        }
        return false;
    }

    @Override
    public void run() {
        while (true) {
            String body = "";
            if (strResponse.length() < 16 || countNotifyLengthNoFull > 0) {
                try {
                    body = new String(Hex.encodeHex(checkQueue.take()));
                    log.info("bleCheck body = " + body);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            strResponse = strResponse.append(body);
            log.info("refactor Received package = " + strResponse);

            if (strResponse.length() < 16) {
                continue;
            }

            char cPreamble1 = this.strResponse.charAt(0);
            char cPreamble2 = this.strResponse.charAt(1);
            if (!(cPreamble1 == 0x35 && cPreamble2 == 0x33)) {
                log.info("refactor Preamble no correct.");
                strResponse.delete(0, 2);
                continue;
            }

            log.info("refactor Preamble correct.");

            char cType = strResponse.charAt(2);
            char mType = strResponse.charAt(3);

            if (cType != 0x38) {
                log.info("refactor Type no correct.");
                strResponse.delete(0, 4);
                continue;
            }

            switch (mType) {
                case 0x32: // Type 82 的情况
                    log.info("refactor Type correct.");

                    if (!(parseNot1fy())) {
                        log.info("refactor opcode no correct.");
                        strResponse.delete(0, 4);
                        continue;
                    }

                    log.info("refactor opcode correct." + strResponse.substring(4,6));

                    int length = Integer.parseInt(strResponse.substring(6, 8), 16);
                    log.info("refactor Length = " + length);
                    log.info("refactor strResponse.length() / 2 = " + strResponse.length() / 2);

                    if (!(strResponse.length() / 2 >= 6 + length)) {
                        log.info("refactor Length no full.");
                        log.info("refactor strResponse : " + strResponse);
                        countNotifyLengthNoFull++;
                        if (countNotifyLengthNoFull < 200){
                            continue;
                        }
                        strResponse.delete(0,8);
                        countNotifyLengthNoFull = 0;
                        continue;
                    }

                    log.info("refactor Length full.");
                    countNotifyLengthNoFull = 0;

                    try {
                        byte[] tempAllBytes = Hex.decodeHex(strResponse.substring(0, 12 + 2 * length).toCharArray());
                        List<Byte> bytesNotify = new ArrayList<>();
                        for (byte b: tempAllBytes){
                            bytesNotify.add(b);
                        }

                        byte mChecksum = 0;
                        mChecksum = (byte) (bytesNotify.get(1) ^ bytesNotify.get(2));
                        mChecksum ^= bytesNotify.get(3);

                        byte[] bytes = Hex.decodeHex(strResponse.substring(8, 8 + 2 * length).toCharArray());

                        for (byte b: bytes){
                            mChecksum ^= b;
                        }

                        if (mChecksum != bytesNotify.get(5 - 1 + length)){
                            log.info("refactor mChecksum = " + Integer.toHexString(mChecksum) + ", bytesNotify[ 3 + length + 1 ] = " + Integer.toHexString(bytesNotify.get(5 + length)));
                            log.info("refactor Checksum no correct.");
                            strResponse.delete(0,12 + 2 * length);
                            continue;
                        }

                        log.info("refactor Checksum correct.");

                        if( bytesNotify.get(5+length) != 0x73) {
                            log.info("refactor Endmark no correct.");
                            strResponse.delete(0,12 + 2 * length);
                            continue;
                        }

                        countEndMark_successed++;
                        log.info("refactor correct endmark. ******* " + countEndMark_successed);

                        for( int i = 0; i < bytesNotify.size(); i++ ) {
                            log.info("refactor bytesNotify[i] = " + TStringUtility.byteToHexString(bytesNotify.get(i)));
                            queue.put(bytesNotify.get(i));
                        }
                        bytesNotify.clear();
                        strResponse.delete(0, 12 + 2 * length);
                        continue;
                    } catch (DecoderException e) {
                        e.printStackTrace();
                    }catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // a failed type 82 packet falls through to the type 81 handling
                case 0x31: // Type 81 的情况
                    Log.i("refactor", "Type correct. 81");
                    int responseLength = Integer.parseInt(strResponse.substring(6, 8), 16);

                    if (responseLength != 0x02){
                        Log.i("refactor", "Length error. Length = " + responseLength);
                        strResponse.delete(0,8);
                        continue;
                    }else {
                        Log.i("refactor", "Length full. " + responseLength);
                        if (!(strResponse.length() / 2 >= 6 + responseLength)){
                            continue;
                        }
                    }

                    int responseErrorCode = Integer.parseInt(strResponse.substring(8, 10), 16);
                    if (responseErrorCode != 0x00){
                        Log.i("refactor", "ErrorCode no correct.");
                        strResponse.delete(0,12 + 2 * responseLength);
                        continue;
                    }else {
                        Log.i("refactor", "ErrorCode correct.");
                    }

                    try {
                        byte[] tempAllBytes = Hex.decodeHex(strResponse.substring(0, 12 + 2 * responseLength).toCharArray());
                        List<Byte> bytesResponse = new ArrayList<>();
                        for (byte b: tempAllBytes){
                            bytesResponse.add(b);
                        }

                        byte mChecksum = 0;
                        mChecksum = (byte) (bytesResponse.get(1) ^ bytesResponse.get(2));
                        mChecksum ^= bytesResponse.get(3);

                        for (byte b: Hex.decodeHex(strResponse.substring(8, 8 + 2 * responseLength).toCharArray())){
                            mChecksum ^= b;
                        }

                        if (mChecksum != bytesResponse.get(5-1+responseLength)){
                            Log.i("refactor", "checksum no correct.");
                            strResponse.delete(0,12 + 2 * responseLength);
                            continue;
                        }else {
                            Log.i("refactor", "checksum correct.");
                        }

                        if( bytesResponse.get(5+responseLength) != 0x73) {
                            Log.i("refactor", "endmark no correct.");
                            strResponse.delete(0,12 + 2 * responseLength);
                            continue;
                        }

                        Log.i("refactor", "correct endmark. ******* " + countEndMark_successed);

                        for( int i = 0; i < bytesResponse.size(); i++ ) {
                            Log.i("refactor", "bytesResponse[i] = " + TStringUtility.byteToHexString(bytesResponse.get(i)));
                            queue.put(bytesResponse.get(i));
                        }

                        bytesResponse.clear();
                        strResponse.delete(0,12 + 2 * responseLength);
                        continue;
                    } catch (DecoderException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                    // a failed type 81 packet falls through to dropping the header
                default:
                    strResponse.delete(0, 4);
                    break;
            }
        }
    }

    public void setCheckQueue(BlockingQueue<byte[]> checkQueue){
        this.checkQueue = checkQueue;
    }
    public void setQueue(BlockingQueue<Byte> queue){
        this.queue = queue;
    }
}
