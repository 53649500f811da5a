package com.ralberel.girls.skins.jwp.girl.db.tables.elements;

import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

/**
 * This class has the content of the single page screen
 */
public class PageContent extends Content {

	/**
	 * Foreign key column linking each content row to its single page screen; several rows can
	 * point at one screen.
	 */
	public static final String NAME_FIELD_ID = "screen";
	/*
	 * Screen column name
	 * Corresponds with the Screen ID
	 */
	@DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
	private Screen screen;
		
	public PageContent() {

	}
	
	public PageContent(Screen screen, String type, String value, String font, String color, int size, String style) {
		super(type, value, font, color, size, style);
		this.screen = screen;
	}
}
