/*
 * String helpers: hex encoding and decoding of bytes, null-aware emptiness and equality checks
 * (also on TextView text), a SHA-256 hex digest of a JSONObject's text, DecimalFormat rounding,
 * hours:minutes:seconds text, JSON parsing, and basic email and password checks. The hex methods
 * all index the same digit table; TLog uses byteToHexString.
 */
package com.valritia.inaplab.service.ble.utility;

import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TStringUtility {

    /**
     * Indexing by a nibble value from 0 to 15 gives its uppercase hex digit.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    private static Pattern patternEmail = Pattern.compile(
            "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    private TStringUtility() {
    }

    public static String byteToHexString(byte byte_) {
        // The 0xff mask keeps a negative byte from sign-extending before the shift, so (byte) 0xAB
        // gives "AB".
        final char[] hexChars = {hexArray[(byte_ & 0xff) >> 4],
                hexArray[byte_ & 0x0F]};
        return new String(hexChars);
    }

    /**
     * Writes two characters per byte, so the result is twice as long as the input.
     */
    public static String bytesToHexString(byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            final int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * @param view TextView or EditText
     * @return The string of the view
     */
    public static String getString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Expects an even length: each pair of hex digits becomes one byte, so "0aFF" gives {0x0A,
     * (byte) 0xFF}. With an odd length the last pair reads past the end and throws.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static List<Byte> hexStringToBytes(String s) {
        byte[] data = hexStringToByteArray(s);
        List<Byte> bytes = new ArrayList<Byte>();

        for (int i = 0; i < data.length; i++) {
            bytes.add(data[i]);
        }

        return bytes;
    }

    /**
     * Null counts as empty, so callers can skip a separate null check.
     */
    public static boolean isEmpty(String v) {
        if (null == v) {
            return true;
        }

        return v.isEmpty();
    }

    /**
     * v must be non-null; a null v2 simply gives false.
     */
    public static boolean isEqual(final String v, final String v2) {
        if (v.equals(v2)) {
            return true;
        }

        return false;
    }

    /**
     * Hashes the UTF-8 bytes of the object's toString text and returns 64 lowercase hex
     * characters.
     */
    public static String jsonObjectToSha256(JSONObject object) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] hash = digest.digest(object.toString().getBytes(StandardCharsets.UTF_8));

        bytesToHexString(hash);

        return bytesToHexString(hash).toLowerCase();
    }

    // Layout
    public static boolean isEmpty(TextView view) {
        return isEmpty(view.getText().toString());
    }

    public static boolean isEqual(TextView v1, TextView v2) {
        return isEqual(v1.getText().toString(), v2.getText().toString());
    }

    // String
    public static String round(double v, int integerDigit, int fractionDigit) {
        String template = "";
        String template1 = "";

        // New integer part
        for (int i = 0; i < integerDigit; i++) {
            template += "#";
        }

        // Add a dot
        template += ".";

        // New fraction part; template1 holds the zero padding for the fraction
        for (int i = 0; i < fractionDigit; i++) {
            template += "#";
            template1 += "0";
        }

        // Locale.US fixes the decimal separator as '.', which the contains check below relies on.
        DecimalFormat formatter = new DecimalFormat(template, DecimalFormatSymbols
                .getInstance(Locale.US));

        String f = formatter.format(v);
        if (fractionDigit > 0) {
            if (!f.contains(".")) {
                String f2 = f + "." + template1;
                f = f2;
            }
        }

        return f;
    }

    public static String round(double v) {
        // Uses the default locale, so the separator may be a comma; 12.34 gives "12.3" in a locale
        // that uses a point.
        DecimalFormat formater = new DecimalFormat("###.#");
        return formater.format(v);
    }

    /**
     * 3725 gives "01:02:05"; hours do not wrap at 24 and can grow past two digits.
     */
    public static String seconds(int seconds) {
        return String.format("%02d:%02d:%02d",
                seconds / 3600,
                (seconds / 60) % 60,
                seconds % 60);
    }

    /**
     * Rejects null, empty and anything not starting with '{', including text with leading
     * whitespace, so nextValue always meets an object.
     */
    public static JSONObject toJson(String v) throws JSONException {
        if (TStringUtility.isEmpty(v)) {
            throw new JSONException("null");
        }

        if (!v.startsWith("{")) {
            throw new JSONException("start error");
        }

        return (JSONObject) new JSONTokener(v).nextValue();
    }

    /**
     * With the ^ and $ anchors, find only succeeds when the whole input matches; letters match in
     * either case.
     */
    public static boolean validateEmail(CharSequence emailStr) {
        Matcher matcher = patternEmail.matcher(emailStr);
        return matcher.find();
    }

    /**
     * The only rule is a length of at least 5 characters.
     */
    public static boolean validatePassword(final CharSequence v) {
        final String password = v.toString();
        if (password.length() < 5) {
            return false;
        }

        return true;
    }

}
