/*
 * Shows a list of PhotoV entries as image cells with a selection overlay. Each cell loads its
 * image straight from the file path. The "no photo" entry, whose path is null, shows a fixed
 * drawable instead. Taps go to the OnItemClickListener with the holder and its adapter position.
 * The adapter keeps the caller's own list, so whoever changes a selected flag must also call a
 * notify method to redraw.
 */
package com.sylavio.mywebtooncharactermini.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavio.mywebtooncharactermini.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.PhotoViewHolder> {
    private final Context context;
    /**
     * The same List object the constructor received, not a copy, and getmPhotoList hands that same
     * object back.
     */
    private final List<PhotoV> mPhotoList;
    /**
     * A layout resource id, inflated for every cell, so it must contain both image views that
     * PhotoViewHolder looks up.
     */
    private final int itemLayout;
    private OnItemClickListener onItemClickListener;

    public GalleryAdapter(Context context, List<PhotoV> photoList, int itemLayout) {
        this.context = context;
        this.mPhotoList = photoList;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<PhotoV> getmPhotoList() {
        return mPhotoList;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        PhotoV photo = mPhotoList.get(position);
        // GalleryManager puts a null path only in its first entry, the "no photo" choice.
        if (photo.getImgPath() == null) {
            holder.photoImageView.setImageResource(R.drawable.anim_bg_delete);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of each side: a 4000x3000 photo comes out as 500x375, which is 1/64
            // of the pixels, enough for a grid thumbnail.
            options.inSampleSize = 8;
            holder.photoImageView.setImageBitmap(BitmapFactory.decodeFile(photo.getImgPath(), options));
        }
        // INVISIBLE rather than GONE keeps the overlay's space, so cells don't change size when
        // selected.
        holder.selectedImageView.setVisibility(photo.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mPhotoList.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoImageView;
        public ImageView selectedImageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImageView = itemView.findViewById(R.id.recyclerview_photo_item_imageview);
            selectedImageView = itemView.findViewById(R.id.recyclerview_photo_item_selected_imageview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(PhotoViewHolder.this, getAdapterPosition());
                    }
                }
            });
        }
    }
}
