/*
 * Decodes byte buffers into result beans. Daily entries are read in Java. PR and SpO2 records go
 * to native routines of the megaparse library, loaded when the class initializes, and their
 * ParsedPrBean or ParsedSpoPrBean output is copied into MegaPrBean or MegaSpoPrBean.
 * parseDailyEntry checks the length, reads a version byte to choose where the daily header starts
 * and stores that position in a static field. It then calls parseDailyV1, which reads the header
 * and the fixed-size records after it through that field. The wrappers turn null arrays into empty
 * ones, keep bean defaults for NaN or null values, and round each SpO2 sample to a whole number.
 */
package io.mega.megablelib;

import io.mega.megableparse.MegaDailyBean;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedBreathRateBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import java.util.ArrayList;

class MegaParse {
    public final static int VERSION_PARSE_C = 12049;
    /**
     * Index where the daily header begins, rewritten by every parseDailyEntry call and read by
     * parseDailyV1 during that call: 8 when byte 6 is not 0x01, otherwise 9 plus the value of byte
     * 8. Being static, it is shared by all callers. parseDailyEntry holds the class lock across
     * both the write and the parseDailyV1 call, so another thread's write cannot land in between.
     */
    private static int MEGA_DATA_DAILY_OFFSET = 8;

    static {
        // Runs once when the class is initialized, before any method here can run. If the library
        // cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError and the class fails to
        // initialize, so even the pure-Java parseDailyEntry cannot be used. The native methods
        // declared at the end are bound against this library.
        System.loadLibrary("megaparse");
    }

    public MegaParse() {
    }

    /**
     * Returns null for a null buffer, for one shorter than 8 bytes, for a version 0x01 buffer
     * without byte 8, or for one too short to hold the 8-byte daily header at the chosen offset;
     * otherwise it returns what parseDailyV1 builds. Example: byte 6 = 0x01 and byte 8 = 2 give
     * offset 11, so at least 19 bytes are needed and records start at index 19. Any other version
     * gives offset 8, needing 16 bytes.
     */
    public static synchronized MegaDailyParsedResult parseDailyEntry(byte[] strFull) {
        if (strFull == null || strFull.length < 8) {
            return null;
        }

        // Byte 6 selects the layout; only 0x01 has the extra byte 8, whose value widens the gap
        // before the header.
        byte version = strFull[6];
        byte daylyVersion = 0;
        if (version != 0X01) {
            MEGA_DATA_DAILY_OFFSET = 8;
        } else {
            if (strFull.length < 9) {
                return null;
            }
            // Java bytes are signed, so 0x80 to 0xFF read as -128 to -1. For example 0xF0 gives
            // -16 and an offset of -7, which the check below rejects.
            daylyVersion = strFull[8];
            MEGA_DATA_DAILY_OFFSET = 9 + daylyVersion;
        }

        // Ensures the header bytes from offset through offset + 7 exist, since parseDailyV1 reads
        // them without its own bounds check; bytes 0 to 3 are already covered by the earlier
        // 8-byte check.
        if (MEGA_DATA_DAILY_OFFSET < 0 || strFull.length < MEGA_DATA_DAILY_OFFSET + 8) {
            return null;
        }

        return parseDailyV1(strFull);
    }

