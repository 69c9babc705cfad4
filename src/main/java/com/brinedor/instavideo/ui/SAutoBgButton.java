package com.brinedor.instavideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button whose look follows its press by itself: it dims while pressed, whatever its background.
 */
public class SAutoBgButton extends Button {

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.5f : 1.0f);
    }
}
