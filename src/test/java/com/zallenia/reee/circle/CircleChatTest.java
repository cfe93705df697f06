/*
 * Tests the circle's group chat, opened from the circle tab's barrage entry, along with its notice
 * strip and member lists. A member joins through CircleMemberTest.joinFirstCircle, switches to the
 * circle tab with radio_ballpark, and taps barrage_enter. ChatActivity and
 * IMGroupOperationActivity are started through the application context, so their intents come from
 * the application's shadow, while DorroLixMemberListActivity comes from next(). Assertions compare
 * UI counts and texts with the circle map from the backend and with the requests the server
 * received.
 */
package com.zallenia.reee.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.notice.NoticeLayout;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixMemberListActivity;
import com.zallenia.reee.timChat.ChatActivity;
import com.zallenia.reee.timChat.IMGroupOperationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.dorrolix.callback.DorroLixMemberListRefreshHandler;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.circle.CircleJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle's group chat, entered from the circle tab's barrage: the IM group the backend names,
 * a message sent and shown, and the chat's details with its members.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleChatTest {

    private static final String MANAGER = "13900013008";
    private static final String MEMBER = "13900013009";
    private static final String SECOND_MANAGER = "13900013011";
    private static final String PASSWORD = "circle-13g";

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void groupChatSendsAndShowsMessagesAndDetails() throws Exception {
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈",
                backend.server.addStadium("湾区球场", "深圳", "南山区科技园"), "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        backend.register(SECOND_MANAGER, PASSWORD);
        backend.server.addManager(SECOND_MANAGER, circle);
        // The intent from joinFirstCircle starts MainActivity as a member of the circle. Two
        // managers were seeded before it.
        MainActivity main = open(MainActivity.class, CircleMemberTest.joinFirstCircle(backend, MEMBER, PASSWORD));
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);

        main.findViewById(R.id.barrage_enter).performClick();
        settle(1500);
        // IMManager opens the chat from the application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(circle.get("imGroupId"), intent.getStringExtra("imId"));
        ChatActivity chat = open(ChatActivity.class, intent);
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // The input bar is the ChatLayout's last child, holding the EditText at index 0 and the
        // send button at index 1.
        ViewGroup inputBar = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
        EditText input = (EditText) inputBar.getChildAt(0);
        View send = inputBar.getChildAt(1);
        RecyclerView messages = layout.getMessageLayout();

        // A blank message is not sent.
        input.setText("   ");
        send.performClick();
        assertEquals(0, messages.getAdapter().getItemCount());
        input.setText("今晚八点东半场，有人吗？");
        send.performClick();
        input.setText("我带球");
        send.performClick();
        settle(300);
        assertEquals(2, messages.getAdapter().getItemCount());
        String me = TIMManager.getInstance().getLoginUser();
        // Each message row is prefixed with the sender, the IM login user, followed by ": ".
        assertEquals(me + ": 今晚八点东半场，有人吗？", ((TextView) CircleJobsTest.row(messages, 0)).getText().toString());
        save(chat, "circle-11-chat");

        // The title bar's right button: the chat's details, and from there its members.
        ViewGroup titleBar = layout.getTitleBar();
        // The last child of the title bar is its right-hand button.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMGroupOperationActivity.class.getName(), details.getComponent().getClassName());
        IMGroupOperationActivity operation = open(IMGroupOperationActivity.class, details);
        assertEquals("聊天详情", text(operation.getWindow().getDecorView(), R.id.t_view_tittle_h_name));
        save(operation, "circle-11-details");
        operation.findViewById(R.id.con_my_group).performClick();
        DorroLixMemberListActivity members = open(DorroLixMemberListActivity.class, next(operation));
        // The IM group's three members: the two managers and the member who joined.
        assertEquals("成员列表（3）", text(members.getWindow().getDecorView(), R.id.view_title_bar));
        RecyclerView list = members.findViewById(R.id.rv_member);
        assertEquals(3, list.getAdapter().getItemCount());
        // The member list is requested with the IM group id from the backend's circle map.
        assertEquals(circle.get("imGroupId"), backend.server.received("/v2/circle/members").get(0).get("imGroupId"));
        assertTrue(backend.server.received("/v2/circle/joinIM").size() >= 1);
    }

    @Test
    public void chatStripNamesTheOpenGameNotTheOneOver() throws Exception {
        Map<String, Object> stadium = backend.server.addStadium("湾区球场", "深圳", "南山区科技园");
        backend.server.addCircle("湾区球友圈", stadium, "周末一起踢", false);
        // The open game starts two days ahead, and another game started two days ago.
        long day = 24 * 3600_000L, start = System.currentTimeMillis() + 2 * day;
        backend.server.addReserve(stadium, "前天五人制", "五人制", backend.server.file("cover.png"), 10, 30f, 45f, System.currentTimeMillis() - 2 * day);
        backend.server.addReserve(stadium, "周六七人制", "七人制", backend.server.file("cover.png"), 14, 40f, 60f, start);
        MainActivity main = open(MainActivity.class, CircleMemberTest.joinFirstCircle(backend, MEMBER, PASSWORD));
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);

        main.findViewById(R.id.barrage_enter).performClick();
        settle(1500);
        ChatActivity chat = open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(1000);
        View strip = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getNoticeLayout();
        assertTrue(strip.getHeight() > 0);
        // The test formats the start time with the JVM's default time zone and locale, for example
        // "M月d日HH:mm" gives 3月5日20:00. The app's text must match it exactly, and only the game not
        // yet over may appear.
        assertEquals("【约球】周六七人制正在报名哟～" + new SimpleDateFormat("M月d日HH:mm").format(new Date(start)) + "等你来战",
                ((NoticeLayout) strip).getContent().getText().toString());
        save(chat, "circle-11-chat-open-game");
    }

    @Test
    public void theCirclesMemberListStillListsTheCircleAfterTheChatsList() throws Exception {
        Map<String, Object> circle = backend.server.addCircle("湾区球友圈",
                backend.server.addStadium("湾区球场", "深圳", "南山区科技园"), "周末一起踢", false);
        backend.register(MANAGER, PASSWORD);
        backend.server.addManager(MANAGER, circle);
        MainActivity main = open(MainActivity.class, CircleMemberTest.joinFirstCircle(backend, MEMBER, PASSWORD));
        main.findViewById(R.id.radio_ballpark).performClick();
        settle(2000);

        // The circle's members, from its join count.
        TextView joined = main.findViewById(R.id.tv_join_count);
        assertTrue(joined.isShown() && joined.getHeight() > 0);
        // Two people have joined: the seeded manager and the member.
        assertEquals("2人已加入>>", joined.getText().toString());
        joined.performClick();
        DorroLixMemberListActivity circleMembers = open(DorroLixMemberListActivity.class, next(main));
        RecyclerView list = circleMembers.findViewById(R.id.rv_member);
        assertEquals(2, list.getAdapter().getItemCount());

        // Then the chat's members, from the chat's details.
        main.findViewById(R.id.barrage_enter).performClick();
        settle(1500);
        ChatActivity chat = open(ChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewGroup titleBar = ((ChatLayout) chat.findViewById(R.id.chat_layout)).getTitleBar();
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        IMGroupOperationActivity operation = open(IMGroupOperationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        operation.findViewById(R.id.con_my_group).performClick();
        DorroLixMemberListActivity chatMembers = open(DorroLixMemberListActivity.class, next(operation));
        // Without a second manager, the chat's member list also counts 2.
        assertEquals(2, ((RecyclerView) chatMembers.findViewById(R.id.rv_member)).getAdapter().getItemCount());

        // Back on the circle's list, pulled down: still the circle's two members.
        new DorroLixMemberListRefreshHandler(circleMembers).onRefreshBegin(null);
        settle(800);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The rows are expected in seeding order, manager first, each named by the last four
        // digits of its phone number.
        assertEquals("用户3008", text(CircleJobsTest.row(list, 0), R.id.tv_group_user_name));
        assertEquals("用户3009", text(CircleJobsTest.row(list, 1), R.id.tv_group_user_name));
    }
}
