package com.pelbelia.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a multi-type list: its item type and its data. */
public class BaseEntity implements MultiItemEntity {

    private final int itemType;
    private final Object data;

    public BaseEntity(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
