/*
 * Wraps one private SharedPreferences file, named by a string resource, behind a lazily created
 * singleton. The preferences and a single editor are static, so every instance shares the same
 * store, including instances made with the public constructor. Each put commits synchronously
 * before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;

public class SharedPrefs
{
    
    public static SharedPreferences prefs;
    
    /**
     * 编辑器
     */
    public static SharedPreferences.Editor editor;
    
    public static SharedPrefs instance;
    
    public SharedPrefs( )
    {
        // Created only on first construction, which needs the application context to be available
        // by then.
        if ( prefs == null )
        {
            prefs = MyApplication.getAppContext( ).getSharedPreferences(
                MyApplication.getAppContext( ).getResources( ).getString( R.string.configFileKey ),
                Context.MODE_PRIVATE );
        }
        if ( editor == null )
        {
            editor = prefs.edit( );
        }
    }
    
    public static SharedPrefs getInstance( )
    {
        // Double-checked so the lock is taken only while no instance exists yet.
        if ( instance == null )
            synchronized ( SharedPrefs.class )
            {
                if ( instance == null )
                    instance = new SharedPrefs( );
            }
        return instance;
    }
    
    public boolean getBoolean( String key , boolean defaultValue )
    {
        return prefs.getBoolean( key , defaultValue );
    }
    
    public boolean getBoolean( String key )
    {
        return prefs.getBoolean( key , false );
    }
    
    public int getInt( String key )
    {
        // A value stored under the key with another type makes getInt throw; this returns 0
        // instead, the same as for a missing key.
        try
        {
            return prefs.getInt( key , 0 );
        }
        catch ( Exception e )
        {
            Log.e( "DictionaryUtils" , e.getMessage( ) );
            return 0;
        }
    }
    
    public long getLong( String key )
    {
        return prefs.getLong( key , 0 );
    }
    
    public String getString( String key )
    {
        return prefs.getString( key , "" );
    }
    
    public void putBoolean( String key , boolean value )
    {
        editor.putBoolean( key , value );
        editor.commit( );
    }
    
    public void putInt( String key , int value )
    {
        editor.putInt( key , value );
        editor.commit( );
    }
    
    public void putLong( String key , long value )
    {
        editor.putLong( key , value );
        editor.commit( );
    }
    
    public boolean putString( String key , String value )
    {
        editor.putString( key , value );
        // Only putString reports whether the commit succeeded; the other writers ignore the
        // result.
        return editor.commit( );
    }
    
    public void remove( String key )
    {
        editor.remove( key );
        editor.commit( );
    }
}
