/*
 * Backs a Gallery widget with the Image rows it is given. It creates square thumbnails on demand
 * and leaves all decoding and caching to the ImageLoader singleton that App configured. Recycled
 * views are reused, and every call assigns the picture again, so a reused view is always pointed
 * at its new image.
 */
package com.ralberel.girls.skins.jwp.girl.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One thumbnail a picture, in the list's order; a name that is a valid URL is loaded as it is,
 * any other is the name of a drawable.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<Image> images;

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        // The list is kept as passed, not copied, so later changes to it show up after
        // notifyDataSetChanged().
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a view this adapter returned earlier, so it is always an ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 96 dp in pixels: at density 2.0 the thumbnail is 192 px square.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String name = images.get(position).getName();
        if (URLUtil.isValidUrl(name)) {
            ImageLoader.getInstance().displayImage(name, imageView);
        } else {
            ImageLoader.getInstance().displayImage("drawable://"
                    + context.getResources().getIdentifier(name, "drawable", context.getPackageName()), imageView);
        }
        return imageView;
    }
}
