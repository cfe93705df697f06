/*
 * A mutable pixel size with value equality, so it can serve as a hash key as long as its fields
 * are not changed.
 */
package gpu.framebuffer;

/**
 * A width and height in pixels.
 */
public class Size2 {

    public int width;
    public int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Size2)) return false;
        Size2 s = (Size2) o;
        return width == s.width && height == s.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes. For example, 1920x1080 hashes to 31*1920+1080 = 60600.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
