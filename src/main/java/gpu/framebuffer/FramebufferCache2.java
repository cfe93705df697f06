/*
 * Pools idle CachedFramebuffer objects under a key built from size, texture options and the
 * noFramebuffer flag. recycle files a framebuffer under "key-N", where N is the per-key slot count
 * kept in refCounts, and then raises that count. obtain takes the highest filled slot, lowers the
 * count and builds a new framebuffer when none is pooled. The public pool methods are synchronized
 * on the instance.
 */
package gpu.framebuffer;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FramebufferCache2 {
    public Map<String, CachedFramebuffer> cache = null;
    public Map<String, Integer> refCounts = null;
    public List<CachedFramebuffer> framebufferList = null;

    public FramebufferCache2() {
        cache = new HashMap<>();
        refCounts = new HashMap<>();
        framebufferList = new ArrayList<>();
    }

    public synchronized void releaseAll() {
        Iterator<String> iter = cache.keySet().iterator();
        while (iter.hasNext()) {
            CachedFramebuffer f = cache.get(iter.next());
            // Only pooled framebuffers are freed. Ones handed out by obtain are not in the map.
            f.deleteResources();
        }

        cache.clear();
        refCounts.clear();
    }

    public final synchronized CachedFramebuffer obtain(Size2 size,
                                                       TextureOptions options,
                                                       boolean noFramebuffer) {
        List<CachedFramebuffer> framebufferList = new ArrayList<>();
        CachedFramebuffer framebuffer = null;
        String key = buildKey(size, options, noFramebuffer);
        Integer storedRefCount = refCounts.get(key);

        int refCount = (null == storedRefCount) ? 0 : storedRefCount;

        if (refCount < 1) {
            framebuffer = new CachedFramebuffer(size, options, noFramebuffer);
        } else {
            // Cached framebuffers are stored under "key-N"; search from the highest index down
            int i = refCount - 1;
            while (null == framebuffer && i >= 0) {
                String tempKey = String.format("%s-%d", key, i);
                framebuffer = cache.get(tempKey);

                if (null != framebuffer) {
                    cache.remove(tempKey);
                }

                --i;
            }

            // Trace: with count 3 and slot 2 filled, the search finds it at i = 2, leaves i = 1
            // and stores 2. If no slot is filled, i ends at -1 and the count becomes 0.
            refCount = i + 1;
            refCounts.put(key, refCount);

            if (null == framebuffer) {
                framebuffer = new CachedFramebuffer(size, options, noFramebuffer);
            }
        }

        // A fresh or recycled framebuffer has a count of 0, so the caller gets it at 1 unless it
        // is frozen.
        framebuffer.lock();

        return framebuffer;
    }

    public final String buildKey(Size2 size, TextureOptions options, boolean noFramebuffer)
    {
        // Example: 640 by 480 with noFramebuffer gives "640480-", followed by the seven option
        // values as decimals, then "-NOFB".
        String result = "";

        result += Integer.toString(size.width);
        result += Integer.toString(size.height);
        result += "-";
        result += Integer.toString(options.getMinFilter());
        result += Integer.toString(options.getMagFilter());
        result += Integer.toString(options.getWrapS());
        result += Integer.toString(options.getWrapT());
        result += Integer.toString(options.getInternalFormat());
        result += Integer.toString(options.getFormat());
        result += Integer.toString(options.getType());
        if (noFramebuffer) {
            result += "-NOFB";
        }

        return result;
    }

    public synchronized void recycle(CachedFramebuffer framebuffer) {
        framebuffer.resetRefCount();
        String key = buildKey(framebuffer.getSize(), framebuffer.getOptions(), framebuffer.isNoFramebuffer());
        int refCount = refCounts.get(key) == null ? 0 :refCounts.get(key);
        // Example: with a count of 2, the framebuffer goes to "key-2" and the count becomes 3.
        String tempKey = String.format("%s-%d", key, refCount);
        cache.put(tempKey, framebuffer);
        ++refCount;
        if (refCount == 0) {
            Log.e("ttt","ttt");
        }
        refCounts.put(key, refCount);
    }

    public CachedFramebuffer obtainWithDefaults(Size2 size, boolean noFramebuffer) {
        return obtain(size, new TextureOptions(), noFramebuffer);
    }
}
