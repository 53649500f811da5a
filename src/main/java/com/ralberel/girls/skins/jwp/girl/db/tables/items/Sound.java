/*
 * ORMLite row for one playable sound. The player screen loads the whole table as its playlist and
 * finds songs by idSound, not by the generated key.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/*
 * A sound of the app: value is the asset path that the music player opens
 */
public class Sound {

	@DatabaseField(generatedId = true)
	private int Id;

	/**
	 * The id that is passed as SONG_ID and stored in SharedPrefs, for example "s1".
	 */
	@DatabaseField(columnName = "idSound", dataType = DataType.STRING)
	private String idSound;

	@DatabaseField(columnName = "value", dataType = DataType.STRING)
	private String value;

	/**
	 * Used in the audio button's label: title "Song" shows "Play Song".
	 */
	@DatabaseField(columnName = "title", dataType = DataType.STRING)
	private String title;

	public Sound() {

	}

	public Sound(String idSound, String value, String title) {
		this.idSound = idSound;
		this.value = value;
		this.title = title;
	}

	public String getSoundId() {
		return idSound;
	}

	public String getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}
}
