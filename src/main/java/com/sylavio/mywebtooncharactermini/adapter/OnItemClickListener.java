/*
 * Callback for a tapped gallery cell, with its holder and position.
 */
package com.sylavio.mywebtooncharactermini.adapter;

public interface OnItemClickListener {
    void OnItemClick(GalleryAdapter.PhotoViewHolder holder, int position);
}
