/*
 * A search field whose icons follow its text: the search icon always sits at the start, and the
 * clear icon at the end appears only while there is text. A text watcher refreshes the icons after
 * every edit. A finger lifted over the clear icon's area empties the field instead of passing the
 * touch on.
 */
package com.peltebex.baomaquan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The search box: a magnifier on the left and, while there is text, a clear mark on the right.
 * A tap on the clear mark empties the box.
 */
public class Search_EditText extends EditText {

    private Drawable searchIcon;
    private Drawable clearIcon;

    public Search_EditText(Context context) {
        super(context);
        init();
    }

    public Search_EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Search_EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Both icons get explicit square bounds because setCompoundDrawables draws them at the bounds
     * set on them.
     */
    private void init() {
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        searchIcon = getResources().getDrawable(android.R.drawable.ic_menu_search);
        searchIcon.setBounds(0, 0, size, size);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, size, size);
        setCompoundDrawablePadding((int) (6 * getResources().getDisplayMetrics().density));
        // Called once here so that text given in the layout, set before the watcher is added, also
        // gets the right icons.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        // For empty text the right slot is null, so the clear icon takes no room.
        setCompoundDrawables(searchIcon, null, TextUtils.isEmpty(getText()) ? null : clearIcon, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(getText())) {
            // The clear mark takes the right edge inside the padding.
            int clearLeft = getWidth() - getPaddingRight() - clearIcon.getBounds().width();
            // For example, with width 300, right padding 10 and a 36-pixel icon, clearLeft is 254.
            // A lift at x 260 clears the field; a lift at x 250 goes to the EditText.
            if (event.getX() >= clearLeft) {
                // This fires afterTextChanged, which removes the clear icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
