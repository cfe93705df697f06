package com.zallenia.reee.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AutoLineViewGroup, the flow layout no screen holds yet: children from XML and from a plain addView wrap onto rows. */
@RunWith(RobolectricTestRunner.class)
public class AutoLineViewGroupTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void childrenFromXmlAndAPlainAddViewWrapOntoASecondRow() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLineViewGroup group = new AutoLineViewGroup(screen);
        TextView first = new TextView(screen);
        first.setText("过人");
        // as the inflater adds a child of the layout's XML
        group.addView(first, group.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100px")
                .addAttribute(android.R.attr.layout_height, "40px").build()));
        for (String label : new String[]{"过顶", "抢点"}) {
            TextView tag = new TextView(screen);
            tag.setText(label);
            tag.setWidth(100);
            tag.setHeight(40);
            group.addView(tag);
        }
        group.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 250, group.getMeasuredHeight());

        assertEquals(80, group.getMeasuredHeight());
        assertEquals(group.getChildAt(0).getTop(), group.getChildAt(1).getTop());
        assertTrue(group.getChildAt(2).getTop() >= group.getChildAt(0).getBottom());
        assertEquals(100, group.getChildAt(2).getWidth());
    }

    @Test
    public void childrenOfAGroupBelowAHeaderStayInsideIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AutoLineViewGroup group = new AutoLineViewGroup(screen);
        for (int width : new int[]{200, 55}) {
            TextView tag = new TextView(screen);
            tag.setText("过人");
            tag.setWidth(width);
            tag.setHeight(40);
            group.addView(tag);
        }
        group.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // the group sits 20 px in and 100 px down in its parent, under a header
        group.layout(20, 100, 270, 100 + group.getMeasuredHeight());

        // the second tag does not fit beside the first in the 250 px and starts the second row
        assertEquals(2, group.getChildAt(0).getLeft());
        assertEquals(2, group.getChildAt(0).getTop());
        assertEquals(2, group.getChildAt(1).getLeft());
        assertEquals(44, group.getChildAt(1).getTop());
    }
}
