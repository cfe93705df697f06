/*
 * Logs text longer than the logcat line limit by splitting it into pieces of LOG_MAXLENGTH
 * characters.
 */
package app.encode;

import android.util.Log;

public class DebugLog {
    public static int LOG_MAXLENGTH = 2000;

    public static void logLong(String TAG, String msg){
        int strLength = msg.length();
        int start = 0;
        int end = LOG_MAXLENGTH;
        // Each full chunk is tagged with TAG plus the chunk index, and the tail uses plain TAG.
        // After 100 iterations the loop stops even if text remains.
        for (int i = 0; i < 100; i++) {
            //剩下的文本还是大于规定长度则继续重复截取并输出
            if (strLength > end) {
                Log.d(TAG + i, msg.substring(start, end));
                start = end;
                end = end + LOG_MAXLENGTH;
            } else {
                Log.d(TAG, msg.substring(start, strLength));
                break;
            }
        }
    }
}
