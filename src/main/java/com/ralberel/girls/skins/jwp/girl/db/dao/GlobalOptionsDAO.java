/*
 * Gives access to the global options table and adds one method that fetches every row, on top of
 * the inherited ORMLite operations.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer> {

    public GlobalOptionsDAO(ConnectionSource connectionSource,
                        Class<GlobalOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row in the table, or an empty list when it has none; the caller picks which
     * row to use.
     */
    public List<GlobalOptions> getAllGlobalOptions() throws SQLException {
        return queryForAll();
    }
}
