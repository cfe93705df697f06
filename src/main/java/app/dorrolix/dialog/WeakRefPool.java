/*
 * Fixed-capacity array of weak references that fills its slots in order under a lock; put returns
 * false once every slot is used.
 */
package app.dorrolix.dialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class WeakRefPool<T> {
    public WeakReference<T>[] refs;
    public int size;
    public int lastIndex = -1;
    public WeakRefPool() {
        this(5);
    }
    public WeakRefPool(int size) {
        this.size = size;
        refs = (WeakReference<T>[]) Array.newInstance(WeakReference.class,size);
    }

    public synchronized boolean put(T refsType){
        // lastIndex starts at -1, so with the default capacity of 5 slots 0 to 4 fill and the
        // sixth put returns false.
        if (lastIndex != -1 && lastIndex >= refs.length-1) {//池已满
            return false;
        }
        lastIndex++;
        refs[lastIndex] = new WeakReference<>(refsType);
        return true;
    }
}
