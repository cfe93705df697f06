package com.zallenia.reee.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.RecommendFragment;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    private static final String PHONE = "13900001201";
    private static final String OTHER = "13900001202";
    private static final String PASSWORD = "secret-12";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity main() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, PASSWORD);
        backend.server.addPost(OTHER, "第一个进球", 1280, 720, "进球");
        backend.server.addPost(OTHER, "竖屏过人", 360, 1280, "过人");
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        main.findViewById(R.id.radio_mine).performClick();
        settle(1500);
        return main;
    }

    @Test
    public void feedsShowPosts() throws Exception {
        MainActivity main = main();
        save(main, "home-recommend");
        RecyclerView list = main.findViewById(R.id.recommend_play_rcv);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
