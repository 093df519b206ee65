/*
 * Operations for ItemData rows, looked up by category string. Database uses createTable, select,
 * insert and update.
 */
package com.sylavio.mywebtooncharactermini.db.dao;

import com.sylavio.mywebtooncharactermini.db.data.ItemData;

import java.util.List;

public interface IItemDao {
    void createTable();

    boolean update(ItemData item);

    List<ItemData> select(String itemCategory);

    List<ItemData> selectAll();

    boolean insert(ItemData item);

    void deleteAll();
}
