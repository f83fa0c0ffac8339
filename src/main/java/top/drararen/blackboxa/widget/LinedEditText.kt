/*
 * Draws a ruled line under each text line, spaced by the line height, and keeps drawing rules down
 * to the bottom of the view even past the text; the rules are drawn first, so the normal text
 * drawing paints over them.
 */
package top.drararen.blackboxa.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that draws a ruled line under every text line, down to the bottom of the view.
 */
class LinedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = 0x407468F5
        strokeWidth = resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val lineHeight = lineHeight
        if (lineHeight > 0) {
            // Takes the larger of the real line count and the number of lines that fit. A height
            // of 800 with a lineHeight of 40 gives 20 rules, even for 3 lines of text.
            val count = maxOf(lineCount, height / lineHeight)
            var baseline = getLineBounds(0, null)
            for (i in 0 until count) {
                canvas.drawLine(paddingLeft.toFloat(), baseline + 4f, (width - paddingRight).toFloat(), baseline + 4f, linePaint)
                baseline += lineHeight
            }
        }
        super.onDraw(canvas)
    }
}
