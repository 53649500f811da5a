/*
 * These tests check what launching MainActivity puts on screen, based on the rows stored
 * beforehand through db(). Every test starts the activity through launch(). The Screen and its
 * TabItem rows decide the children of screenLayout: one gallery child comes first, then one child
 * per tab item, in the order the rows were created. A dialog is always expected to be showing, and
 * the last test follows its privacy link through to the intent that the click starts.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.activities.MainActivity;
import com.ralberel.girls.skins.jwp.girl.activities.WebActivity;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    /**
     * Robolectric's setup() runs the whole start-up lifecycle, and idle() is called before the
     * activity is returned, so every assertion sees the state after both.
     */
    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void launcherShowsTheScreenGalleryThenOneFragmentPerTabAndTheDialog() throws Exception {
        Screen screen = new Screen("main");
        db().getScreenDao().create(screen);
        db().getSoundDao().create(new Sound("s1", "a.ogg", "Song"));
        // This audio tab refers to sound "s1", and that sound's title "Song" is expected on the
        // tab's button as "Play Song".
        db().getTabItemDao().create(new TabItem(screen, "t1", "audio", "Music", "s1", null, null));
        // The image tab has no sound, so its child is expected to hold a gallery preview rather
        // than a play button.
        db().getTabItemDao().create(new TabItem(screen, "t2", "image", "Pictures", null, null, null));

        MainActivity activity = launch();

        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.screenLayout);
        // The three children are one gallery for the screen plus one for each of the two tab
        // items.
        assertEquals(3, layout.getChildCount());
        assertNotNull(layout.getChildAt(0).findViewById(R.id.galleryPreview));
        assertEquals("Play Song", ((TextView) layout.getChildAt(1).findViewById(R.id.textButton)).getText().toString());
        assertNotNull(layout.getChildAt(2).findViewById(R.id.galleryPreview));
        // The dialog shows even when screen content exists, so it does not depend on the layout
        // being empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNoScreenOnlyTheDialogShows() {
        MainActivity activity = launch();

        // With no Screen row there is no gallery and no tab child, so the count is 0, yet the
        // dialog is still expected.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.screenLayout)).getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void securityDialogLinkIsUnderlinedAndOpensThePrivacyPolicy() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView link = (TextView) dialog.findViewById(R.id.privacy_policy_text);

        Spanned text = (Spanned) link.getText();
        assertEquals(activity.getString(R.string.settings_privacy_policy_name), text.toString());
        // Exactly one underline is allowed. Its end minus its start must equal the full text
        // length, so for a text of length n, a span over only n-1 characters would fail.
        UnderlineSpan[] underlines = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, underlines.length);
        assertEquals(text.length(), text.getSpanEnd(underlines[0]) - text.getSpanStart(underlines[0]));

        link.performClick();
        // getNextStartedActivity returns the intent fired by the click. The type extra "private"
        // is the one WebAndVideoTest uses to load the policy page.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("private", started.getStringExtra("type"));
    }
}
