package com.ralberel.girls.skins.jwp.girl.db.tables.elements;

import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.Locale;

/*
 * Content data
 * 
 * For text is the id of the text that will correspond section to show at idioms
 * For any other type the value is used as it is
 */

public class Content {
	/*
	 * Columns name
	 */
	public static final String NAME_FIELD_TYPE = "type";
	public static final String NAME_FIELD_VALUE = "value";
	public static final String NAME_FIELD_COLOR = "color";
	public static final String NAME_FIELD_SIZE = "size";
	public static final String NAME_FIELD_FONT = "font";
	
	/**
	 * The database assigns this on insert; it stays 0 until the object has been created.
	 */
	@DatabaseField(generatedId = true)
	private int Id;
	
	/*
	 * Type of content (text, image)
	 */
	@DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
	private String type;
	
	/*
	 * Value: URL or id Text
	 */
	@DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
	private String value;
	
	/*
	 * Color of the content
	 */
	@DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
	private String color;
	
	/*
	 * Size of the content
	 */
	@DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
	private int size;
	
	/*
	 * Font of the content
	 */
	@DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
	private String font;
	
	/*
	 * Style of the content (bold, italic, cursive)
	 */
	@DatabaseField(columnName = "style", dataType = DataType.STRING)
	private String style;
	
	public Content() {

	}
	
	/**
	 * Arguments take font before color, unlike the field order; subclasses pass them through in
	 * the same order.
	 */
	public Content(String type, String value, String font, String color, int size, String style) {
		this.type = type;
		this.value = value;
		this.color = color;
		this.size = size;
		this.font = font;
		this.style = style;
	}
	
	public int getId() {
		return Id;
	}
	
	/*
	 * For text content, looks up the text in the current language, then the default text,
	 * and finally wraps the raw value
	 */
	public Text getValue() {
		Text text = null;
		// type must be non-null here, and only the exact string "text" triggers a lookup.
		if(this.type.equals("text")) {
			try {
				// A failed query is only printed, so text stays null and the lookup falls through to
				// the next step.
				text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(value, Locale.getDefault().getLanguage());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if(text == null) {
				try {
					// Fallback when no text exists for the device language.
					text = HelperFactory.getHelper().getTextDAO().getDefaultText(value);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Never returns null: an id with no stored text is shown as the raw value.
				if(text == null)
					text = new Text("", false, "", value);
			}
		} else {
			// Non-text content, such as an image URL, is wrapped unchanged.
			text = new Text("", false, "", value);
		}
		return text;
	}
	
	public String getColor() {
		return color;
	}
	
	public int getSize() {
		return size;
	}
	
	public String getFont() {
		return font;
	}
	
	public String getType() {
		return type;
	}
	
	public String getStyle() {
		return style;
	}
	
}
