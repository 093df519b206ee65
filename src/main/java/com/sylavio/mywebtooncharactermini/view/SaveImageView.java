/*
 * Shows a bitmap and shares a content Uri as a PNG through the system chooser. The picture and the
 * Uri are set by separate calls, so nothing here ties the shared file to the shown image. Close
 * only hides the panel.
 */
package com.sylavio.mywebtooncharactermini.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylavio.mywebtooncharactermini.R;

// Shows the saved picture and shares it.
public class SaveImageView extends FrameLayout {
    private final ImageView saveImageView;
    /**
     * Null until saveUri is called; the share button does nothing while it is null.
     */
    private Uri saveUri;

    public SaveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_save_image, this, true);
        saveImageView = findViewById(R.id.view_save_imageview);
        findViewById(R.id.view_save_share_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveUri != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, saveUri);
                    // Lets the app chosen in the chooser read the content Uri it receives.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The chooser title comes from a string resource, and the chooser is started
                    // from the view's own context.
                    getContext().startActivity(Intent.createChooser(share, getContext().getString(R.string.save_share)));
                }
            }
        });
        findViewById(R.id.view_save_close_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only changes the shown picture; the Uri to share is set by saveUri.
     */
    public void setSaveImage(Bitmap bitmap) {
        saveImageView.setImageBitmap(bitmap);
    }

    public void saveUri(Uri uri) {
        this.saveUri = uri;
    }
}
