/*
 * Holds a list of volume-curve tracks, starting empty when made with create.
 */
package app.timeline.model;

import java.util.ArrayList;

/**
 * 音量曲线轨道列表
 */
public class TrackList {
	public ArrayList<Track2> tracks=new ArrayList<Track2>();
	public static TrackList create(){
		TrackList list=new TrackList();
		return list;
	}
    public ArrayList<Track2> getTracks() {
		return tracks;
	}
    /**
     * Stores the passed list itself, so later changes to that list show here.
     */
    public void setTracks(ArrayList<Track2> tracks) throws Exception {
		this.tracks = tracks;
	}
}
