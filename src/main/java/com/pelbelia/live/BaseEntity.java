package com.pelbelia.live;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of a multi-type list: its item type, its data (may be null) and a checked flag. */
public class BaseEntity<T> implements MultiItemEntity {

    private final int itemType;
    private final T data;
    private boolean check;

    public BaseEntity(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
