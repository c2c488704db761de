/*
 * Binds one skill row through the shared list host helpers and checks that the adapter shows the
 * skill name and joins the price and the unit with a slash.
 */
package com.pelbelia.live.adapter;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.show;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.bean.SkillBean;
import com.pelbelia.live.BaseEntity;
import com.pelbelia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterUserSkillTest {

    @Test
    public void rowShowsSkillNameAndPricePerUnit() {
        SkillBean skill = new SkillBean();
        skill.setSkillName("王者荣耀");
        skill.setSkillPrice("50");
        skill.setUnit("h");
        // An empty thumb is supplied; the test checks only the two text fields.
        skill.setSkillthumb(new SkillBean.ThumbBean());
        List<BaseEntity> items = new ArrayList<>();
        // The skill is wrapped in a BaseEntity with 1 as its first argument, since the adapter
        // takes a list of those.
        items.add(new BaseEntity<>(1, skill));

        // The adapter is handed to show, and row 0 of the returned list is read below.
        RecyclerView list = show(new AdapterUserSkill(items));

        assertEquals("王者荣耀", text(row(list, 0), R.id.tv_skill_name));
        // Price 50 and unit h give 50/h.
        assertEquals("50/h", text(row(list, 0), R.id.tv_skill_money));
    }
}
