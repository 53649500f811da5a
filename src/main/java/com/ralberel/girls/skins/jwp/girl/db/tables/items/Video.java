/*
 * ORMLite row for one video. value is the link passed to VideoPlayerActivity, and the title lives
 * in a TextOptions row reached through a foreign key that getTitle resolves on demand.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.items;

import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/*
 * A video of the app: value is the link given to the player
 */
public class Video {

	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "idVideo", dataType = DataType.STRING)
	private String idVideo;

	@DatabaseField(columnName = "value", dataType = DataType.STRING)
	private String value;

	@DatabaseField(columnName = "title", foreign = true)
	private TextOptions title;

	public Video() {

	}

	public Video(String idVideo, String value, TextOptions title) {
		this.idVideo = idVideo;
		this.value = value;
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Runs a query on every call, and that lookup's SQLException passes to the caller; a null
	 * title returns null without touching the database.
	 */
	public TextOptions getTitle() throws SQLException {
		// The foreign field holds only the id, so the full TextOptions is reloaded.
		if(title == null) return null;
		else return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
	}
}
