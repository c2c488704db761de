/*
 * Checks under Robolectric that AdapterTags binds rows by item type. Two entities with types 1 and
 * 2 are shown through ListHost.show, and the test expects one row each, each row's tv_tag_name
 * holding its entity's text, and the two rows' text colours differing.
 */
package com.pelbelia.main.adapter;

import static com.pelbelia.common.adapter.ListHost.row;
import static com.pelbelia.common.adapter.ListHost.show;
import static com.pelbelia.common.adapter.ListHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.live.BaseEntity;
import com.pelbelia.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterTagsTest {

    @Test
    public void eachItemTypeGetsItsTagLayout() {
        List<BaseEntity> items = new ArrayList<>();
        // The first argument is the item type the adapter reads; giving the two rows different
        // types is what makes the colour check below meaningful.
        items.add(new BaseEntity<>(1, "阳光"));
        items.add(new BaseEntity<>(2, "温柔"));

        RecyclerView list = show(new AdapterTags(items));

        assertEquals(2, list.getChildCount());
        assertEquals("阳光", text(row(list, 0), R.id.tv_tag_name));
        assertEquals("温柔", text(row(list, 1), R.id.tv_tag_name));
        // item_tags_man and item_tags_girl colour their tags apart
        TextView man = row(list, 0).findViewById(R.id.tv_tag_name);
        TextView girl = row(list, 1).findViewById(R.id.tv_tag_name);
        assertNotEquals(man.getCurrentTextColor(), girl.getCurrentTextColor());
    }
}
