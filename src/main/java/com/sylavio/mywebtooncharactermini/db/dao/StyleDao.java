/*
 * Keeps style records in STYLE_TABLE, looked up by the style_id text column rather than by the
 * autoincrement _id. createTable has to run first. The write methods build ContentValues and call
 * the base helpers with a style_id=? filter. The read methods run raw selects ordered by _id
 * descending and map rows through cursorToEntity; style_image_id_list is stored as a single text
 * value.
 */
package com.sylavio.mywebtooncharactermini.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.mywebtooncharactermini.db.DbContentProvider;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;
import com.sylavio.mywebtooncharactermini.db.schema.IStyleSchema;

import java.util.ArrayList;
import java.util.List;

public class StyleDao extends DbContentProvider implements IStyleDao, IStyleSchema {

	private static String ARRAY_DELIMITER = ",";

	public StyleDao(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase);
	}

	@Override
	protected StyleData cursorToEntity(Cursor cursor) {
		// The select * queries here always include _id, so null comes back only for a null cursor.
		if (cursor == null || cursor.getColumnIndex("_id") == -1) {
			return null;
		}

		StyleData item = new StyleData();
		item.setStyle_id(cursor.getString(cursor.getColumnIndex("style_id")));
		item.setStyle_image_url(cursor.getString(cursor.getColumnIndex("style_image_url")));
		item.setStyle_name(cursor.getString(cursor.getColumnIndex("style_name")));
		item.setStyle_image_id_list(cursor.getString(cursor.getColumnIndex("style_image_id_list")));

		return item;
	}

	@Override
	public void createTable() {
		String query = "CREATE TABLE IF NOT EXISTS STYLE_TABLE ( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ "style_id TEXT, "
				+ "style_image_url TEXT, "
				+ "style_name TEXT, "
				+ "style_image_id_list TEXT);";
		super.createTable(query);
	}

	@Override
	public boolean updateStyleName(String styleId, String styleName) {
		ContentValues values = new ContentValues();
		values.put("style_name", styleName);
		int count =  super.update("STYLE_TABLE", values, "style_id" + "=?",
				new String[]{ styleId });
		return count > 0;
	}

	@Override
	public boolean update(StyleData item) {
		if (item == null) {
			return false;
		}

		// style_id is left out because it is the filter. The other three columns are overwritten,
		// set to NULL where a getter returns null.
		ContentValues values = new ContentValues();
		values.put("style_image_url", item.getStyle_image_url());
		values.put("style_name", item.getStyle_name());
		values.put("style_image_id_list", item.getStyle_image_id_list());

		int count =  super.update("STYLE_TABLE", values, "style_id" + "=?",
				new String[]{ item.getStyle_id() });
		return count > 0;
	}

	@Override
	public StyleData select(String styleId) {
		StyleData result = null;
		// Sorting by _id descending and reading just the first row gives the newest row when
		// several share a style_id: rows with _id 3 and 7 both holding "s1" yield the one with _id
		// 7.
		String selectQuery = "select * from STYLE_TABLE where style_id=? order by _id desc;";
		Cursor cursor = super.rawQuery(selectQuery, new String[]{ String.valueOf(styleId) });
		if (cursor != null) {
			if(cursor.getCount()>0){
				cursor.moveToFirst();
					StyleData style = cursorToEntity(cursor);
					if (style != null) {
						result = style;
					}
			}
			cursor.close();
		}
		// Null when no row matches.
		return result;
	}

	@Override
	public List<StyleData> selectAll() {
		List<StyleData> styles = new ArrayList<>();
		String selectAllQuery = "select * from STYLE_TABLE order by _id desc;";
		Cursor cursor = super.rawQuery(selectAllQuery, null);
		if (cursor != null) {
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					StyleData style = cursorToEntity(cursor);
					if (style != null) {
						styles.add(style);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return styles;
	}

	@Override
	public boolean insert(StyleData item) {
		if (item == null) {
			return false;
		}

		ContentValues values = new ContentValues();
		values.put("style_id", item.getStyle_id());
		values.put("style_image_url", item.getStyle_image_url());
		values.put("style_name", item.getStyle_name());
		values.put("style_image_id_list", item.getStyle_image_id_list());
		long count = super.insert("STYLE_TABLE", values);
		return count > 0;
	}

	@Override
	public boolean delete(String styleId) {
		// Removes every row with this style_id and returns true whether or not any existed.
		super.delete("STYLE_TABLE", "style_id=?", new String[]{ String.valueOf(styleId) });
		return true;
	}

	@Override
	public void deleteAll() {
		super.delete("STYLE_TABLE",null, null);
	}
}
