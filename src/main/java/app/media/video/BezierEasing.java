/*
 * Turns a linear progress value into an eased one along a cubic Bezier curve from (0,0) to (1,1)
 * with control points p1 and p2. getProgress solves x(t) = pos for t, using Newton steps with a
 * bisection fallback, then returns y(t). The coefficients are fixed in the constructor, so later
 * edits to p1 or p2 have no effect, while duration is read on every call.
 */
package app.media.video;

public class BezierEasing {

    class Point2{

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float x, y;
    }

    public Point2 p1 = new Point2(1, 0);
    public Point2 p2 = new Point2(0, 1);
    public float duration = 0.8f;

    public float cubicCx;
    public float bx;
    public float ax;
    public float cubicCy;
    public float by;
    public float ay;

    /**
     * The defaults p1=(1,0) and p2=(0,1) give cubicCx=3, bx=-6, ax=4, so x(t)=4t³-6t²+3t, and
     * cubicCy=0, by=3, ay=-2, so y(t)=3t²-2t³; for example t=0.5 maps to (0.5, 0.5).
     */
    public BezierEasing(){
        cubicCx = 3 * p1.x;
        bx = 3 * (p2.x - p1.x) - cubicCx;
        ax = 1 - cubicCx - bx;

        cubicCy = 3 * p1.y;
        by = 3 * (p2.y - p1.y) - cubicCy;
        ay = 1 - cubicCy - by;
    }

    /**
     * This is the tolerance on x; the default duration of 0.8 gives 1/160 = 0.00625.
     */
    public final float getEpsilon(){
        return  1 / (200.0f * duration);
    }


    //根据百分比进度求贝塞尔时间为t时对应的值
    public final float sampleCurveX(float t) {
        // `ax t^3 + bx t^2 + cx t' expanded using Horner's rule.
        return ((ax * t + bx) * t + cubicCx) * t;
    }

    public final float sampleCurveY(float t) {
        return ((ay * t + by) * t + cubicCy) * t;
    }

    //对贝塞尔方程求导

    public final float sampleCurveDerivativeX(float t) {
        return (3.0f * ax * t + 2.0f * bx) * t + cubicCx;
    }

    /*
    牛顿-拉弗森方法
        1.对一个给定的近似值 x ≈ f(x) = 0我们可以通过 Xi+1 = Xi - f(Xi) / f ‘( Xi) 不断的利用近似值求得一个一个更精确的近似值。
        2.二分区间法：在区间足够小时找到一个近似值用 x ≈ f(x) = 0 可以看作一个求根的问题。我们的目的其实是要得到这样一个近似值
    */


    //对一个曲线求t值，使得X轴与给定的时间相等
    public final float solveCurveX(float x, float epsilon ) {
        // Fast solver
        float t2 = x;
        for (int i = 0; i<8; ++i) {
            float x2 = sampleCurveX(t2) - x;
            if ( Math.abs(x2) < epsilon ){
                return t2;
            }
            // 获取初始点的一阶梯度(一阶导数)
            float d2 = sampleCurveDerivativeX(t2);
            // With the default curve x'(t)=3(2t-1)², which is zero at t=0.5, a Newton step that
            // lands there breaks out and bisection takes over.
            if (Math.abs(d2) < 1e-6) {
                break;
            }
            t2 = t2 - x2/d2;
        }
        // Fallback 回到方法二,
        float  t1 = 0.0f;
        float  t0 = 1.0f;
        // Targets outside [0,1] clamp to t=0 or t=1; otherwise t1 and t0 bracket the root and the
        // interval is halved on each pass.
        if (x < t1) {
            return t1;
        }
        if (x > t0) {
            return t0;
        }
        t2 = x;
        while (t1 < t0) {
            float  x3 = sampleCurveX(t2);
            if (Math.abs(x3 - x) < epsilon) {
                return  t2;
            }
            if (x > x3){
                t1 = t2;
            }else{
                t0 = t2;
            }
            t2 = (t0 - t1) * .5f + t1;
        }
        return  t2;

    }

    public float getProgress(float pos){
        float x = solveCurveX(pos, getEpsilon());
        float progress = sampleCurveY(x);
        return progress;
    }
}
