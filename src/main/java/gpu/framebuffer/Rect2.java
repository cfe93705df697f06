/*
 * A plain mutable float rectangle with getters and a readable toString. For example, x 10, y 20
 * and a size of 100 by 50 print as Rect2{10.0, 20.0, 100.0x50.0}.
 */
package gpu.framebuffer;

/**
 * A rectangle given by its left-top corner and its size.
 */
public class Rect2 {

    public float x;
    public float y;
    public float width;
    public float height;

    public Rect2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Rect2{" + x + ", " + y + ", " + width + "x" + height + "}";
    }
}
