/*
 * Intercepts links that a stadium web page loads and turns links with the app's own prefix into
 * native actions instead of page loads. shouldOverrideUrlLoading decodes the URL, keeps only its
 * query, splits it on '&' and takes the first parameter's value as a command. The command picks
 * navigation, playback, an in-app link, closing the shared popup, a match page or a post.
 * Parameters are read by position through paramValue, so pages must send them in a fixed order.
 * startNavigation needs location and startName set before a navigation link arrives.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.adapter.StadiumListAdapter;

import com.zallenia.reee.statistic.StatProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育场使用的WebViewClient，分为标签跳转，播放视频，和关闭WebView
 */

public class NavigationWebViewClient extends WebViewClient
{
    /**
     * Used as a Context and also cast to Activity for play and post links, so it must be an
     * Activity whenever those commands can arrive.
     */
    public Context context;
    /**
     * Navigation start point, with longitude at index 0 and latitude at index 1; it must hold both
     * before a navigation link is handled.
     */
    public double[] location = null;
    public static String startName;
    /**
     * Checked by isPackageInstalled and set on the route intent so that only this package receives
     * it.
     */
    public String mapPackage = "com.autonavi.minimap";
    
    public NavigationWebViewClient( Context context )
    {
        super( );
        this.context = context;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading( WebView view , String url )
    {

        Log.d( "WebViewClientUtil" , url );
        // Links without this prefix fall through to the default WebView handling.
        if ( url.startsWith( "http://app.example" ) )
        {
            Log.d( "WebViewClientUtil" , "进入导航" );
            url = PercentEncodingUtil.decodeEncodedUrl( url );
            Log.d( "WebViewClientUtil" , "解码后" + url );
            // For example, a decoded query '?cmd=link&url=x' splits into '?cmd=link' and 'url=x',
            // and paramValue at index 0 yields 'link'. Without '?', the query is empty and no
            // command is found.
            int queryStart = url.indexOf( "?" );
            url = queryStart >= 0 ? url.substring( queryStart ) : "";
            String[] param = url.split( "&" );
            String command = paramValue( param , 0 );
            if ( !TextUtils.isEmpty( command ) )
            {
                // Unknown commands keep 0 and reach the default branch, which does nothing.
                int order = 0;
                if ( command.equals( "navigation" ) )
                    order = 1;
                else if ( command.equals( "play" ) )
                    order = 2;
                else if ( command.equals( "link" ) )
                    order = 3;
                else if ( command.equals( "close" ) )
                    order = 4;
                else if ( command.equals( "match" ) )
                    order = 5;
                else if ( command.equals( "post" ) )
                    order = 6;
                switch ( order )
                {
                    case 1:
                        startNavigation( url , param );
                        break;
                    case 2:
                        String id = paramValue( param , 1 );
                        String token = paramValue( param , 2 );
                        Navigator.openPlayDetailFromPost( ( Activity ) context , id , "WebViewClientUtil" , null , -100 );
                        break;
                    case 3:
                        String webUrl = paramValue( param , 1 );
                        // A missing value after '=' gives null, so the link is ignored.
                        if ( webUrl == null )
                            break;
                        Navigator.openDetail( context , null , webUrl , null , null , 0 );
                        if ( "http://social.example/u/1000000001".equals( webUrl ) )
                        {
                            ArrayList<String> labels = new ArrayList<>( );
                            labels.add( "aboutUs" );
                            labels.add( "follow" );
                            StatProxy.onRecordEvent( labels );
                        }
                        break;
                    case 4:
                        if ( StadiumListAdapter.popupWindow != null )
                            StadiumListAdapter.popupWindow.dismiss( );
                        break;
                    case 5:
                        // Match links must carry exactly three parameters: the command, the match
                        // id and the play type.
                        if ( param != null && param.length == 3 )
                        {
                            String matchActiveId = paramValue( param , 1 );
                            String playType = paramValue( param , 2 );
                            if ( matchActiveId == null || playType == null )
                                break;
                            try
                            {
                                // Play type 1 opens the play detail, and 2 or 3 open the match
                                // page with that type. Other numbers do nothing, and a non-number
                                // is logged instead of thrown.
                                int palyTypeInt = Integer.parseInt( playType );
                                if ( 1 == palyTypeInt )
                                    Navigator.openPlayDetailFromMatch( context , matchActiveId , "activeH5" );
                                else if ( 2 == palyTypeInt )
                                    Navigator.openMatchPage( context , matchActiveId , null , 2 , "activeH5" );
                                else if ( 3 == palyTypeInt )
                                    Navigator.openMatchPage( context , matchActiveId , null , 3 , "activeH5" );
                            }
                            catch ( Exception e )
                            {
                                TranscodeUploader.logError( "WebViewClientUtil" , "赛事类的跳转类型不能转为int类型，palyType=" + playType );
                            }
                        }
                        break;
                    case 6:
                        String postId = paramValue( param , 1 );
                        if ( postId == null )
                            break;
                        Navigator.openPlayDetailFromPost( ( Activity ) context , postId , "WebViewClientUtil" , null , -100 );
                        break;
                    default:
                        break;
                }
            }
            if ( StadiumListAdapter.popupWindow != null )
                StadiumListAdapter.popupWindow.dismiss( );
            // Every link with the prefix is consumed, even one with an unknown or malformed
            // command, and the popup is dismissed first in all cases.
            return true;
        }
        return super.shouldOverrideUrlLoading( view , url );
    }
    
    /*
     * 已安装高德地图时用其App规划路线，否则打开网页版
     */
    private void startNavigation( String url , String[] param )
    {
        // Longitude, latitude and destination name are read from positions 1 to 3. A missing value
        // or a non-numeric coordinate ends navigation with at most a log line.
        String lngValue = paramValue( param , 1 );
        String latValue = paramValue( param , 2 );
        String destName = paramValue( param , 3 );
        if ( lngValue == null || latValue == null || destName == null )
            return;
        double destLng;
        double destLat;
        try
        {
            destLng = Double.parseDouble( lngValue );
            destLat = Double.parseDouble( latValue );
        }
        catch ( NumberFormatException e )
        {
            Log.e( "WebViewClientUtil" , "导航坐标格式错误" );
            return;
        }
        // If the map package is installed, a route URI goes straight to it; otherwise an
        // equivalent route page opens through Navigator.openDetail. Both use location[1] as
        // latitude and location[0] as longitude.
        if ( isPackageInstalled( mapPackage ) )
        {
            String uri =
                "androidamap://route?sourceApplication=球记&slat=" + location[ 1 ] + "&slon=" + location[ 0 ] + "&sname="
                    + startName + "&dlat=" + destLat + "&dlon=" + destLng + "&dname=" + destName + "&dev=0&m=0&t=1";
            Intent intent = new Intent( "android.intent.action.VIEW" , Uri.parse( uri ) );
            intent.setPackage( mapPackage );
            context.startActivity( intent );
        }
        else
        {
            String webUrl =
                "http://m.amap.com/?from=" + location[ 1 ] + "," + location[ 0 ] + "(" + startName + ")&to=" + destLat
                    + "," + destLng + "(" + destName + ")&type=0&opt=1";
            Navigator.openDetail( context , null , webUrl , "网页版" , null , 0 );
        }
        // The stadium id comes from the fifth parameter. If it is absent, the split or index
        // throws and only a log line results, after navigation has already started.
        try
        {
            String id = param[ 4 ].split( "=" )[ 1 ];
            ArrayList<String> labels = new ArrayList<>( );
            labels.add( "stadiumNavigate" );
            labels.add( id );
            StatProxy.onRecordEvent( labels );
        }
        catch ( Exception e )
        {
            Log.e( "WebViewClientUtil" , "统计报错没有stadiumid！" );
        }
    }
    
    /**
     * Returns the text after the first '=' of the parameter at index, or null for a null array, an
     * out-of-range index or a part with no value. 'a=b=c' yields 'b', and 'key=' yields null
     * because split drops trailing empty strings.
     */
    private static String paramValue( String[] param , int index )
    {
        if ( param == null || index < 0 || index >= param.length )
            return null;
        String[] pair = param[ index ].split( "=" );
        return pair.length > 1 ? pair[ 1 ] : null;
    }
    
    /**
     * 检查手机上是否安装了指定的软件
     */
    public final boolean isPackageInstalled( String packageName )
    {
        PackageManager manager = context.getPackageManager( );
        // Lists every installed package with no extra flags and looks for an exact name match; a
        // null list gives false.
        List<PackageInfo> infoList = manager.getInstalledPackages( 0 );// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>( );// 用于存储所有已安装程序的包名
        // 将包名逐一取出，存入列表
        if ( infoList != null )
        {
            for ( int i = 0 ; i < infoList.size( ) ; i++ )
            {
                String name = infoList.get( i ).packageName;
                packageNames.add( name );
            }
        }
        return packageNames.contains( packageName );
    }
}
