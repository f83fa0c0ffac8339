// Stand-in for com.othershe:CornerLabelView (not served by the registries): a small label drawn
// on a triangle in the corner of a tile.
package com.othershe.cornerlabelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CornerLabelView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.parseColor("#7468F5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(9 * getResources().getDisplayMetrics().density);
        textPaint.setFakeBoldText(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setFillColor(int color) {
        fill.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, fill);
        canvas.drawText(text, w / 2f, h / 3f, textPaint);
    }
}
