/*
 * Plays a list of Sound entries from the app's assets, each opened by its getValue() path, and
 * mirrors the current track in an ongoing notification. loadTrack and init read title, artist and
 * cover with a MediaMetadataRetriever into a shared RemoteViews, then hand the same asset
 * descriptor to the player; start() posts the notification built from that view. onCompletion,
 * next and back pick the next index from the repeat mode and the shuffle flag. The nested
 * SwitchButtonListener turns notification button broadcasts into calls on this player, reading the
 * static started flag to choose play or pause. Call setSounds and setMusicPlayerListener before
 * init.
 */
package com.ralberel.girls.skins.jwp.girl.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralberel.girls.skins.jwp.girl.R;
import com.ralberel.girls.skins.jwp.girl.activities.MediaPlayerActivity;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements
		MediaPlayer.OnCompletionListener, OnButtonsClickListener {

	private final Context context;
	private List<Sound> sounds;
	/**
	 * Index into sounds of the loaded track; it is kept when setSounds swaps the list, so a
	 * shorter list can leave it out of range.
	 */
	private int currentSound = 0;
	private String track;
	private String artist;
	private String name;
	private MusicPlayerListener musicPlayerListener;
	private MediaMetadataRetriever mmr;
	/**
	 * Holds one of NO_REPEATE, SINGLE_TRACK_REPEATE or REPEATE_ALL.
	 */
	private int repeateMode = NO_REPEATE;
	public boolean shuffleEnabled = false;
	private Notification musicNotification;
	/**
	 * Actions sent by the four notification buttons and matched in SwitchButtonListener.onReceive.
	 */
	public static final String WIDGET_BUTTON = "com.ralberel.girls.skins.jwp.girl.WIDGET_BUTTON";
	public static final String WIDGET_BUTTON_NEXT = "com.ralberel.girls.skins.jwp.girl.WIDGET_BUTTON_NEXT";
	public static final String WIDGET_BUTTON_CLOSE = "com.ralberel.girls.skins.jwp.girl.WIDGET_BUTTON_CLOSE";
	public static final String WIDGET_BUTTON_BACK = "com.ralberel.girls.skins.jwp.girl.WIDGET_BUTTON_BACK";
	/**
	 * Static so the receiver can read it. It is true after start or startPlay and false after
	 * stop, pause, stopPlay or the end of the list in NO_REPEATE; loadTrack resumes playback only
	 * while it is true.
	 */
	private static boolean started = false;
	private NotificationManager mNotificationManager;

	private PendingIntent resultPendingIntent;
	/**
	 * Notification layout; loadTrack, init and the play/pause methods edit it, but the changes
	 * appear only when a notification is posted again.
	 */
	private RemoteViews view;
	private Random random = new Random();

	public MusicPlayer(Context context) {
		this.context = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Starts empty, so isEmpty is true until setSounds is called.
		sounds = new ArrayList<Sound>();
		setLooping(false);
		setOnCompletionListener(this);
		IntentFilter filter = new IntentFilter();
		SwitchButtonListener listener = new SwitchButtonListener();
		// The receiver's listener is static, so the most recently constructed player is the one
		// the buttons control.
		SwitchButtonListener.setListener(this);
		context.registerReceiver(listener, filter);

		// Tapping the notification body opens MediaPlayerActivity; this intent is built once and
		// reused by every notification posted later.
		Intent resultIntent = new Intent(context, MediaPlayerActivity.class);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the back stack
		stackBuilder.addParentStack(MediaPlayerActivity.class);
		// Adds the Intent to the top of the stack
		stackBuilder.addNextIntent(resultIntent);
		// Gets a PendingIntent containing the entire back stack
		resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		view = new RemoteViews(context.getPackageName(),
				R.layout.player_notification);

	}

	/**
	 * Single-track mode does nothing here because setRepeateMode turned on looping. Shuffle takes
	 * precedence over the other two modes. Any unknown repeat value matches no case, so playback
	 * just ends.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (repeateMode != SINGLE_TRACK_REPEATE) {
			if (shuffleEnabled) {
				// Picks from 0 to size-1, so the same track can come up again; nextInt throws
				// IllegalArgumentException on an empty list.
				currentSound = random.nextInt(sounds.size());
				try {
					loadTrack();
					// The listener is told only when the load succeeds; after an IOException the
					// index stays advanced but the old track remains loaded.
					musicPlayerListener.onTrackChanged();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				switch (repeateMode) {
				case NO_REPEATE:
					// With 3 tracks at index 2 this branch is skipped, and playback wraps to index
					// 0.
					if (currentSound < sounds.size() - 1) {
						currentSound++;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						currentSound = 0;
						// Clearing started first makes loadTrack prepare track 0 without starting
						// it, so NO_REPEATE stops after the last track with the first one loaded.
						started = false;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				case REPEATE_ALL:
					if (currentSound < sounds.size() - 1) {
						currentSound++;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Unlike NO_REPEATE, started stays true here, so loadTrack starts the
						// wrapped-to first track.
						currentSound = 0;
						try {
							loadTrack();
							musicPlayerListener.onTrackChanged();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;

				}
			}

		}
	}

	public static final int NO_REPEATE = 0;

	public static final int SINGLE_TRACK_REPEATE = 1;

	public static final int REPEATE_ALL = 2;

	/**
	 * Stores the given list itself and leaves currentSound unchanged.
	 */
	public void setSounds(List<Sound> sounds) {
		this.sounds = sounds;

	}

	public boolean isEmpty() {
		return sounds.size() == 0;
	}

	/**
	 * Linear search by soundId that stops at the first match; if no entry matches, currentSound
	 * keeps its previous value.
	 */
	private void getSound(String id) {
		for (int i = 0; i < sounds.size(); i++) {
			if (sounds.get(i).getSoundId().equals(id)) {
				currentSound = i;
				break;
			}
		}
	}

	/**
	 * Opens the asset and reads its metadata with a fresh retriever, releasing the previous one.
	 * It then resets and reloads the player from the same descriptor and prepares it
	 * synchronously. Finally it writes the cover and text into the view and resumes playback only
	 * if it was already playing.
	 */
	private void loadTrack() throws IOException {
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		if (mmr != null) mmr.release();
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

		// setDataSource is only legal in the idle state, so without this reset a player that
		// already holds a track would throw IllegalStateException.
		reset();

		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		// The descriptor can be closed once setDataSource has returned.
		afd.close();
		prepare();
		setName();
		byte[] artBytes = mmr.getEmbeddedPicture();
		// Tracks without embedded art fall back to the music_disk drawable.
		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
			view.setImageViewResource(R.id.notificationCover,
					R.drawable.music_disk);

		}
		// setName has already run, so missing tags show as the placeholder text.
		view.setTextViewText(R.id.notificationTitle, track);
		view.setTextViewText(R.id.notificationArtist, artist);
		if (started) {
			// Calls the overridden start, which also rebuilds and posts the notification.
			start();
		}
	}

	/**
	 * Selects the track by id when one is given, else keeps currentSound, then loads it and always
	 * starts playback at full volume. Because it calls setDataSource without reset, the player
	 * must be idle, either freshly built or reset. It needs a non-empty list.
	 */
	public void init(String id) throws IOException {
		if (!TextUtils.isEmpty(id)) {
			getSound(id);
		}
		AssetFileDescriptor afd = context.getAssets().openFd(
				sounds.get(currentSound).getValue());
		if (mmr != null) mmr.release();
		mmr = new MediaMetadataRetriever();
		mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
		artist = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
		byte[] artBytes = mmr.getEmbeddedPicture();
		if (artBytes != null) {
			InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
			Bitmap bm = BitmapFactory.decodeStream(is);
			view.setImageViewBitmap(R.id.notificationCover, bm);
		} else {
			view.setImageViewResource(R.id.notificationCover,
					R.drawable.music_disk);

		}
		view.setTextViewText(R.id.notificationTitle, track);
		view.setTextViewText(R.id.notificationArtist, artist);
		setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
				afd.getLength());
		afd.close();
		prepare();
		setVolume(1.0f, 1.0f);
		setName();
		start();
	}

	/**
	 * Returns the retriever for the current track; each load releases and replaces it, so callers
	 * should not keep it.
	 */
	public MediaMetadataRetriever getMediaMetadataRetriever() {
		return mmr;
	}

	public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
		this.musicPlayerListener = musicPlayerListener;
	}

	/**
	 * Replaces a missing or empty artist or track with a placeholder. For example, a null artist
	 * and the title "Song" give "Unknown artist - Song".
	 */
	public void setName() {
		if (TextUtils.isEmpty(artist)) {
			artist = "Unknown artist";
		}
		if (TextUtils.isEmpty(track)) {
			track = "Unknown track";
		}
		name = artist + " - " + track;
	}

	/**
	 * Only SINGLE_TRACK_REPEATE turns looping on; any other value, even one outside the constants,
	 * is stored and turns looping off.
	 */
	public void setRepeateMode(int repeateMode) {
		this.repeateMode = repeateMode;
		switch (repeateMode) {
		case SINGLE_TRACK_REPEATE:
			setLooping(true);
			break;
		default:
			setLooping(false);
			break;
		}
	}

	/**
	 * Only stores the flag; onCompletion, next and back read it.
	 */
	public void enableShuffleRepeate(boolean shuffleEnabled) {
		this.shuffleEnabled = shuffleEnabled;
	}

	public boolean isShuffleEnabled() {
		return shuffleEnabled;
	}

	public int getRepeateMode() {
		return repeateMode;
	}

	/**
	 * Posts notification id 0 after starting: a plain one below API 16, or the button layout from
	 * API 16 up. Each call replaces the previous notification.
	 */
	@Override
	public void start() {
		super.start();
		if (android.os.Build.VERSION.SDK_INT < 16) {
			addNotification();
		} else {
			addNotification16();
		}
		started = true;
	}

	@SuppressWarnings("deprecation")
	@TargetApi(16)
	private void addNotification16() {
		// Uses request code 0 for all four broadcasts. They still stay distinct because their
		// actions differ, and the same action reuses its PendingIntent.
		Intent intent = new Intent(WIDGET_BUTTON);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);
		intent = new Intent(WIDGET_BUTTON_NEXT);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);
		intent = new Intent(WIDGET_BUTTON_CLOSE);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);
		intent = new Intent(WIDGET_BUTTON_BACK);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

		// Kept in a field so startPlay and stopPlay can post it again after changing the play
		// icon.
		musicNotification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.player)
				.setContentTitle("Now playing:").setTicker(name)
				.setContentText(name).setContentIntent(resultPendingIntent)
				.setOngoing(true).build();

		// Shows the pause icon because this runs right after playback starts.
		view.setImageViewResource(R.id.notificationPlay,
				R.drawable.pause_button_bg);
		musicNotification.bigContentView = view;
		mNotificationManager.notify(0, musicNotification);

	}

	@SuppressWarnings("deprecation")
	private void addNotification() {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context).setSmallIcon(R.drawable.player)
				.setContentTitle("Now playing:").setContentText(name)
				.setOngoing(true);
		mBuilder.setContentIntent(resultPendingIntent);
		mNotificationManager.notify(0, mBuilder.build());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void stop() {
		// cancelAll removes every notification this app has posted, not only id 0. Unlike pause,
		// stop does not notify the listener.
		mNotificationManager.cancelAll();
		super.stop();
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
		}
		started = false;
	}

	@Override
	public void pause() {
		mNotificationManager.cancelAll();
		super.pause();
		// Resets the icon so the next posted notification shows play.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
		}
		// The close button ends up here, so the notification goes away and the listener hears
		// paused=true.
		musicPlayerListener.onStateChanged(true);
		started = false;

	}

	@Override
	public void next() {
		// Without shuffle, this wraps forward; with 3 tracks, index 2 becomes 0.
		if (shuffleEnabled) {
			currentSound = random.nextInt(sounds.size());
		} else {
			if (currentSound < sounds.size() - 1) {
				currentSound++;
			} else {
				currentSound = 0;
			}
		}
		try {
			// The new track plays only if something was already playing, because loadTrack checks
			// started.
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The listener is called even when loadTrack failed.
		musicPlayerListener.onTrackChanged();
	}

	@Override
	public void back() {
		if (shuffleEnabled) {
			currentSound = random.nextInt(sounds.size());
		} else {
			// Wraps backward; with 3 tracks, index 0 becomes 2. On an empty list this gives -1,
			// and loadTrack then throws IndexOutOfBoundsException, which is not caught here.
			if (currentSound > 0) {
				currentSound--;
			} else {
				currentSound = sounds.size() - 1;
			}
		}
		try {
			loadTrack();
		} catch (IOException e) {
			e.printStackTrace();
		}
		musicPlayerListener.onTrackChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void startPlay() {
		// super.start resumes without rebuilding the notification. Instead, the stored
		// musicNotification, which shares this view, is posted again with the pause icon.
		super.start();

		if (android.os.Build.VERSION.SDK_INT >= 16) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.pause_button_bg);
			mNotificationManager.notify(0, musicNotification);
		}

		musicPlayerListener.onStateChanged(false);
		started = true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void stopPlay() {
		// Pauses but keeps the notification, now showing the play icon, whereas pause() removes
		// it.
		super.pause();
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			view.setImageViewResource(R.id.notificationPlay,
					R.drawable.play_button_bg);
			mNotificationManager.notify(0, musicNotification);
		}

		musicPlayerListener.onStateChanged(true);
		started = false;
	}

	/**
	 * onTrackChanged follows every track switch; onStateChanged gets true from pause and stopPlay,
	 * and false from startPlay.
	 */
	public static interface MusicPlayerListener {
		public void onTrackChanged();

		public void onStateChanged(boolean isPaused);
	}

	/**
	 * Routes notification button broadcasts to the static listener, so any instance of this
	 * receiver reaches the player registered by the MusicPlayer constructor.
	 */
	public static class SwitchButtonListener extends BroadcastReceiver {

		private static OnButtonsClickListener clickListener;

		private static void setListener(OnButtonsClickListener clickListener) {
			SwitchButtonListener.clickListener = clickListener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The play button toggles on the shared started flag: when playing it pauses through
			// stopPlay, otherwise it resumes through startPlay. Any other action is only logged.
			if (intent.getAction().equals(WIDGET_BUTTON)) {
				if (started) {
					if (clickListener != null) {
						clickListener.stopPlay();
					}
				} else {
					if (clickListener != null) {
						clickListener.startPlay();
					}
				}
			} else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
				if (clickListener != null) {
					clickListener.next();
				}
			} else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
				if (clickListener != null) {
					clickListener.back();
				}
			} else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
				if (clickListener != null) {
					clickListener.pause();
				}
			}
			Log.d("BUTTON_INTENT", intent.getAction());
		}

	}
}