    /**
     * Layout read here: bytes 0-3 hold beginTimeSecs, little-endian. At the offset come dayIndex
     * (4 bytes, little-endian), dataType (1 byte), timeInterval (1 byte) and length (2 bytes,
     * big-endian), with records from offset + 8. Relies on parseDailyEntry having set
     * MEGA_DATA_DAILY_OFFSET and checked that the header fits.
     */
    private static MegaDailyParsedResult parseDailyV1(byte[] strFull) {
        // Masked with 0xFF so type bytes 0x80 and above stay positive (0 to 255) instead of
        // becoming negative shorts.
        short dataType = (short) (strFull[MEGA_DATA_DAILY_OFFSET + 4] & 0xFF );

        // Little-endian: byte 0 is least significant. Bytes 10 27 00 00 (hex) give 0x2710 = 10000.
        // A byte 3 of 0x80 or more yields a negative int.
        int beginTimeSecs = ((strFull[3] & 0xFF) << 24)
                | ((strFull[2] & 0xFF) << 16)
                | ((strFull[1] & 0xFF) << 8)
                | ((strFull[0] & 0xFF));

        // Same little-endian order as beginTimeSecs, taken from the four bytes starting at the
        // offset.
        int dayIndex = ((strFull[MEGA_DATA_DAILY_OFFSET + 3] & 0xFF) << 24)
                | ((strFull[MEGA_DATA_DAILY_OFFSET + 2] & 0xFF) << 16)
                | ((strFull[MEGA_DATA_DAILY_OFFSET + 1] & 0xFF) << 8)
                | ((strFull[MEGA_DATA_DAILY_OFFSET] & 0xFF));

        // One unsigned byte, 0 to 255; with 0, every record gets beginTimeSecs as its time.
        int timeInterval = strFull[MEGA_DATA_DAILY_OFFSET + 5] & 0xFF;
        // Big-endian, unlike the four-byte fields: bytes 01 00 give 256. Range is 0 to 65535.
        int length = ((strFull[MEGA_DATA_DAILY_OFFSET + 6] & 0xFF) << 8)
                | ((strFull[MEGA_DATA_DAILY_OFFSET + 7] & 0xFF));

        // length sets only the starting capacity; how many records are added depends on the bytes
        // present, not on length.
        ArrayList<MegaDailyBean> data = new ArrayList<MegaDailyBean>(length);

        // First record byte, directly after the 8 header bytes.
        int ii = MEGA_DATA_DAILY_OFFSET + 8;
        // Number of records still expected after the current one, so the first record is stepped
        // back the furthest. With length 0 it starts at -1, and the first time lands one interval
        // after beginTimeSecs.
        int remaining = length - 1;

        // Bounded by the buffer size, not by length. Each pass consumes one whole record, and the
        // loop ends early on a partial record or an unknown type.
        while (ii < strFull.length) {
            // beginTimeSecs is the time of the last record, earlier records lie one interval apart before it
            int cur = beginTimeSecs - remaining * timeInterval * 60;

            // Type 0x01 records are 5 bytes: a 2-byte step count, then three single-byte values.
            if ( dataType == 0x01 ) {
                // A trailing partial record is dropped rather than read past the array end;
                // records already decoded are kept.
                if (ii + 5 > strFull.length) {
                    break;
                }
                // Big-endian here: bytes 01 2C give 300.
                int step = ((strFull[ii] & 0xFF) << 8)
                        | ((strFull[ii + 1] & 0xFF));

                // Each of these three comes from one unsigned byte, so each is 0 to 255.
                short Distance = (short) (strFull[ii + 2] & 0xFF);
                short AerobicCalories = (short) (strFull[ii + 3] & 0xFF);
                short AnaerobicCalories = (short) (strFull[ii + 4] & 0xFF);

                data.add(new MegaDailyBean(dataType, cur, step, Distance, AerobicCalories, AnaerobicCalories));
                ii += 5;
            }
            else if ( dataType == 0x02 ) {
                // Type 0x02 records are 4 bytes with both fields little-endian, the reverse of the
                // type 0x01 step order.
                if (ii + 4 > strFull.length) {
                    break;
                }
                // Bytes 2C 01 give 300 here, whereas type 0x01 would read the same pair as 0x2C01.
                int step = ((strFull[ii + 0] & 0xFF))
                        |  ((strFull[ii + 1] & 0xFF) << 8)  ;

                // Two bytes cast to short: values 0x8000 and up come out negative, e.g. bytes 00
                // 80 give -32768.
                short Distance = (short) ((strFull[ii + 2] & 0xFF)
                        |((strFull[ii + 3] & 0xFF) << 8)) ;

                // This layout has no calorie bytes, so both calorie values are stored as 0.
                data.add(new MegaDailyBean(dataType, cur, step, Distance, (short) 0, (short) 0));
                ii += 4;
            }
            else {
                // dataType is fixed for the whole buffer, so an unknown type breaks on the first
                // pass and the result carries the header with an empty list.
                break;
            }

            // The next record's time is one interval later.
            remaining--;
        }
        // length is returned as declared in the header, so it can differ from the list size when
        // the buffer holds fewer or more records.
        return new MegaDailyParsedResult(beginTimeSecs, dayIndex, dataType, timeInterval, length, data);
    }

    /**
     * Runs the native parseHrRange with the four arguments in the same order and maps its result
     * field by field; returns null when the native call returns null. prArr and handOffArr are
     * never null in the returned bean: missing arrays become empty ones, while non-null arrays are
     * shared with the parsed bean, not copied.
     */
    public static MegaPrBean parseMegaPrRange(byte[] strFull, int dataVersion, int deviceType, int mode) {
        ParsedPrBean parsedPrBean = parseHrRange(strFull, dataVersion, deviceType, mode);
        if (parsedPrBean == null) {
            return null;
        }

        MegaPrBean megaPrBean = new MegaPrBean();
        megaPrBean.startAt = parsedPrBean.timeStart;
        // The end time comes from the native binStopSec field; no separate end field is read.
        megaPrBean.endAt = parsedPrBean.binStopSec;
        megaPrBean.duration = parsedPrBean.duration;

        megaPrBean.prArr = parsedPrBean.prArr != null ? parsedPrBean.prArr : new short[0];
        megaPrBean.avgPr = parsedPrBean.prAvg;
        megaPrBean.maxPr = parsedPrBean.prMax;
        megaPrBean.minPr = parsedPrBean.prMin;
        megaPrBean.handOffArr = parsedPrBean.handOffArr != null ? parsedPrBean.handOffArr : new int[0];

        return megaPrBean;
    }

