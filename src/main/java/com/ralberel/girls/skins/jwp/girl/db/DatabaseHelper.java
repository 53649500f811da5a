/*
 * Manages the app's SQLite database through ORMLite. It creates the fourteen entity tables on
 * first open, rebuilds them all when the schema version rises, and hands out one DAO per entity.
 * Each DAO is built on first request from the helper's connection source and cached in a field, so
 * later calls return the same instance. close releases the connection source and clears every
 * cached DAO, so a later getter builds a fresh one. Errors while creating or rebuilding tables are
 * logged and rethrown unchecked, which makes the open fail.
 */
package com.ralberel.girls.skins.jwp.girl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralberel.girls.skins.jwp.girl.db.dao.ButtonStyleDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.GlobalOptionsDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.ImageDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.LinkDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.NavigationDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.NavigationItemDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.PageContentDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.ScreenDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.SoundDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.TabContentDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.TabItemDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.TextDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.TextOptionsDAO;
import com.ralberel.girls.skins.jwp.girl.db.dao.VideoDAO;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.NavigationItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.PageContent;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItem;
import com.ralberel.girls.skins.jwp.girl.db.tables.elements.TabItemContent;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Image;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Link;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Sound;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Text;
import com.ralberel.girls.skins.jwp.girl.db.tables.items.Video;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.ButtonStyle;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.GlobalOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.options.TextOptions;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Navigation;
import com.ralberel.girls.skins.jwp.girl.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * File name given to the Android open helper; changing it makes the app open a new, empty
     * database instead of the existing file.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * The open helper compares this with the version stored in the file. Raising it, for example
     * from 1 to 2, makes onUpgrade run on the next open, and that empties every table.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Cached DAOs, each null until its getter first runs and set back to null by close. The field
     * globalOptions holds the GlobalOptions DAO, not option values.
     */
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptions = null;
    private NavigationDAO navigationDao = null;
    private NavigationItemDAO navigationItemDao = null;
    private ScreenDAO screenDao = null;
    private SoundDAO soundDao = null;
    private TabContentDAO tabContentDao = null;
    private TextOptionsDAO textOptionsDao = null;
    private VideoDAO videoDao = null;
    private ImageDAO imageDao = null;
    private ButtonStyleDAO buttonStyleDAO = null;
    private TextDAO textDAO = null;
    private LinkDAO linkDAO = null;

    /**
     * Passes null as the cursor factory, so the default cursor is used. The file is opened and
     * onCreate or onUpgrade run on first database access, not here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the file has no schema yet. The Android open helper calls it inside a transaction,
     * so the exception rethrown below rolls back any tables already created. createTable fails on
     * a table that already exists, which is why onUpgrade drops each table before calling this
     * method.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // Each entity class needs one line here and a matching dropTable line in onUpgrade.
            // Otherwise the rebuild in onUpgrade fails on a table that still exists.
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
            TableUtils.createTable(connectionSource, Link.class);

        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // Wraps the exception because this override cannot declare SQLException. The open then
            // fails instead of going on with a partial schema.
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses oldVer only in the log message. Every table is dropped with the ignore-errors flag set
     * to true, so a table that is already missing is not an error. onCreate then builds the schema
     * again, and all stored rows are lost on any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVer, int newVer) {
        try {
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);
            TableUtils.dropTable(connectionSource, Link.class, true);
            // Reusing onCreate keeps the rebuilt table set identical to a fresh install. It works
            // only because every table that onCreate creates was dropped above.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            throw new RuntimeException(e);
        }
    }

    /**
     * Every DAO getter follows this pattern: build the DAO from getConnectionSource on the first
     * call, cache it, and return the same instance until close. If the constructor throws, the
     * field stays null and the next call tries again.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;
    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }
    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) {
            contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return contentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptions == null) {
            globalOptions = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptions;
    }
    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }
    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }
    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * The name differs from the field: this returns the DAO for TabItemContent rows.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }
    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }

    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    public LinkDAO getLinkDAO() throws SQLException {
        if (linkDAO == null) {
            linkDAO = new LinkDAO(getConnectionSource(), Link.class);
        }
        return linkDAO;
    }

    /**
     * Calls super first to release the connection source, then clears all fourteen cached DAOs.
     * Each DAO was built with the old connection source, so without this reset a getter called
     * after close would return a DAO tied to the released source.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptions = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
        linkDAO = null;
    }
}
