// Stand-in for com.github.nukc.stateview (not served by the registries): a view that shows a
// loading or an empty message in place of the content, or hides itself for the content.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class StateView extends TextView {
    public static final int CONTENT = 0;
    public static final int LOADING = 1;
    public static final int EMPTY = 2;

    private int state = CONTENT;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    public int getState() {
        return state;
    }

    public void showLoading() {
        show(LOADING, "…");
    }

    public void showEmpty() {
        show(EMPTY, getContentDescription() == null ? "" : getContentDescription());
    }

    public void showContent() {
        state = CONTENT;
        setVisibility(View.GONE);
    }

    private void show(int newState, CharSequence text) {
        state = newState;
        setText(text);
        setVisibility(View.VISIBLE);
    }
}
