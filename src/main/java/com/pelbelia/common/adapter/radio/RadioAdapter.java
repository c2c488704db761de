package com.pelbelia.common.adapter.radio;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelia.common.R;

import java.util.List;

/**
 * A single-choice list. The row (getLayoutId()) holds a TextView R.id.tv_radio_text for the entry's
 * content and a view R.id.check_image, selected on the chosen entry and reported as a child click.
 * The choice is kept by entry id.
 */
public abstract class RadioAdapter<T extends CheckEntity> extends BaseQuickAdapter<T, BaseViewHolder> {

    private String mSelectId;

    public RadioAdapter(List<T> data) {
        super(data);
    }

    public abstract int getLayoutId();

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_radio_text, item.getContent());
        helper.getView(R.id.check_image).setSelected(TextUtils.equals(item.getId(), mSelectId));
        helper.addOnClickListener(R.id.check_image);
    }

    /** Replaces the entries. */
    public void setData(List<T> data) {
        setNewData(data);
    }

    /** Chooses the entry with this id. */
    public void setDefaultSelect(String id) {
        mSelectId = id;
        notifyDataSetChanged();
    }

    /** The chosen entry, or null when none is. */
    public T getSelectData() {
        for (T item : getData()) {
            if (item.getId() != null && item.getId().equals(mSelectId)) {
                return item;
            }
        }
        return null;
    }
}
