package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.util.Arrays;

public class BTReadUtils {
    public static int readCount = 0;
    public static byte[] result = null;
    public static Boolean flag = false;
    public static Boolean lastBytesFlag = false;
    public static int curNum = 0;
    // Accumulates incoming fragments until a full packet is assembled; returns null while incomplete
    public static byte[] readContentData(byte[] allData, int totalCount, int last_count_byte, int count_byte){
        byte[] tmp = new byte[last_count_byte];
        byte[] rB = new byte[totalCount];
        if(last_count_byte != 0){
            if(curNum == count_byte - 1){
                if(readCount < last_count_byte){
                    if(readCount == 0){
                        result = allData;
                        readCount += allData.length;
                    }else{
                        int curLength = result.length;
                        result = Arrays.copyOf(result, result.length + allData.length);
                        System.arraycopy(allData, 0, result, curLength, allData.length);
                        readCount += allData.length;
                    }
                    flag = false;
                    lastBytesFlag = false;
                }
                if(readCount == last_count_byte){
                    lastBytesFlag = true;
                    flag = true;
                    readCount = 0;
                    tmp = result;
                    result = null;
                    curNum = 0;
                }
            }else{
                if(readCount < totalCount){
                    if(readCount == 0){
                        result = allData;
                        readCount += allData.length;
                    }else{
                        int curLength = result.length;
                        result = Arrays.copyOf(result, result.length + allData.length);
                        System.arraycopy(allData, 0, result, curLength, allData.length);
                        readCount += allData.length;
                    }
                    flag = false;
                    lastBytesFlag = false;
                }
                if(readCount == totalCount){
                    flag = true;
                    lastBytesFlag = false;
                    readCount = 0;
                    rB = result;
                    result = null;
                    curNum++;
                }
            }
        }else{
            if(curNum == count_byte - 1){
                if(readCount < totalCount){
                    if(readCount == 0){
                        result = allData;
                        readCount += allData.length;
                    }else{
                        int curLength = result.length;
                        result = Arrays.copyOf(result, result.length + allData.length);
                        System.arraycopy(allData, 0, result, curLength, allData.length);
                        readCount += allData.length;
                    }
                    flag = false;
                    lastBytesFlag = false;
                }
                if(readCount == totalCount){
                    flag = true;
                    lastBytesFlag = false;
                    readCount = 0;
                    rB = result;
                    result = null;
                    curNum = 0;
                }
            }else{
                if(readCount < totalCount){
                    if(readCount == 0){
                        result = allData;
                        readCount += allData.length;
                    }else{
                        int curLength = result.length;
                        result = Arrays.copyOf(result, result.length + allData.length);
                        System.arraycopy(allData, 0, result, curLength, allData.length);
                        readCount += allData.length;
                    }
                    flag = false;
                    lastBytesFlag = false;
                }
                if(readCount == totalCount){
                    flag = true;
                    lastBytesFlag = false;
                    readCount = 0;
                    rB = result;
                    result = null;
                    curNum++;
                }
            }
        }

        if(flag && !lastBytesFlag){
            return rB;
        }else if(flag && lastBytesFlag){
            return tmp;
        }

        return null;
    }

    public static byte[] readData(byte[] allData, int totalCount, int responseByteBean){
        byte[] rB = new byte[totalCount];
        if(responseByteBean == 1 || responseByteBean == 2 || responseByteBean == 3 || responseByteBean == 8 || responseByteBean == 9 || responseByteBean == 10 || responseByteBean == 5 || responseByteBean == 7 || responseByteBean == 6 || responseByteBean == 11 || responseByteBean == 12 || responseByteBean == 13 || responseByteBean == 14){
            if(readCount < totalCount){
                if(readCount == 0){
                    result = allData;
                    readCount += allData.length;
                }else{
                    if(result != null){
                        int curLength = result.length;
                        result = Arrays.copyOf(result, result.length + allData.length);
                        System.arraycopy(allData, 0, result, curLength, allData.length);
                        readCount += allData.length;
                    }
                }
                flag = false;
            }
            if(readCount == totalCount){
                flag = true;
                readCount = 0;
                rB = result;
                result = null;
            }
        }
        if(flag){
            return rB;
        }else{
            return null;
        }
    }
}
