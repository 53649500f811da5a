/*
 * Drives the process-wide MusicPlayer kept by MusicPlayerHelper and mirrors its state on the
 * player screen. onCreate picks which sound to load: on a fresh start, the SONG_ID extra; when no
 * player exists yet, the id saved in SharedPrefs; otherwise nothing, which leaves current playback
 * alone. Clicks call the player and then refresh(). The player's listener callbacks also call
 * refresh(), so the labels follow track and pause changes that happen elsewhere. Every id that
 * loads is written back to SharedPrefs, so a later cold start resumes it.
 */
package com.ralberel.girls.skins.jwp.girl.activities;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.mediaplayer.MusicPlayer;
import com.ralberel.girls.skins.jwp.girl.mediaplayer.MusicPlayerHelper;
import com.ralberel.girls.skins.jwp.girl.sharedpreferences.SharedPrefs;

import java.io.IOException;
import java.sql.SQLException;

/**
 * The player screen. With the extra SONG_ID it plays that sound of the Sound table; without it,
 * as the notification opens it, it shows the shared player as it is, or plays the saved sound when
 * there is no player yet.
 */
public class MediaPlayerActivity extends Activity implements MusicPlayer.MusicPlayerListener,
        View.OnClickListener {

    /**
     * The value is a Sound's idSound, for example "s1", not its generated key.
     */
    private static final String SONG_ID = "SONG_ID";
    /**
     * Labels by repeat mode: NO_REPEATE, SINGLE_TRACK_REPEATE, REPEATE_ALL.
     */
    private static final String[] REPEAT_LABELS = {"Repeat: off", "Repeat: one", "Repeat: all"};

    /**
     * Not owned by this activity: the same instance lives on in MusicPlayerHelper after this
     * screen is gone.
     */
    private MusicPlayer player;
    private TextView title;
    private TextView artist;
    private Button play;
    private Button repeat;
    private Button shuffle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        title = (TextView) findViewById(R.id.playerTitle);
        artist = (TextView) findViewById(R.id.playerArtist);
        play = (Button) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        shuffle = (Button) findViewById(R.id.playerShuffle);
        // All five buttons go to onClick, which switches on the view id.
        for (int id : new int[]{R.id.playerBack, R.id.playerPlay, R.id.playerNext, R.id.playerRepeat, R.id.playerShuffle}) {
            findViewById(id).setOnClickListener(this);
        }

        SharedPrefs sharedPrefs = new SharedPrefs(this);
        player = MusicPlayerHelper.getMusicPlayer();
        // A recreated screen keeps what is playing.
        String songId = savedInstanceState == null ? getIntent().getStringExtra(SONG_ID) : null;
        // Example: when the screen is opened with no extra while a player is running, songId stays
        // null and the current track is untouched. After a process restart there is no player, so
        // the saved id is used instead; if that is also null, nothing loads.
        if (songId == null && player == null) {
            songId = sharedPrefs.getSoundID();
        }
        if (player == null) {
            // The application context is used so the shared player does not hold on to this
            // activity.
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            player = MusicPlayerHelper.getMusicPlayer();
        }
        // Registered before any loading below, so track and state callbacks reach this screen.
        player.setMusicPlayerListener(this);
        if (songId != null) {
            try {
                // init() needs an idle player.
                player.reset();
                // The whole Sound table becomes the playlist, so back and next move through every
                // sound; init() is given the id to start from.
                player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                // With an empty Sound table, init is skipped and nothing is saved. The player
                // stays empty, and onClick then ignores every button.
                if (!player.isEmpty()) {
                    player.init(songId);
                    // Saved only after init() returns normally, so an id that makes init throw is
                    // not remembered.
                    sharedPrefs.setSoundID(songId);
                }
            } catch (SQLException e) {
                // Errors are only logged; refresh() below still runs and shows whatever state the
                // player is in.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        // An empty player has no track to act on, so the click does nothing and the labels are not
        // refreshed.
        if (player.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.playerBack:
                player.back();
                break;
            case R.id.playerNext:
                player.next();
                break;
            case R.id.playerPlay:
                if (player.isPlaying()) {
                    player.stopPlay();
                } else {
                    player.startPlay();
                }
                break;
            case R.id.playerRepeat:
                // Cycles 0, 1, 2, 0: from mode 2 the next is (2 + 1) % 3 = 0. The modulus ties the
                // number of modes to REPEAT_LABELS, so a new mode needs a new label.
                player.setRepeateMode((player.getRepeateMode() + 1) % REPEAT_LABELS.length);
                break;
            case R.id.playerShuffle:
                player.enableShuffleRepeate(!player.isShuffleEnabled());
                break;
        }
        refresh();
    }

    @Override
    public void onTrackChanged() {
        refresh();
    }

    @Override
    public void onStateChanged(boolean isPaused) {
        refresh();
    }

    /**
     * Reads everything from the player rather than from fields of this activity, so the result is
     * the same whether onCreate, onClick or a listener callback calls it.
     */
    private void refresh() {
        MediaMetadataRetriever mmr = player.getMediaMetadataRetriever();
        // There is no retriever before a track is loaded; title and artist then keep their
        // previous text.
        if (mmr != null) {
            title.setText(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
            artist.setText(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        }
        play.setText(player.isPlaying() ? "Pause" : "Play");
        // getRepeateMode() must stay within 0 to 2, or this index throws.
        repeat.setText(REPEAT_LABELS[player.getRepeateMode()]);
        shuffle.setText(player.isShuffleEnabled() ? "Shuffle: on" : "Shuffle: off");
    }
}
