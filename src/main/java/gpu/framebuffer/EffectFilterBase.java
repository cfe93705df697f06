/*
 * Keeps a linear chain of BaseFilter links. addFilter splices a filter in just before output, and
 * removeFilter unlinks a filter and then rebuilds every link with resetChain. inputFilter and
 * output must be set before any of these run, because each method dereferences them.
 */
package gpu.framebuffer;

import java.util.ArrayList;

import app.gpu.filter.BaseFilter;

/**
 * A chain of filters used as one: a frame enters at inputFilter, passes the added filters in the
 * order they were added, and leaves at output, whose targets receive the result.
 */
public class EffectFilterBase {

    public BaseFilter inputFilter;
    public BaseFilter output;
    public final ArrayList<BaseFilter> filters = new ArrayList<>();

    public BaseFilter getInputFilter() {
        return inputFilter;
    }

    public BaseFilter getOutputFilter() {
        return output;
    }

    /** Links inputFilter, the added filters and output again, in that order. */
    public void resetChain() {
        // Clearing each link first ensures that no stale edge to a removed filter survives.
        // Output's own targets are left alone, so whatever receives the result stays attached.
        inputFilter.removeAllTargets();
        BaseFilter last = inputFilter;
        for (BaseFilter filter : filters) {
            filter.removeAllTargets();
            last.addTarget(filter);
            last = filter;
        }
        last.addTarget(output);
    }

    /** Puts filter at the end of the chain, just before output. */
    public void addFilter(BaseFilter filter) {
        // With no added filters, the new filter goes right after inputFilter. For example, with
        // [a, b] already added, it goes after b.
        BaseFilter last = filters.isEmpty() ? inputFilter : filters.get(filters.size() - 1);
        last.removeTarget(output);
        // Drops any targets the filter had before, so that it feeds only output.
        filter.removeAllTargets();
        last.addTarget(filter);
        filter.addTarget(output);
        filters.add(filter);
    }

    public void removeFilter(BaseFilter filter) {
        if (filters.remove(filter)) {
            filter.removeAllTargets();
            resetChain();
        }
    }

    /** Takes the result away from whatever output was handing it to. */
    public void removeAllTargets() {
        output.removeAllTargets();
    }
}
