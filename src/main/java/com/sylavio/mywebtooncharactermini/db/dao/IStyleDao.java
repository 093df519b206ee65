/*
 * Operations for StyleData rows keyed by style id. updateStyleName takes the id first, then the
 * new name.
 */
package com.sylavio.mywebtooncharactermini.db.dao;

import com.sylavio.mywebtooncharactermini.db.data.StyleData;

import java.util.List;

public interface IStyleDao {
    void createTable();

    boolean updateStyleName(String styleId, String styleName);

    boolean update(StyleData item);

    StyleData select(String styleId);

    List<StyleData> selectAll();

    boolean insert(StyleData item);

    boolean delete(String styleId);

    void deleteAll();
}
