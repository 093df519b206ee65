/*
 * A single shared SQLite access point. getInstance builds one Database tied to the application
 * context and opens one writable connection. Both the item DAO and the style DAO use that
 * connection. The helper creates both tables only when the database file is first created. Every
 * public method just forwards to one DAO and returns its result, so callers never touch the helper
 * or the DAOs.
 */
package com.sylavio.mywebtooncharactermini.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylavio.mywebtooncharactermini.db.dao.ItemDao;
import com.sylavio.mywebtooncharactermini.db.dao.StyleDao;
import com.sylavio.mywebtooncharactermini.db.data.ItemData;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;

import java.util.List;

public class Database {
    private static final String DATABASE_NAME = "mywtcmini.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file each time the database
     * opens.
     */
    private static final int DATABASE_VERSION = 1;
    private static Database instance = null;

    private ItemDao mItemDao;
    private StyleDao mStyleDao;

    /**
     * synchronized stops two threads that call at the same time from building two instances with
     * two connections.
     */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            // The application context lets the lifetime singleton avoid keeping an activity alive.
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }

    private Database(Context context) {
        // Opening here runs DatabaseHelper.onCreate on the first open, so the tables exist before
        // either DAO is used.
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        mItemDao = new ItemDao(db);
        mStyleDao = new StyleDao(db);
    }

    public List<StyleData> selectAllStyle() {
        return mStyleDao.selectAll();
    }

    public StyleData selectStyle(String styleId) {
        return mStyleDao.select(styleId);
    }

    public boolean insertStyle(StyleData style) {
        return mStyleDao.insert(style);
    }

    public boolean updateStyle(StyleData style) {
        return mStyleDao.update(style);
    }

    /**
     * Takes the name first but passes the id first, which is the order IStyleDao.updateStyleName
     * declares.
     */
    public boolean updateStyleName(String styleName, String styleId) {
        return mStyleDao.updateStyleName(styleId, styleName);
    }

    public boolean deleteStyle(String styleId) {
        return mStyleDao.delete(styleId);
    }

    public List<ItemData> selectItem(String itemCategory) {
        return mItemDao.select(itemCategory);
    }

    public boolean insertItem(ItemData item) {
        return mItemDao.insert(item);
    }

    public boolean updateItem(ItemData item) {
        return mItemDao.update(item);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, and uses the connection it is
            // handed.
            new ItemDao(db).createTable();
            new StyleDao(db).createTable();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
