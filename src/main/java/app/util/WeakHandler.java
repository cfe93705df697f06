/*
 * Handler base that holds its owner only weakly; getOwner returns null once the owner has been
 * collected.
 */
package app.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 优化内存泄露
 */
public abstract class WeakHandler<T> extends Handler
{
    
    public WeakReference<T> owner;
    
    public WeakHandler( T owner )
    {
        this.owner = new WeakReference<T>( owner );
    }
    
    public T getOwner( )
    {
        return owner.get( );
    }
}
