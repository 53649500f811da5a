/*
 * Player controls that SwitchButtonListener calls when its button broadcasts arrive; MusicPlayer
 * implements all five.
 */
package com.ralberel.girls.skins.jwp.girl.interfaces;

public interface OnButtonsClickListener {

	void stopPlay();

	void startPlay();

	void next();

	void back();

	void pause();
}
