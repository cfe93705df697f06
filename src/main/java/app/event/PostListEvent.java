/*
 * Event carrying posts. The longer constructor also adds slideshow and recommended-position lists,
 * while count, tag and user are set later through setters. Both constructors copy the given lists
 * into lists the event owns. After the longer constructor the post, slideshow and recommended
 * lists are all non-null; after the shorter one only the post list is sure to be non-null.
 */
package app.event;

import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.model.User;

import java.util.ArrayList;
import java.util.List;

public class PostListEvent extends BaseEvent {
	public List<PostBean> postList;
	public List<SlideShow> slideShowList;
	public List<SlideShow> recommendPositionList;
	public int count;
	public String Tag;

	public List<SlideShow> getSlideShowList() {
		return slideShowList;
	}

	public String getTag() {
		return Tag;
	}

	public User getUser() {
		return user;
	}

	public User user;

	public void setCount(int count) {
		this.count = count;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public PostListEvent(int code, String msg, List<PostBean> postList) {
		super(code, msg);
		// The field is always null at this point, so a new list is created. Null or empty input
		// leaves it empty.
		if (this.postList == null) {
			this.postList = new ArrayList<>();
		}
		this.postList.clear();
		if (postList != null && !postList.isEmpty()) {
			this.postList.addAll(postList);
		}
	}

	public List<PostBean> getPostList() {
		return postList;
	}
	
	public List<SlideShow> getRecommendPositionList() {
		return recommendPositionList;
	}


	/**
	 * The second parameter becomes the message passed on to BaseEvent.
	 */
	public PostListEvent(int code, String postType,List<PostBean> postList,List<SlideShow> showList,List<SlideShow> recomPosition) {
		this(code, postType,postList);
		if (this.slideShowList == null) {
			this.slideShowList = new ArrayList<>();
		}
		if (recommendPositionList==null){
			this.recommendPositionList=new ArrayList<>();
		}
		if (showList != null) {
			this.slideShowList.addAll(showList);
		}
		if (recomPosition != null) {
			this.recommendPositionList.addAll(recomPosition);
		}
	}

}
