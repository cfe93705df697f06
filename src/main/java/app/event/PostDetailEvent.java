/*
 * Event carrying post detail data, which is set after construction through setPostDetail. The
 * videoItem field has a getter but no setter, so it stays null unless the public field is assigned
 * directly.
 */
package app.event;

import com.zallenia.reee.model.PostDetailData;
import com.zallenia.reee.model.VideoItem;

public class PostDetailEvent extends BaseEvent {

	public PostDetailData postDetail;
	public VideoItem videoItem;

	public PostDetailEvent(int code, String msg) {
		super(code, msg);
	}
	public void setPostDetail(PostDetailData postDetail){
		this.postDetail=postDetail;
	}
	public PostDetailData getPostDetail(){
		return postDetail;
	}
	public VideoItem getVideoItem(){
		return videoItem;
	}

 
}
