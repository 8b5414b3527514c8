package com.valritia.inaplab.utility;

import android.util.Log;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import strings.StringOps;

@Slf4j
public class TStringUtility {

	/**
	 * Digits are indexed by nibble value 0..15 and are uppercase, so jsonObjectToSha256 lowercases
	 * its result.
	 */
	protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Case-insensitive. The last label must be 2 to 6 letters, so longer top-level domains fail.
	 */
	private static Pattern patternEmail = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);
	/**
	 * Always returns two uppercase digits: 5 gives "05", and -1 masks to 255 and gives "FF".
	 */
	public static String byteToHexString(byte data) {
		int unsignedData = data & 0xff;

		char[] hexChars = new char[2];
		hexChars[0] = TStringUtility.hexArray[unsignedData >> 4];
		hexChars[1] = TStringUtility.hexArray[unsignedData & 0x0f];

		return new String(hexChars);
	}

	/**
	 * Converts a byte array to a hex string
	 *
	 * @param data the data
	 * @return the hex string
	 */
	public static String bytesToHexString(byte[] data) {

		// Two characters per byte with no separator. An empty array gives an empty string.
		char[] hexChars = new char[data.length * 2];
		for (int index = 0; index < data.length; index++) {
			int unsignedData = data[index] & 0xff;
			hexChars[index * 2] = TStringUtility.hexArray[unsignedData >>> 4];
			hexChars[index * 2 + 1] = TStringUtility.hexArray[unsignedData & 0x0f];
		}

		return new String(hexChars);
	}

	/**
	 * 소수 한 자리까지 로컬종속적으로 문자열로 변환 
	 *
	 * @param data
	 * @return 
	 */
	public static String floatToString(float data) {
		String returnValue = "";
		try {
			// Drops trailing zeros and rounds HALF_EVEN with the default locale's separator: 2.0
			// gives "2", and 2.25 gives "2.2".
			returnValue = new DecimalFormat("#.#").format(data);
		} catch (Exception e) {
			log.error("", e);
		}
		
		return returnValue;
	}
	
	/**
	 * 소수 두 자리까지 로컬종속적으로 문자열로 변환 
	 *
	 * @param data
	 * @return 
	 */
	public static String floatToStringTwo(float data) {
		String returnValue = "";
		try {
			returnValue = new DecimalFormat("#.##").format(data);
		} catch (Exception e) {
			log.error("", e);
		}
		
		return returnValue;
	}

	/**
	 * Get hex string of at least 4 digits from integer
	 *
	 * @param data the data
	 * @return the hex string, left-zero padded to 4 digits
	 */
	public static String IntegerToHexString(int data) {
		// Pads to at least four lowercase digits only. Longer values are kept whole, and negative
		// values give eight digits, so -1 gives "ffffffff".
		String hexString = "";

		try {
			hexString = Integer.toHexString(data);

			if (hexString.length() == 1) {
				hexString = "000" + hexString;
			}

			if (hexString.length() == 2) {
				hexString = "00" + hexString;
			}

			if (hexString.length() == 3) {
				hexString = "0" + hexString;
			}
		} catch (Exception e) {
			log.error("", e);
		}

		return hexString;
	}
	
	/**
	 * @param data 성별 스트링 (M/F/Male/Female/男性/女性)
	 * @return M/F는 Male/Female로, Male/Female/男性/女性는 M/F로 변환한 값. 그 외에는 빈 값
	 */
	public static String genderTrans(String data) {
		// A switch on a null string throws, and the catch turns that into an empty result.
		log.info("genderTrans = " + data);
		String returnValue = "";
		
		try {
			switch (data) {
			case "M":
				returnValue = "Male";
				break;
			case "F":
				returnValue = "Female";
				break;
			case "Male":
			// The two non-ASCII spellings map to the same short codes as the English words.
			case "\u7537\u6027":
				returnValue = "M";
				break;
			case "Female":
			case "\u5973\u6027":
				returnValue = "F";
				break;
			default:
				returnValue = "";
				break;
			}
		} catch (Exception e) {
			log.error("", e);
		}
		
		return returnValue;
	}

	/**
	 * @param source the source string
	 * @return the pseudo unique string
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 */
	public static String getPseudoUniqueString(String source) throws NoSuchAlgorithmException {

		// Uses the platform default charset for the bytes. The 32-digit hex digest is cut to its
		// first 24 digits.
		MessageDigest messageDigestMD5 = MessageDigest.getInstance("MD5");
		messageDigestMD5.update(source.getBytes());
		byte[] byteDumpData = messageDigestMD5.digest();

		StringBuffer validataSkey = new StringBuffer();

		for (int index = 0; index < byteDumpData.length; index++) {
			String szHex = Integer.toHexString(byteDumpData[index] & 0xFF);
			// A leading 0 keeps every byte at two digits, so the string is 32 characters before it
			// is cut.
			if (szHex.length() == 1) {
				validataSkey.append('0');
			}
			validataSkey.append(szHex);
		}

		return validataSkey.toString().substring(0, 24);
	}

	/**
	 * Gets the string from text view
	 *
	 * @param textView the text view
	 * @return the string
	 */
	public static String getString(TextView textView) {
		return textView.getText().toString();
	}

	public static byte hexStringToByte(String strByte) {
		// Decodes the whole string but returns only the first byte. An empty string throws when
		// abyte0[0] is read.
		int i = strByte.length();
		byte[] abyte0 = new byte[i / 2];
		for (int j = 0; j < i; j += 2) {
			abyte0[j / 2] = (byte) ((Character.digit(strByte.charAt(j), 16) << 4) + Character.digit(strByte.charAt(j + 1), 16));
		}

		return abyte0[0];
	}

	public static byte[] hexStringToByteArray(String strByte) {
		int i = strByte.length();
		byte[] abyte0 = new byte[i / 2];
		// Each pair of hex digits becomes one byte: "0AFF" gives {0x0A, (byte) 0xFF}. An odd
		// length reads past the end and throws.
		for (int j = 0; j < i; j += 2) {
			abyte0[j / 2] = (byte) ((Character.digit(strByte.charAt(j), 16) << 4) + Character.digit(strByte.charAt(j + 1), 16));
		}

		return abyte0;
	}

	/**
	 * Converts string of hex to byte list
	 *
	 * @param data the data (string of hex)
	 * @return the byte list
	 */
	public static List<Byte> hexStringToBytes(String data) {
		List<Byte> bytes = new ArrayList<Byte>();
		byte[] byteData = hexStringToByteArray(data);
		
		for(int i=0; i<byteData.length;i++) {
			bytes.add(byteData[i]);
		}

		return bytes;
	}
	
	/**
	 * Converts string of hex to "ASCII string"
	 *
	 * @param data the data (string of hex)
	 * @return the ASCII string
	 */
	public static String hexToAscii(String data) {
		StringBuilder stringBuilder = new StringBuilder("");

		// Bytes below 0x20 are skipped. Each remaining byte becomes one char, so 0x80 to 0xFF come
		// out as Latin-1 characters.
		for (int i = 0; i < data.length(); i += 2) {
			String str = data.substring(i, i + 2);
			if (Integer.parseInt(str, 16) >= 0x20) {
				stringBuilder.append((char) Integer.parseInt(str, 16));
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * Check whether an object is nil.
	 *
	 * @param data the data
	 * @return T/F
	 */
	public static boolean isEmpty(String data) {
		if (data == null) {
			return true;
		}

		return data.isEmpty();
	}
	
	/**
	 * Check whether an object is equal.
	 *
	 * @param data the data
	 * @return T/F
	 */
	public static boolean isEqual(String data,String str) {
		// data must not be null. A null str gives false.
		if (data.equals(str)) {
			return true;
		}

		return false;
	}

	public static String jsonObjectToSha256(JSONObject jsonObject) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Hashes the UTF-8 bytes of jsonObject.toString() and returns 64 lowercase hex digits.
		String origin = jsonObject.toString();
		byte[] dataBytes = origin.getBytes(StandardCharsets.UTF_8);
		byte[] results = md.digest(dataBytes);

		bytesToHexString(results);
		String encode = bytesToHexString(results).toLowerCase();

		return encode;
	}

	/**
	 * UTF-8 바이트의 MD5 값을 16진수 문자열로 반환
	 *
	 * @param source the source
	 * @return the md5 string
	 */
	public static String makeMD5String(String source) {
		String returnValue = null;
		
		try {
			Charset charset = StandardCharsets.UTF_8;
			// For a null source, digest throws. The catch logs the exception and the method
			// returns null.
			byte[] bytes = source == null ? null : source.getBytes(charset);
			MessageDigest messageDigestMD5 = null;
			try {
				messageDigestMD5 = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalArgumentException(e);
			}
			
			char[] encodeHex = Hex.encodeHex(messageDigestMD5.digest(bytes));
			
			returnValue = new String(encodeHex);
		} catch (Exception e) {
			log.error("", e);
		}
		
		return returnValue;
	}
	
	/**
	 * @param startTime 시작 시간 (타임스탬프)
	 * @param endTime 끝 시간 (타임스탬프)
	 * @return 시간일때는 yyyy/MM/dd HH:mm-HH:mm, 시간이 아닐때는 빈 값
	 */
	public static String makePeriod(long startTime, long endTime) {
		String returnValue = "";
		SimpleDateFormat formatter = null;
		
		try {
			Date startDate = null;
			Date endDate = null;
			
			Log.d("///", "TStringUtility makePeriod  start: " + startTime + " end: " + endTime);

			// Times are in seconds and are scaled to milliseconds for Date. They are formatted in
			// the default time zone.
			startDate = new Date(startTime * 1000);

			formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String startString = formatter.format(startDate);

			log.info("startString = " + startString);

			String endString = " _ _ : _ _";

			// An end time of 0 or less keeps the placeholder, so an open period still shows its
			// start.
			if (endTime > 0) {
				endDate = new Date(endTime * 1000);

				formatter = new SimpleDateFormat("HH:mm");
				endString = formatter.format(endDate);

				log.info("endDate = " + endDate.toString());
				log.info("endString = " + endString);
			}

			returnValue = startString + "-" + endString;
			
		} catch (Exception e) {
			log.error("", e);

		}
		
		return returnValue;
	}

	/**
	 * Get the hex string without its first two digits
	 *
	 * @param data the data
	 * @return the hex string
	 */
	public static String numberToHexString(int data) {

		// Drops the first two characters of the padded hex. 0x1234 gives "34", 0x0A gives "0a",
		// and 0x12345 gives "345".
		String hexString = "00";

		try {
			hexString = IntegerToHexString(data);
			hexString = hexString.substring(2);
		} catch (Exception e) {
			Log.e("///", "intToHexString error ", e);
			hexString = "00";
		}
		return hexString;
	}
	
	/**
	 * @param data 반올림할 실수
	 * @param number 정수 자리수
	 * @param decimal 소수자리
	 * @return
	 */
	public static String round(double data, int number, int decimal) {
		int i = 0;
		String reg = "";
		String reg2 = "";
		// number only adds '#' signs, and DecimalFormat prints every integer digit anyway. decimal
		// sets the maximum number of fraction digits.
		for (i = 0; i < number; i++) {
			reg = StringOps.concat(reg, "#");
		}
		reg = StringOps.concat(reg, ".");
		for (i = 0; i < decimal; i++) {
			reg = StringOps.concat(reg, "#");
			reg2 = StringOps.concat(reg2, "0");
		}
		
		// US symbols force '.' as the separator, so the contains(".") check below holds in every
		// locale.
		DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US);
		DecimalFormat formatter = new DecimalFormat(reg, decimalFormatSymbols);
		String returnValue = formatter.format(data);
		
		// Zeros are added only when no fraction is printed. 3.0 with decimal 2 formats as "3" and
		// is padded, while 2.5 stays "2.5".
		if (decimal > 0) {
			if (!returnValue.contains(".")) {
				returnValue = StringOps.appendWith(returnValue, ".", reg2);
			}
		}
		
		return returnValue;
	}

	/**
	 * @param inputTotalSec 총 초
	 * @return HH:mm:ss 형식의 문자열
	 */
	public static String seconds(int inputTotalSec) {
		// Hours do not wrap at 24: 90061 seconds gives "25:01:01".
		return String.format("%02d:%02d:%02d", inputTotalSec / 3600, inputTotalSec / 60 % 60, inputTotalSec % 60);
	}
	
	/**
	 * @param data json string
	 * @return json object
	 * @throws JSONException
	 */
	public static JSONObject toJson(String data) throws JSONException {
		if(TStringUtility.isEmpty(data)) {
			throw new JSONException("null");
		}

		// Only a leading '{' is accepted, so leading whitespace fails. nextValue reads one value
		// and ignores any text after the object.
		if(!data.startsWith("{")) {
			throw new JSONException("start error");
		}

		JSONTokener tokener = new JSONTokener(data);
		JSONObject object = (JSONObject)tokener.nextValue();

		return object;
	}
	
	/**
	 * @param data email address string
	 * @return true : valid, false : invalid
	 */
	public static boolean validateEmail(CharSequence data) {
		Matcher m = patternEmail.matcher(data);
		// With the ^ and $ anchors, find() requires the whole input to match.
		return m.find();
	}
	
	/**
	 * @param data password string
	 * @return true : valid, false : invalid
	 */
	public static boolean validatePassword(CharSequence data) {
		String password = data.toString();

		// Only the length is checked: five or more characters pass.
		if ( password.length() >= 5 ) {
			return true;
		}
		return false;
	}

	/**
	 * 문자열에서 숫자만 골라 숫자 문자열로 변환한다.
	 *
	 * @param strWord 변환할 문자열
	 * @return 앞쪽 0을 제거한 숫자 문자열
	 */
	public static String wordStringToIntString(String strWord) {

		String strReturn = "";

		try {

			StringBuilder strBuilder = new StringBuilder();
			StringBuilder strWrod = new StringBuilder(strWord);

			int nValue = 0;

			for(int i = 0; i < strWrod.length(); i++) {

				nValue = Character.getNumericValue(strWrod.charAt(i));

				if(nValue >= 0 && nValue <= 9) {
					strBuilder.append(nValue);
				}
			}

			strReturn = strBuilder.toString();
			strReturn = StringUtils.stripStart(strReturn, "0");

		} catch (Exception e) {
			log.error("wordStringToIntString error ", e);
		}

		return strReturn;
	}

	/**
	 * @param data editText
	 * @return editText check
	 */
	public static boolean isEmpty(TextView data) {
		return TStringUtility.isEmpty(data.getText().toString());
	}
	
	/**
	 * @param data : editText and editText check
	 * @param str : editText and editText check
	 * @return true : valid, false : invalid
	 */
	public static boolean isEqual(TextView data, TextView str) {
		return TStringUtility.isEqual(data.getText().toString(), str.getText().toString());
	}
	
	
	/**
	 * @param data 반올림할 실수
	 * @return 소수 첫째 자리까지 반올림한 문자열
	 */
	public static String round(double data) {
		// Prints every integer digit despite the three '#' signs. Rounds to one decimal HALF_EVEN
		// with the default locale's separator.
		return new DecimalFormat("###.#").format(data);
	}
}
