/*
 * Builds and shows popups from one layout that can't be cancelled. Each public method only chooses
 * the arguments for the private show method: the message, an optional Bitmap or drawable resource,
 * the OK text, an optional cancel text and the listeners. show hides the image when neither kind
 * is given and hides the cancel button when its text is null. Either button dismisses the dialog
 * before running its listener, so listeners never need to close it.
 */
package com.sylavio.mywebtooncharactermini.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavio.mywebtooncharactermini.R;

// The app's popups: one layout with an image, a message and one or two buttons.
public class PopupManager {

    /**
     * Either listener may be null. Its button then just closes the popup.
     */
    public static void showTwoButtonPopup(Context context, String message, String okText, String cancelText, View.OnClickListener okListener,
                                          View.OnClickListener cancelListener) {
        show(context, message, null, 0, okText, cancelText, okListener, cancelListener);
    }

    /**
     * No image and no listener: OK only closes the popup.
     */
    public static void showOneButtonPopup(Context context, String message, String okText) {
        show(context, message, null, 0, okText, null, null, null);
    }

    public static void showCandyGetDialog(Context context, int candyCount, View.OnClickListener okListener) {
        // The message is the dialog_candy_get string formatted with candyCount, shown under the
        // candy_1 drawable.
        show(context, context.getString(R.string.dialog_candy_get, candyCount), null, R.drawable.candy_1, context.getString(R.string.response_ok),
                null, okListener, null);
    }

    /**
     * A null Bitmap drops the image, since no resource is passed as a fallback.
     */
    public static void showNewCharacterButtonPopup(Context context, String message, Bitmap character, View.OnClickListener okListener) {
        show(context, message, character, 0, context.getString(R.string.response_ok), null, okListener, null);
    }

    /**
     * Both buttons use the app's own OK and cancel strings, not caller text.
     */
    public static void showAdsButtonPopup(Context context, String message, Bitmap icon, View.OnClickListener okListener,
                                          View.OnClickListener cancelListener) {
        show(context, message, icon, 0, context.getString(R.string.response_ok), context.getString(R.string.response_cancel), okListener,
                cancelListener);
    }

    public static void showAfterAdsButtonPopup(Context context, String message, Bitmap icon, View.OnClickListener okListener) {
        show(context, message, icon, 0, context.getString(R.string.response_ok), null, okListener, null);
    }

    private static void show(Context context, String message, Bitmap image, int imageRes, String okText, String cancelText,
                             final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_popup);
        // A transparent window background leaves only the layout's own drawn shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and taps outside don't close it. Only the buttons do.
        dialog.setCancelable(false);

        ImageView imageView = dialog.findViewById(R.id.dialog_popup_imageview);
        // A Bitmap wins over a resource id, and resource 0 means none was given.
        if (image != null) {
            imageView.setImageBitmap(image);
        } else if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        ((TextView) dialog.findViewById(R.id.dialog_popup_message_textview)).setText(message);

        Button okButton = dialog.findViewById(R.id.dialog_popup_ok_button);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already gone when the listener runs, even if
                // that listener throws.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        Button cancelButton = dialog.findViewById(R.id.dialog_popup_cancel_button);
        // With no cancel text the button is hidden, and any cancelListener passed in is never
        // attached.
        if (cancelText == null) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }
        dialog.show();
    }
}
