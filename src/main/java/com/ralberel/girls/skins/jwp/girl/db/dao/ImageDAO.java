/*
 * Reads image rows: all of them, or those whose "TabItem" or "Screen" column matches a given int
 * id. The filters are built with ORMLite's query builder and return lists.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {

    public ImageDAO(ConnectionSource connectionSource,
                        Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Image> getAllImages() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the "TabItem" column against id with LIKE and no wildcards. So 12 matches a stored
     * 12 but not 120. Returns an empty list when no image row has that value.
     */
    public List<Image> getImagesFromTab(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("TabItem", id);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * Same query shape as getImagesFromTab, applied to the "Screen" column; returns an empty list
     * when nothing matches.
     */
    public List<Image> getImagesFromScreen(int id) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("Screen", id);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
