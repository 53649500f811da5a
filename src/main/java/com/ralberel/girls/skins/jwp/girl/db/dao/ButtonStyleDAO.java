/*
 * Adds a lookup of button styles by their style identifier to ORMLite's generic DAO, whose primary
 * key is an Integer.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer> {

    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Matches the "styleID" column with SQL LIKE. With no % or _ in id this acts as an equality
     * test, and SQLite ignores ASCII case, so "Main" matches "main". queryForFirst returns the
     * first match, or null when no row matches.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException {
        QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("styleID", id);
        PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
