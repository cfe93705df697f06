package app.latch;

import java.util.concurrent.CountDownLatch;

/**
 * Blocks callers until the one-shot latch is released.
 */
public class LatchWaiter {

  public final CountDownLatch latch = new CountDownLatch(1);

  /**
   * Returns only once the count is zero; an interrupt is swallowed and the wait resumes, so the
   * interrupt flag is not kept.
   */
  public void awaitLatch() {
    while (latch.getCount() > 0) {
      try {
        latch.await();
        break;
      } catch (InterruptedException ignore) {
        // keep waiting after an interrupt
      }
    }
  }

  public void releaseLatch() {
    latch.countDown();
  }
}
