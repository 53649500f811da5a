/*
 * Reads page content rows: either all of them, or those whose "screen" column matches a given int
 * id. The filtered read is built with ORMLite's query builder.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer> {

    public PageContentDAO(ConnectionSource connectionSource,
                         Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContent> getAllPageContents() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the "screen" column against id with LIKE and no wildcards, so screen 3 matches a
     * stored 3 but not 30. Returns every matching row, or an empty list.
     */
    public List<PageContent> getPageContents(int id) throws SQLException {
        QueryBuilder<PageContent, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("screen", id);
        PreparedQuery<PageContent> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