    /**
     * Same pattern for the native parseSpoHr result: null in, null out. Otherwise a new
     * MegaSpoPrBean is filled from the parsed bean, with null arrays turned into empty ones,
     * downIndex and the event vectors copied only when present, and spoArr rescaled into o2Arr.
     * The field mapping is repeated line for line in parseMegaSpoPrRange, so a new field has to be
     * copied in both places.
     */
    public static MegaSpoPrBean parseMegaSpoPr(byte[] strFull, int ver) {
        ParsedSpoPrBean parsedSpoPrBean = parseSpoHr(strFull, ver);
        if (parsedSpoPrBean == null) {
            return null;
        }

        MegaSpoPrBean megaSpoPrBean = new MegaSpoPrBean();
        megaSpoPrBean.startAt    = parsedSpoPrBean.timeStart;
        // endAt and binStopSec both receive the native binStopSec.
        megaSpoPrBean.endAt      = parsedSpoPrBean.binStopSec;
        megaSpoPrBean.binStartSec = parsedSpoPrBean.binStartSec;
        megaSpoPrBean.binStopSec  = parsedSpoPrBean.binStopSec;
        megaSpoPrBean.startPos = parsedSpoPrBean.startPos;
        megaSpoPrBean.endPos   = parsedSpoPrBean.endPos;
        megaSpoPrBean.duration = parsedSpoPrBean.duration;

        megaSpoPrBean.prArr = parsedSpoPrBean.prArr != null ? parsedSpoPrBean.prArr : new short[0];
        megaSpoPrBean.avgPr = parsedSpoPrBean.prAvg;
        megaSpoPrBean.maxPr = parsedSpoPrBean.prMax;
        megaSpoPrBean.minPr = parsedSpoPrBean.prMin;
        // The parsed statusArr is exposed as stageArr.
        megaSpoPrBean.stageArr = parsedSpoPrBean.statusArr != null ? parsedSpoPrBean.statusArr : new byte[0];
        megaSpoPrBean.handOffArr = parsedSpoPrBean.handOffArr != null ? parsedSpoPrBean.handOffArr : new int[0];
        // A NaN downIndex is skipped, leaving whatever value MegaSpoPrBean holds by default;
        // downIndex4 below is copied without this check.
        if( ! Float.isNaN(parsedSpoPrBean.downIndex) )
            megaSpoPrBean.downIndex = parsedSpoPrBean.downIndex;
        megaSpoPrBean.downTimes = parsedSpoPrBean.downTimes ;
        megaSpoPrBean.downIndexW = parsedSpoPrBean.downIndexW;
        megaSpoPrBean.maxDownDuration = parsedSpoPrBean.maxDownDuration;
        megaSpoPrBean.minO2 = parsedSpoPrBean.spo2Min;
        megaSpoPrBean.avgO2 = parsedSpoPrBean.spo2Avg;

        // Nine thresholds copied one to one under renamed fields; the share values below follow
        // the same nine thresholds.
        megaSpoPrBean.secondsUnder60 = parsedSpoPrBean.spo2Less60Time;
        megaSpoPrBean.secondsUnder65 = parsedSpoPrBean.spo2Less65Time;
        megaSpoPrBean.secondsUnder70 = parsedSpoPrBean.spo2Less70Time;
        megaSpoPrBean.secondsUnder75 = parsedSpoPrBean.spo2Less75Time;
        megaSpoPrBean.secondsUnder80 = parsedSpoPrBean.spo2Less80Time;
        megaSpoPrBean.secondsUnder85 = parsedSpoPrBean.spo2Less85Time;
        megaSpoPrBean.secondsUnder90 = parsedSpoPrBean.spo2Less90Time;
        megaSpoPrBean.secondsUnder95 = parsedSpoPrBean.spo2Less95Time;
        megaSpoPrBean.secondsUnder100= parsedSpoPrBean.spo2Less100Time;

        megaSpoPrBean.shareUnder60 = parsedSpoPrBean.spo2Less60TimePercent;
        megaSpoPrBean.shareUnder65 = parsedSpoPrBean.spo2Less65TimePercent;
        megaSpoPrBean.shareUnder70 = parsedSpoPrBean.spo2Less70TimePercent;
        megaSpoPrBean.shareUnder75 = parsedSpoPrBean.spo2Less75TimePercent;
        megaSpoPrBean.shareUnder80 = parsedSpoPrBean.spo2Less80TimePercent;
        megaSpoPrBean.shareUnder85 = parsedSpoPrBean.spo2Less85TimePercent;
        megaSpoPrBean.shareUnder90 = parsedSpoPrBean.spo2Less90TimePercent;
        megaSpoPrBean.shareUnder95 = parsedSpoPrBean.spo2Less95TimePercent;
        megaSpoPrBean.shareUnder100= parsedSpoPrBean.spo2Less100TimePercent;

        megaSpoPrBean.wakeMinutes = parsedSpoPrBean.wakeMinutes ;
        // Renames: REMMinutes, lightSleepMinutes, deepSleepMinutes and FallSMinutes land in
        // remMinutes, lightMinutes, deepMinutes and fallSMinutes.
        megaSpoPrBean.remMinutes = parsedSpoPrBean.REMMinutes ;
        megaSpoPrBean.lightMinutes = parsedSpoPrBean.lightSleepMinutes ;
        megaSpoPrBean.deepMinutes = parsedSpoPrBean.deepSleepMinutes ;
        megaSpoPrBean.sleepMinutes = parsedSpoPrBean.sleepMinutes ;

        megaSpoPrBean.wakeInSMinutes = parsedSpoPrBean.wakeInSMinutes;
        megaSpoPrBean.fallSMinutes = parsedSpoPrBean.FallSMinutes;

        megaSpoPrBean.downTimes4 = parsedSpoPrBean.downTimes4 ;
        megaSpoPrBean.downIndex4 = parsedSpoPrBean.downIndex4 ;
        megaSpoPrBean.downIndexW4 = parsedSpoPrBean.downIndexW4;
        megaSpoPrBean.maxDownDuration4 = parsedSpoPrBean.maxDownDuration4 ;

        // The ODI3 and ODI4 counts and percentages keep their names and are copied as they are.
        megaSpoPrBean.ODI3Less100Cnt = parsedSpoPrBean.ODI3Less100Cnt ;
        megaSpoPrBean.ODI3Less95Cnt = parsedSpoPrBean.ODI3Less95Cnt ;
        megaSpoPrBean.ODI3Less90Cnt = parsedSpoPrBean.ODI3Less90Cnt ;
        megaSpoPrBean.ODI3Less85Cnt = parsedSpoPrBean.ODI3Less85Cnt ;
        megaSpoPrBean.ODI3Less80Cnt = parsedSpoPrBean.ODI3Less80Cnt ;
        megaSpoPrBean.ODI3Less75Cnt = parsedSpoPrBean.ODI3Less75Cnt ;
        megaSpoPrBean.ODI3Less70Cnt = parsedSpoPrBean.ODI3Less70Cnt ;
        megaSpoPrBean.ODI3Less65Cnt = parsedSpoPrBean.ODI3Less65Cnt ;
        megaSpoPrBean.ODI3Less60Cnt = parsedSpoPrBean.ODI3Less60Cnt ;
        megaSpoPrBean.ODI3Less100Percent = parsedSpoPrBean.ODI3Less100Percent ;
        megaSpoPrBean.ODI3Less95Percent = parsedSpoPrBean.ODI3Less95Percent ;
        megaSpoPrBean.ODI3Less90Percent = parsedSpoPrBean.ODI3Less90Percent ;
        megaSpoPrBean.ODI3Less85Percent = parsedSpoPrBean.ODI3Less85Percent ;
        megaSpoPrBean.ODI3Less80Percent = parsedSpoPrBean.ODI3Less80Percent ;
        megaSpoPrBean.ODI3Less75Percent = parsedSpoPrBean.ODI3Less75Percent ;
        megaSpoPrBean.ODI3Less70Percent = parsedSpoPrBean.ODI3Less70Percent ;
        megaSpoPrBean.ODI3Less65Percent = parsedSpoPrBean.ODI3Less65Percent ;
        megaSpoPrBean.ODI3Less60Percent = parsedSpoPrBean.ODI3Less60Percent ;

        megaSpoPrBean.ODI3Less10sCnt = parsedSpoPrBean.ODI3Less10sCnt ;
        megaSpoPrBean.ODI3Less20sCnt = parsedSpoPrBean.ODI3Less20sCnt;
        megaSpoPrBean.ODI3Less30sCnt = parsedSpoPrBean.ODI3Less30sCnt;
        megaSpoPrBean.ODI3Less40sCnt = parsedSpoPrBean.ODI3Less40sCnt;
        megaSpoPrBean.ODI3Less50sCnt = parsedSpoPrBean.ODI3Less50sCnt;
        megaSpoPrBean.ODI3Less60sCnt = parsedSpoPrBean.ODI3Less60sCnt;
        megaSpoPrBean.ODI3Longer60sCnt = parsedSpoPrBean.ODI3Longer60sCnt;
        megaSpoPrBean.ODI3Less10sPercent = parsedSpoPrBean.ODI3Less10sPercent ;
        megaSpoPrBean.ODI3Less20sPercent = parsedSpoPrBean.ODI3Less20sPercent;
        megaSpoPrBean.ODI3Less30sPercent = parsedSpoPrBean.ODI3Less30sPercent;
        megaSpoPrBean.ODI3Less40sPercent = parsedSpoPrBean.ODI3Less40sPercent;
        megaSpoPrBean.ODI3Less50sPercent = parsedSpoPrBean.ODI3Less50sPercent;
        megaSpoPrBean.ODI3Less60sPercent = parsedSpoPrBean.ODI3Less60sPercent;
        megaSpoPrBean.ODI3Longer60sPercent = parsedSpoPrBean.ODI3Longer60sPercent;

        megaSpoPrBean.ODI4Less100Cnt = parsedSpoPrBean.ODI4Less100Cnt ;
        megaSpoPrBean.ODI4Less95Cnt = parsedSpoPrBean.ODI4Less95Cnt ;
        megaSpoPrBean.ODI4Less90Cnt = parsedSpoPrBean.ODI4Less90Cnt ;
        megaSpoPrBean.ODI4Less85Cnt = parsedSpoPrBean.ODI4Less85Cnt ;
        megaSpoPrBean.ODI4Less80Cnt = parsedSpoPrBean.ODI4Less80Cnt ;
        megaSpoPrBean.ODI4Less75Cnt = parsedSpoPrBean.ODI4Less75Cnt ;
        megaSpoPrBean.ODI4Less70Cnt = parsedSpoPrBean.ODI4Less70Cnt ;
        megaSpoPrBean.ODI4Less65Cnt = parsedSpoPrBean.ODI4Less65Cnt ;
        megaSpoPrBean.ODI4Less60Cnt = parsedSpoPrBean.ODI4Less60Cnt ;
        megaSpoPrBean.ODI4Less100Percent = parsedSpoPrBean.ODI4Less100Percent ;
        megaSpoPrBean.ODI4Less95Percent = parsedSpoPrBean.ODI4Less95Percent ;
        megaSpoPrBean.ODI4Less90Percent = parsedSpoPrBean.ODI4Less90Percent ;
        megaSpoPrBean.ODI4Less85Percent = parsedSpoPrBean.ODI4Less85Percent ;
        megaSpoPrBean.ODI4Less80Percent = parsedSpoPrBean.ODI4Less80Percent ;
        megaSpoPrBean.ODI4Less75Percent = parsedSpoPrBean.ODI4Less75Percent ;
        megaSpoPrBean.ODI4Less70Percent = parsedSpoPrBean.ODI4Less70Percent ;
        megaSpoPrBean.ODI4Less65Percent = parsedSpoPrBean.ODI4Less65Percent ;
        megaSpoPrBean.ODI4Less60Percent = parsedSpoPrBean.ODI4Less60Percent ;

        megaSpoPrBean.ODI4Less10sCnt = parsedSpoPrBean.ODI4Less10sCnt ;
        megaSpoPrBean.ODI4Less20sCnt = parsedSpoPrBean.ODI4Less20sCnt;
        megaSpoPrBean.ODI4Less30sCnt = parsedSpoPrBean.ODI4Less30sCnt;
        megaSpoPrBean.ODI4Less40sCnt = parsedSpoPrBean.ODI4Less40sCnt;
        megaSpoPrBean.ODI4Less50sCnt = parsedSpoPrBean.ODI4Less50sCnt;
        megaSpoPrBean.ODI4Less60sCnt = parsedSpoPrBean.ODI4Less60sCnt;
        megaSpoPrBean.ODI4Longer60sCnt = parsedSpoPrBean.ODI4Longer60sCnt;
        megaSpoPrBean.ODI4Less10sPercent = parsedSpoPrBean.ODI4Less10sPercent ;
        megaSpoPrBean.ODI4Less20sPercent = parsedSpoPrBean.ODI4Less20sPercent;
        megaSpoPrBean.ODI4Less30sPercent = parsedSpoPrBean.ODI4Less30sPercent;
        megaSpoPrBean.ODI4Less40sPercent = parsedSpoPrBean.ODI4Less40sPercent;
        megaSpoPrBean.ODI4Less50sPercent = parsedSpoPrBean.ODI4Less50sPercent;
        megaSpoPrBean.ODI4Less60sPercent = parsedSpoPrBean.ODI4Less60sPercent;
        megaSpoPrBean.ODI4Longer60sPercent = parsedSpoPrBean.ODI4Longer60sPercent;

        // o2Arr always matches spoArr in length, or is empty when spoArr is null.
        megaSpoPrBean.o2Arr = parsedSpoPrBean.spoArr != null ? new float[parsedSpoPrBean.spoArr.length] : new float[0];
        if ( parsedSpoPrBean.spoArr != null) {
            for (int ii = 0; ii < parsedSpoPrBean.spoArr.length; ii++) {
                // Divides by 100.0 and rounds half up to a whole number: 9650 gives 96.5 and then
                // 97, while 9649 gives 96. The stored value is whole even though o2Arr holds
                // floats.
                long spoVal  = Math.round( parsedSpoPrBean.spoArr[ii] / 100.0 ) ;
                float spoValFloat = spoVal;
                megaSpoPrBean.o2Arr[ii] = spoValFloat;
            }
        }

        // The event vectors are taken only when non-null, so a null from the native side leaves
        // the bean's own value in place.
        if ( parsedSpoPrBean.Spo2EvtVect3 != null )
            megaSpoPrBean.Spo2EvtVect3 = parsedSpoPrBean.Spo2EvtVect3;
        if ( parsedSpoPrBean.Spo2EvtVect4 != null )
            megaSpoPrBean.Spo2EvtVect4 = parsedSpoPrBean.Spo2EvtVect4;

        return megaSpoPrBean;
    }

