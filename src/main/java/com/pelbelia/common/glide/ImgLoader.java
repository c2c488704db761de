/*
 * Wraps Glide calls that load a URL or a file into an ImageView, with an optional placeholder,
 * center crop or circle crop.
 */
package com.pelbelia.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Loads images into ImageViews through Glide. */
public class ImgLoader {

    public static void display(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to the context's lifecycle when the context is an
        // Activity.
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /** placeholderResId shows while loading and when the image can't be loaded. */
    public static void display(Context context, String url, ImageView imageView, int placeholderResId) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // centerCrop fills the view and cuts off whatever overflows its aspect ratio.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void displayCircleAvatar(Context context, String url, ImageView imageView) {
        // circleCrop trims the image to the largest centred circle.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }
}
