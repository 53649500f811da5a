/*
 * Thin subclass of Content that inherits all its columns and exposes the inherited key and value
 * under the names that Video and its callers use.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.options;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.Content;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;

/*
 * A text with its font, colour, size and style; the generated id is the "id" column
 */
public class TextOptions extends Content {

	public TextOptions() {

	}

	/**
	 * Arguments pass to Content unchanged. The test builds a title with type "text", value "Clip",
	 * no font or colour, size 0 and no style.
	 */
	public TextOptions(String type, String value, String font, String color, int size, String style) {
		super(type, value, font, color, size, style);
	}

	public int getID() {
		// Video.getTitle passes this id to getTextOptions to reload the full row.
		return getId();
	}

	/*
	 * The text for the device language, else the default text, else the raw value
	 */
	public Text getText() {
		return getValue();
	}
}
