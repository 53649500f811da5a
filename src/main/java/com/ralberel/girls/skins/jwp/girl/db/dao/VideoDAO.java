/*
 * An ORMLite data access object for Video rows with an Integer id, returning either all rows or
 * the first row whose idVideo string column equals a given value.
 */
package com.ralberel.girls.skins.jwp.girl.db.dao;

import com.ralberel.girls.skins.jwp.girl.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer> {
 
    public VideoDAO(ConnectionSource connectionSource,
            Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
    
    //We get the list of all videos
    public List<Video> getAllVideos() throws SQLException {
        return queryForAll();
    }
    
    //We obtain the video with this id
    public Video getVideo(String idVideo) throws SQLException {
    	QueryBuilder<Video, Integer> queryBuilder = queryBuilder();
    	// SelectArg binds idVideo as a query parameter instead of writing it into the SQL text, so
    	// quotes in the string cannot change the statement.
    	queryBuilder.where().eq("idVideo", new SelectArg(idVideo));
    	PreparedQuery<Video> preparedQuery = queryBuilder.prepare();
    	// Returns null when no video has this idVideo, and only the first row found when several
    	// do.
    	return queryForFirst(preparedQuery);
    	
    }
}
