/*
 * Gives access to link rows and adds one method that fetches every row, on top of the inherited
 * ORMLite operations.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Link;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class LinkDAO extends BaseDaoImpl<Link, Integer> {

    public LinkDAO(ConnectionSource connectionSource,
                    Class<Link> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns all link rows, or an empty list when the table is empty.
     */
    public List<Link> getAllLinks() throws SQLException {
        return queryForAll();
    }
}
