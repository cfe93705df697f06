package com.zallenia.reee.dragtosort;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.view.TransitionRelativeLayout;

import app.layoutanim.DensityUtil;
import app.layoutanim.ItemAnimPreDrawListener;
import app.layoutanim.SlideInPreDrawListener;
import app.layoutanim.HideViewAnimListener;
import app.layoutanim.TouchDismissListener;
import app.layoutanim.AutoScrollLayoutListener;
import app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
* Horizontal layout of image chunks that supports tap selection and drag-to-sort.
*/
@SuppressLint("NewApi")public class DraggableImageLayout extends LinearLayout {
   
   /**
     * LOG
     */
    public String TAG = "DraggableImageLayout";
	
	/**
	 * LayoutInflater
	 */
	public LayoutInflater mInflater;
	/**
	 * Handler
	 */
	public Handler mHandler;
	/**
	 * hover view
	 */
	public LinearLayout hoverView;
	/**
	 * scroll view
	 */
	public HorizontalScrollView scrollView;

	public int normalItemWidth,normalItemHeight,enlargedItemWidth,enlargedItemHeight;
	

	public final int chunkSize = 5;
	
	/** Touch-down x coordinate. */
	public int mDownX = -1;

	/** Touch-down y coordinate. */
	public int mDownY = -1;

	/** Touch x current coordinate. */
	public int touchX = -1;

	public final int INVALID_POINTER_ID = -1;
	
	/** pointer id */
	public int mActivePointerId = INVALID_POINTER_ID;
	
	/** Whether we're currently dragging. */
	public boolean dragging = false;

	/** Whether we're currently auto-scrolling. */
	public boolean autoScrolling = false;
	
	/** Steps to move with each auto-scroll. */
	public int scrollStep = 0;
	
	public final int INVALID_POSITION = -1;

	/** Position of the item being dragged. */
	public int mobilePosition = INVALID_POSITION;
	
	/** Child count when the drag started. */
	public int childCount = -1;
	
	/**
     * Time of the last touch-down.
     */
    public long pressTime = 0;
	
	/**
	 * Pending scroll to position.
	 */
	public boolean scrollPending;

	/** Position of the selected image. */
	public static int selectedPosition = -1;

	public int paddingLeft = 0;
	
	/** record child location. */
	public final HashMap<Integer, Rect> childRects = new HashMap<Integer, Rect>();
	
	/**
	 * Chunk index to scroll to.
	 */
	public int scrollChunk = 0;

	
	public int hoverOffset;
	
	/************************************************** 构造函数 ****************************************************/
	public DraggableImageLayout(Context context) {
		super(context);

		init(context);
	}

	public DraggableImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DraggableImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context){
	    scrollStep = DensityUtil.dpToPx(getContext(),5);

	    normalItemWidth = ScreenUtil.dpToPx(context,185);
		normalItemHeight= ScreenUtil.dpToPx(context,104);
		enlargedItemWidth = ScreenUtil.dpToPx(context,195);
		enlargedItemHeight= ScreenUtil.dpToPx(context, 110);
		// Left padding that centres a normal-size item on screen. For example, a 1080 px screen
		// and a 555 px item give (1080-555)/2 = 262.
		paddingLeft = (ScreenUtil.getScreenWidth(context)- normalItemWidth )/2;
 		
 		hoverOffset = ScreenUtil.dpToPx(context, 45);
	}

	
 
	/************************************************** 系统方法 ****************************************************/

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Masking drops the pointer index bits, so multi-touch variants such as
		// ACTION_POINTER_DOWN never match the ACTION_DOWN case below.
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;

		switch (action) {

			case MotionEvent.ACTION_DOWN:
				// Returning true on the first down is what makes this view receive the MOVE and UP
				// events that follow. While a drag is running, a new down falls through to the
				// superclass.
				if (!dragging) {
					mDownX = (int) ev.getX();
					mDownY = (int) ev.getY();
					mActivePointerId = ev.getPointerId(0);
					
					pressTime = System.currentTimeMillis();
					
					return true;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				
				touchX = (int) ev.getX();
				
				if (!dragging) {
				    // A press held for more than 500 ms before moving turns into a drag. Any
				    // selection is cleared first so the enlarged item is not carried into the
				    // sort.
				    if (System.currentTimeMillis() - pressTime > 500L ){
				    	
				    	// cancel when dragging
				    	clearSelectedState();
				        
				    	startDrag();
				    }
				}
				if (dragging) {
					moveHoverTo(ev.getX(), ev.getY()); // move with hover view
					
					invalidate();

					reorderDraggedItem();
	
					// Interrupt ongoing auto-scrolling.
					autoScrolling = false;
	
					updateAutoScroll(); // scroll to dragging item
	
					// Once dragging, MOVE events are not passed to the superclass.
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
				// If the pointer was pressed for less than 500ms, call onClick
				if (System.currentTimeMillis() - pressTime < 500L ){
					onClick();
				} 
				animateHoverBack();
				break;
			case MotionEvent.ACTION_CANCEL:
				onTouchCancelled();
				break;
	
			default:
				break;

		}

		return super.onTouchEvent(ev);
	}

	public final void onTouchCancelled() {
		// Nothing to do on cancel.
	}

	
	
	/************************************************** 动画 ****************************************************/
	
	/**
	 * Triggers an xy-animation to move the hover view to the finished position.
	 */
	public final void animateHoverBack() {

		// With no dragged item there is no target view to animate to.
		if (mobilePosition == INVALID_POSITION) {
			return;
		}
		animateHoverToView(getChildAt(mobilePosition));
	}

	/**
	 * Moves the hover view to the given view.
	 * @param targetView
	 */
	public final void animateHoverToView(final View targetView) {
		float finalY = targetView.getY();
		// The hover view goes back to the dragged child's left edge and to this layout's top.
		// HideViewAnimListener receives the target view when the 300 ms animation ends.
		hoverView.animate()
				.translationX(targetView.getLeft()).translationY(getTop())
				.setDuration(300).setListener(new HideViewAnimListener(this, targetView)).start();
	}

	
	/**
	 * Updates the item at the given position and its neighbours.
	 * @param selectPosition, position of the item. 
	 * @param enlarged, state: 2014 normal, 2015 selected, 2016/2017 selection moved before/after the current one.
	 */
    public final void updateItemState(final int selectPosition, int enlarged){

        final TransitionRelativeLayout previousChildView = (TransitionRelativeLayout)getChildAt(selectPosition-1);
        Log.i(TAG, "一共多少个子对象："+getChildCount()+"；当前是第几个="+(selectPosition-1));
        ImageView imgPrevious = previousChildView != null ? (ImageView)previousChildView.findViewById(R.id.transition_img) : null;
        if (imgPrevious != null) imgPrevious.setTag(selectPosition-1);
        
        final TransitionRelativeLayout followChildView = (TransitionRelativeLayout)getChildAt(selectPosition+1);
        Log.i(TAG, "一共多少个子对象："+getChildCount()+"；当前是第几个="+(selectPosition+1));
        ImageView imgFollow = followChildView != null ? (ImageView)followChildView.findViewById(R.id.transition_img) : null;
        if (imgFollow != null) imgFollow.setTag(selectPosition+1);
        
        // The neighbours of selectPosition are the spacer chunks on each side. 2016 and 2017 pass
        // true only to the neighbour on the side the selection is moving toward.
        switch (enlarged) {
			case 2014:// normal
			    if (previousChildView != null) previousChildView.setScrubImgState(0,false);
			    if (followChildView != null) followChildView.setScrubImgState(0,false);
				break;
			case 2015:// selected
				if (previousChildView != null) previousChildView.setScrubImgState(1,false);
				if (followChildView != null) followChildView.setScrubImgState(1,false);
				break;
			case 2016:// new selection is not after the current one
				if (previousChildView != null) previousChildView.setScrubImgState(0,true);
				if (followChildView != null) followChildView.setScrubImgState(0,false);
				break;
			case 2017:// new selection is after the current one
				if (previousChildView != null) previousChildView.setScrubImgState(0,false);
				if (followChildView != null) followChildView.setScrubImgState(0,true);
				break;
		default:
			break;
		}
        
        RelativeLayout selectedChild = (RelativeLayout) getChildAt(selectPosition);
        if (selectedChild == null) return;
        LinearLayout titleView = (LinearLayout)selectedChild.findViewById(R.id.draggable_item_duration_content);

        LinearLayout subTitleView = (LinearLayout)selectedChild.findViewById(R.id.draggable_item_size);
        ImageView img_thum = (ImageView)selectedChild.findViewById(R.id.draggable_item_id);
        // Only 2015 enlarges the item, for example 185x104 dp to 195x110 dp. Every other state
        // shrinks it back to normal size.
        if (enlarged == 2015){
        	img_thum.getLayoutParams().width = enlargedItemWidth;
        	img_thum.getLayoutParams().height= enlargedItemHeight; 
        	titleView.getLayoutParams().width = enlargedItemWidth;
        	subTitleView.getLayoutParams().width = enlargedItemWidth;
		}else{
			img_thum.getLayoutParams().width = normalItemWidth;
			img_thum.getLayoutParams().height= normalItemHeight; 
			titleView.getLayoutParams().width = normalItemWidth;
			subTitleView.getLayoutParams().width = normalItemWidth;
			
			// For the first and last item, hide the neighbour at the edge.
			if (selectPosition == 1 && enlarged != 2016){
				getChildAt(selectPosition-1).setVisibility(View.GONE);
			}
			
			if (selectPosition == getChildCount()-2 && enlarged != 2017){
				getChildAt(selectPosition+1).setVisibility(View.GONE);
			}
		}
        img_thum.setLayoutParams(img_thum.getLayoutParams());
        // The title ends up visible only when selecting (2015) and it was GONE before. Every other
        // case leaves it GONE.
        titleView.setVisibility(enlarged != 2015 || titleView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
      
    }
    
    /**
     * select item
     * @param selectPosition
     */
    public void selectPosition(int selectPosition){
    	
		// The old selection is restored to normal. The neighbour on the side of the new position
		// receives the movement flag.
		int action = (selectPosition > selectedPosition) 
				? 2017 
						: 2016;
		updateItemState(selectedPosition, action);
			
		setScrollViewToPosition(selectPosition);
	}
    
    /**
	 * Scrolls the scrollView view to the given global position.
	 * 
	 * @param position
	 *            Position to scroll to.
	 */
	private void setScrollViewToPosition(int position) {
		// This runs before selectedPosition is updated. Reselecting the current item therefore
		// does not scroll.
		if (position == INVALID_POSITION || selectedPosition == position) {
			return;
		}
		
		// Images sit at odd indices, so halving gives the image's chunk index. For example, child
		// 5 gives chunk 2.
		scrollChunk = position / 2; // index of the chunk to scroll to
		scrollPending = true;
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new AutoScrollLayoutListener(this));
	}
	
	/**
	 * STEP 1: add chunk
	 */
	public void addChunkView(int index, boolean b_showRemindBellView, int imageViewid, int totalChunk) {
		// create child view and add to container
		TransitionRelativeLayout childView = new TransitionRelativeLayout(getContext(),mHandler,b_showRemindBellView);
		childView.getImageView().setTag(imageViewid);
		childView.setChunkCountAndChangeImage(totalChunk);
		// INVALID_POSITION appends the chunk. Any other index inserts it at that slot.
		if (index == INVALID_POSITION){
			addView(childView);
		}else{
			addView(childView,index);
		}
	}
	
	/**
	 * STEP 2: record the childs info which will be used for paint hover view
	 * @param scrollX
	 */
	public final void recordChildRects(int scrollX) {
		// A child counts as touched when the running width passes mDownX. A GONE child adds 25 dp
		// in place of its zero width.
		int childAccu = getPaddingLeft();
		int childCount = getChildCount();
		
		int mDownChildIndex = INVALID_POSITION;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			childAccu += child.getWidth();
			if (child.getVisibility() == View.GONE){
				childAccu += ScreenUtil.dpToPx(getContext(),25);
			}
			if (i < childCount && childAccu > mDownX && mDownChildIndex == INVALID_POSITION) {
				mDownChildIndex = i;
			}

			Rect childRect = new Rect(
					child.getLeft() - scrollX, child.getTop(), 
					child.getRight() - scrollX, child.getBottom());
			// childRects is keyed by child index. Entries from an earlier drag with a larger index
			// are not removed.
			childRects.put(i, childRect); // record location...
		}
		// Only an odd (image) child can start a drag. Halving it gives the image's index after the
		// even chunks are removed: child 3 becomes 1.
		if (mDownChildIndex != INVALID_POSITION && mDownChildIndex % 2 == 1){
			mobilePosition = mDownChildIndex/2;
		}
 		Log.i(TAG, "mMobilePosition" +mobilePosition);
	}

	/**
	 * STEP 3: Start the drag.
	 */
	public void startDrag() {
		requestDisallowInterceptTouchEvent(true);
		
		// Add a pre-draw listener that will be invoked after onMeasure() and onLayout().
		final ViewTreeObserver observer = getViewTreeObserver();
		
		/* 如果静止一段不动，再拖动再次拖动的时候，mobilePosition就不能作为初始化，需要重新获取点击的坐标，再转换为对应Position*/
		int scrollX = scrollView.getScrollX();
        // Find child rects
		recordChildRects(scrollX);
		// Touches on a chunk or on empty space do not start a drag.
		if (mobilePosition == INVALID_POSITION) {
			return;
		}
		
		// childCount is saved before the removal. rebuildChildren uses it later to reinsert the
		// same number of chunks.
		childCount = getChildCount();
		removeTemporaryViews();// clear chunks' view(delete it)
		
		dragging = true;
 
		// This is used to animate the dragging view. 
		final View chunkView = getChildAt(mobilePosition);
		chunkView.setAlpha(0.5f); // dim the dragged item
		
		// Force relayout
		requestLayout();	
		invalidate();
		
		final ArrayList<Animator> animators = new ArrayList<Animator>();
		// Add a pre-draw listener that will be invoked after the child views have fixed their sizes and obtained their locations.
		observer.addOnPreDrawListener(new ItemAnimPreDrawListener(this, observer, chunkView, animators,1.0f,scrollX));
	}
	
	/**
	 * Buils the hover view animators.
	 */
	public final void buildHoverAnimators(RelativeLayout view, 
	        ArrayList<Animator> animators, float BOUNCE_SCALE,int scrollX) {
	    
	    int hoverViewWidth,hoverViewHeight,itemViewLeft,itemViewTop;
		hoverViewWidth = view.getWidth();
		hoverViewHeight = view.getHeight();
		itemViewTop = getTop(); //  垂直方向最顶端位置 
		itemViewLeft = view.getLeft();

		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(hoverViewWidth, hoverViewHeight);
		hoverView.setLayoutParams(layoutParam);
		hoverView.setTranslationX(itemViewLeft);
		hoverView.setTranslationY(itemViewTop);
		

		ImageView child_img_thumb = (ImageView) view.findViewById(R.id.draggable_item_id);
		ImageView hoverImageView = (ImageView) hoverView.findViewById(R.id.item_hover_Img);
		int image_width = child_img_thumb.getWidth();
		int innerImageHeigth = child_img_thumb.getHeight();
		hoverImageView.getLayoutParams().width = image_width;
		hoverImageView.getLayoutParams().height = innerImageHeigth;
		hoverImageView.setLayoutParams(hoverImageView.getLayoutParams());
		hoverImageView.setImageDrawable(child_img_thumb.getDrawable());
		
		LinearLayout subViewLayout = (LinearLayout)hoverView.findViewById(R.id.draggable_item_size);
		subViewLayout.getLayoutParams().width = hoverViewWidth;
		subViewLayout.setLayoutParams(subViewLayout.getLayoutParams());
		
		TextView currentText = ((TextView)view.findViewById(R.id.draggable_item_duration));
		TextView hoverVideoLenth = (TextView)hoverView.findViewById(R.id.draggable_item_duration);
		hoverVideoLenth.setText(currentText.getText().toString());
		
	    hoverView.setVisibility(VISIBLE);
		
        //which include "Translation X Animation and  Translation Y Animation"  
		animators.add(ObjectAnimator.ofFloat(hoverView, View.TRANSLATION_X, itemViewLeft,mDownX - hoverViewWidth / 2)); 
		// Scale runs from 1/BOUNCE_SCALE to 1. startDrag passes 1.0f, so the hover view does not
		// change scale there.
		animators.add(ObjectAnimator.ofFloat(hoverView, View.TRANSLATION_Y, itemViewTop, getTop() -  hoverViewHeight / 2));// getTop() for last ,itemViewTop for first

		animators.add(ObjectAnimator.ofFloat(hoverView, View.SCALE_X, 1.0f / BOUNCE_SCALE, 1f));
		animators.add(ObjectAnimator.ofFloat(hoverView, View.SCALE_Y, 1.0f / BOUNCE_SCALE, 1f));
	}
	
	/**
	 * Updates the auto-scroll during drag operations.
	 */
	public final void updateAutoScroll() {
			autoScrolling = autoScrollIfNeeded(touchX);
	}
	
	/**
	 * 无需使用Rect范围的方式来判断触摸位置; 使用触摸位置downX、downY来判断比较直接，不需要位置的跳变
	 */
	public final int findTouchedPosition(){
		int findMobilePosition = INVALID_POSITION;
		int childAccu = getPaddingLeft();

		/**
		 * 找寻第一次触摸到的position.
		 * 
		 * 1. 第一个元素比較特殊，从1開始查找
		 * 2. 有效区域是View的宽度，减去父布局左侧的间距。
		 */
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			childAccu += child.getWidth();
			// Only odd children, which are images, can be tapped. Touches inside paddingLeft are
			// ignored. The search starts at 1 because child 0 is always a chunk.
			if( i % 2 ==1 && mDownX > paddingLeft && childAccu > mDownX && childAccu - child.getWidth() < mDownX 
					&& mDownY > child.getY() && mDownY < child.getY()+child.getHeight()){
				findMobilePosition = i % 2 == 1 ? i : INVALID_POSITION;
				break;
			}
		}
		return findMobilePosition;
	}
	
	/**
	 * Removes the chunk views before dragging.
	 */
	public final void removeTemporaryViews() {
		// Each removal shifts later children left by one. Removing getChildAt(i) for i =
		// 0..childCount/2 therefore removes the original even chunks 0, 2, 4 and so on. For
		// example, with 7 children, four chunks are removed and three images stay.
		for (int i = 0; i <= childCount/2; i++) {
			removeView(getChildAt(i));
		}
	}


	
	/**
	 * Handles the touch-move during drag operations.
	 * Reorder the drag object with dragging view. 
	 */
	public final void reorderDraggedItem() {

		// Get views used for swapping locations
		View leftNeighbour = mobilePosition + 1 < getChildCount() ? getChildAt(mobilePosition + 1) : null;
		View draggedChild =  getChildAt(mobilePosition);
		View rightNeighbour = mobilePosition - 1 >= 0 ? getChildAt(mobilePosition - 1) : null;

		// Swap with the next child when the touch passes its midpoint,
		// or with the previous child when the touch passes its midpoint.
		final boolean swapWithLeft = (leftNeighbour != null 
				&& touchX > leftNeighbour.getLeft()
				+ leftNeighbour.getWidth() / 2);
		// A swap happens when the touch crosses the midpoint of the child after or before the
		// dragged one. The two are checked independently, and "left" wins when both are true.
		final boolean swapWithRight = (rightNeighbour != null 
				&& touchX < rightNeighbour.getRight() 
				- rightNeighbour.getWidth() / 2);

		if ( swapWithLeft || swapWithRight ) {
			
			final View swapView = swapWithLeft ? leftNeighbour : rightNeighbour;

			// Removing and re-adding at the shifted index moves the dragged view one slot. The
			// pre-draw listener then animates the view it passed.
			removeView(draggedChild);

			addView(draggedChild, mobilePosition + (swapWithLeft ? 1 : -1) ); 

			int secondPosition = mobilePosition + (swapWithLeft ? 1 : -1);

			final ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new SlideInPreDrawListener(this, observer, swapWithLeft, swapView, draggedChild));

			// Message 2020 reports the old and new slot, and mobilePosition then follows the moved
			// view.
			Message message = mHandler.obtainMessage(2020);
			message.arg1 = mobilePosition;
			message.arg2 = secondPosition;

			mHandler.sendMessage(message);

			mobilePosition =  ( mobilePosition + (swapWithLeft ? 1 : -1) ) ;
			
		}
	}

	/**
	 * Moves hover view to the given position.
	 * @param curX
	 * @param curY
	 */
	public final void moveHoverTo(float curX, float curY) {
		
		// Moves the view to this position
		float hoverViewX = curX - hoverView.getWidth() / 2;// hover view's left
		hoverView.setTranslationX(hoverViewX);

	}
	
	/**
	 * Checks if the view should be auto-scrolled when hover to side. 
	 * If it can scroll, return true,or return false
	 * @return
	 */
	public final boolean autoScrollIfNeeded(int x) {
		final int leftBound = scrollView.getScrollX();
		final int rightBound = leftBound + scrollView.getWidth();

		int nextOffset = 0;

		// The scroll goes left by scrollStep (5 dp) when the hover view's left edge is past the
		// visible start. It goes right by 10 px when its right edge passes the visible end.
		if (x- hoverView.getWidth()/2 < leftBound) {
			// 判断左边hoverView的x < scrollView的scrollX：
			// ---------------------------|---x---|-------------------------------------...
			// x                          |        | beyond left bound;need scroll to left
			nextOffset -= scrollStep; // decrease
			scrollView.smoothScrollBy(nextOffset,0);
			return true;
		}
		else {
		    int hoverViewHalfWidth = hoverView.getWidth() / 2;
			int eventX = x + hoverViewHalfWidth;
			
			if (eventX > rightBound) {
				// beyond right bound;need scroll to right
				nextOffset += 10; // increase
				scrollView.smoothScrollBy(nextOffset,0);
				return true;
			}
		}
		
		return false;
	}
	
	/************************************************** 其它操作函数 ****************************************************/

	/**
	 * Called after a drag is finished and UI returning to normal state.
	 */
	public final void finishDrag() {

		requestDisallowInterceptTouchEvent(false);
		this.dragging = false;
		
		// 1. re-add chunk view(s)
        rebuildChildren();
		
		// 2. Force relayout to clear drawing caches of children.
		requestLayout();
		invalidate();
		// Clearing this ensures a later UP does not animate the hover view back to a stale slot.
		mobilePosition = INVALID_POSITION;
	}
	
	/**
	 * 恢复全部TransitionRelativelayout
	 */
	public final void rebuildChildren() {
		for (int i = 0; i <= childCount/2; i++) {
			// This reinserts chunks at even slots 0, 2, 4 and so on, restoring the alternating
			// chunk/image order. Only the first and last chunk get false for the bell flag. Each
			// chunk receives the total chunk count, childCount/2.
			addChunkView(i * 2,i!=0 && i != childCount/2,i * 2,childCount /2);
		}
	}
	
	/**
	 * Handles a tap released within 500ms; selects the touched item.
	 */
	public final void onClick() {
		final int choosePosition = findTouchedPosition();
        Log.i(TAG, "单击图片选中的position="+choosePosition);
        clearSelectedState();
		if (choosePosition < 0) {
			return;
		}
		// An even position is a chunk or gap, so it is not selected.
		if (choosePosition % 2 != 0){ // 只有选中了图片才触发
			updateItemState(choosePosition, 2015);
		}else  {// 选中的是左侧和后侧的空白
			return;
		}
		setScrollViewToPosition(choosePosition);
		selectedPosition = choosePosition;
		
		Message msg = mHandler.obtainMessage(2017);
		// The handler receives the image index rather than the child index: child 5 gives 2.
		msg.arg1 = selectedPosition/2;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Clears the current selection and restores the selected item to its normal state.
	 */
	public void clearSelectedState(){
		if (selectedPosition != INVALID_POSITION){
			updateItemState(selectedPosition, 2014); 
			selectedPosition = INVALID_POSITION;
		}
	}
    
    /**
     * Resets the selected and dragged positions.
     */
    public void clearSelection(){
       selectedPosition = INVALID_POSITION;
       mobilePosition = INVALID_POSITION;
    }
    
    /**
	 * Sets the {@link Handler}.
	 */
	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	
	/**
	 * Sets the {@link LayoutInflater}.
	 */
	public void setLayoutInflater(LayoutInflater inflater){
		this.mInflater = inflater;
	}
	
	/**
	 * Sets the {@link HorizontalScrollView}.
	 */
	public void setScrollView(HorizontalScrollView scrollView){
		this.scrollView = scrollView;
	    this.scrollView.setOnTouchListener(new TouchDismissListener(this));
	}

	/**
	 * Sets the {@link LinearLayout} of hover view.
	 */
	public void setHoverView(LinearLayout hoverView){	
		this.hoverView = hoverView;
	}

 

}
