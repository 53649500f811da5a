/*
 * Reads sound rows: all of them, or the first row whose "idSound" column matches a string
 * identifier. The lookup is built with ORMLite's query builder.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer> {

    public SoundDAO(ConnectionSource connectionSource,
                          Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Sound> getAllSounds() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches "idSound" with LIKE, so an id without % or _ behaves as a case-insensitive equality
     * test in SQLite. queryForFirst gives null when no row matches.
     */
    public Sound getSound(String id) throws SQLException {
        QueryBuilder<Sound, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("idSound", id);
        PreparedQuery<Sound> preparedQuery = queryBuilder.prepare();
        return queryForFirst(preparedQuery);
    }
}
