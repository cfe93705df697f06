/*
 * Bundles an ExtractState with a pts and the MediaSegment it refers to, all set once by the
 * constructor.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.modle.ExtractState;

public class HasNextResult {
    public  ExtractState getState() {
        return state;
    }
    public ExtractState state;

    public long pts;
    public MediaSegment segment;
    public HasNextResult(ExtractState state,long pts,MediaSegment segment){
           this.state = state;
           this.pts = pts;
           this.segment = segment;
    }
    public MediaSegment getSegment() {
        return segment;
    }

    @Override
    public String toString() {
        return "HasNextResult{" +
                "result=" + state +
                ", pts=" + String.format("%,d", pts) +
                ", segment=" + segment +
                '}';
    }
}
