/*
 * Turns a content or file Uri into a filesystem path and sorts a path by its extension into video,
 * image or unknown.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class MediaUtil {
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;

        // For content Uris the data column is queried, and the cursor is closed in finally on
        // every path.
        if (uri.getScheme().toString().compareTo("content") == 0) {
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = context.getContentResolver().query(uri, filePathColumns, null, null, null);
            try {
                String uriStr = uri.toString();
                // Own-provider Uris skip the cursor: "…/x/a.jpg" gives getDirPath() + "a.jpg".
                if (uriStr.contains("cn.zallenia.reee.fileprovider")) {
                    // 本应用 FileProvider 的文件：取末段文件名拼到本地目录
                    String[] split = uriStr.split("/");
                    String basePath = AppStorage.getDirPath();
                    path = basePath + split[split.length - 1];
                } else {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = c.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                // On any exception the message is logged and path stays null.
                Logger.logInfo("MyUriUtil", e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        } else if (uri.getScheme().compareTo("file") == 0) {
            path = uri.toString();
            path = path.replace("file://", "");
        }

        return path;
    }

    /**
     * Gives 0 for .mp4 and 1 for .jpg, .png or .jpeg, ignoring case, and -1 otherwise. The
     * extension starts at the last dot, so "a.b.MP4" gives 0 and "a.txt" or "noext" give -1.
     */
    public static int getMediaType(String path){
        if(TextUtils.isEmpty(path)){
            return -1;
        }
        int dotIndex = path.lastIndexOf(".");
        if(dotIndex < 0){
            return -1;
        }
        String subSequence = (String)path.subSequence(dotIndex, path.length());

        int type = -1;

        if(".mp4".equalsIgnoreCase(subSequence)){
            type = 0;
        }
        if(".jpg".equalsIgnoreCase(subSequence) || ".png".equalsIgnoreCase(subSequence) || ".jpeg".equalsIgnoreCase(subSequence)){
            type = 1;
        }

        return type;
    }
}
