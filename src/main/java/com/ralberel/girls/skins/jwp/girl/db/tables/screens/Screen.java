/*
 * ORMLite row for one screen. MainActivity shows the first Screen the DAO returns, and this row's
 * generated key is what tab items and images point at through their foreign columns.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/*
 * A screen of the app, with its background; its images and tab items point at it
 */
public class Screen {

	@DatabaseField(generatedId = true)
	private int Id;

	@DatabaseField(columnName = "idScreen", dataType = DataType.STRING)
	private String idScreen;

	/*
	 * Background: type ("image" or "color") and value (mipmap name or color)
	 */
	@DatabaseField(columnName = "background_type", dataType = DataType.STRING)
	private String typeBg;

	@DatabaseField(columnName = "background_value", dataType = DataType.STRING)
	private String valueBg;

	public Screen() {

	}

	/**
	 * Leaves the background unset; setBg fills both parts later.
	 */
	public Screen(String idScreen) {
		this.idScreen = idScreen;
	}

	/**
	 * Set by ORMLite when the row is created and 0 before that, so tab items and images must be
	 * created after their screen.
	 */
	public int getId() {
		return Id;
	}

	public String getScreenId() {
		return idScreen;
	}

	public String getTypeBg() {
		return typeBg;
	}

	/**
	 * Type and value are set together so they always describe the same background.
	 */
	public void setBg(String type, String value) {
		this.typeBg = type;
		this.valueBg = value;
	}

	public String getValueBg() {
		return valueBg;
	}
}
