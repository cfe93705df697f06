/*
 * Bottom-sheet dialog that shows and edits the comment thread of the post at currentPosition in a
 * DetailsPlayAdapter. open stores the post, clears state and asks a CommentPresenter2 for the
 * first page; results come back through the CommentCallbackView methods, which ignore events whose
 * postId differs from the shown post. comments holds the top-level CommentBeans with their
 * replies, and buildItems flattens it into data, the list CommentAdapter shows, capping each reply
 * group at maxVisibleReplies and adding an expand row. loadType decides whether a loaded page
 * replaces or extends comments; a new comment or reply is inserted into comments locally with a
 * generated id, and the rows are rebuilt.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.model.ReplyComment;
import com.zallenia.reee.model.comment.CommentBean;

import app.event.CommentEvent;
import app.media.video.ToastUtil2;
import app.presenter.CommentPresenter2;
import app.presenter.view.CommentCallbackView;
import app.user.UserStore;
import app.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommentDialog extends BottomSheetDialog implements BaseQuickAdapter.RequestLoadMoreListener, CommentCallbackView {

    /**
     * Rows handed to CommentAdapter in initView; always rebuilt from comments by buildItems.
     */
    public List<MultiItemEntity> data = new ArrayList<>();
    /**
     * Top-level comments in display order, each carrying its replies in getReplyCommentList.
     */
    public List<CommentBean> comments = new ArrayList<>();
    /**
     * 0 means the next loaded page replaces comments, 1 means it is appended; open and
     * publishComment set 0, onLoadMoreRequested sets 1.
     */
    public int loadType = 0;
    public DetailsPlayAdapter detailsAdapter;
    /**
     * Index into detailsAdapter of the post being shown; every callback compares its event's
     * postId with that item's id.
     */
    public int currentPosition;
    /**
     * Count of top-level comments after the last page was handled.
     */
    public int commentTotal = 0;
    public TextView mTvCommentCount;
    public CommentActionListener listener;
    public int maxVisibleReplies = 3;  //子评论最多可见三条
    public float scrollOffset = 0;
    public int lastPosition = 0;

    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    public CommentPresenter2 presenter;

    /**
     * initView runs before the dismiss listener is attached, so the views and adapter exist from
     * construction on.
     */
    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        setOnDismissListener(new PlayerDismissListener(this));
    }

    /**
     * Handles a loaded page of comments. On success it replaces or extends comments according to
     * loadType and enables load-more only for a page of 10 or more; the count label and the post's
     * count are updated from event.count on failure too.
     */
    @Override
    public void onCommentedCallBack(CommentEvent event) {
        //验证此数据与当前展示的帖子是否为match
        if (!event.postId.equals(detailsAdapter.getItem(currentPosition).getId())) {
            return;
        }
        // idx is the first comments index whose rows buildItems must add; 0 makes it rebuild data
        // from scratch.
        int idx = 0;
        if (event.code == 0) {
            if (loadType == 0) {
                comments.clear();
            } else {
                // When appending, rows for the earlier comments stay in data; e.g. 10 held plus 10
                // loaded gives idx 10, so only the new 10 are flattened.
                idx = comments.size();
            }
            //超过9条，可以允许加载下一页
            adapter.setEnableLoadMore(event.commentList.size() > 9);
            comments.addAll(event.commentList);
        } else {
            ToastUtil2.show(getContext(), event.message);
        }
        if (mTvCommentCount != null) {
            // The count is kept as an Integer tag, which onPublishCommentCallback increments.
            mTvCommentCount.setTag(event.count);
            ViewUtils.setText(mTvCommentCount, String.format("%d条评论", event.count));
        }
        detailsAdapter.getItem(currentPosition).setCommentCount(event.count);

        commentTotal = comments.size();
        buildItems(idx);
        adapter.notifyDataSetChanged();

        // Ends the adapter's loading state so another load-more request can fire.
        adapter.loadMoreComplete();
    }

    /**
     * On success the new top-level comment is inserted locally instead of reloading; pos -1
     * selects addComment's top-level branch.
     */
    @Override
    public void onPublishCommentCallback(CommentEvent event) {
        if (!event.postId.equals(detailsAdapter.getItem(currentPosition).getId())) {
            return;
        }
        if (event.code == 0) {
            addComment(false, null, -1, event.content);
            if (mTvCommentCount != null) {
                // Relies on the tag set by an earlier onCommentedCallBack; e.g. 12 becomes 13 in
                // the label and in the post's count. The listener is called only inside this
                // branch, so only when the count view exists.
                int count = (int) mTvCommentCount.getTag() + 1;
                mTvCommentCount.setTag(count);
                ViewUtils.setText(mTvCommentCount, String.format("%d条评论", count));
                detailsAdapter.getItem(currentPosition).setCommentCount(count);
                if (listener != null) {
                    listener.onCommentAdded(true, currentPosition);
                }
            }
            ToastUtil2.show(getContext(), "评论成功");
        } else {
            ToastUtil2.show(getContext(), "评论失败，请重试");
        }
    }

    /**
     * On success the reply is inserted under event.touchCommentBean; pos 0 only selects
     * addComment's reply branch, and the comment count is left unchanged.
     */
    @Override
    public void onReplyCommentCallback(CommentEvent event) {
        if (!event.postId.equals(detailsAdapter.getItem(currentPosition).getId())) {
            return;
        }
        if (event.code == 0) {
            addComment(true, event.touchCommentBean, 0, event.content);
            ToastUtil2.show(getContext(), "评论成功");
        } else {
            ToastUtil2.show(getContext(), "评论失败，请重试");
        }
    }

    /**
     * Clears both lists, recreating them if null, so data ends up holding only the empty-state
     * placeholder; the adapter is not notified here.
     */
    public void resetComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.clear();
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();

        buildItems(0);

        ViewUtils.setText(mTvCommentCount, String.format("%d条评论", 0));
    }

    /**
     * Clears comments and hands the rebuilt data, just the placeholder, to the adapter through
     * setNewData.
     */
    public final void refreshAdapterData() {
        comments.clear();
        buildItems(0);
        adapter.setNewData(data);
    }

    /**
     * An existing presenter is paused and then resumed, or a new one is bound to this dialog; the
     * same step comes before every presenter request in this class.
     */
    public final void loadComments() {
        if (presenter != null) {
            presenter.onPause();
        } else {
            presenter = new CommentPresenter2((CommentCallbackView) (CommentDialog.this));
        }
        presenter.onResume();

        // Paging cursor: the id of the last loaded top-level comment, sent only when loadType is
        // 1; null requests the first page.
        String afterId = null;
        if (comments.size() > 0) {
            afterId = comments.get(comments.size() - 1).getId();
        }

        presenter.getCommentList(detailsAdapter.getItem(currentPosition).getId(), loadType == 0 ? null : afterId);

        scrollOffset = 0;
    }

    /**
     * Flattens comments from index idx on into data. idx 0 or less clears data first; a positive
     * idx keeps the earlier rows and appends, which holds only while the comments before idx are
     * unchanged.
     */
    public final void buildItems(int idx) {

        if (idx <= 0) {
            data.clear();
        }

        // With no comments a single CommentItemTypeProvider placeholder is kept; the isEmpty check
        // stops a second one being added on a later call.
        if (comments.isEmpty()) {
            if (data.isEmpty()) {
                data.add(new CommentItemTypeProvider(this));
            }
            return;
        }


        int cnt = comments.size();

        for (int i = 0; i < cnt; i++) {
            if (i < idx) {
                continue;
            }
            CommentBean userComment = comments.get(i);
            if (userComment == null) {
                continue;
            }
            List<CommentBean> cbs = userComment.getReplyCommentList();
            // A null or empty reply list yields just the parent row.
            if (cbs == null || cbs.isEmpty()) {
                data.add(userComment);
                continue;
            }
            int cbSize = cbs.size();
            data.add(userComment);
            for (int j = 0; j < cbSize; j++) {
                CommentBean commentBean = cbs.get(j);
                commentBean.setCommentType(2);//所有的子评论的类型均设置为子评论
                // The parent id links a reply to its group; addComment uses it to find the group
                // when someone replies to a reply.
                commentBean.setParentId(userComment.getId());
                // Background code by position: a lone reply gets 0, the first of several 1, middle
                // ones 3, the last 2; e.g. four replies give 1, 3, 3, 2.
                int bgTmp = j == 0 && cbSize != 1 ? 1 : 0;
                bgTmp = (j > 0 && j < cbSize - 1) ? 3 : bgTmp;
                bgTmp = (j > 0 && j == cbSize - 1) ? 2 : bgTmp;
                // Only the first maxVisibleReplies replies are added unless the parent allows
                // showing all; hidden replies keep their old background code.
                if (j <= maxVisibleReplies - 1 || userComment.isCanShowAll()) {
                    commentBean.setBgDrawableColor(bgTmp);
                    data.add(commentBean);
                }
            }
            // Example: 5 replies with the default cap of 3 show three rows and then an expand row
            // counting 2.
            if (cbSize > maxVisibleReplies && !userComment.isCanShowAll()) {
                ExpandRepliesItem expand = new ExpandRepliesItem();
                expand.setPosition(i);
                expand.setTotalCount(cbSize - maxVisibleReplies);
                expand.setCommentId(userComment.getId());
                data.add(expand);
            }
        }
    }

    /**
     * Scrolls the list smoothly by dy pixels; any exception is printed and ignored.
     */
    public void scrollListBy(int dy) {
        try {
            recyclerView.smoothScrollBy(0, dy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new top-level comment; the outcome arrives in onPublishCommentCallback.
     */
    public void publishComment(String content) {
        if (presenter != null) {
            presenter.onPause();
        } else {
            presenter = new CommentPresenter2((CommentCallbackView) (CommentDialog.this));
        }
        presenter.onResume();

        // the list reloaded after a publish replaces the paged one
        loadType = 0;
        presenter.publishComment(1, detailsAdapter.getItem(currentPosition).getId(), content);
    }

    /**
     * Used as the sheet's peek height, so the collapsed sheet is as tall as the screen.
     */
    public final int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public final void initView() {

        View view = View.inflate(getContext(), R.layout.dialog_comment, null);
        FrameLayout front = view.findViewById(R.id.flBoard);
        recyclerView = view.findViewById(R.id.rvList);
        mTvCommentCount = view.findViewById(R.id.tvCommentCount);
        FrameLayout mTvCommentBtn = view.findViewById(R.id.flAddComment);

        // The click listeners and, further down, the child-click and sheet-state listeners all
        // receive this dialog.
        front.setOnClickListener(new DismissClickListener(this));
        mTvCommentBtn.setOnClickListener(new CommentClickListener(this));


        adapter = new CommentAdapter(data);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        disableItemAnimations(recyclerView);
        // Scrolling near the end calls onLoadMoreRequested on this dialog.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new CommentChildClickListener(this));

        setContentView(view);
        setCanceledOnTouchOutside(true);

        // Must follow setContentView: only then is the view placed inside the bottom-sheet
        // container that BottomSheetBehavior.from reads.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
        mBehavior.setPeekHeight(getWindowHeight());

        mBehavior.setBottomSheetCallback(new BottomSheetStateListener(this, mBehavior));
    }

    /**
     * 取消Item变化动画，避免item刷新闪烁
     *
     * @param recyclerView RecyclerView
     */
    public void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // Zero durations make adds, removals, moves and changes apply at once; the cast holds for
        // the default DefaultItemAnimator, a SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(0L);
        animator.setRemoveDuration(0L);
        animator.setMoveDuration(0L);
        animator.setChangeDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Inserts a locally built comment by the current user: pos 0 or more adds it as a reply to
     * replyComment, a negative pos adds a top-level comment; either way the rows are rebuilt.
     */
    public final void addComment(boolean isReply, CommentBean replyComment, int pos, String content) {
        if (pos >= 0) {
            CommentBean comment = new CommentBean();
            comment.setCommentType(2);
            // The id is a random UUID without dashes, 32 hex characters.
            comment.setId(UUID.randomUUID().toString().replace("-", ""));
            comment.setUser(UserStore.getUser());
            comment.setContent(content);
            comment.setCreateTime(System.currentTimeMillis());
            comment.setReplyCommentList(new ArrayList<>());
            // Replying to a reply: the new reply names that reply's author as target and joins the
            // same parent group.
            if (replyComment.getItemType() == 2) {
                comment.setReplyUser(replyComment.getUser());
                comment.setReplyUserId(replyComment.getUser().getId());
                comment.setParentId(replyComment.getParentId());

                for (CommentBean commentBean : comments) {
                    if (commentBean.getId().equals(comment.getParentId())
                    ) {
                        // Goes to the head of the parent's reply list; if no comment matches the
                        // parent id it is added nowhere.
                        commentBean.getReplyCommentList().add(0, comment);
                        break;
                    }
                }
            } else {
                // Replying to a top-level comment appends at the end of its list, so with more
                // than maxVisibleReplies replies it lands behind the expand row.
                comment.setParentId(replyComment.getId());
                replyComment.getReplyCommentList().add(comment);
            }

            buildItems(0);
            adapter.notifyDataSetChanged();
            // The scroll is posted 100 ms later through ScrollToPositionRunnable, which receives
            // this dialog.
            recyclerView.postDelayed(new ScrollToPositionRunnable(this), 100L);
        } else {
            CommentBean comment = new CommentBean();
            comment.setId(UUID.randomUUID().toString().replace("-", ""));
            comment.setUser(UserStore.getUser());
            comment.setContent(content);
            comment.setCreateTime(System.currentTimeMillis());
            comment.setCommentType(1);
            comment.setReplyCommentList(new ArrayList<>());
            // New top-level comments go first, matching the scroll to position 0 below.
            comments.add(0, comment);
            buildItems(0);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets append mode so the page after the last loaded comment's id extends comments.
     */
    @Override
    public void onLoadMoreRequested() {
        this.loadType = 1;
        loadComments();
    }


    /**
     * Sends a reply to comment. For a top-level target the request carries its id and two nulls;
     * for a reply it carries the parent's id, the reply author's id and the reply's id.
     */
    public void replyComment(CommentBean comment, int pos, String content) {
        if (presenter != null) {
            presenter.onPause();
        } else {
            presenter = new CommentPresenter2((CommentCallbackView) (CommentDialog.this));
        }
        presenter.onResume();

        ReplyComment replyComment = new ReplyComment(
                comment.getItemType() == 1
                        ? comment.getId() : comment.getParentId(),
                comment.getItemType() == 1
                        ? null : comment.getUser().getId(),
                comment.getItemType() == 1 ? null : comment.getId(),
                content
        );
        presenter.replyComment(detailsAdapter.getItem(currentPosition).getId(), replyComment, comment, pos);
    }

    /**
     * Shows the comments of the post at currentPosition, starting empty and requesting the first
     * page before the sheet appears.
     */
    public void open(DetailsPlayAdapter detailsAdapter, int currentPosition) {

        this.detailsAdapter = detailsAdapter;
        this.currentPosition = currentPosition;
        loadType = 0;
        // Load-more stays off and its footer hidden until onCommentedCallBack sees a full page.
        adapter.setEnableLoadMore(false);
        adapter.loadMoreEnd(true);
        resetComments();
        loadComments();

        show();
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }



    /**
     * Callbacks to the dialog's owner; onCommentAdded is called from onPublishCommentCallback with
     * isTotal true.
     */
    public interface CommentActionListener {
        /**
         * 用户点击评论区域内的item触发的回调
         *
         * @param view    当前点击的View
         * @param isChild 是否被点击的是子评论
         * @param comment 当前Item数据
         * @param pos     数据索引
         */
        void onItemAction(View view, boolean isChild, CommentBean comment, int pos);

        /**
         * 评论了一条数据触发的回调
         *
         * @param isTotal 是否评论的是主评论
         * @param curPos  当前选中的数据索引
         */
        void onCommentAdded(boolean isTotal, int curPos);
    }

}
