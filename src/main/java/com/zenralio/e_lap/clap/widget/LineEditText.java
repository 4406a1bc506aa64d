/*
 * A vertical LinearLayout holding a single-line EditText with a transparent background, above a
 * 1dp light grey View that draws the underline. The constructors chain to the three-argument one,
 * which builds both children and copies the hint, right drawable and input type from XML onto
 * etText.
 */
package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 下方带一条线的输入框；XML 里的 android:hint、android:inputType、android:drawableRight 交给 etText
 */
public class LineEditText extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.drawableRight, android.R.attr.inputType};

    public EditText etText;
    private View line;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        etText = new EditText(context);
        etText.setBackgroundColor(Color.TRANSPARENT);
        etText.setSingleLine(true);
        addView(etText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // Converts 1dp to pixels for the current density, e.g. 3 px at density 3.0; the cast
        // truncates, so a density of 0.75 gives 0 px and no visible line.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        if (attrs != null) {
            // ATTRS 按 id 升序：hint < drawableRight < inputType
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            etText.setHint(a.getText(0));
            etText.setCompoundDrawablesWithIntrinsicBounds(null, null, a.getDrawable(1), null);
            // The input type is set only when the XML gives one, so the EditText default stays
            // otherwise; a missing hint or drawable simply sets null.
            if (a.hasValue(2)) {
                etText.setInputType(a.getInt(2, 0));
            }
            a.recycle();
        }
    }
}
