/*
 * Publishes two posts as the first user by calling the interactor directly, then checks them in
 * the UI. It opens the publisher's own-posts screen, then drops the tokens, logs in as the second
 * user and opens the recommend tab. Both lists must hold exactly the two posts, and the newest
 * post's text must be on a measured card.
 */
package com.zallenia.reee;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.model.SavePreviewVideoRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import app.event.IdEvent;
import app.presenter.SavePreviewVideoInteractor;
import app.user.TokenStore;

import static com.zallenia.reee.AppRun.loginToMain;
import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A post published through the app's release request is kept by the backend and shows, with its
 * text and cover, in another user's recommend feed and in the publisher's own posts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishedPostTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Searches depth-first, children in order, and returns the first TextView whose text contains
     * the string, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private IdEvent publish(String introduction, String cover) {
        SavePreviewVideoRequest request = new SavePreviewVideoRequest(introduction, null, null,
                backend.server.putFile(cover, backend.server.file("cover.png")), backend.server.putFile(cover + ".mp4", new byte[16]),
                12000, new ArrayList<>(Arrays.asList("周末野球")), "ugc", 1, null, null, null, null, 1, null);
        request.setWidth(1280);
        request.setHeight(720);
        // Runs the release request synchronously on the test thread. The result is cast to
        // IdEvent, and the test expects its code to be 0.
        return (IdEvent) new SavePreviewVideoInteractor(null, request).invoke();
    }

    @Test
    public void releasedPostShowsInOthersFeedAndOwnPosts() throws Exception {
        backend.register("13900001101", "pw-1101");
        backend.register("13900001102", "pw-1102");

        MainActivity publisher = loginToMain("13900001101", "pw-1101");
        assertEquals(0, publish("第一场比赛", "p1.png").code);
        assertEquals(0, publish("补时绝杀", "p2.png").code);

        publisher.findViewById(R.id.radio_more).performClick();
        settle(800);
        publisher.findViewById(R.id.my_dynamic).performClick();
        MyDynamicActivity mine = open(MyDynamicActivity.class, next(publisher));
        settle(1500);
        RecyclerView own = mine.findViewById(R.id.dynamic_rcv);
        // Exactly two, one for each publish call.
        assertEquals(2, own.getAdapter().getItemCount());
        save(mine, "post-own-posts");

        // Drops the publisher's tokens before the second user logs in.
        TokenStore.clearTokens();
        MainActivity other = loginToMain("13900001102", "pw-1102");
        other.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        RecyclerView feed = other.findViewById(R.id.recommend_play_rcv);
        assertEquals(2, feed.getAdapter().getItemCount());
        // The feed is not laid out here, so it is measured at 480 px wide and up to 800 px high,
        // which gives its cards measured heights.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        View text = findText(feed, "补时绝杀");
        assertNotNull("the newest post's text is on the card", text);
        // Either a laid-out or a measured height counts, since only measure has run.
        assertTrue(text.getHeight() > 0 || text.getMeasuredHeight() > 0);
        save(other, "post-in-recommend-feed");
    }
}
