/*
 * An ORMLite-mapped row that links a type string to a Screen through a foreign column named
 * screen. Its integer id is generated by the database on insert.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.simples;

import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SimpleTable {
    /**
     * Both constants match column names declared below: the first equals the screen column and the
     * second equals the type column.
     */
    public static final String NAME_FIELD_ID = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "screen", foreign = true)
    private Screen screen;

    @DatabaseField(columnName = "type", dataType = DataType.STRING)
    private String type;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads back.
     */
    public SimpleTable() {

    }

    public SimpleTable(Screen screen, String type) {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
