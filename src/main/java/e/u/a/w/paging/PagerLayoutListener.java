/*
 * Declares callbacks for page changes with a direction, scrolling with an end flag, a no-page case
 * and a selection.
 */
package e.u.a.w.paging;

public interface PagerLayoutListener {
    void onPageChanged(boolean isForward, int position);

    void onPageScrolled(int position, boolean isEnd);

    void onNoPageAvailable();

    void onPageSelected2(int position);
}
