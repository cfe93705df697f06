/*
 * Builds one timeline row outside any screen and checks that clicking its nickname starts
 * UserPageActivity for the post's user. A plain Activity serves as the context, and an anonymous
 * adapter subclass inflates time_line_layout into the adapter's holder. The holder is handed the
 * nickname view directly, with tag 0, the index of the single post given to setData.
 */
package com.zallenia.reee.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.UserPageActivity;
import com.zallenia.reee.model.PostBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The timeline row of TimeLineAdapterTest, which no screen lists yet: a row is made and its nickname opens the poster's page. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineRowTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aRowIsMadeAndItsNicknameOpensThePostersPage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TimeLineAdapterTest adapter = new TimeLineAdapterTest(screen) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TimeLineAdapterHolder(mInflater.inflate(R.layout.time_line_layout, parent, false));
            }
        };
        PostBean post = new PostBean();
        post.setUser("poster-1");
        post.setUserType(0);
        adapter.setData(Collections.singletonList(post));

        TimeLineAdapterTest.TimeLineAdapterHolder row =
                (TimeLineAdapterTest.TimeLineAdapterHolder) adapter.onCreateViewHolder(new FrameLayout(screen), 1);
        View nickname = row.itemView.findViewById(R.id.tv_nickname);
        nickname.setTag(0);
        row.onClick(nickname);

        Intent page = AppRun.next(screen);
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        // The started page must carry the post's user in the user_id extra.
        assertEquals("poster-1", page.getStringExtra("user_id"));
    }
}
