/*
 * Robolectric tests that fill a fresh database with a screen and tab items, launch MainActivity
 * and inspect the buttons its fragments build. One test clicks a button of every type and checks
 * the intent it starts or its refusal. The other checks that a ButtonStyle sets the label, colour,
 * text size, icon side and rounded background, while the tab's own background colour goes on the
 * button's parent.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.activities.MainActivity;
import com.ralberel.girls.skins.jwp.girl.activities.MediaPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.activities.VideoPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.activities.WebActivity;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Video;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.ButtonStyle;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ButtonFragmentTest extends AppTest {

    private Screen screen;
    private MainActivity activity;

    private void tab(String id, String type, String value, String style) throws Exception {
        // Passes id twice and null in the sixth place, so a test chooses only type, value and
        // style.
        db().getTabItemDao().create(new TabItem(screen, id, type, id, value, null, style));
    }

    /** Launches the screen and gives the button of each tab, in the tabs' order. */
    private View[] launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.screenLayout);
        // Child 0 of screenLayout is the screen's gallery, added first by MainActivity, so there
        // is one button slot fewer than there are children.
        View[] buttons = new View[layout.getChildCount() - 1];
        for (int i = 0; i < buttons.length; i++) {
            ViewGroup fragmentView = (ViewGroup) layout.getChildAt(i + 1).findViewById(R.id.buttonLayout);
            // A fragment with an empty buttonLayout gives null, which keeps the array aligned with
            // the tabs.
            buttons[i] = fragmentView.getChildCount() == 0 ? null : fragmentView.getChildAt(0);
        }
        return buttons;
    }

    private static String label(View button) {
        return ((TextView) button.findViewById(R.id.textButton)).getText().toString();
    }

    @Test
    public void eachButtonTypeDoesItsJob() throws Exception {
        // The screen must be created first so its generated id exists for the tabs' foreign key.
        screen = new Screen("main");
        db().getScreenDao().create(screen);
        db().getSoundDao().create(new Sound("s1", "a.ogg", "Song"));
        TextOptions title = new TextOptions("text", "Clip", null, null, 0, null);
        db().getTextOptionsDao().create(title);
        // v1 has a title row and v2 has none, so their labels come from the title and from the
        // link.
        db().getVideoDao().create(new Video("v1", "http://videos.example/clip.mp4", title));
        db().getVideoDao().create(new Video("v2", "http://videos.example/untitled.mp4", null));
        tab("audio", "audio", "s1", null);
        // s9, and below it v9, are never created, so these tabs point at missing rows.
        tab("missing", "audio", "s9", null);
        tab("html", "html", "page.html", null);
        tab("url", "url", "http://site.example/", null);
        tab("video", "video", "v1", null);
        tab("untitled", "video", "v2", null);
        tab("lost", "video", "v9", null);
        View[] buttons = launch();

        assertEquals("Play Song", label(buttons[0]));
        buttons[0].performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("SONG_ID"));

        assertEquals("I can't play this song", label(buttons[1]));
        // performClick returns false when no click listener ran, so a missing sound gives a fixed
        // label and an inert button.
        assertFalse(buttons[1].performClick());

        assertEquals("Open page.html", label(buttons[2]));
        buttons[2].performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("page.html", intent.getStringExtra("html"));

        // A URL tab leaves the app: its intent is a plain ACTION_VIEW on the tab's value, with no
        // component.
        buttons[3].performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://site.example/", intent.getDataString());

        assertEquals("Play Clip", label(buttons[4]));
        buttons[4].performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://videos.example/clip.mp4", intent.getStringExtra("videoLink"));
        assertEquals("Play http://videos.example/untitled.mp4", label(buttons[5]));
        assertEquals("I can't play this video", label(buttons[6]));
        assertFalse(buttons[6].performClick());
        // getNextStartedActivity removes each intent it returns, so null here shows the failed
        // clicks started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aButtonStyleAndTheTabBackgroundRestyleTheButton() throws Exception {
        screen = new Screen("main");
        db().getScreenDao().create(screen);
        Text text = new Text("", false, "", "Styled");
        // The label row is stored first so the style's foreign key has an id to save.
        db().getTextDAO().create(text);
        // Positional arguments: style id "big", no font, the label, red text, icon on the right,
        // icon "music_icon", size 30, radius 8, green background.
        db().getButtonStyleDao().create(new ButtonStyle("big", null, text, "#ff0000", "right", "music_icon", 30, 8, "#00ff00"));
        TabItem styled = new TabItem(screen, "styled", "html", "styled", "page.html", null, "big");
        // A "color" background goes on the view around the button, not on the button itself, as
        // the last assertion of this group shows.
        styled.setBg("color", "#123456");
        db().getTabItemDao().create(styled);
        // A second tab without a style gives the default layout to compare against.
        tab("plain", "url", "http://site.example/", null);
        View[] buttons = launch();

        View button = buttons[0];
        TextView textButton = (TextView) button.findViewById(R.id.textButton);
        assertEquals("Styled", label(button));
        assertEquals(Color.RED, textButton.getCurrentTextColor());
        // Size 30 is in sp, so the expected pixels are 30 × scaledDensity: 30 at scaledDensity 1.
        assertEquals(30f * button.getResources().getDisplayMetrics().scaledDensity, textButton.getTextSize(), 0.01f);
        assertEquals(View.VISIBLE, button.findViewById(R.id.iconButtonRight).getVisibility());
        assertEquals(View.GONE, button.findViewById(R.id.iconButtonLeft).getVisibility());
        GradientDrawable background = (GradientDrawable) button.getBackground();
        assertEquals(Color.GREEN, background.getColor().getDefaultColor());
        // The radius is not scaled: 8 stays 8 px.
        assertEquals(8f, background.getCornerRadius(), 0.01f);
        assertEquals(Color.parseColor("#123456"), ((ColorDrawable) ((View) button.getParent()).getBackground()).getColor());

        // Without a style, the icon sits on the left.
        assertEquals(View.VISIBLE, buttons[1].findViewById(R.id.iconButtonLeft).getVisibility());
        assertEquals(View.GONE, buttons[1].findViewById(R.id.iconButtonRight).getVisibility());
    }
}
