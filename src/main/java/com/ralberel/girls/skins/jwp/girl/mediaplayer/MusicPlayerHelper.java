/*
 * Holds one shared MusicPlayer; initMusicPlayer replaces it and must run before getMusicPlayer or
 * stopMusicPlayer.
 */
package com.ralberel.girls.skins.jwp.girl.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
	private static MusicPlayer musicPlayer;

	public static void initMusicPlayer(Context context) {
		musicPlayer = new MusicPlayer(context);
	}

	public static MusicPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public static void stopMusicPlayer() {
		musicPlayer.stop();
	}

}
