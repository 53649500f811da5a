/*
 * Reads TabItemContent rows: all of them, or those whose "tab" column matches a given int id. The
 * filtered read is built with ORMLite's query builder. It is handed out by
 * DatabaseHelper.getTabContentsDao.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {

    public TabContentDAO(ConnectionSource connectionSource,
                         Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContent> getAllTabContents() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the "tab" column against id with LIKE and no wildcards, so tab 5 matches a stored 5
     * but not 15. Returns all matching rows, or an empty list.
     */
    public List<TabItemContent> getTabItemContents(int id) throws SQLException {
        QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("tab", id);
        PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
