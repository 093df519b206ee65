/*
 * Calls the Database singleton directly on the Robolectric application, after AppHost.setUp(), to
 * check style rows and unlocked item rows. It covers their insert, select, update and delete
 * behaviour without any screen.
 */
package com.sylavio.mywebtooncharactermini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylavio.mywebtooncharactermini.db.Database;
import com.sylavio.mywebtooncharactermini.db.data.ItemData;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Builds a row shaped like the ones the app writes: the url is "mywtcmini/" plus the id, with
     * the default name.
     */
    private static StyleData style(String id, String parts) {
        StyleData style = new StyleData();
        style.setStyle_id(id);
        style.setStyle_image_url("mywtcmini/" + id);
        style.setStyle_name("mywtcmini");
        style.setStyle_image_id_list(parts);
        return style;
    }

    private static ItemData item(String category, String name, String isNew) {
        ItemData item = new ItemData();
        item.setItem_category(category);
        item.setItem_name(name);
        item.setIs_new(isNew);
        return item;
    }

    @Test
    public void stylesAreListedNewestFirstAndChangedByTheirId() throws Exception {
        AppHost.setUp();
        Database database = Database.getInstance(RuntimeEnvironment.getApplication());
        database.insertStyle(style("1", "body_01"));
        database.insertStyle(style("2", "body_02"));
        // Inserted "1" then "2", so the newest ("2") is listed first.
        assertEquals("2", database.selectAllStyle().get(0).getStyle_id());

        // updateStyleName changes only the name, and updateStyle replaces the parts of the row
        // with the same id; each leaves the other row alone.
        database.updateStyleName("-Mimi", "1");
        database.updateStyle(style("2", "body_03"));
        assertEquals("-Mimi", database.selectStyle("1").getStyle_name());
        assertEquals("body_01", database.selectStyle("1").getStyle_image_id_list());
        assertEquals("body_03", database.selectStyle("2").getStyle_image_id_list());

        database.deleteStyle("2");
        // selectStyle returns null once the id is gone.
        assertNull(database.selectStyle("2"));
        assertEquals(1, database.selectAllStyle().size());
    }

    @Test
    public void unlockedItemsAreKeptPerCategoryAndName() throws Exception {
        AppHost.setUp();
        Database database = Database.getInstance(RuntimeEnvironment.getApplication());
        database.insertItem(item("bubble", "bubble_03", "Y"));
        // The same item name in another category is a separate row, so updating the bubble row
        // must leave the sticker row's "Y".
        database.insertItem(item("sticker", "bubble_03", "Y"));
        database.updateItem(item("bubble", "bubble_03", "N"));
        List<ItemData> bubbles = database.selectItem("bubble");
        assertEquals(1, bubbles.size());
        assertEquals("N", bubbles.get(0).getIs_new());
        assertEquals("Y", database.selectItem("sticker").get(0).getIs_new());
    }
}
