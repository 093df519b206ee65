/*
 * Base class for the table DAOs: it holds one SQLiteDatabase and forwards queries, inserts,
 * updates, deletes, raw SQL and table creation to it unchanged. Each subclass supplies
 * cursorToEntity to turn the current cursor row into its own data object, and all subclasses work
 * on the handle given to the constructor.
 */
package com.sylavio.mywebtooncharactermini.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbContentProvider {

	/**
	 * The caller opens and owns this database; nothing in this class closes it.
	 */
	public SQLiteDatabase mSQLiteDatabase;

	public DbContentProvider(SQLiteDatabase mSQLiteDatabase) {
		this.mSQLiteDatabase = mSQLiteDatabase;
	}

	public Cursor query(String table, String[] columns, String selection,
        String[] args, String sortOrder) {

        return mSQLiteDatabase.query(table, columns, selection, args, null, null,
            sortOrder);
    }

    public Cursor query(String table, String[] columns, String selection,
        String[] args, String sortOrder, String limit) {

        return mSQLiteDatabase.query(table, columns, selection, args, null, null,
            sortOrder, limit);
    }

    public Cursor query(String table, String[] columns, String selection,
        String[] args, String groupBy, String having, String sortOrder, String limit) {

        return mSQLiteDatabase.query(table, columns, selection, args, groupBy,
            having, sortOrder, limit);
    }

	public long insert(String table, ContentValues values) {
		// A null nullColumnHack means an empty ContentValues makes SQLiteDatabase.insert return -1
		// instead of adding a row of nulls.
		return mSQLiteDatabase.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String selection,
        String[] selectionArgs) {

		return mSQLiteDatabase.update(table, values, selection, selectionArgs);
	}

	/**
	 * The count of deleted rows is dropped, so callers cannot tell whether any row matched.
	 */
	public void delete(String table, String selection, String[] selectionArgs) {
		mSQLiteDatabase.delete(table, selection, selectionArgs);
	}

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mSQLiteDatabase.rawQuery(sql, selectionArgs);
    }

	protected abstract <T> T cursorToEntity(Cursor cursor);

	public void createTable(String query) {
		mSQLiteDatabase.execSQL(query);
	}

}
