/*
 * Switches an EditText between hidden and plain password text when an up touch lands on its
 * right-hand compound drawable.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点击输入框右侧图标时切换密码的显示/隐藏
 */
public class ClapEditTextPasswordListener implements View.OnTouchListener {
    private EditText editText;

    public ClapEditTextPasswordListener(Context context, EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable. Without one, or for any action
        // other than up, false is returned so the touch gets its normal handling.
        Drawable right = editText.getCompoundDrawables()[2];
        if (right == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The hit area starts at the icon's left edge: width 600, right padding 20 and icon width
        // 48 give 532, so touches from x 532 onward toggle.
        int start = editText.getWidth() - editText.getPaddingRight() - right.getIntrinsicWidth();
        if (event.getX() < start) {
            return false;
        }
        if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the switch.
        editText.setSelection(editText.getText().length());
        return true;
    }
}
