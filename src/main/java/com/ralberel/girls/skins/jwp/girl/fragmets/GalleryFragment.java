/*
 * Shows images from the database as a horizontal Gallery under a zoomable preview, sourced from
 * either a tab or a screen. The isTab flag records which source was given. onSaveInstanceState
 * stores the flag and the source id, and onCreate and onCreateView read them back and reload
 * whichever object is missing. onCreateView then loads that source's images, wires them through
 * initGallery and applies the source's background. Tapping a gallery item loads that image into
 * the preview and resets its zoom.
 */
package com.ralberel.girls.skins.jwp.girl.fragmets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.adapters.GalleryAdapter;
import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.ralberel.girls.skins.jwp.girl.widgets.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class GalleryFragment extends Fragment {
    /**
     * Holds either the tab id or the screen id, depending on the isTab value saved next to it.
     */
    private static final String TAG_TAB_ID = "tabId";
    private static final String TAG_IS_TAB = "isTab";
    private TabItem tab = null;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();
    /**
     * True when built from a TabItem and false when built from a Screen. The default constructor
     * leaves it false until onCreate reads it from saved state.
     */
    private boolean isTab;
    private Screen screen;

    public GalleryFragment() {
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(TabItem tab) {
        this.tab = tab;
        isTab = true;
    }

    @SuppressLint("ValidFragment")
    public GalleryFragment(Screen screen) {
        this.screen = screen;
        isTab = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(TAG_IS_TAB, isTab);
        // Any exception, such as one from a null source object, is swallowed so saving state does
        // not throw. In that case the id is missing from the bundle.
        try {
            if (isTab) outState.putString(TAG_TAB_ID, tab.getIdTabItem());
            else outState.putString(TAG_TAB_ID, screen.getScreenId());
        } catch (Exception e) {
        }
    }

    public static GalleryFragment newInstance(TabItem tab) {
        return new GalleryFragment(tab);
    }

    public static GalleryFragment newInstance(Screen screen) {
        return new GalleryFragment(screen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) isTab = savedInstanceState.getBoolean(TAG_IS_TAB);
        // Screen galleries are retained across configuration changes, so they keep their screen
        // field. Tab galleries are recreated and reload their tab.
        if (!isTab) setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same saved id refers to a tab or a screen, depending on isTab
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString(TAG_TAB_ID);

            // Only the object that matches isTab and is still null is reloaded. A retained screen
            // fragment keeps its screen and skips the query.
            if (isTab && tab == null) {
                try {
                    tab = HelperFactory.getHelper().getTabItemDao().getTab(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (!isTab && screen == null) {
                try {
                    screen = HelperFactory.getHelper().getScreenDao().getScreen(id);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }


        View view = inflater.inflate(R.layout.gallery_layout_fragment, null);

        // The tab takes precedence over the screen. If neither is set, the view is returned with
        // no images and no background change.
        if (tab != null) {
            try {
                final List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromTab(tab.getId());
                // A null or empty list skips initGallery, leaving both the preview and the gallery
                // unfilled.
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(tab.getTypeBg())) {
                if (tab.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(tab.getValueBg()));
                    }
                } else if (tab.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(tab.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(tab.getValueBg()));
                    }
                }
            }

        } else if (screen != null) {
            try {
                final List<Image> images = HelperFactory.getHelper().getImageDao().getImagesFromScreen(screen.getId());
                if (images != null && images.size() > 0) {
                    initGallery(view, images);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(screen.getTypeBg())) {
                if (screen.getTypeBg().equals("image")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundResource(getBackgroundID(screen.getValueBg()));
                    }
                } else if (screen.getTypeBg().equals("color")) {
                    if (!TextUtils.isEmpty(screen.getValueBg())) {
                        view.setBackgroundColor(Color.parseColor(screen.getValueBg()));
                    }
                }
            }
        }

        return view;
    }

    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    private void initGallery(View view, final List<Image> images) {
        final TouchImageView image = (TouchImageView) view.findViewById(R.id.galleryPreview);
        if (URLUtil.isValidUrl(images.get(0).getName())) {
            ImageLoader.getInstance().displayImage(images.get(0).getName(), image, imageOptions);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(0).getName()), image, imageOptions);
        }

        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        GalleryAdapter galleryAdapter = new GalleryAdapter(getActivity(), images);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                if (URLUtil.isValidUrl(images.get(position).getName())) {
                    ImageLoader.getInstance().displayImage(images.get(position).getName(), image, imageOptions);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + getImageID(images.get(position).getName()), image, imageOptions);
                }
                // Resetting zoom to 1 keeps the new image from being shown at the previous image's
                // scale.
                image.setZoom(1f);
            }
        });

    }

    /**
     * Resolves a drawable by name in the app package. It returns 0 when no drawable has that name.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

}
