// Stand-in for the Baidu platform SDK's confirm dialog: a message and two buttons, A (button2) and B (button1).
package com.baidu.platformsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    public enum ButtonType { notSuggestion, suggestion }

    private final TextView content;
    private final Button buttonA;
    private final Button buttonB;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new TextView(context);
        content.setId(android.R.id.message);
        buttonA = new Button(context);
        buttonA.setId(android.R.id.button2);
        buttonB = new Button(context);
        buttonB.setId(android.R.id.button1);
        root.addView(content);
        root.addView(buttonA);
        root.addView(buttonB);
        setContentView(root);
    }

    public ConfirmDialog setButtonA(String text, View.OnClickListener listener, ButtonType type) {
        buttonA.setText(text);
        buttonA.setOnClickListener(listener);
        buttonA.setTextColor(type == ButtonType.notSuggestion ? Color.GRAY : Color.BLACK);
        return this;
    }

    public ConfirmDialog setButtonB(String text, View.OnClickListener listener) {
        buttonB.setText(text);
        buttonB.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog setContent(String text) {
        content.setText(text);
        return this;
    }
}
