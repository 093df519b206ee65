/*
 * A mutable holder for one saved character. The style maker fills style_id with the revised id or
 * a millisecond timestamp, and style_image_url with "<styleId>/<style_id>" under the files folder.
 * style_image_id_list holds the chosen part names joined by commas, in category order.
 */
package com.sylavio.mywebtooncharactermini.db.data;

public class StyleData {
    private String style_id;
    private String style_image_url;
    private String style_name;
    private String style_image_id_list;

    public String getStyle_id() {
        return style_id;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }

    public String getStyle_image_url() {
        return style_image_url;
    }

    public void setStyle_image_url(String style_image_url) {
        this.style_image_url = style_image_url;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public String getStyle_image_id_list() {
        return style_image_id_list;
    }

    public void setStyle_image_id_list(String style_image_id_list) {
        this.style_image_id_list = style_image_id_list;
    }
}
