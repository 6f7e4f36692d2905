/*
 * Converts between numbers, text, bytes and hexadecimal strings to build and read TLV messages.
 * The fixed-width helpers int2Uint16Hex, int2Uint32Hex, int2Uint64Hex and float2Uint32Hex join
 * intToHex over each byte, most significant first, in lowercase. Both byteToHex overloads emit
 * uppercase. getTotalLengthHex encodes a TLV length in 7-bit groups, and the parse helpers map bad
 * input to a fixed value instead of throwing.
 */
package com.study.tlvlibrary;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * HEXUtils
 */
@SuppressLint("DefaultLocale")
public class HEXUtils {

    /**
     * Bit shifts that move one byte of a 64-bit value down to the lowest byte: FIRST_RIGHT (56)
     * reaches the most significant byte and SEVENTH_RIGHT (8) the second lowest. SIXTH_RIGHT is
     * also reused as the number 16.
     */
    private static final int SEVENTH_RIGHT = 8;
    private static final int SIXTH_RIGHT = 16;
    private static final int FIFTH_RIGHT = 24;
    private static final int FOURTH_RIGHT = 32;
    private static final int THIRD_RIGHT = 40;
    private static final int SECOND_RIGHT = 48;
    private static final int FIRST_RIGHT = 56;
    /**
     * Mask that turns a signed byte into 0..255, so (byte) -1 prints as ff rather than ffffffff.
     */
    private static final int INT_TO_HEX = 0XFF;

    private static final int BYTE_TO_HEX_STRING_LENGTH = 2;

    private static final float UINT32_TO_FLOAT_DEFAULT = 0;
    private static final String TAG = "HEXUtils";

    /**
     * elements
     */
    private static final String ELEMENTS_DEFAULT_VALUE = "0123456789ABCDEF";

    private HEXUtils() {
    }

    /**
     * asciiToHex
     *
     * @param str String
     * @return String
     */
    private static String asciiToHex(String str) {
        // Each char becomes its code point in hex with no padding, so "A\n" gives "41a" (0x41 then
        // 0xa).
        char[] chars = str.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            hex.append(Integer.toHexString(ch));
        }

