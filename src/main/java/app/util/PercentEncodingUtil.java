/*
 * Decodes percent-encoded three-byte UTF-8 sequences that begin with %e inside a URL string and
 * keeps other text in place. decodeEncodedUrl scans for each %e, isEncodedSequence checks that a
 * nine-character slice has the %xx%xx%xx shape, and decodeUtf8Triplet turns a matching slice into
 * its character.
 */
package app.util;

import java.io.UnsupportedEncodingException;

public class PercentEncodingUtil {

    public static String decodeUtf8Triplet(String str) {
        //是否为utf8编码的汉字，一个汉字编码有3个%，例如%e4%b8%96
        if (isEncodedSequence(str)) {
            //将每个三元素组转为byte数组
            byte[] utf8Tripletbs = new byte[3];
            // For a pair such as e4, parseInt gives 228, and subtracting 0x100 gives -28, the same
            // signed byte as 0xE4.
            utf8Tripletbs[0] = (byte) (Integer.parseInt(str.substring(1, 3), 16) - 0x100);
            utf8Tripletbs[1] = (byte) (Integer.parseInt(str.substring(4, 6), 16) - 0x100);
            utf8Tripletbs[2] = (byte) (Integer.parseInt(str.substring(7, 9), 16) - 0x100);
            try {
                str = new String(utf8Tripletbs, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                str = null;
            }
        }
        return str;
    }

    public static String decodeEncodedUrl(String url) {
        String shortUrl = "";
        if (url == null || url.length() <= 0) {
            return shortUrl + url;
        }
        // The whole URL is lowercased, so text outside encoded sequences also comes back in
        // lowercase.
        url = url.toLowerCase();
        int position = url.indexOf("%e");
        if (position == -1) {
            return url;
        }
        while (position != -1) {
            shortUrl += url.substring(0, position);
            String chinese = url.substring(position, url.length());
            // When fewer than nine characters remain from the %e onward, they are dropped and only
            // the text built so far is returned.
            if (chinese == "" || chinese.length() < 9) {
                return shortUrl;
            } else {
                shortUrl += decodeUtf8Triplet(chinese.substring(0, 9));
                url = chinese.substring(9, chinese.length());
            }
            position = url.indexOf("%e");
        }
        return shortUrl + url;
    }

    public static boolean isEncodedSequence(String str) {
        // 依次记录每个%之后的位置，"%exx%xx%xx"的结果为"147-1"
        String checkStr = "";
        if (str.startsWith("%e")) {
            int i = 0;
            while (i != -1) {
                i = str.indexOf("%", i);
                if (i != -1) {
                    i++;
                }
                checkStr += i;
            }
        }
        return checkStr.equals("147-1");
    }
}
