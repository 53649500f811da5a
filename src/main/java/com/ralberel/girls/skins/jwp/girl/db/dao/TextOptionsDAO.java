/*
 * An ORMLite data access object for TextOptions rows keyed by Integer, built by handing the
 * connection source and entity class to BaseDaoImpl. It can fetch every row, or fetch the first
 * row whose id column matches a given int.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer> {
 
    public TextOptionsDAO(ConnectionSource connectionSource,
            Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    
    //We get the list of all the text options
    public List<TextOptions> getAllTextOptions() throws SQLException {
        return queryForAll();
    }
    
    //We obtain the text options with this id
    public TextOptions getTextOptions(int id) throws SQLException {
    	QueryBuilder<TextOptions, Integer> queryBuilder = queryBuilder();
    	// The int is compared to the id column through SQL LIKE rather than eq.
    	queryBuilder.where().like("id", id);
    	PreparedQuery<TextOptions> preparedQuery = queryBuilder.prepare();
    	// queryForFirst returns null when no row matches.
    	return queryForFirst(preparedQuery);
    	
    }
}
