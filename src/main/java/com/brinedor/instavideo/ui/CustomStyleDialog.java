/*
 * Builds a dialog with no title bar from custom_style_dialog through a fluent Builder. Each setter
 * stores one value and returns the builder. create() then inflates the layout and copies every
 * stored value into its views in one pass. Values are read only inside create, so setters called
 * afterwards do not touch a dialog that was already made. The title is a plain String, while the
 * message and both button labels are string resource ids.
 */
package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinedor.video.mp3.converter.R;

/**
 * A dialog of a title, a message and two buttons, laid out by custom_style_dialog. A button's click
 * calls its listener with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
public class CustomStyleDialog extends Dialog {

    public CustomStyleDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Empty by default, so a builder without setTitle shows a blank title rather than handing
         * null to the view.
         */
        private String title = "";
        /**
         * A string resource id: create passes it to TextView.setText(int), which looks it up as a
         * resource, so it must be set to a real id before create, as must both button labels.
         */
        private int message;
        /**
         * Passed straight to TextView.setGravity; left at 0, the text view adds its default start
         * and top placement itself.
         */
        private int messageGravity;
        private int negativeText;
        private int positiveText;
        /**
         * May stay null; the button is still shown, and a click on it then does nothing.
         */
        private DialogInterface.OnClickListener negativeListener = null;
        private DialogInterface.OnClickListener positiveListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomStyleDialog create() {
            CustomStyleDialog dialog = new CustomStyleDialog(context);
            // Must come before setContentView, because a window feature can no longer be requested
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_style_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            messageView.setText(message);
            messageView.setGravity(messageGravity);
            bindButton(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            bindButton(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            return dialog;
        }

        /**
         * Sets the label, then routes the click to listener with the dialog and which, the
         * DialogInterface constant a standard dialog would pass. Nothing here dismisses the
         * dialog, so a listener that wants it closed must call dismiss itself.
         */
        private void bindButton(final CustomStyleDialog dialog, int id, int text,
                                final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