    /**
     * Same mapping as parseMegaSpoPr, but the data comes from the native parseSpoHrRange, with the
     * four int arguments passed through in order.
     */
    public static MegaSpoPrBean parseMegaSpoPrRange(byte[] strFull, int dataVersion, int deviceType, int mode) {
        ParsedSpoPrBean parsedSpoPrBean = parseSpoHrRange(strFull, dataVersion, deviceType, mode);
        if (parsedSpoPrBean == null) {
            return null;
        }

        MegaSpoPrBean megaSpoPrBean = new MegaSpoPrBean();
        megaSpoPrBean.startAt    = parsedSpoPrBean.timeStart;
        // As in parseMegaSpoPr, endAt and binStopSec share the native binStopSec.
        megaSpoPrBean.endAt      = parsedSpoPrBean.binStopSec;
        megaSpoPrBean.binStartSec = parsedSpoPrBean.binStartSec;
        megaSpoPrBean.binStopSec  = parsedSpoPrBean.binStopSec;
        megaSpoPrBean.startPos = parsedSpoPrBean.startPos;
        megaSpoPrBean.endPos   = parsedSpoPrBean.endPos;
        megaSpoPrBean.duration = parsedSpoPrBean.duration;

        megaSpoPrBean.prArr = parsedSpoPrBean.prArr != null ? parsedSpoPrBean.prArr : new short[0];
        megaSpoPrBean.avgPr = parsedSpoPrBean.prAvg;
        megaSpoPrBean.maxPr = parsedSpoPrBean.prMax;
        megaSpoPrBean.minPr = parsedSpoPrBean.prMin;
        megaSpoPrBean.stageArr = parsedSpoPrBean.statusArr != null ? parsedSpoPrBean.statusArr : new byte[0];
        megaSpoPrBean.handOffArr = parsedSpoPrBean.handOffArr != null ? parsedSpoPrBean.handOffArr : new int[0];
        // Same NaN guard as in parseMegaSpoPr.
        if( ! Float.isNaN(parsedSpoPrBean.downIndex) )
            megaSpoPrBean.downIndex = parsedSpoPrBean.downIndex;
        megaSpoPrBean.downTimes = parsedSpoPrBean.downTimes ;
        megaSpoPrBean.downIndexW = parsedSpoPrBean.downIndexW;
        megaSpoPrBean.maxDownDuration = parsedSpoPrBean.maxDownDuration;
        megaSpoPrBean.minO2 = parsedSpoPrBean.spo2Min;
        megaSpoPrBean.avgO2 = parsedSpoPrBean.spo2Avg;

        megaSpoPrBean.secondsUnder60 = parsedSpoPrBean.spo2Less60Time;
        megaSpoPrBean.secondsUnder65 = parsedSpoPrBean.spo2Less65Time;
        megaSpoPrBean.secondsUnder70 = parsedSpoPrBean.spo2Less70Time;
        megaSpoPrBean.secondsUnder75 = parsedSpoPrBean.spo2Less75Time;
        megaSpoPrBean.secondsUnder80 = parsedSpoPrBean.spo2Less80Time;
        megaSpoPrBean.secondsUnder85 = parsedSpoPrBean.spo2Less85Time;
        megaSpoPrBean.secondsUnder90 = parsedSpoPrBean.spo2Less90Time;
        megaSpoPrBean.secondsUnder95 = parsedSpoPrBean.spo2Less95Time;
        megaSpoPrBean.secondsUnder100= parsedSpoPrBean.spo2Less100Time;

        megaSpoPrBean.shareUnder60 = parsedSpoPrBean.spo2Less60TimePercent;
        megaSpoPrBean.shareUnder65 = parsedSpoPrBean.spo2Less65TimePercent;
        megaSpoPrBean.shareUnder70 = parsedSpoPrBean.spo2Less70TimePercent;
        megaSpoPrBean.shareUnder75 = parsedSpoPrBean.spo2Less75TimePercent;
        megaSpoPrBean.shareUnder80 = parsedSpoPrBean.spo2Less80TimePercent;
        megaSpoPrBean.shareUnder85 = parsedSpoPrBean.spo2Less85TimePercent;
        megaSpoPrBean.shareUnder90 = parsedSpoPrBean.spo2Less90TimePercent;
        megaSpoPrBean.shareUnder95 = parsedSpoPrBean.spo2Less95TimePercent;
        megaSpoPrBean.shareUnder100= parsedSpoPrBean.spo2Less100TimePercent;

        megaSpoPrBean.wakeMinutes = parsedSpoPrBean.wakeMinutes ;
        megaSpoPrBean.remMinutes = parsedSpoPrBean.REMMinutes ;
        megaSpoPrBean.lightMinutes = parsedSpoPrBean.lightSleepMinutes ;
        megaSpoPrBean.deepMinutes = parsedSpoPrBean.deepSleepMinutes ;
        megaSpoPrBean.sleepMinutes = parsedSpoPrBean.sleepMinutes ;

        megaSpoPrBean.wakeInSMinutes = parsedSpoPrBean.wakeInSMinutes;
        megaSpoPrBean.fallSMinutes = parsedSpoPrBean.FallSMinutes;

        megaSpoPrBean.downTimes4 = parsedSpoPrBean.downTimes4 ;
        megaSpoPrBean.downIndex4 = parsedSpoPrBean.downIndex4 ;
        megaSpoPrBean.downIndexW4 = parsedSpoPrBean.downIndexW4;
        megaSpoPrBean.maxDownDuration4 = parsedSpoPrBean.maxDownDuration4 ;

        megaSpoPrBean.ODI3Less100Cnt = parsedSpoPrBean.ODI3Less100Cnt ;
        megaSpoPrBean.ODI3Less95Cnt = parsedSpoPrBean.ODI3Less95Cnt ;
        megaSpoPrBean.ODI3Less90Cnt = parsedSpoPrBean.ODI3Less90Cnt ;
        megaSpoPrBean.ODI3Less85Cnt = parsedSpoPrBean.ODI3Less85Cnt ;
        megaSpoPrBean.ODI3Less80Cnt = parsedSpoPrBean.ODI3Less80Cnt ;
        megaSpoPrBean.ODI3Less75Cnt = parsedSpoPrBean.ODI3Less75Cnt ;
        megaSpoPrBean.ODI3Less70Cnt = parsedSpoPrBean.ODI3Less70Cnt ;
        megaSpoPrBean.ODI3Less65Cnt = parsedSpoPrBean.ODI3Less65Cnt ;
        megaSpoPrBean.ODI3Less60Cnt = parsedSpoPrBean.ODI3Less60Cnt ;
        megaSpoPrBean.ODI3Less100Percent = parsedSpoPrBean.ODI3Less100Percent ;
        megaSpoPrBean.ODI3Less95Percent = parsedSpoPrBean.ODI3Less95Percent ;
        megaSpoPrBean.ODI3Less90Percent = parsedSpoPrBean.ODI3Less90Percent ;
        megaSpoPrBean.ODI3Less85Percent = parsedSpoPrBean.ODI3Less85Percent ;
        megaSpoPrBean.ODI3Less80Percent = parsedSpoPrBean.ODI3Less80Percent ;
        megaSpoPrBean.ODI3Less75Percent = parsedSpoPrBean.ODI3Less75Percent ;
        megaSpoPrBean.ODI3Less70Percent = parsedSpoPrBean.ODI3Less70Percent ;
        megaSpoPrBean.ODI3Less65Percent = parsedSpoPrBean.ODI3Less65Percent ;
        megaSpoPrBean.ODI3Less60Percent = parsedSpoPrBean.ODI3Less60Percent ;

        megaSpoPrBean.ODI3Less10sCnt = parsedSpoPrBean.ODI3Less10sCnt ;
        megaSpoPrBean.ODI3Less20sCnt = parsedSpoPrBean.ODI3Less20sCnt;
        megaSpoPrBean.ODI3Less30sCnt = parsedSpoPrBean.ODI3Less30sCnt;
        megaSpoPrBean.ODI3Less40sCnt = parsedSpoPrBean.ODI3Less40sCnt;
        megaSpoPrBean.ODI3Less50sCnt = parsedSpoPrBean.ODI3Less50sCnt;
        megaSpoPrBean.ODI3Less60sCnt = parsedSpoPrBean.ODI3Less60sCnt;
        megaSpoPrBean.ODI3Longer60sCnt = parsedSpoPrBean.ODI3Longer60sCnt;
        megaSpoPrBean.ODI3Less10sPercent = parsedSpoPrBean.ODI3Less10sPercent ;
        megaSpoPrBean.ODI3Less20sPercent = parsedSpoPrBean.ODI3Less20sPercent;
        megaSpoPrBean.ODI3Less30sPercent = parsedSpoPrBean.ODI3Less30sPercent;
        megaSpoPrBean.ODI3Less40sPercent = parsedSpoPrBean.ODI3Less40sPercent;
        megaSpoPrBean.ODI3Less50sPercent = parsedSpoPrBean.ODI3Less50sPercent;
        megaSpoPrBean.ODI3Less60sPercent = parsedSpoPrBean.ODI3Less60sPercent;
        megaSpoPrBean.ODI3Longer60sPercent = parsedSpoPrBean.ODI3Longer60sPercent;

        megaSpoPrBean.ODI4Less100Cnt = parsedSpoPrBean.ODI4Less100Cnt ;
        megaSpoPrBean.ODI4Less95Cnt = parsedSpoPrBean.ODI4Less95Cnt ;
        megaSpoPrBean.ODI4Less90Cnt = parsedSpoPrBean.ODI4Less90Cnt ;
        megaSpoPrBean.ODI4Less85Cnt = parsedSpoPrBean.ODI4Less85Cnt ;
        megaSpoPrBean.ODI4Less80Cnt = parsedSpoPrBean.ODI4Less80Cnt ;
        megaSpoPrBean.ODI4Less75Cnt = parsedSpoPrBean.ODI4Less75Cnt ;
        megaSpoPrBean.ODI4Less70Cnt = parsedSpoPrBean.ODI4Less70Cnt ;
        megaSpoPrBean.ODI4Less65Cnt = parsedSpoPrBean.ODI4Less65Cnt ;
        megaSpoPrBean.ODI4Less60Cnt = parsedSpoPrBean.ODI4Less60Cnt ;
        megaSpoPrBean.ODI4Less100Percent = parsedSpoPrBean.ODI4Less100Percent ;
        megaSpoPrBean.ODI4Less95Percent = parsedSpoPrBean.ODI4Less95Percent ;
        megaSpoPrBean.ODI4Less90Percent = parsedSpoPrBean.ODI4Less90Percent ;
        megaSpoPrBean.ODI4Less85Percent = parsedSpoPrBean.ODI4Less85Percent ;
        megaSpoPrBean.ODI4Less80Percent = parsedSpoPrBean.ODI4Less80Percent ;
        megaSpoPrBean.ODI4Less75Percent = parsedSpoPrBean.ODI4Less75Percent ;
        megaSpoPrBean.ODI4Less70Percent = parsedSpoPrBean.ODI4Less70Percent ;
        megaSpoPrBean.ODI4Less65Percent = parsedSpoPrBean.ODI4Less65Percent ;
        megaSpoPrBean.ODI4Less60Percent = parsedSpoPrBean.ODI4Less60Percent ;

        megaSpoPrBean.ODI4Less10sCnt = parsedSpoPrBean.ODI4Less10sCnt ;
        megaSpoPrBean.ODI4Less20sCnt = parsedSpoPrBean.ODI4Less20sCnt;
        megaSpoPrBean.ODI4Less30sCnt = parsedSpoPrBean.ODI4Less30sCnt;
        megaSpoPrBean.ODI4Less40sCnt = parsedSpoPrBean.ODI4Less40sCnt;
        megaSpoPrBean.ODI4Less50sCnt = parsedSpoPrBean.ODI4Less50sCnt;
        megaSpoPrBean.ODI4Less60sCnt = parsedSpoPrBean.ODI4Less60sCnt;
        megaSpoPrBean.ODI4Longer60sCnt = parsedSpoPrBean.ODI4Longer60sCnt;
        megaSpoPrBean.ODI4Less10sPercent = parsedSpoPrBean.ODI4Less10sPercent ;
        megaSpoPrBean.ODI4Less20sPercent = parsedSpoPrBean.ODI4Less20sPercent;
        megaSpoPrBean.ODI4Less30sPercent = parsedSpoPrBean.ODI4Less30sPercent;
        megaSpoPrBean.ODI4Less40sPercent = parsedSpoPrBean.ODI4Less40sPercent;
        megaSpoPrBean.ODI4Less50sPercent = parsedSpoPrBean.ODI4Less50sPercent;
        megaSpoPrBean.ODI4Less60sPercent = parsedSpoPrBean.ODI4Less60sPercent;
        megaSpoPrBean.ODI4Longer60sPercent = parsedSpoPrBean.ODI4Longer60sPercent;

        megaSpoPrBean.o2Arr = parsedSpoPrBean.spoArr != null ? new float[parsedSpoPrBean.spoArr.length] : new float[0];
        if ( parsedSpoPrBean.spoArr != null) {
            for (int ii = 0; ii < parsedSpoPrBean.spoArr.length; ii++) {
                // Same rescaling as in parseMegaSpoPr: each sample is divided by 100.0 and
                // rounded, so 9849 becomes 98.
                long spoVal  = Math.round( parsedSpoPrBean.spoArr[ii] / 100.0 ) ;
                float spoValFloat = spoVal;
                megaSpoPrBean.o2Arr[ii] = spoValFloat;
            }
        }

        // Null event vectors are skipped here as well.
        if ( parsedSpoPrBean.Spo2EvtVect3 != null )
            megaSpoPrBean.Spo2EvtVect3 = parsedSpoPrBean.Spo2EvtVect3;
        if ( parsedSpoPrBean.Spo2EvtVect4 != null )
            megaSpoPrBean.Spo2EvtVect4 = parsedSpoPrBean.Spo2EvtVect4;

        return megaSpoPrBean;
    }


    /**
     * Implemented in the megaparse library. parseMegaSpoPrRange is its caller in this class and
     * returns null whenever this returns null.
     */
    @Deprecated
    public static native  ParsedSpoPrBean parseSpoHrRange(byte[] src, int dataVersion, int version, int len);

    /**
     * Native source for parseMegaPrRange, taking the same four int arguments in the same order.
     */
    @Deprecated
    public static native  ParsedPrBean parseHrRange(byte[] src, int dataVersion, int version, int len);
    /**
     * These natives are returned to callers as they are, with no Java-side mapping; their offset
     * argument is passed straight to the library.
     */
    public static native  ParsedBreathRateBean parsedBreathRateBean(byte[]src,int offset);
    public static native  ParsedHRVBean parseHRV(byte[]src,int offset);
    public static native  ParsedBPBean parseBPressureData(byte[]src,int offset,int length,double scaZero,double scaA);
    public static byte[] parseStage(byte[]src,int offset){
        return null;
    }

    /**
     * Native source for parseMegaSpoPr, which takes a single version argument instead of the three
     * range parameters.
     */
    @Deprecated
    public static native  ParsedSpoPrBean parseSpoHr(byte[] src, int dataVer);
}
