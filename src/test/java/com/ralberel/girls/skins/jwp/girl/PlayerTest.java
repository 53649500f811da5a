/*
 * Drives the shared music player with three sounds, a, b and c, through the player activity, its
 * buttons, completion events and notification broadcasts. The order a → b → c wraps at both ends.
 * Robolectric's shadows give every source the same duration and give each test asset a title and
 * artist, which the activity and the notification are expected to show. setUp must create the
 * sounds and their metadata before the player is set up, because the assertions read them back
 * through the player.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.activities.MediaPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.mediaplayer.MusicPlayer;
import com.ralberel.girls.skins.jwp.girl.mediaplayer.MusicPlayerHelper;
import com.ralberel.girls.skins.jwp.girl.sharedpreferences.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

public class PlayerTest extends AppTest {

    private Context context;
    private MusicPlayer player;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Robolectric decodes nothing: each test asset is named by its offset and given its tags.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String name : new String[]{"a", "b", "c"}) {
            // Each sound's id, file stem and title are the same letter.
            db().getSoundDao().create(new Sound(name, name + ".ogg", name));
            // Builds the same source key that the transform above produces for this asset, so the
            // metadata attaches to it.
            String source = "asset@" + context.getAssets().openFd(name + ".ogg").getStartOffset();
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Track " + name);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Band");
        }
        // The shared player outlives a test; each test's player belongs to its own application.
        MusicPlayerHelper.initMusicPlayer(context);
        // Read after the player is set up, so each test holds the player belonging to its own
        // application.
        player = MusicPlayerHelper.getMusicPlayer();
    }

    /**
     * Opens the player activity. With a song id it plays that song; with null it opens with no
     * song extra.
     */
    private MediaPlayerActivity open(String songId) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        if (songId != null) {
            intent.putExtra("SONG_ID", songId);
        }
        // setup() runs the activity through to resume, so the tests can inspect the views at once.
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<Notification> notifications() {
        // Reads the notifications through Robolectric's shadow of the notification manager.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void playsTheChosenSoundWithAnOngoingNotification() {
        MediaPlayerActivity activity = open("b");

        // Opening with song "b" starts playback at once.
        assertTrue(player.isPlaying());
        assertEquals("Track b", text(activity, R.id.playerTitle));
        assertEquals("Band", text(activity, R.id.playerArtist));
        assertEquals("Pause", text(activity, R.id.playerPlay));
        Notification notification = notifications().get(0);
        // The notification is expected to carry the ongoing flag.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The notification text joins artist and title as "Band - Track b".
        assertEquals("Band - Track b", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The chosen sound's id is stored in the shared preferences.
        assertEquals("b", new SharedPrefs(context).getSoundID());

        // Opening another song while one plays switches to it and keeps playing.
        assertEquals("Track c", text(open("c"), R.id.playerTitle));
        assertTrue(player.isPlaying());
        // Opening with no song id keeps the current track, c, and does not reset it.
        assertEquals("Track c", text(open(null), R.id.playerTitle));
    }

    @Test
    public void controlsWrapAtTheEndsAndShowTheirState() {
        MediaPlayerActivity activity = open("c");

        // Next from c, the last track, wraps round to a.
        activity.findViewById(R.id.playerNext).performClick();
        assertEquals("Track a", text(activity, R.id.playerTitle));
        // Back from a, the first track, wraps round to c.
        activity.findViewById(R.id.playerBack).performClick();
        assertEquals("Track c", text(activity, R.id.playerTitle));
        activity.findViewById(R.id.playerPlay).performClick();
        assertFalse(player.isPlaying());
        assertEquals("Play", text(activity, R.id.playerPlay));
        activity.findViewById(R.id.playerPlay).performClick();
        assertTrue(player.isPlaying());
        // Each tap of repeat steps one → all → off. Repeat one is expected to turn on looping.
        activity.findViewById(R.id.playerRepeat).performClick();
        assertEquals(MusicPlayer.SINGLE_TRACK_REPEATE, player.getRepeateMode());
        assertTrue(player.isLooping());
        assertEquals("Repeat: one", text(activity, R.id.playerRepeat));
        activity.findViewById(R.id.playerRepeat).performClick();
        assertEquals("Repeat: all", text(activity, R.id.playerRepeat));
        activity.findViewById(R.id.playerRepeat).performClick();
        assertEquals("Repeat: off", text(activity, R.id.playerRepeat));
        activity.findViewById(R.id.playerShuffle).performClick();
        assertTrue(player.isShuffleEnabled());
        assertEquals("Shuffle: on", text(activity, R.id.playerShuffle));
    }

    @Test
    public void completionFollowsTheRepeatMode() {
        MediaPlayerActivity activity = open("c");

        // With repeat all, finishing c wraps to a and playback goes on.
        player.setRepeateMode(MusicPlayer.REPEATE_ALL);
        shadowOf(player).invokeCompletionListener();
        assertEquals("Track a", text(activity, R.id.playerTitle));
        assertTrue(player.isPlaying());

        // With repeat one, finishing a stays on a.
        player.setRepeateMode(MusicPlayer.SINGLE_TRACK_REPEATE);
        shadowOf(player).invokeCompletionListener();
        assertEquals("Track a", text(activity, R.id.playerTitle));

        // With no repeat, finishing a moves on to b and keeps playing. After next() moves to c,
        // finishing the last track wraps to a but stops playback.
        player.setRepeateMode(MusicPlayer.NO_REPEATE);
        shadowOf(player).invokeCompletionListener();
        assertEquals("Track b", text(activity, R.id.playerTitle));
        assertTrue(player.isPlaying());
        player.next();
        shadowOf(player).invokeCompletionListener();
        assertEquals("Track a", text(activity, R.id.playerTitle));
        assertFalse(player.isPlaying());
    }

    private void send(String action) {
        // The intent names only an action, so it reaches the player only through receivers
        // registered for that action. idle() then lets them run.
        context.sendBroadcast(new Intent(action));
        idle();
    }

    @Test
    public void notificationButtonsReachThePlayerThroughTheManifest() {
        MediaPlayerActivity activity = open("a");

        // The play button action toggles playback: the first send pauses and the second resumes.
        send(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player.isPlaying());
        send(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player.isPlaying());
        send(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("Track b", text(activity, R.id.playerTitle));
        send(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("Track a", text(activity, R.id.playerTitle));
        // The close action stops playback and removes the notification.
        send(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        assertTrue(notifications().isEmpty());
    }
}