        return hex.toString();
    }

    /**
     * convert a byte array to hex.
     *
     * @param a byte[]
     * @return String
     */
    public static String byteToHex(byte[] a) {
        if (a == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder("");
            for (int n = 0; n < a.length; n++) {
                String stmp = Integer.toHexString(a[n] & INT_TO_HEX);
                // Pads single digits so every byte takes exactly two characters, e.g. 0x0A becomes
                // 0A.
                if (stmp.length() == 1) {
                    sb.append("0");
                    sb.append(stmp);
                } else {
                    sb.append(stmp);
                }
            }
            return sb.toString().toUpperCase(Locale.US).trim();
        }
    }

    /**
     * convert doubleToByte
     *
     * @param d double
     * @return byte[]
     */
    private static byte[] doubleToByte(double d) {
        // Little-endian: result[0] holds the lowest byte of the IEEE 754 bit pattern, so 1.0
        // (0x3FF0000000000000) gives 00 00 00 00 00 00 F0 3F.
        byte[] result = new byte[8];
        long tmpLong = Double.doubleToLongBits(d);
        for (int i = 0; i < 8; i++) {
            result[i] = Long.valueOf(tmpLong).byteValue();
            tmpLong = tmpLong >> 8;
        }
        return result;
    }

    /**
     * convert double to hex.
     *
     * @param a double
     * @return String
     */
    public static String doubleToHex(double a) {
        // For example 1.0 yields 000000000000F03F, the reverse byte order of int2Uint64Hex.
        return byteToHex(doubleToByte(a)); // 注意大小端表示
    }

    /**
     * convert float to hex.
     *
     * @param a float
     * @return String
     */
    public static String float2Uint32Hex(float a) {
        // Sends the IEEE 754 bits through the big-endian 32-bit path, so 1.0f gives 3f800000.
        return int2Uint32Hex(Float.floatToIntBits(a));
    }

    /**
     * getTotalLengthHex
     *
     * @param totalLen int
     * @return String
     */
    public static String getTotalLengthHex(int totalLen) {
        // Lengths up to 127 take one byte. Larger ones are split into 7-bit groups, high groups
        // first with 0x80 set and the last group without it. For 300: 300 >> 7 = 2 becomes 0x82,
        // and 300 & 0x7F = 44 is 0x2c, giving 822c.
        if (totalLen > 127) {
            int total = totalLen >> 7;
            int result0 = totalLen & 0x7F;
            // Three bytes from 16384 up: for 20000 the high part 156 splits into 1 and 28, giving
            // 81 9c 20.
            if (total > 127) {
                int secondTotal = total & 0x7F;
                int firstTotal = total >> 7;
                firstTotal = firstTotal + 128;
                secondTotal += 128;
                return intToHex(firstTotal) + intToHex(secondTotal) + intToHex(result0);
            }
            total = total + 128;
            return intToHex(total) + intToHex(result0);
        }
        return intToHex(totalLen);
    }

    /**
     * hexToBytes
     *
     * @param str String
     * @return byte[]s
     */
    public static byte[] hexToBytes(String str) {
        // Null gives null. Spaces are removed first, an odd trailing digit is dropped, and a pair
        // that fails to parse leaves its byte at 0.
        if (str == null) {
            return null;
        } else {
            str = str.replace(" ", "");
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                try {
                    buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
                } catch (NumberFormatException ex) {
                    // do nothing
                }
            }
            return buffer;
        }
    }

    /**
     * hexto String
     *
     * @param str String
     * @return String
     */
    public static String hexToString(String str) {
        // Digits are found by their position in the uppercase table, matching byteToHex output;
        // 4142 gives bytes 0x41 0x42 and the text AB.
        if (str == null) {
            return null;
        }

        char[] chars = str.toCharArray();

        int hexLen = str.length() / 2;

        byte[] bytes = new byte[hexLen];

        for (int i = 0; i < hexLen; i++) {
            int pos = i * 2;
            int index1 = ELEMENTS_DEFAULT_VALUE.indexOf(chars[pos]) * 16;
            int index2 = ELEMENTS_DEFAULT_VALUE.indexOf(chars[pos + 1]);
            bytes[i] = (byte) (index1 + index2 & 0XFF);
        }

        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException ex) {
            // do nothing
        }
        return null;
    }

    /**
     * convert int to hex.
     *
     * @param n int
     * @return String
     */
    public static String int2Uint16Hex(int n) {
        // Keeps only the low 16 bits, high byte first, so 300 gives 012c; the shift binds tighter
        // than the &.
        return intToHex(n >> SEVENTH_RIGHT & 0xff) + intToHex(n & 0xff);
    }

    /**
     * convert int to hex.
     *
     * @param n long
     * @return String
     */
    public static String int2Uint32Hex(long n) {
        return intToHex((int) (n >> FIFTH_RIGHT & 0xffL))
                + intToHex((int) (n >> SIXTH_RIGHT & 0xffL))
                + intToHex((int) (n >> SEVENTH_RIGHT & 0xffL))
                + intToHex((int) (n & 0xffL));
    }

    /**
     * convert int to hex.
     *
     * @param n long
     * @return String
     */
    public static String int2Uint64Hex(long n) {
        // All 64 bits as sixteen digits, most significant byte first, so 1 gives 0000000000000001.
        return intToHex((int) (n >> FIRST_RIGHT & 0xffL))
                + intToHex((int) (n >> SECOND_RIGHT & 0xffL))
                + intToHex((int) (n >> THIRD_RIGHT & 0xffL))
                + intToHex((int) (n >> FOURTH_RIGHT & 0xffL))
                + intToHex((int) (n >> FIFTH_RIGHT & 0xffL))
                + intToHex((int) (n >> SIXTH_RIGHT & 0xffL))
                + intToHex((int) (n >> SEVENTH_RIGHT & 0xffL))
                + intToHex((int) (n & 0xffL));
    }

    /**
     * convert int to hex.
     *
     * @param n int
     * @return String
     */
    public static String intToHex(int n) {
        // Always returns an even number of lowercase digits, so callers can count bytes as length
        // / 2: 5 gives 05, 255 gives ff and 300 gives 012c. A negative value keeps only its low
        // byte, so -1 gives ff.
        String s;

        if (n >= 0) {
            if (n >= SIXTH_RIGHT) {
                s = Integer.toHexString(n);
                if (s.length() % 2 != 0) {
                    s = "0" + s;
                }
            } else {
                s = Integer.toHexString(n);
                s = "0" + s;
            }
        } else {
            s = Integer.toHexString(n);
            s = s.substring(s.length() - 2, s.length());
        }
        return s;
    }

    /**
     * parse to string to bytes.
     *
     * @param byteHexStr String
     * @return byte[]
     */
    public static byte[] parseHexStr2Byte(String byteHexStr) {
        // Empty or null gives null, whereas hexToBytes returns an empty array for an empty string.
        // Spaces are not removed here, and a bad pair becomes 0.
        if (TextUtils.isEmpty(byteHexStr)) {
            return null;
        }

        final int onePart = 2;
        byte[] parsePart = new byte[byteHexStr.length() / onePart];
        for (int i = 0; i < parsePart.length; i++) {
            try {
                parsePart[i] = (byte) Integer
                        .parseInt(byteHexStr.substring(i * onePart, i * onePart + onePart), SIXTH_RIGHT);
            } catch (NumberFormatException error) {
                parsePart[i] = 0;
            }
        }
        return parsePart;
    }

    /**
     * convert a string to hex.
     *
     * @param str String
     * @return String
     */
    public static String stringToHex(String str) {
        // Null gives an empty string; otherwise each UTF-8 byte becomes two uppercase digits, so é
        // (bytes C3 A9) gives C3A9.
        if (str == null) {
            return "";
        }

        char[] chars = ELEMENTS_DEFAULT_VALUE.toCharArray();
        StringBuilder strHex = new StringBuilder("");
        byte[] bts = new byte[0];
        try {
            bts = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException ex) {
            // do nothing
        }
        for (int i = 0; i < bts.length; i++) {
            // Masking before shifting works on the signed byte: for 0xC3, & 0xf0 yields 0xC0 and
            // >> 4 yields 12, the index of C.
            strHex.append(chars[(bts[i] & 0xf0) >> 4]);
            strHex.append(chars[bts[i] & 0xf]);
        }
        return strHex.toString().trim();
    }

    /**
     * stringToUnicode
     *
     * @param string String
     * @return String
     */
    public static String stringToUnicode(String string) {
        // Each UTF-16 char becomes four lowercase digits. Chars up to 0xFF get 00 before
        // intToHex's two digits, so A gives 0041, while 0x4E2D gives 4e2d.
        if (string == null) {
            return null;
        }
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            String s = intToHex(c);
            if (c <= 0xFF) {
                unicode.append("00" + s);
            } else {
                unicode.append(s);
            }
        }
        return unicode.toString();
    }

    /**
     * timeStringToInt
     *
     * @param timeStr String
     * @return int
     */
    public static int timeStringToInt(String timeStr) {
        // Parses H:M text into hour * 100 + minute, so 08:30 gives 830. Empty input or a missing
        // colon gives 0, only the first colon splits, and a part that cannot be parsed counts as
        // 0.
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        int index = timeStr.indexOf(":");
        if (index == -1) {
            return 0;
        }
        String hour = timeStr.substring(0, index);
        String minute = timeStr.substring(index + 1);

        int hourInt = CommonUtil.getInteger(hour);
        int minuteInt = CommonUtil.getInteger(minute);
        return hourInt * 100 + minuteInt;
    }

    /**
     * timeTransferIntToHexStr
     *
     * @param startTime int
     * @return int
     */
    public static int timeTransferIntToHexStr(int startTime) {

        // Splits an HHMM number into hour and minute and packs each into one byte: 830 gives 08
        // and 1e, read back as 0x081e = 2078. Values under 100 are minutes only.
        final int timeTransfer = 100;
        int hourInt = startTime < timeTransfer ? 0 : startTime / timeTransfer;
        int minuteInt = startTime < timeTransfer ? startTime : startTime % timeTransfer;

        int time = 0;
        String temp = intToHex(hourInt) + intToHex(minuteInt);
        try {
            time = Integer.parseInt(temp, CommonUtil.CONVERT_RADIX_16);
        } catch (NumberFormatException exp) {
            // do nothing
        }
        return time;
    }

    /**
     * uint32ToFloat
     *
     * @param unit String
     * @return float
     */
    public static float uint32ToFloat(String unit) {
        float result;
        try {
            // Parsed as a long and then narrowed to int, so patterns above 0x7FFFFFFF keep their
            // bits: BF800000 gives -1.0f. Unparsable or null input gives 0.
            result = Float.intBitsToFloat((int) Long.parseLong(unit, 16));
        } catch (NumberFormatException exp) {
            result = UINT32_TO_FLOAT_DEFAULT;
        }

        return result;
    }

    /**
     * convert a byte to hex.
     *
     * @param b byte
     * @return String
     */
    public static String byteToHex(byte b) {
        StringBuilder sb = new StringBuilder("");

        String stmp = Integer.toHexString(b & INT_TO_HEX);
        if (stmp.length() == 1) {
            sb.append("0");
            sb.append(stmp);
        } else {
            sb.append(stmp);
        }

        return sb.toString().toUpperCase(Locale.US).trim();
    }
}
