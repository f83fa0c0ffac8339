/*
 * Sizes an image view around its content description, laid out as centered, wrapped text with an 8
 * dp margin on each side, and draws that text centered vertically over the image. onMeasure builds
 * and stores the text layout, and onDraw only reuses it. So a new description shows on screen only
 * after another measure pass.
 */
package top.drararen.blackboxa.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import top.drararen.blackboxa.R
import kotlin.math.ceil

/**
 * An image button that shows its content description as a word over its image, wrapped to its
 * width; hidden with the view, and readable on whatever tint the code gives the image.
 */
class WordImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 14 * resources.displayMetrics.scaledDensity
        color = context.getColor(R.color.bg_dark)
    }
    private val pad = (8 * resources.displayMetrics.density).toInt()
    private var word: StaticLayout? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = contentDescription ?: ""
        // Asks for the one-line text width plus both margins. resolveSize then caps this to an
        // AT_MOST limit or takes an EXACTLY size, and the text wraps to what is left, never less
        // than 1 px.
        val width = resolveSize(ceil(Layout.getDesiredWidth(text, paint)).toInt() + 2 * pad, widthMeasureSpec)
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, maxOf(1, width - 2 * pad))
            .setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        word = layout
        setMeasuredDimension(width, resolveSize(layout.height + 2 * pad, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = word ?: return
        canvas.save()
        canvas.translate(pad.toFloat(), (height - layout.height) / 2f)
        layout.draw(canvas)
        canvas.restore()
    }
}
