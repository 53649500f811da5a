/*
 * A Content row tied to its owning TabItem through a foreign column named tab.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

/*
 * Content that belongs to a tab item
 */
public class TabItemContent extends Content {
	
	/*
	 * Columns name
	 */
	public static final String NAME_FIELD_ID_TAB = "tab";
	
	/**
	 * ORMLite stores only the TabItem's id here, so a loaded tabItem holds just that id.
	 */
	@DatabaseField(columnName = NAME_FIELD_ID_TAB, foreign = true)
	private TabItem tabItem;
	
	public TabItemContent(){
		
	}
	
	public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style) {
		super(type, value, font, color, size, style);
		this.tabItem = tabItem;
	}
}
