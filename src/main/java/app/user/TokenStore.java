/*
 * Keeps the access token, refresh token and refresh-token lifetime in SharedPrefs and stamps the
 * save time, so needsRefresh can tell how much lifetime is left. clearTokens removes all four keys
 * that saveTokens writes.
 */
package app.user;

import android.text.TextUtils;

import app.util.SharedPrefs;

public class TokenStore {
    /**
     * Writes nothing when either token is null. The returned flag covers only the two string
     * writes; the lifetime and timestamp writes are not checked.
     */
    public static boolean saveTokens(String accessToken, String refreshToken, int refreshTokenExpiresIn){
        if(accessToken != null && refreshToken != null ){
            boolean result = SharedPrefs.getInstance().putString("token", accessToken);
            result &= SharedPrefs.getInstance().putString("refreshtoken", refreshToken);
            SharedPrefs.getInstance().putInt("refreshTokenExpiresIn", refreshTokenExpiresIn);
            SharedPrefs.getInstance().putLong("refreshTokenAtTime", System.currentTimeMillis());
            return result;

        }else {
            return false;
        }
    }

    public static String getToken(){
        return SharedPrefs.getInstance().getString("token");
    }

    /**
     * token是否即将过期：过期前2分钟（120s)
     */
    public static boolean needsRefresh(){
        int refreshTokenExpiresIn = SharedPrefs.getInstance().getInt("refreshTokenExpiresIn");
        // A missing or zero expiry means never refresh; the product is computed as a long.
        if(refreshTokenExpiresIn * 1000L <= 0){
            return false;
        }
        long refreshAtTime = SharedPrefs.getInstance().getLong("refreshTokenAtTime");
        // Elapsed milliseconds are compared with the lifetime minus two minutes: for 3600 seconds
        // that is 3,600,000 - 120,000 = 3,480,000 ms, so the result turns true after 58 minutes.
        return (System.currentTimeMillis() - refreshAtTime)>=(refreshTokenExpiresIn * 1000L - 2 * 60 * 1000);
    }

    public static void clearTokens(){
        SharedPrefs.getInstance().remove("token");
        SharedPrefs.getInstance().remove("refreshtoken");
        SharedPrefs.getInstance().remove("refreshTokenExpiresIn");
        SharedPrefs.getInstance().remove("refreshTokenAtTime");
    }

    public static boolean hasToken(){
        return ! TextUtils.isEmpty(SharedPrefs.getInstance().getString("token"));
    }
}
