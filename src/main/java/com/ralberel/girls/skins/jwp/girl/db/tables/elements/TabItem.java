package com.ralberel.girls.skins.jwp.girl.db.tables.elements;

import com.ralberel.girls.skins.jwp.girl.db.factory.HelperFactory;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.ralberel.girls.skins.jwp.girl.db.tables.simples.SimpleTable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

/*
 * Tab items allow to fill the tabs contents
 * 
 * When we have a list data or generic data as contacts the related array
 * will have Tab items related with their Tab. 
 * 
 * For every single page tab we will have one Tab item related.
 * 
 * Also when we wish multiple sections in a Tab, for one article (such us list) we will have several items.
 * 
 * One TabItem is understood as a field with a name and a value
 */
public class TabItem extends SimpleTable {
	
	/*
	 * Columns name
	 */
	public static final String NAME_FIELD_TAB_ITEM = "tab_item";
	public static final String NAME_FIELD_NAME = "name";
	public static final String NAME_FIELD_ID_TAB_ITEM = "idTabItem";
	public static final String NAME_FIELD_DESCRIPTION = "description";
	public static final String NAME_FIELD_TITLE = "title";
	public static final String NAME_FIELD_ICON = "icon";
	public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
	public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
	public static final String NAME_FIELD_VALUE = "value";
	
	/*
	 * Name: id of the text to show for the item, or the text itself
	 */
	@DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
	private String name;
	
	/*
	 * Id of the item
	 */
	@DatabaseField(columnName = NAME_FIELD_ID_TAB_ITEM, dataType = DataType.STRING)
	private String idTabItem;
	
	/*
	 * Description of the item
	 */
	@DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
	private TextOptions description;
	
	/*
	 * Title: The title of the item value
	 */
	@DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
	private TextOptions title;
	
	/*
	 * Icon:
	 * Icon URL that will be represented in the tab of a item
	 */
	@DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
	private String icon;
	
	/*
	 * Background: It defines the type of Background for the item
	 */
	@DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
	private String typeBg;
	
	/*
	 * Background: value (color or URL)
	 */
	@DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
	private String valueBg;
	
	/*
	 * Value: It saves the real value of the field, when is not saved as a relationship (audio, video, feed, etc...)
	 */
	@DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
	private String value;
	
	/*
	 * Parent tab item of this item
	 */
	@DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
	private TabItem tabItem;
	
	/*
	 * Style of the content (bold, italic, cursive)
	 */
	@DatabaseField(columnName = "style", dataType = DataType.STRING)
	private String style;
	
	public TabItem() {
	}
			
	/**
	 * Top-level item bound to a screen; tabItem stays null.
	 */
	public TabItem(Screen screen, String idTabItem, String type, String name, String value, String icon, String style) {
		super(screen, type);
		this.name = name;
		this.idTabItem = idTabItem;
		this.value = value;
		this.icon = icon;
		this.style = style;
	}
	
	public TabItem(TabItem item, String idTabItem, String type, String name, String value, String icon, String style) {
		// Child item: it has no screen and is reached only through its parent tabItem.
		super(null, type);
		this.name = name;
		this.idTabItem = idTabItem;
		this.value = value;
		this.icon = icon;
		this.style = style;
		this.tabItem = item;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}
	
	/*
	 * Looks up the name in the current language, then the default text,
	 * and finally wraps the raw name
	 */
	public Text getName() {
		Text text = null;
		try {
			// name is tried first as a text id; the order is device language, then default text,
			// then the raw name itself.
			text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(this.name, Locale.getDefault().getLanguage());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// SQL errors are only printed, so a failing query behaves like a missing text and falls
		// through.
		if(text == null) {
			try {
				text = HelperFactory.getHelper().getTextDAO().getDefaultText(this.name);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// Never returns null, so callers can always read the result.
			if(text == null)
				text = new Text("", false, "", this.name);
		}
		return text;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getIdTabItem() {
		return idTabItem;
	}

	public String getIcon() {
		return this.icon;
	}

	public TextOptions getTitle() throws SQLException {
		// A foreign field holds only the id unless refreshed, so the full TextOptions is reloaded;
		// an unset title returns null without a query.
		if(title == null) return null;
		else return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
	}
	
	public void setTitle(TextOptions title) {
		this.title = title;
	}

	public TextOptions getDescription() throws SQLException {
		// Same reload as the title, with a new query on every call.
		if(description == null) return null;
		else return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
	}
	
	public void setDescription(TextOptions description) {
		this.description = description;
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
		return this.valueBg;
	}
	
	public String getStyle() {
		return this.style;
	}
	
	public List<TabItem> getItems() throws SQLException {
		// Runs a new query on every call; nothing is cached on the item.
		return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
	}
}
