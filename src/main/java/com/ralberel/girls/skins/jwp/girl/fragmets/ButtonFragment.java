/*
 * Shows one database-backed tab as a single button whose click action depends on the tab type.
 * onCreateView reloads the tab from its saved id when the fragment is recreated, inflates the
 * layout, passes it to initTab and then applies the tab background. initTab picks one of four
 * builders by type. Each builder sets the label, the click intent, the layout params and the
 * default icons. It then either calls setStyle with the tab's style key or just shows the left
 * icon. setStyle reads a ButtonStyle row and overrides font, text, colour, icon side, size and
 * background wherever that row has a value.
 */
package com.ralberel.girls.skins.jwp.girl.fragmets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.activities.MediaPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.activities.VideoPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.activities.WebActivity;
import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Video;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.ButtonStyle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public class ButtonFragment extends Fragment {

    /**
     * Extra key under which the music button passes the tab value to MediaPlayerActivity.
     */
    private static String SONG_ID = "SONG_ID";
    /**
     * Set by the constructor or reloaded in onCreateView. The rest of the class reads it without
     * null checks, so it must be non-null before the view is built.
     */
    private TabItem tab = null;
    /**
     * Bundle key for the tab id. It is written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String TAG_TAB_ID = "tabId";
    /**
     * Loader options for the style icon: cached in memory and on disk, decoded as RGB_565 at two
     * bytes per pixel, with the youtube drawable shown for an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.youtube)
            .build();

    /**
     * The system uses this constructor on recreation. The tab then stays null until onCreateView
     * reloads it from the saved state.
     */
    public ButtonFragment() {
    }

    @SuppressLint("ValidFragment")
    public ButtonFragment(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id goes into the bundle, and the tab is looked up again from it later, so tab
        // must be non-null when state is saved.
        outState.putString(TAG_TAB_ID, tab.getIdTabItem());
    }

    public static ButtonFragment newInstance(TabItem tab) {
        return new ButtonFragment(tab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the tab is reloaded from the database by its saved id
        if (savedInstanceState != null && tab == null) {
            String tabID = savedInstanceState.getString(TAG_TAB_ID);

            try {
                // A failed lookup is only printed, which leaves tab null for the code below.
                tab = HelperFactory.getHelper().getTabItemDao().getTab(tabID);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // The layout is inflated without a parent, so the layout_ attributes on its root element
        // are not applied against the container.
        View view = inflater.inflate(R.layout.button_layout_fragment, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
        try {
            // A SQLException from an item or style lookup stops the building. It is only logged,
            // and the layout may be left without a button.
            initTab(linearLayout, tab);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Background type "image" resolves the value as a mipmap name. Type "color" parses it as a
        // colour string such as "#FF0000". Any other type leaves the layout's own background.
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

        return view;
    }

    /**
     * Resolves a mipmap resource by name in the app package. getIdentifier returns 0 when no
     * resource has that name.
     */
    private int getBackgroundID(String name) {
        return getActivity().getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    /**
     * Adds at most one button. A type other than audio, html, url or video adds nothing, and
     * tab.getType() must be non-null.
     */
    private void initTab(LinearLayout layout, final TabItem tab) throws SQLException {

        if (tab.getType().equals("audio")) {
            layout.addView(addMusicButton(tab));

        } else if (tab.getType().equals("html")) {
            layout.addView(addWebButton(tab));

        } else if (tab.getType().equals("url")) {
            layout.addView(addUrlButton(tab));

        } else if (tab.getType().equals("video")) {
            layout.addView(addVideoButton(tab));

        }
    }

    /**
     * Builds a button that opens the tab value as a URI with ACTION_VIEW. Some installed app must
     * handle that URI, or startActivity throws when the button is clicked.
     */
    private View addUrlButton(final TabItem tab) throws SQLException {
        View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView textButton = (TextView) buttonView.findViewById(R.id.textButton);
        // This label can later be replaced by the text of the style in setStyle.
        textButton.setText("Open " + tab.getValue());
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tab.getValue()));
                startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins are raw pixels, not scaled by screen density: 48 on the left and right, 16 on
        // the top and bottom.
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ((ImageView) buttonView.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.http_icon);
        ((ImageView) buttonView.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.http_icon);

        // With a style key, setStyle decides which icon becomes visible. Without one, only the
        // left icon is made visible.
        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(buttonView, tab);
        } else {
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return buttonView;
    }

    /**
     * Builds a button that starts WebActivity, with the tab value passed under the "html" extra.
     */
    private View addWebButton(final TabItem tab) throws SQLException {

        View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView textView = (TextView) buttonView.findViewById(R.id.textButton);
        // Uses the same "Open " label pattern as the URL button, so an html value of "about" reads
        // "Open about".
        textView.setText("Open " + tab.getValue());
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent(getActivity(), WebActivity.class);

                intent.putExtra("html", tab.getValue());
                getActivity().startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ((ImageView) buttonView.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.html_icon);
        ((ImageView) buttonView.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.html_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(buttonView, tab);
        } else {
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }

        return buttonView;
    }


    private View addVideoButton(final TabItem tab) throws SQLException {
        final View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);

        TextView textView = (TextView) buttonView.findViewById(R.id.textButton);
        // The tab value is the video key. A missing video gives a label with no click listener.
        // Its title text wins over the raw value when that text is non-empty.
        final Video video = HelperFactory.getHelper().getVideoDao().getVideo(tab.getValue());
        if (video == null) {
            textView.setText("I can't play this video");
        } else if (video.getTitle() != null && !TextUtils.isEmpty(video.getTitle().getText().getText())) {
            textView.setText("Play " + video.getTitle().getText().getText());
        } else {
            textView.setText("Play " + video.getValue());
        }

        if (video != null) buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                // The extra carries the video row's value, not the tab value that was used as the
                // lookup key.
                intent.putExtra("videoLink", video.getValue());
                ButtonFragment.this.startActivity(intent);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ((ImageView) buttonView.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.ic_launcher);
        ((ImageView) buttonView.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.ic_launcher);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(buttonView, tab);
        } else {
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return buttonView;
    }


    /**
     * Builds the audio button, using the tab value as the sound key. If no sound is found, the
     * button gets an error label and no click listener.
     */
    private View addMusicButton(final TabItem tab) throws SQLException {
        View buttonView = View.inflate(getActivity(), R.layout.empty_button, null);
        Sound sound = HelperFactory.getHelper().getSoundDao().getSound(tab.getValue());

        if (sound == null) {
            TextView textView = (TextView) buttonView.findViewById(R.id.textButton);
            textView.setText("I can't play this song");
        } else {
            TextView textView = (TextView) buttonView.findViewById(R.id.textButton);
            textView.setText("Play " + sound.getTitle());
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), MediaPlayerActivity.class);
                    // MediaPlayerActivity receives the same key used for the lookup above, not the
                    // loaded Sound object.
                    intent.putExtra(SONG_ID, tab.getValue());
                    getActivity().startActivity(intent);
                }
            });
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(48, 16, 48, 16);
        buttonView.setLayoutParams(params);

        ((ImageView) buttonView.findViewById(R.id.iconButtonLeft)).setImageResource(R.drawable.music_icon);
        ((ImageView) buttonView.findViewById(R.id.iconButtonRight)).setImageResource(R.drawable.music_icon);

        if (!TextUtils.isEmpty(tab.getStyle())) {
            setStyle(buttonView, tab);
        } else {
            buttonView.findViewById(R.id.iconButtonLeft).setVisibility(View.VISIBLE);
        }
        return buttonView;
    }

    /**
     * Overrides the button's look from the ButtonStyle row named by the tab's style key. If that
     * row is missing, no icon is made visible, because the caller skips its default for styled
     * tabs.
     */
    private void setStyle(View button, TabItem content) throws SQLException {
        TextView textButton = (TextView) button.findViewById(R.id.textButton);
        ButtonStyle buttonStyle = HelperFactory.getHelper().getButtonStyleDao().getButtonStyle(content.getStyle());
        if (buttonStyle != null) {
            if (!TextUtils.isEmpty(buttonStyle.getFont())) {
                // The font is an asset path. createFromAsset throws if the font cannot be made
                // from that asset.
                Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), buttonStyle.getFont());
                textButton.setTypeface(myTypeface);
            }

            // Style text replaces the builder's label, such as "Play " plus a title.
            // buttonStyle.getText() must be non-null.
            if (!TextUtils.isEmpty(buttonStyle.getText().getText())) {
                textButton.setText(buttonStyle.getText().getText());
            }
            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                textButton.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }

            ImageView icon = null;

            // Position "right" shows the right icon and "left" shows the left one. An empty value
            // or any other value leaves both icons hidden and skips the icon image below.
            if (!TextUtils.isEmpty(buttonStyle.getPosition())) {
                if (buttonStyle.getPosition().equals("right")) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonRight);
                    icon.setVisibility(View.VISIBLE);

                } else if (buttonStyle.getPosition().equals("left") || TextUtils.isEmpty(buttonStyle.getPosition())) {
                    icon = (ImageView) button.findViewById(R.id.iconButtonLeft);
                    icon.setVisibility(View.VISIBLE);
                }
            }

            if (!TextUtils.isEmpty(buttonStyle.getText_color())) {
                textButton.setTextColor(Color.parseColor(buttonStyle.getText_color()));
            }

            if (icon != null) {
                if (!TextUtils.isEmpty(buttonStyle.getIcon())) {
                    ImageLoader.getInstance().displayImage("drawable://" + getImageID(buttonStyle.getIcon()), icon, imageOptions);
                }
            }

            // A size of -1 means unset. Other values go to setTextSize, which reads them as scaled
            // pixels.
            if (buttonStyle.getSize() != -1) {

                textButton.setTextSize(buttonStyle.getSize());
            }

            // A background colour fills a GradientDrawable, which is rounded when the radius is
            // not -1. With no colour but a radius set, the fill is white so the rounded shape
            // still shows. With neither set, the layout background stays.
            if (!TextUtils.isEmpty(buttonStyle.getBackground())) {
                GradientDrawable drawable = new GradientDrawable();
                if (buttonStyle.getRadius() != -1) {
                    drawable.setCornerRadius(buttonStyle.getRadius());
                }
                drawable.setColor(Color.parseColor(buttonStyle.getBackground()));
                button.setBackgroundDrawable(drawable);

            } else {
                if (buttonStyle.getRadius() != -1) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(buttonStyle.getRadius());
                    drawable.setColor(Color.parseColor("#ffffff"));
                    button.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    /**
     * Works like getBackgroundID but searches drawables. It returns 0 for an unknown name.
     */
    private int getImageID(String name) {
        return getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }
}
