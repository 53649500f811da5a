/*
 * Reads localized text rows by text identifier. It can fetch the row flagged as default for that
 * identifier, or the row for a given language. Both lookups return the first match or null, on top
 * of ORMLite's generic DAO keyed by Integer.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {

    public TextDAO(ConnectionSource connectionSource,
                    Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Both conditions must hold: "textID" matches id, and the "default" column matches true. This
     * gives the row flagged as default whatever its language, or null when no such row exists.
     */
    public Text getDefaultText(String id) throws SQLException {
        QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("textID", id).and().like("default", true);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

    /**
     * Both "textID" and "language" must match, and LIKE makes SQLite ignore ASCII case, so "EN"
     * matches "en". Returns the first match, or null when that id has no row in that language.
     */
    public Text getTextByLanguage(String id, String language) throws SQLException{
        QueryBuilder<Text, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("textID", id).and().like("language", language);
        PreparedQuery<Text> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
