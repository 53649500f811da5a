/*
 * Gives access to navigation rows and adds a fetch of every row, on top of ORMLite's generic DAO
 * keyed by Integer.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {

    public NavigationDAO(ConnectionSource connectionSource,
                       Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns all navigation rows, or an empty list when the table has none.
     */
    public List<Navigation> getAllNavigations() throws SQLException {
        return queryForAll();
    }
}
