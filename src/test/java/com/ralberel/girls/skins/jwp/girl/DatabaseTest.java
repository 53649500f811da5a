/*
 * Checks the database layer through the DAOs that db() gives. The tests cover three things: the
 * order in which text keys resolve against language rows, lookups that must keep only the rows of
 * one owner, and an upgrade that must leave empty tables which still accept rows. Each test first
 * writes its rows through the DAOs. It then reads them back either through DAO queries or through
 * getters on entities built without saving them, so those getters must reach the database on their
 * own.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItemContent;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Video;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.ButtonStyle;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseTest extends AppTest {

    /**
     * Gives the string that a content item's value resolves to, so each assertion below reads as
     * key in, text out.
     */
    private static String text(TabItemContent content) {
        return content.getValue().getText();
    }

    @Test
    public void textsFallBackFromDeviceLanguageToDefaultToRawValue() throws Exception {
        // Robolectric's device language is English.
        db().getTextDAO().create(new Text("hello", true, "es", "Hola"));
        // For "hello" there is an English row besides the true-flagged Spanish one, so an English
        // device is expected to pick the English row.
        db().getTextDAO().create(new Text("hello", false, "en", "Hello"));
        // For "bye" there is no English row, only the true-flagged Spanish one and a French one.
        // The true-flagged row is the fallback, so "Adios" is expected.
        db().getTextDAO().create(new Text("bye", true, "es", "Adios"));
        db().getTextDAO().create(new Text("bye", false, "fr", "Au revoir"));

        // Key "hello" with type "text" resolves to the English row.
        assertEquals("Hello", text(new TabItemContent(null, "text", "hello", null, null, 0, null)));
        // Key "bye" has no English row, so it falls back to the true-flagged row.
        assertEquals("Adios", text(new TabItemContent(null, "text", "bye", null, null, 0, null)));
        // Key "none" has no rows at all, so the raw key itself comes back.
        assertEquals("none", text(new TabItemContent(null, "text", "none", null, null, 0, null)));
        // The same key with type "image" is not looked up, so the raw value "hello" stays.
        assertEquals("hello", text(new TabItemContent(null, "image", "hello", null, null, 0, null)));

        // Tab names resolve the same way even though the tab's type is "audio" and not "text".
        assertEquals("Hello", new TabItem((Screen) null, "t", "audio", "hello", null, null, null).getName().getText());
        assertEquals("Adios", new TabItem((Screen) null, "t", "audio", "bye", null, null, null).getName().getText());
        assertEquals("none", new TabItem((Screen) null, "t", "audio", "none", null, null, null).getName().getText());

        // Text options with type "text" take the same fallback path as content items.
        assertEquals("Adios", new TextOptions("text", "bye", null, null, 0, null).getText().getText());
    }

    @Test
    public void lookupsFindRowsByIdAndOwner() throws Exception {
        // Two screens exist so that every owner lookup below must filter out the other screen's
        // rows.
        Screen screen = new Screen("main");
        Screen other = new Screen("other");
        db().getScreenDao().create(screen);
        db().getScreenDao().create(other);
        TabItem first = new TabItem(screen, "t1", "image", "One", null, null, null);
        // This tab refers to sound "s1", which is created further down.
        TabItem second = new TabItem(screen, "t2", "audio", "Two", "s1", null, null);
        db().getTabItemDao().create(first);
        db().getTabItemDao().create(second);
        // This tab belongs to the other screen and must not show up in the main screen's tab list.
        db().getTabItemDao().create(new TabItem(other, "t3", "url", "Three", null, null, null));
        // This tab is owned by a tab, not a screen, so it must appear under first.getItems() and
        // never in the screen's list.
        db().getTabItemDao().create(new TabItem(first, "c1", "text", "Child", null, null, null));
        // The first constructor argument makes the tab the owner; the second makes the screen the
        // owner.
        db().getImageDao().create(new Image(first, null, "http_icon"));
        db().getImageDao().create(new Image(null, screen, "html_icon"));
        db().getImageDao().create(new Image(null, other, "youtube"));
        db().getSoundDao().create(new Sound("s1", "a.ogg", "Song"));
        TextOptions title = new TextOptions("text", "Clip", null, null, 0, null);
        // The title row is saved before the video that refers to it.
        db().getTextOptionsDao().create(title);
        db().getVideoDao().create(new Video("v1", "http://videos.example/clip.mp4", title));
        db().getVideoDao().create(new Video("v2", "http://videos.example/other.mp4", null));
        Text label = new Text("", false, "", "Styled");
        // Saved first so the button style below can refer to a row that already exists.
        db().getTextDAO().create(label);
        db().getButtonStyleDao().create(new ButtonStyle("big", null, label, null, "left", null, 20, -1, null));

        assertEquals(other.getId(), db().getScreenDao().getScreen("other").getId());
        // Only t1 and t2, in creation order: t3 is owned by the other screen and c1 is owned by a
        // tab.
        assertEquals(Arrays.asList("t1", "t2"), ids(db().getTabItemDao().getTabsFromScreen(screen.getId())));
        assertEquals(Arrays.asList("c1"), ids(first.getItems()));
        assertEquals("http_icon", db().getImageDao().getImagesFromTab(first.getId()).get(0).getName());
        // Exactly one image: the tab's icon and the other screen's icon are left out.
        assertEquals(1, db().getImageDao().getImagesFromScreen(screen.getId()).size());
        assertEquals("html_icon", db().getImageDao().getImagesFromScreen(screen.getId()).get(0).getName());
        assertEquals("Song", db().getSoundDao().getSound("s1").getTitle());
        // An unknown id gives null rather than an exception.
        assertNull(db().getSoundDao().getSound("s2"));
        assertEquals("Clip", db().getVideoDao().getVideo("v1").getTitle().getText().getText());
        // A video saved without a title reads back with a null title.
        assertNull(db().getVideoDao().getVideo("v2").getTitle());
        assertEquals("Styled", db().getButtonStyleDao().getButtonStyle("big").getText().getText());
    }

    /**
     * Turns tabs into their id strings, so whole lists can be compared in order.
     */
    private static List<String> ids(List<TabItem> tabs) {
        List<String> list = new ArrayList<String>();
        for (TabItem tab : tabs) {
            list.add(tab.getIdTabItem());
        }
        return list;
    }

    @Test
    public void upgradeLeavesEmptyTablesThatWork() throws Exception {
        db().getSoundDao().create(new Sound("s1", "a.ogg", "Song"));

        // The upgrade is called directly with the writable database and the connection source,
        // from version 1 to version 2.
        db().onUpgrade(db().getWritableDatabase(), db().getConnectionSource(), 1, 2);

        // The row saved before the upgrade is gone.
        assertTrue(db().getSoundDao().getAllSounds().isEmpty());
        // A row can be saved and read after the upgrade, so the tables were created again.
        db().getSoundDao().create(new Sound("s2", "b.ogg", "Other"));
        assertEquals("Other", db().getSoundDao().getSound("s2").getTitle());
    }
}
