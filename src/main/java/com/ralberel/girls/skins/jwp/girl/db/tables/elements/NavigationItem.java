package com.ralberel.girls.skins.jwp.girl.db.tables.elements;

import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Navigation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * An navigation item represents an item for a navigation
 * menu, it contains the text, the icon link and the position
 * for an item on the menu.
 */
public class NavigationItem {

	
	/**Screen column name*/
	public static final String NAME_FIELD_SCREEN = "screen";
	/**Title column name*/
	public static final String NAME_FIELD_TITLE = "title";
	/**NavigationTable column name*/
	public static final String NAME_FIELD_ID = "navigation";
	
	/**
	 * The database assigns this on insert.
	 */
	@DatabaseField(generatedId = true)
	private int Id;
	
	/*
	 * The screen it will go when this navigation is pushed
	 */
	@DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
	private String screen;
	
	/**
	 * The title (text) for the item
	 */
	@DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
	private TextOptions title;
	
	/**
	 * The image link
	 */
	@DatabaseField(columnName = "image", dataType = DataType.STRING)
	private String image;
	
	/**
	 * The image color (If is color)
	 */
	@DatabaseField(columnName = "color", dataType = DataType.STRING)
	private String color;
	
	/**
	 * The position of the element into the screen
	 */
	@DatabaseField(columnName = "position", dataType = DataType.STRING)
	private String position;
	
	/*
	 * Navigation table which corresponds its navigation menu
	 */
	@DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
	private Navigation navigation;
	
	public NavigationItem() {
		
	}
	
	/**
	 * Title, image, color and position stay null until their setters are called.
	 */
	public NavigationItem(Navigation navigation, String screen){
		this.screen = screen;
		this.navigation = navigation;
	}

	public void setTitle(TextOptions title) {
		this.title = title;
	}
	
	public TextOptions getTitle() throws SQLException {
		// A foreign field holds only the id unless refreshed, so the full TextOptions is reloaded
		// on every call. A null title throws NullPointerException here.
		return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
	}

	public String getScreen() {
		return screen;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public String getColor() {
		return color;
	}
	
	public void setColor(String color) {
		this.color = color;
	}

	public String getPosition() {
		return position;
	}

	/**
	 * The position is stored as a string, not a number.
	 */
	public void setPosition(String position) {
		this.position = position;
	}
}
