/*
 * ORMLite row for one string in one language. Only text has a getter; textID, language and the
 * default flag are set by the constructor and stored with the row.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/*
 * One translation of a text: rows that share a textID hold the same text in several languages,
 * one of them flagged as the default
 */
public class Text {

	@DatabaseField(generatedId = true)
	private int Id;

	/**
	 * Shared by all translations of one text, so it identifies the text rather than the row. A row
	 * reached directly through a foreign key, as ButtonStyle reaches its label, can leave it
	 * empty.
	 */
	@DatabaseField(columnName = "textID", dataType = DataType.STRING)
	private String textID;

	@DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
	private boolean isDefault;

	@DatabaseField(columnName = "language", dataType = DataType.STRING)
	private String language;

	@DatabaseField(columnName = "text", dataType = DataType.STRING)
	private String text;

	public Text() {

	}

	public Text(String textID, boolean isDefault, String language, String text) {
		this.textID = textID;
		this.isDefault = isDefault;
		this.language = language;
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
