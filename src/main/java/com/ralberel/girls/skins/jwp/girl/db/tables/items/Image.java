/*
 * ORMLite maps this class to a table of pictures. A row can belong to a tab item, a screen, or
 * both, through two foreign columns that store only the parent's generated id.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.items;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/*
 * An image of a tab item or of a screen: name is a URL or the name of a drawable
 */
public class Image {

	@DatabaseField(generatedId = true)
	private int Id;

	/**
	 * Either parent may be null; the constructor accepts any combination.
	 */
	@DatabaseField(columnName = "TabItem", foreign = true)
	private TabItem tabItem;

	@DatabaseField(columnName = "Screen", foreign = true)
	private Screen screen;

	@DatabaseField(columnName = "name", dataType = DataType.STRING)
	private String name;

	/**
	 * ORMLite calls this no-argument constructor to build the rows it reads.
	 */
	public Image() {

	}

	public Image(TabItem tabItem, Screen screen, String name) {
		this.tabItem = tabItem;
		this.screen = screen;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
