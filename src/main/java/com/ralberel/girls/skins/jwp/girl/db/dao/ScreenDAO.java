/*
 * Reads screen rows: all of them, or the first row whose "idScreen" column matches a string
 * identifier. The lookup is built with ORMLite's query builder.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer> {

    public ScreenDAO(ConnectionSource connectionSource,
                         Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Screen> getAllScreens() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches "idScreen" with LIKE, so % or _ in id act as wildcards and SQLite ignores ASCII
     * case. Returns the first match, or null when none exists.
     */
    public Screen getScreen(String id) throws SQLException {
        QueryBuilder<Screen, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idScreen", id);
        PreparedQuery<Screen> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
