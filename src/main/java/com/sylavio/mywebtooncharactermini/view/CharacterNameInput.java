/*
 * Inflates a panel with a thumbnail, a name text and three buttons, and passes the button clicks
 * to one listener. The host stores an id with setCharacterId, and the picture and name with
 * setCharacterThumbImageView. OK and cancel hide the panel before calling the listener, while
 * revise leaves it open.
 */
package com.sylavio.mywebtooncharactermini.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.mywebtooncharactermini.R;

// Names a character: the maker's edit box fills the name text, OK hands it on.
public class CharacterNameInput extends FrameLayout {
    public interface CharacterNameViewListener {
        /**
         * name carries a leading hyphen; styleID is the value from setCharacterId, null if that
         * was never called.
         */
        void onClickOK(String name, String styleID);

        void onClickCancel();

        void onClickRevise();
    }

    private CharacterNameViewListener listener;
    private String characterId;
    private final ImageView thumbImageView;
    private final TextView nameTextView;

    public CharacterNameInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_character_name_input, this, true);
        thumbImageView = findViewById(R.id.view_character_name_thumb_imageview);
        nameTextView = findViewById(R.id.view_character_name_textview);
        findViewById(R.id.view_character_name_ok_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.INVISIBLE);
                if (listener != null) {
                    // The text "abc" is sent as "-abc"; with no listener set, the panel still
                    // hides.
                    listener.onClickOK("-" + nameTextView.getText().toString(), characterId);
                }
            }
        });
        findViewById(R.id.view_character_name_cancel_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });
        findViewById(R.id.view_character_name_revise_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRevise();
                }
            }
        });
    }

    /**
     * Only one listener is held, so a later call replaces it; null mutes the buttons, though OK
     * and cancel still hide the panel.
     */
    public void setCharacterNameViewListener(CharacterNameViewListener listener) {
        this.listener = listener;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    /**
     * The name replaces whatever text was shown before.
     */
    public void setCharacterThumbImageView(Bitmap thumb, String name) {
        thumbImageView.setImageBitmap(thumb);
        nameTextView.setText(name);
    }

    /**
     * Returns the live view, so text written to it is what OK sends next.
     */
    public TextView getCharacterNameTextview() {
        return nameTextView;
    }
}
