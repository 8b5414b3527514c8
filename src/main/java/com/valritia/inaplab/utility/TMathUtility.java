package com.valritia.inaplab.utility;

import strings.StringOps;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class TMathUtility {
	
	private TMathUtility() { }

	/**
	 * Input must be at most 8 bytes. It is right-aligned into a zero-filled buffer. In big-endian
	 * mode the padding is the high bytes, so {0x01, 0x02} reads as 0x0102 = 258. In little-endian
	 * mode the same input reads as 0x0201 shifted up 48 bits.
	 */
	public static long byteToLong(byte[] bytes, boolean bigEndian) {
		byte[] tempBytes = new byte[8];
		int offset = 8 - bytes.length;
		
		for(int i=0; i<8; i++) {
			tempBytes[i] = 0x00;
		}
		
		for(int i=0; i<bytes.length; i++) {
			tempBytes[offset + i] = bytes[i];
		}
		ByteBuffer buffer = ByteBuffer.wrap(tempBytes);
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}

		return buffer.getLong();
	}

	/**
	 * @param bytes: byte array
	 * @param bigEndian: true : BigEndian, false : LittleEndian
	 * @return float : return 0 if error
	 */
	public static float bytesToFloat(byte[] bytes, boolean bigEndian) {
		// Exactly 4 bytes are required. Any other length returns 0.
		if (bytes.length != 4) {
			return 0;
		}
		
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		if (bigEndian) {
			bb.order(ByteOrder.BIG_ENDIAN);
		} else {
			bb.order(ByteOrder.LITTLE_ENDIAN);
		}

		return bb.getFloat();
	}
	
	/**
	 * @param bytes: byte array
	 * @param bigEndian: true : BigEndian, false : LittleEndian
	 * @return int : return 0 if error
	 */
	public static int bytesToInt(byte[] bytes, boolean bigEndian) {
		// Longer arrays are accepted and only the first four bytes are read. Shorter arrays return
		// 0.
		if (bytes.length < 4) {
			return 0;
		}

		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		if (bigEndian) {
			buffer.order(ByteOrder.BIG_ENDIAN);
		} else {
			buffer.order(ByteOrder.LITTLE_ENDIAN);
		}

        return buffer.getInt();
	}
	
	/**
	 * @param bytes: byte array
	 * @param bigEndian: true : BigEndian, false : LittleEndian
	 * @return short : return 0 if error
	 */
	public static short bytesToShort(byte[] bytes, boolean bigEndian) {
		// Exactly 2 bytes are required. Any other length returns 0.
		if (bytes.length != 2) {
			return 0;
		}

		ByteBuffer bb = ByteBuffer.wrap(bytes);

		if (bigEndian) {
			bb.order(ByteOrder.BIG_ENDIAN);
		} else {
			bb.order(ByteOrder.LITTLE_ENDIAN);
		}
		
		return bb.getShort();
	}

	/**
	 * @param value :
	 * @param max :
	 * @param decimal : 소수점자리
	 * @return percentage of value / max
	 */
	public static double calculatePercentage(double value, double max, int decimal) {
		// A decimal below 1 rounds to a whole percent, and a decimal above 10 is capped at 10. For
		// example, value 1, max 3, decimal 2 gives 3333.3, which is rounded to 3333 and divided to
		// give 33.33.
		if (decimal < 1) {
			return (double) Math.round(value * 100 / max);
		} else {
			double param = 1;
			if (decimal > 10) {
				decimal = 10;
			}

			for (int i  = 0; i < decimal; i++) {
				param *= 10;
			}
			
			return (double) Math.round(value * 100 / max * param) / param;
		}
		
	}

	/**
	 * Clears a particular bit (resets the bit to 0)
	 *
	 * @param location the location of the bit (0 ~ 7)
	 * @return the modified byte
	 */
	public static byte clearBit(byte data, int location) {
		return (byte) ((data & ~(1 << location)) & 0xFF);
	}

	/**
	 * @param floatValue 소수점 첫째 자리 아래를 버린다.
	 * @return 버림한 실수를 리턴한다.
	 */
	public static float excuteFloat(float floatValue) {
		// Truncates toward zero to one decimal place. 3.79 gives 3.7, and -3.79 gives -3.7. A
		// parse failure returns 0.
		float outValue = 0;
		try {
			String strValue = roundDownFormatToString(floatValue, 2);
			outValue = Float.parseFloat(strValue);
		} catch (Exception e) {
			log.error("excuteFloat Exception : " + e);
		}
		return outValue;
	}

	public static float excuteFloat2(float floatValue) {
		// DecimalFormat rounds HALF_EVEN by default. Float.parseFloat strips the trailing space
		// that the pattern adds.
		return Float.parseFloat(new DecimalFormat("0.00 ").format(floatValue));
	}

	/**
	 * @param value :
	 * @param bigEndian: true : BigEndian, false : LittleEndian
	 * @return result : byte array
	 */
	public static byte[] floatToBytes( float value, boolean bigEndian ) {
		ByteBuffer bb = ByteBuffer.allocate(4);
		if (bigEndian) {
			bb.order(ByteOrder.BIG_ENDIAN);
		} else {
			bb.order(ByteOrder.LITTLE_ENDIAN);
		}
		bb.putFloat(value);
		
		return bb.array();
	}

	/**
	 * Convert integer to 8 bcd number 输入为两位数，输出为16进制 00~99
	 * 
	 * Example: 15 -> 0x15 45 -> 0x45
	 * 
	 * @param data
	 * @return
	 */
	public static byte intToBcd(int data) {
		// Expects 0..99. Each decimal digit goes into one nibble: 45 gives 4 * 16 + 5 = 0x45.
		final int tens = data / 10;
		final int ones = data % 10;
		return (byte) (tens * 16 + ones);
	}

	/**
	 * Checks if the specified bit is a 1 or 0
	 * 
	 * @param location the location of the bit (0 ~ 7)
	 * @return true if it is a 1, false if it is a 0
	 */
	public static boolean isSet(byte data, int location) {
		// The 0xFF mask drops sign extension, so locations 8 to 31 read 0 even for a negative
		// byte.
		final int unsignedData = data & 0xFF;
		return ((unsignedData >> location) & 0x1) != 0;
	}

	/**
	 * value값을 (digit - 1)개의 소수점자리까지 버림한 결과를 문제로 반환한다.
	 * @param value 처리할 실수
	 * @param digit 소수점의 범위 
	 * @return 절삭후 String값
	 */
	public static String roundDownFormatToString(float value, int digit) {

		// Zero or digit <= 0 returns "0", not "0.0". digit 3 builds divisor 100, so 1.239 becomes
		// 123 / 100 = "1.23". digit above 10 overflows Integer.valueOf, which throws.
		if(value == 0 || digit <= 0) {
			return String.valueOf(0);
		}

		String tenPow = "1";

		for(int i = 1; i < digit; i++) {
			tenPow = StringOps.concat(tenPow, "0");
		}

		float divisor = Integer.valueOf(tenPow).intValue();

		return String.valueOf((int)(value * divisor) / divisor);
	}

    /**
     * value값을 (digit - 1)개의 소수점자리까지 반올림한 결과를 문제로 반환한다.
     * @param value 처리할 실수
     * @param digit 소수점의 범위 
     * @return 절삭후 String값
     */
    public static String roundOffFormatToString(float value, int digit) {

        final String returnValue;

        if(value == 0 || digit <= 0) {
            returnValue = String.valueOf(0);
        } else {

            String tenPow = "1";

            for(int i = 1; i < digit; ++i) {
                tenPow = StringOps.concat(tenPow, "0");
            }

            float divisor = Integer.valueOf(tenPow).intValue();

            // Adding 0.5 before the truncating cast rounds half up for positive values. For
            // negative values the result moves toward zero: -1.26 with digit 2 gives (int)(-12.1)
            // = -12, which prints as "-1.2".
            returnValue = String.valueOf((int)(value * divisor + 0.5F) / divisor);
        }

        return returnValue;
    }

	/**
	 * Set a bit
	 *
	 * @param location the location of the bit (0 ~ 7)
	 * @return the modified byte
	 */
	public static byte setBit(byte data, int location) {
		return (byte) ((data | (1 << location)) & 0xFF);
	}

	/**
	 * @param value :
	 * @param bigEndian: true : BigEndian, false : LittleEndian
	 * @return result : byte array
	 */
	public static byte[] shortToBytes(short value, boolean bigEndian ) {
		// Only the low 16 bits are kept. 0x1234 gives {0x12, 0x34} in big-endian order and {0x34,
		// 0x12} in little-endian order.
		byte[] result = new byte[2];

		if (bigEndian) {
			result[0] = (byte)(value >> 8 & 0xFF);
			result[1] = (byte)(value & 0xFF);
		} else {
			result[0] = (byte)(value & 0xFF);
			result[1] = (byte)(value >> 8 & 0xFF);
		}

		return result;
	}

	/**
	 * Get sub array.
	 *
	 * @param source
	 * @param start
	 * @param length
	 * @return
	 */
	public static byte[] subArray(byte[] source, int start, int length) {

		if (source == null) {
			return null;
		}
		
		// Returns null instead of throwing when start + length runs past the end of source.
		if (source.length < start+length) {
			return null;
		}
		
		byte[] destination = new byte[length];
		
		for(int i=0; i<destination.length; i++) {
			destination[i] = source[start+i];
		}
		
		return destination;
	}
	
	/**
	 * Clears a particular bit (resets the bit to 0)
	 * 
	 * @param location the location of the bit
	 * @return the modified value
	 */
	public static int clearBit(int data, int location) {
		return data & ~(1 << location);
	}

	/**
	 * Checks if the specified bit is a 1 or 0
	 * 
	 * @param location the location of the bit (0 ~ 7)
	 * @return true if it is a 1, false if it is a 0
	 */
	public static boolean isSet(int data, int location) {
		return ((data >> location) & 0x1) != 0;

	}
	
	/**
	 * Set a bit
	 * 
	 * @param location the location of the bit
	 * @return the modified value
	 */
	public static int setBit(int data, int location) {
		return data | (1 << location);
	}

	/**
	 * Convert a bcd(16) number to integer 输入为16进制（0x00~0x99需要转换为十进制，输出为10进制 6 = 0x06;
	 * 15 = 0x15; 99 = 0x99;
	 * 
	 * @param data
	 * @return
	 */
	public static int bcdToInt(byte data) {
		// Each nibble is read as one decimal digit: 0x45 gives 4 * 10 + 5 = 45. Nibbles above 9
		// are not rejected, so 0x1A gives 20.
		int unsignedData = data & 0xFF;
		return ((unsignedData >> 4) & 0xF) * 10
				+ (unsignedData & 0xF);
	}
	
	/**
	 * @param angle degree
	 * @return 각도를 라디언 각도로 전환
	 */ 
	public static double degreeToRadian(double angle) {
		return angle * Math.PI / 180.0d;
	}

	/**
	 * @param mmhg 변환 전 전압
	 * @param k 압력계반영 비율
	 * @param offset offset 보정치
	 * @return kPa로 변환
	 */
	public static double mmHgTokPa(double mmhg, double k, float offset) {
		// 0.13332237 is kPa per mmHg. k scales the converted value, and offset is then added in
		// kPa.
		return (mmhg * 0.13332237d * k + offset);
	}

	/**
	 * @param radian 라디언 각도
	 * @return 라디언 각도를 일반 각도로 전환
	 */
	public static double radianToDegree(double radian) {
		return radian * 180.0d / Math.PI;
	}
}
