/*
 * Sorts the current connection into the numbered modes listed in the class, maps a mode to a
 * carrier and generation label, and reads the public IP from a JSON endpoint. For mobile links
 * getNetworkMode first calls isHighSpeedNetwork, which also resets and sets the shared static
 * isCtProxy flag that picks the 4G codes. It then checks the preferred APN's user field for
 * ctwap/ctnet prefixes before matching the extra-info APN name. getNetworkName turns the resulting
 * number back into a label.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallenia.reee.mvp.AppModule;

public class NetworkUtil {
    //0：无可用网络
    //4：wifi
    //5：电信3g-ctwap
    //6：电信3g-ctnet
    //7：电信2g-ctwap
    //8：电信2g-ctnet
    //9：电信4g-wap
    //10：电信4g
    //11：移动3g-cmwap
    //12：移动3g高速-cmnet
    //13: 移动2g-cmwap
    //14: 移动2g-cmnet
    //15: 移动4g-cmwap
    //16: 移动4g-cmnet
    //17: 联通3g-3gwap
    //18: 联通3g高速-3gnet
    //19: 联通2g-3gwap
    //20: 联通2g-3gnet
    //21: 联通4g-3gwap
    //22: 联通4g-3gnet

    public static boolean isCtProxy = false;//当前是否为LTE网络，由isHighSpeedNetwork设置

    /**
     * Reads the whole body and returns the "cip" string of the embedded object, or "" when that
     * key is absent. A status other than 200 throws before the body is read. Example: a body like
     * var r = {"cip": "x", "cid": "y"}; yields "x".
     */
    public static String fetchPublicIp() throws Exception{
        String insideIp = null;
        String urlStr = AppModule.getInstance().getData().baseUrl + "/cityjson?ie=utf-8";

        HttpURLConnection con = (HttpURLConnection) new URL(urlStr).openConnection();
        int responseCode = con.getResponseCode();

        if(responseCode != 200){
            throw new Exception("接口请求错误 responseCode："+responseCode);
        }

        InputStream is =con.getInputStream();

        InputStreamReader isr = new InputStreamReader(is, "utf-8");
        BufferedReader br = new BufferedReader(isr);
        String temp;
        StringBuilder json = new StringBuilder();
        while((temp = br.readLine()) != null){
            json.append(temp+"\n");
        }
        is.close();

        // Only the text from the first "{" to the first "}" is parsed, so the object must be flat.
        // If either brace is missing, indexOf returns -1 and substring throws.
        String substring = json.substring(json.indexOf("{"), json.indexOf("}") + 1);
        if(substring != null){
            try{
                JSONObject jsonObject = new JSONObject(substring);
                insideIp = jsonObject.optString("cip");

            }catch (JSONException e){
                throw e;
            }
        }
        return insideIp;
    }
    /**
     * Returns 0 when there is no active or available network and 4 for Wi-Fi. Any other link type,
     * or a mobile APN that matches nothing, keeps the starting value 17. Exceptions are printed
     * and the value reached so far is returned.
     */
    public static int getNetworkMode(Context context){
        int networkMode = 17;	//假设当前3g网络为联通3g普通版
        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if(activeNetworkInfo == null || !activeNetworkInfo.isAvailable()){
                networkMode = 0;
                return networkMode;
            }
            int dataType = activeNetworkInfo.getType();
            if(dataType == ConnectivityManager.TYPE_WIFI){
                networkMode = 4;
            } else if(dataType == ConnectivityManager.TYPE_MOBILE){

                // Called before any APN check so isCtProxy reflects this call; every mobile branch
                // below reads it.
                boolean highSpeed = isHighSpeedNetwork(context);

                //优先电信
                Cursor mCursor = null;
                try{
                    mCursor = context.getContentResolver().query(
                            preferApnUri, null, null, null, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(mCursor != null){
                    // Takes the preferred APN's "user" value; an empty cursor gives null and falls
                    // through to the extra-info checks.
                    String current = mCursor.moveToFirst()
                            ? mCursor.getString(mCursor.getColumnIndex("user")) : null;

                    if(!TextUtils.isEmpty(current)){
                        // Example: user "ctwap" on an LTE link gives 9. Otherwise it gives 5 on a
                        // fast type and 7 on a slow one.
                        if(current.startsWith("ctwap")){
                            //电信4g-wap
                            if(isCtProxy)
                                networkMode = 9;
                            else
                                networkMode = highSpeed ? 5 : 7;
                            return networkMode;
                        } else if(current.startsWith("ctnet")){
                            //电信4g
                            if(isCtProxy)
                                networkMode = 10;
                            else
                                networkMode = highSpeed ? 6 : 8;
                            return networkMode;
                        }
                    }
                    mCursor.close();
                }

                //电信处理结束，计算移动，联通
                String sExtrainfo = activeNetworkInfo.getExtraInfo();
                Log.i("","==================netmode:" + sExtrainfo);
                // Lowercased, then matched exactly. For example "CMNET" gives 16 on LTE, 12 on a
                // fast type and 14 on a slow one, and "uninet" is treated like "3gnet".
                if(sExtrainfo != null){
                    sExtrainfo = sExtrainfo.toLowerCase();
                    if(sExtrainfo.equals("cmwap")){
                        //移动4g-cmwap
                        if(isCtProxy)
                            networkMode = 15;
                        else
                            networkMode = highSpeed ? 11 : 13;
                    } else if(sExtrainfo.equals("cmnet")){
                        //移动4g-cmnet
                        if(isCtProxy)
                            networkMode = 16;
                        else
                            networkMode = highSpeed ? 12 : 14;
                    } else if(sExtrainfo.equals("3gnet") || sExtrainfo.equals("uninet")){
                        //联通4g-net
                        if(isCtProxy)
                            networkMode = 22;
                        else
                            networkMode = highSpeed ? 18 : 20;
                    } else if(sExtrainfo.equals("3gwap") || sExtrainfo.equals("uniwap")){
                        //联通4g-wap
                        if(isCtProxy)
                            networkMode = 21;
                        else
                            networkMode = highSpeed ? 17 : 19;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return networkMode;
    }

    /**
     * The same code as getNetworkMode, under the name the players use.
     */
    public static int getNetworkType(Context context){
        return getNetworkMode(context);
    }

    /**
     * Maps the TelephonyManager network type to fast or slow. Type 13 returns false but sets
     * isCtProxy. Each call clears that flag first, so it reflects only the current type.
     */
    public static boolean isHighSpeedNetwork(Context context){
        isCtProxy = false;

        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 取值为 TelephonyManager.NETWORK_TYPE_*
        switch (tManager.getNetworkType()) {

            case 0: return false;
            case 1: return false;
            case 2: return false;
            case 3: return true;
            case 4: return false;
            case 5: return true;
            case 6: return true;
            case 7: return false;
            case 8: return true;
            case 9: return true;
            case 10: return true;
            case 11: return false;
            case 12: return true;
            case 13: isCtProxy = true; return false;	//LTE，标记为4G
            case 14: return true;
            case 15: return true;
            default: return false;
        }
    }

    /**
     * Preferred-APN content Uri read by getNetworkMode; as a static field it is set when the class
     * loads.
     */
    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Each label covers a pair of modes, so 9 and 10 both map to the same 4G label. Modes 0 and 4
     * and any unlisted value return "".
     */
    public static String getNetworkName(int netindex){
        String result = "";
        switch (netindex){
            case 5:
            case 6:
                result = "电信3G";
                break;
            case 7:
            case 8:
                result = "电信2G";
                break;
            case 9:
            case 10:
                result = "电信4G";
                break;
            case 11:
            case 12:
                result = "移动3G";
                break;
            case 13:
            case 14:
                result = "移动2G";
                break;
            case 15:
            case 16:
                result = "移动4G";
                break;
            case 17:
            case 18:
                result = "联通3G";
                break;
            case 19:
            case 20:
                result = "联通2G";
                break;
            case 21:
            case 22:
                result = "联通4G";
                break;
        }
        return result;
    }
}
