/*
 * Shows a feedback conversation kept by the feedback SDK and lets the user add replies to it.
 * onCreateView builds the agent, takes its default conversation, attaches the adapter and runs
 * sync; the adapter reads its rows from the conversation's reply list each time it is asked.
 * Sending adds a reply locally, redraws and scrolls, then syncs, and developer replies that arrive
 * redraw the list again.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.message.PushAgent;

import java.util.List;

public class CustomFeedbackFragment extends Fragment {

    private ListView feedbackList;
    private Button sendButton;
    EditText inputText;

    /**
     * Two row layouts, so the list recycles views per type and getView is never handed a row of
     * the other layout.
     */
    private final int viewTypeCount = 2;
    private final int viewTypeSelf = 0, viewTypeReply = 1;
    private FeedbackAgent feedbackAgent;
    com.umeng.fb.model.Conversation conversation;

    FeedbackAdapter feedbackAdapter;
    public CustomFeedbackFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        bindViews(view);

        feedbackAgent = new FeedbackAgent(getActivity());
        feedbackAgent.sync();
        PushAgent.getInstance(getActivity()).enable();

        // Must be set before the adapter is attached, since every adapter method reads the
        // conversation.
        conversation = feedbackAgent.getDefaultConversation();
        feedbackAdapter = new FeedbackAdapter(this);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_header, null);
        TextView headerText = (TextView)headerView.findViewById(R.id.feedbackContent);
        headerText.setText(R.string.custom_feedback_guide);
        View headerImage = headerView.findViewById(R.id.appIcon);
        headerImage.setVisibility(View.GONE);
        // Added before setAdapter, as older ListView versions reject header views added after an
        // adapter is set. The header also shifts each reply one list position down.
        feedbackList.addHeaderView(headerView);
        feedbackList.setAdapter(feedbackAdapter);

        // Runs only after feedbackAdapter is assigned, because sync redraws through it.
        sync();

        return view;
    }

    private void bindViews(View view){
        feedbackList = (ListView)view.findViewById(R.id.feedbackList);
        sendButton = (Button)view.findViewById(R.id.sendButton);
        inputText = (EditText)view.findViewById(R.id.inputContent);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reply = inputText.getText().toString();
                // The box is cleared even for blank input; empty text is never sent.
                inputText.getEditableText().clear();
                if (!TextUtils.isEmpty(reply)) {
                    // The reply is shown at once, before sync sends it.
                    conversation.addUserReply(reply);
                    feedbackAdapter.notifyDataSetChanged();
                    scrollToLatest();
                    sync();
                }
            }
        });
    }

    /**
     * When the conversation is empty, the list is refreshed right away so the header shows before
     * the remote sync. Replies then refresh the list through onReceiveDevReply.
     */
    final void sync() {
        if (conversation.getReplyList().size() == 0) {
            feedbackAdapter.notifyDataSetChanged();
            scrollToLatest();
        }
        conversation.sync(new SyncListener() {
            // Nothing is redrawn when user replies are sent; they were already shown when tapped.
            @Override
            public void onSendUserReply(List<com.umeng.fb.model.Reply> list) {
            }

            @Override
            public void onReceiveDevReply(List<com.umeng.fb.model.Reply> list) {
                feedbackAdapter.notifyDataSetChanged();
                scrollToLatest();
            }
        });
    }


    /**
     * Scrolls to list position getCount(), which is the last reply because the header holds
     * position 0. With 3 replies the header sits at 0 and the replies at 1 to 3, so it scrolls to
     * 3.
     */
    final void scrollToLatest() {
        if (feedbackAdapter.getCount() > 0) {
            feedbackList.smoothScrollToPosition(feedbackAdapter.getCount());
        }
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels pending image loads tagged with the host activity.
        Picasso.with(getActivity()).cancelTag(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈");
    }

    /**
     * Rows of the conversation: the user's own replies in one layout, the developer's replies in
     * the other.
     */
    class FeedbackAdapter extends BaseAdapter {
        private final Fragment fragment;

        FeedbackAdapter(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return conversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Developer replies get the other-side layout; every other reply type counts as the
            // user's own.
            return com.umeng.fb.model.Reply.TYPE_DEV_REPLY.equals(conversation.getReplyList().get(position).type)
                    ? viewTypeReply : viewTypeSelf;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when none is recycled; a recycled row already has the layout
            // for its type, so only its text is set.
            if (convertView == null) {
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(getItemViewType(position) == viewTypeSelf
                        ? R.layout.item_feedback_self : R.layout.item_feedback_other, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.moment_message_textView))
                    .setText(conversation.getReplyList().get(position).content);
            return convertView;
        }
    }
}
