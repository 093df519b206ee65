/*
 * A mutable holder for one item row. It stores a category, a name and an is_new flag kept as a
 * String, not a boolean. Every field starts as null until set.
 */
package com.sylavio.mywebtooncharactermini.db.data;

public class ItemData {
    private String item_category;
    private String item_name;
    private String is_new;

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }
}
