/*
 * Stores items (category, name, is_new) in ITEM_ADS_VIDEO_TABLE through the helpers of
 * DbContentProvider. createTable has to run before the other calls. insert adds rows and update
 * treats the category and name pair as the key. select and selectAll walk a cursor newest-first
 * and convert each row with cursorToEntity.
 */
package com.sylavio.mywebtooncharactermini.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylavio.mywebtooncharactermini.db.DbContentProvider;
import com.sylavio.mywebtooncharactermini.db.data.ItemData;
import com.sylavio.mywebtooncharactermini.db.schema.IItemSchema;

import java.util.ArrayList;
import java.util.List;

public class ItemDao extends DbContentProvider implements IItemDao, IItemSchema {

	private static String ARRAY_DELIMITER = ",";

	public ItemDao(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase);
	}

	@Override
	protected ItemData cursorToEntity(Cursor cursor) {
		// The queries here all use select *, so _id is present; null comes back only for a null
		// cursor or one without that column.
		if (cursor == null || cursor.getColumnIndex("_id") == -1) {
			return null;
		}

		ItemData item = new ItemData();

		item.setItem_category(cursor.getString(cursor.getColumnIndex("category")));
		item.setItem_name(cursor.getString(cursor.getColumnIndex("name")));
		item.setIs_new(cursor.getString(cursor.getColumnIndex("is_new")));

		return item;
	}

	@Override
	public void createTable() {
		// IF NOT EXISTS lets this run on every start without error or loss of data.
		String query = "CREATE TABLE IF NOT EXISTS ITEM_ADS_VIDEO_TABLE ( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ "category TEXT, "
				+ "is_new TEXT, "
				+ "name TEXT);";
		super.createTable(query);
	}

	@Override
	public boolean update(ItemData item) {
		if (item == null) {
			return false;
		}
		ContentValues values = new ContentValues();

		values.put("category", item.getItem_category());
		values.put("name", item.getItem_name());
		values.put("is_new", item.getIs_new());

		// The filter is the category and name pair, so only is_new really changes. Every row
		// sharing that pair is rewritten, and true means at least one row matched.
		int count =  super.update("ITEM_ADS_VIDEO_TABLE", values, "category"
                + "=? and " + "name" + "=?",
				new String[]{ item.getItem_category(), item.getItem_name() });
		return count > 0;
	}

	@Override
	public List<ItemData> select(String itemCategory) {
		List<ItemData> it = new ArrayList<>();
		String storeItemQuery = "select * from ITEM_ADS_VIDEO_TABLE where category=? order by _id desc;";
		// String.valueOf turns a null category into the text "null", which then matches only that
		// literal value.
		Cursor cursor = super.rawQuery(storeItemQuery, new String[]{ String.valueOf(itemCategory) });
		if (cursor != null) {
			// The count check avoids moveToFirst on an empty result, which yields an empty list
			// rather than null.
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ItemData item = cursorToEntity(cursor);
					if (item != null) {
						it.add(item);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return it;
	}

	@Override
	public List<ItemData> selectAll() {
		List<ItemData> items = new ArrayList<>();
		String storeItemQuery = "select * from ITEM_ADS_VIDEO_TABLE order by _id desc;";
		Cursor cursor = super.rawQuery(storeItemQuery, null);
		if (cursor != null) {
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ItemData item = cursorToEntity(cursor);
					if (item != null) {
                        items.add(item);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return items;
	}

	@Override
	public boolean insert(ItemData item) {
		if (item == null) {
			return false;
		}

		ContentValues values = new ContentValues();
		values.put("category", item.getItem_category());
		values.put("name", item.getItem_name());
		values.put("is_new", item.getIs_new());

		long count = super.insert("ITEM_ADS_VIDEO_TABLE", values);
		// SQLiteDatabase.insert returns -1 on failure and otherwise the new _id, which starts at 1
		// under AUTOINCREMENT, so any positive value means success.
		return count > 0;
	}

	@Override
	public void deleteAll() {
		// A null where clause removes every row but keeps the table.
		super.delete("ITEM_ADS_VIDEO_TABLE",null, null);
	}
}
