/*
 * Gives access to navigation item rows and adds a fetch of every row, on top of ORMLite's generic
 * DAO keyed by Integer.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {

    public NavigationItemDAO(ConnectionSource connectionSource,
                         Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns all navigation item rows with no filter or ordering, or an empty list when there are
     * none.
     */
    public List<NavigationItem> getAllNavigationItems() throws SQLException {
        return queryForAll();
    }
}
