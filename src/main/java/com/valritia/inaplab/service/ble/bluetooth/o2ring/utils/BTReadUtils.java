/*
 * Reassembles a payload that arrives as several BLE notification fragments. Progress is kept in
 * public static fields shared by both methods and all callers, so only one transfer can be
 * assembled at a time. readData appends fragments until exactly totalCount bytes are gathered,
 * then returns the joined bytes and resets. readContentData does the same for each package,
 * counting packages in curNum and using lastPkgBytes as the target for the final package when it
 * is non-zero. A null return means more fragments are needed.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.util.Arrays;

public class BTReadUtils {
    /**
     * Bytes gathered so far for the current package. It is reset to 0 when a target length is
     * reached exactly.
     */
    public static int readCount = 0;
    /**
     * The joined fragments. The first fragment is kept by reference, and later ones are appended
     * into a new array.
     */
    public static byte[] result = null;
    /**
     * Set when the last call completed a package.
     */
    public static Boolean flag = false;
    /**
     * Set when the completed package was the short final one.
     */
    public static Boolean lastBytesFlag = false;
    /**
     * Zero-based index of the package being assembled. It returns to 0 after the final package.
     */
    public static int curNum = 0;
    // Accumulates incoming fragments until a full packet is assembled; returns null while incomplete
    public static byte[] readContentData(byte[] allData, int totalCount, int lastPkgBytes, int pkgCount){
        // Both arrays are placeholders that are returned only after being replaced by result on
        // completion. A negative lastPkgBytes would throw here.
        byte[] tmp = new byte[lastPkgBytes];
        byte[] rB = new byte[totalCount];
        // Example with pkgCount 3, totalCount 20 and lastPkgBytes 8: packages 0 and 1 complete at
        // 20 bytes each and advance curNum, and package 2 completes at 8 bytes and resets curNum
        // to 0.
        if(lastPkgBytes != 0){
            if(curNum == pkgCount - 1){
                if(readCount < lastPkgBytes){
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
                // The target must be hit exactly. A running count that skips past the target never
                // satisfies this equality.
                if(readCount == lastPkgBytes){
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
            // With lastPkgBytes 0, the final package uses the full totalCount as its target and
            // only differs by resetting curNum.
            if(curNum == pkgCount - 1){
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

        // The short final package is returned through tmp, and full packages through rB.
        if(flag && !lastBytesFlag){
            return rB;
        }else if(flag && lastBytesFlag){
            return tmp;
        }

        return null;
    }

    public static byte[] readData(byte[] allData, int totalCount, int status){
        byte[] rB = new byte[totalCount];
        // Only these status codes feed the buffer. Any other status leaves the shared state
        // untouched.
        if(status == 1 || status == 2 || status == 3 || status == 8 || status == 9 || status == 10 || status == 5 || status == 7 || status == 6 || status == 11 || status == 12 || status == 13 || status == 14){
            if(readCount < totalCount){
                if(readCount == 0){
                    result = allData;
                    readCount += allData.length;
                }else{
                    // A fragment arriving mid-package with no buffer present is dropped without
                    // counting.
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
