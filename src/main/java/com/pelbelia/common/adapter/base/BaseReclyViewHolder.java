package com.pelbelia.common.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.glide.ImgLoader;

/** A row holder with id-based setters. */
public class BaseReclyViewHolder extends RecyclerView.ViewHolder {

    public BaseReclyViewHolder(View itemView) {
        super(itemView);
    }

    /** Loads the image at url into the ImageView viewId. */
    public void setImageUrl(String url, int viewId) {
        ImgLoader.display(itemView.getContext(), url, (ImageView) itemView.findViewById(viewId));
    }

    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /** false makes the view GONE. */
    public void setVisible(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
