/*
 * ORMLite row holding every visual setting of a button. A tab item names one through its styleID,
 * and the button reads these fields to set its label, label colour, icon side, text size, corner
 * radius and background colour.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.options;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/*
 * Style of a button, found by the style of its tab item; size and radius are -1 when unset
 */
public class ButtonStyle {

	@DatabaseField(generatedId = true)
	private int Id;

	/**
	 * Matched against a tab item's style, for example "big". A tab whose style is null keeps the
	 * default look.
	 */
	@DatabaseField(columnName = "styleID", dataType = DataType.STRING)
	private String styleID;

	/**
	 * May be null, as in the styled-button test.
	 */
	@DatabaseField(columnName = "font", dataType = DataType.STRING)
	private String font;

	/*
	 * Refreshed with the row, so the label text can be read at once
	 */
	@DatabaseField(columnName = "text", foreign = true, foreignAutoRefresh = true)
	private Text text;

	/**
	 * Colour string in Color.parseColor form: "#ff0000" gives the label Color.RED.
	 */
	@DatabaseField(columnName = "text_color", dataType = DataType.STRING)
	private String text_color;

	/*
	 * Side of the icon: "left" or "right"
	 */
	@DatabaseField(columnName = "position", dataType = DataType.STRING)
	private String position;

	@DatabaseField(columnName = "icon", dataType = DataType.STRING)
	private String icon;

	/**
	 * Text size in sp: 30 becomes 30 × scaledDensity pixels on the label.
	 */
	@DatabaseField(columnName = "size", dataType = DataType.INTEGER)
	private int size;

	/**
	 * Used as the corner radius unscaled: 8 gives a GradientDrawable radius of 8 px at any
	 * density.
	 */
	@DatabaseField(columnName = "radius", dataType = DataType.INTEGER)
	private int radius;

	/**
	 * Fill colour of that rounded background, for example "#00ff00" for Color.GREEN.
	 */
	@DatabaseField(columnName = "background", dataType = DataType.STRING)
	private String background;

	public ButtonStyle() {

	}

	public ButtonStyle(String styleID, String font, Text text, String text_color, String position,
					   String icon, int size, int radius, String background) {
		this.styleID = styleID;
		this.font = font;
		this.text = text;
		this.text_color = text_color;
		this.position = position;
		this.icon = icon;
		this.size = size;
		this.radius = radius;
		this.background = background;
	}

	public String getFont() {
		return font;
	}

	public Text getText() {
		return text;
	}

	public String getText_color() {
		return text_color;
	}

	/**
	 * With "right", only the right icon is visible; a button without a style shows the left one.
	 */
	public String getPosition() {
		return position;
	}

	public String getIcon() {
		return icon;
	}

	public int getSize() {
		return size;
	}

	public int getRadius() {
		return radius;
	}

	public String getBackground() {
		return background;
	}
}
