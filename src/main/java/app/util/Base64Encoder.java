package app.util;

import java.io.UnsupportedEncodingException;

/**
 * 功能: BASE64编码
 */

public class Base64Encoder {
    /**
     * Encode byte data to Base64 bytes
     *
     * @param byteData data to encode
     * @return Base64 bytes
     */
    public static final byte[] encodeToBytes(byte[] byteData) {
        if (byteData == null) {
            throw new IllegalArgumentException("byteData cannot be null");
        }

        // Output size is 4 chars for every started group of 3 bytes. For example 4 input bytes
        // give (4+2)/3*4 = 8.
        byte[] bytes = new byte[(byteData.length + 2) / 3 * 4];
        int index = 0;
        int byteSize = 0;

        // Encodes full 3-byte groups. '?' is 63, the 6-bit mask. Sign extension from >>> on
        // negative bytes is removed by these masks.
        while (index < byteData.length - 2) {
            bytes[byteSize++] = (byte) (byteData[index] >>> 2 & '?');
            bytes[byteSize++] = (byte) (byteData[index + 1] >>> 4 & 15 | byteData[index] << 4 & '?');
            bytes[byteSize++] = (byte) (byteData[index + 1] << 2 & '?' | byteData[index + 2] >>> 6 & 3);
            bytes[byteSize++] = (byte) (byteData[index + 2] & '?');
            index += 3;
        }

        // Last 1 or 2 bytes give 2 or 3 sextets. The slots left over are filled with '=' below.
        if (index < byteData.length) {
            bytes[byteSize++] = (byte) (byteData[index] >>> 2 & '?');
            if (index < byteData.length - 1) {
                bytes[byteSize++] = (byte) (byteData[index + 1] >>> 4 & 15 | byteData[index] << 4 & '?');
                bytes[byteSize++] = (byte) (byteData[index + 1] << 2 & '?');
            } else
                bytes[byteSize++] = (byte) (byteData[index] << 4 & '?');
        }

        // Maps sextets 0..63 to the standard Base64 alphabet: A-Z, a-z, 0-9, '+', '/'.
        for (index = 0; index < byteSize; index++) {
            if (bytes[index] < 26) {
                bytes[index] += 'A';
            } else if (bytes[index] < 52) {
                bytes[index] = (byte) (bytes[index] + 'a' - 26);
            } else if (bytes[index] < 62) {
                bytes[index] = (byte) (bytes[index] + '0' - 52);
            } else if (bytes[index] < 63) {
                bytes[index] = '+';
            } else {
                bytes[index] = '/';
            }
        }

        for (index = byteSize; index < bytes.length; index++) {
            bytes[index] = '=';
        }

        return bytes;
    }

    /**
     * Encode byte data to Base64 string
     *
     * @param byteData data to encode
     * @param charset  charset of the result string
     * @return Base64 string
     * @throws UnsupportedEncodingException
     */
    public static String encodeToString(byte[] byteData, String charset) throws UnsupportedEncodingException {
        // Checked here too, so a null input throws the same way as encodeToBytes.
        if (byteData == null) {
            throw new IllegalArgumentException("byteData cannot be null");
        }
        return new String(encodeToBytes(byteData), charset);
    }

    /**
     * Encode byte data to Base64 string in UTF-8
     *
     * @param byteData data to encode
     * @return Base64 string
     * @throws UnsupportedEncodingException
     */
    public static String encode(byte[] byteData) throws UnsupportedEncodingException {
        return encodeToString(byteData, "UTF-8");
    }


}
