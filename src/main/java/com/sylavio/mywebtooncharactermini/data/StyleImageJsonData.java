/*
 * Gson target for a style-list JSON file. data.tabs holds one StyleTabs for each part category.
 * Gson fills the fields by matching their names to the JSON keys.
 */
package com.sylavio.mywebtooncharactermini.data;

public class StyleImageJsonData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private StyleTabs[] tabs;

        public StyleTabs[] getTabs() {
            return tabs;
        }
    }

    public static class StyleTabs {
        private String tab_name;
        // each row is [image name, locked "Y"/"N", updated "Y"/"N"]
        private String[][] tab_list;

        public String getTab_name() {
            return tab_name;
        }

        public String[][] getTab_list() {
            return tab_list;
        }
    }
}
