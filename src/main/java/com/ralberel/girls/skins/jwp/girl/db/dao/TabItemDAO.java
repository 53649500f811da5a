/*
 * Reads tab item rows by three filters. It looks up one tab by its string identifier, lists the
 * tabs whose "screen" column matches an int id, and lists the rows whose "tab_item" column matches
 * an int id. Each query is built with ORMLite's query builder and run with LIKE.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer> {

    public TabItemDAO(ConnectionSource connectionSource,
                      Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItem> getAllTabItems() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches "idTabItem" with LIKE, so an id without % or _ acts as a case-insensitive equality
     * test in SQLite. Returns the first match, or null when none exists.
     */
    public TabItem getTab(String id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idTabItem", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }

    /**
     * Matches the "screen" column against the int id with no wildcards; screen 2 matches 2 but not
     * 12. Returns an empty list when nothing matches.
     */
    public List<TabItem> getTabsFromScreen(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("screen", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * Filters on the "tab_item" column rather than "screen", returning rows whose tab_item value
     * matches id. The result is empty when no row has that value.
     */
    public List<TabItem> getItemsFromTab(int id) throws SQLException {
        QueryBuilder<TabItem, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("tab_item", id);
        PreparedQuery<TabItem> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
