/*
 * Checks under Robolectric how SkillCommentAdapter2 binds two row kinds: a type 1 entity holding
 * an OrderCommentBean becomes a comment row with a star string and a nested tag list, and type 2
 * entities holding a SkillRecommendBean become rows with an online label and a coloured dot. The
 * test then replaces items and rebinds the existing holders directly, so it also covers views
 * reused for data with no labels or no user info.
 */
package com.pelbelia.main.adapter;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.show;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.bean.OrderCommentBean;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.SkillInfoBean;
import com.pelbelia.main.bean.SkillRecommendBean;
import com.pelbelia.main.bean.UserinfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkillCommentAdapter2Test {

    @Test
    public void commentRowSplitsTagsAndRecommendRowsShowOnlineDot() {
        OrderCommentBean comment = new OrderCommentBean();
        comment.setUserBean(new UserBean());
        // Star 4 is expected as four filled and one hollow star, five in all.
        comment.setStar(4);
        comment.setContent("很好");
        // The labels are split on spaces, giving three tag rows; index 1 must be the middle word.
        comment.setLabelString("准时 技术好 有趣");
        List<BaseEntity> items = new ArrayList<>();
        items.add(new BaseEntity<>(1, comment));
        items.add(new BaseEntity<>(2, recommend("1")));
        items.add(new BaseEntity<>(2, recommend("0")));

        RecyclerView list = show(new SkillCommentAdapter2(items));

        View commentRow = row(list, 0);
        assertEquals("★★★★☆", text(commentRow, R.id.star));
        RecyclerView tags = commentRow.findViewById(R.id.rv_tags);
        assertEquals(3, tags.getChildCount());
        assertEquals("技术好", text(row(tags, 1), R.id.tv_tag));

        assertEquals("在线", text(row(list, 1), R.id.tv_online));
        // The dot's colour is compared with the solid colour of the named drawable, loaded fresh
        // from the same context.
        assertEquals(dotColor(list, R.drawable.circle_green), dotColor(row(list, 1)));
        assertEquals("离线", text(row(list, 2), R.id.tv_online));
        assertEquals(dotColor(list, R.drawable.circle_cccc), dotColor(row(list, 2)));

        // views bound again to a comment without labels and a recommend without user info
        items.set(0, new BaseEntity<>(1, new OrderCommentBean()));
        // bindViewHolder on the holder already showing position 0 rebinds those same views, so the
        // null tags adapter shows that a label-less comment clears the list left from the previous
        // bind.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
        assertNull(tags.getAdapter());
        SkillRecommendBean noUser = recommend("1");
        noUser.setUserinfo(null);
        items.set(1, new BaseEntity<>(2, noUser));
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 1);
        // Null user info must read as offline rather than keep the previous bind's online state or
        // fail.
        assertEquals("离线", text(row(list, 1), R.id.tv_online));
    }

    private static SkillRecommendBean recommend(String online) {
        UserinfoBean user = new UserinfoBean();
        user.setOnline(online);
        SkillInfoBean skill = new SkillInfoBean();
        skill.setSkillname("和平精英");
        List<SkillInfoBean> skills = new ArrayList<>();
        skills.add(skill);
        SkillRecommendBean bean = new SkillRecommendBean();
        bean.setUserinfo(user);
        bean.setSkillinfo(skills);
        return bean;
    }

    private static int dotColor(View row) {
        return ((GradientDrawable) row.findViewById(R.id.v_online).getBackground()).getColor().getDefaultColor();
    }

    private static int dotColor(View view, int drawable) {
        return ((GradientDrawable) view.getContext().getDrawable(drawable)).getColor().getDefaultColor();
    }
}
