package com.jalleren.intellimage.utills

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jalleren.intellimage.R
import com.jalleren.intellimage.data.api.entities.Coordinate
import com.jalleren.intellimage.view.LabelingActivity

/**
 * Image on which the labels of a file are drawn as rectangles. Rectangles are kept in image
 * pixels and scaled to the view when drawn, the inverse of LabelingActivity.openDialog. In a
 * LabelingActivity a drag draws a new rectangle and hands the view to openDialog.
 */
class CustomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    companion object {
        /**
         * Slot i holds a label's rectangle drawn in colorList[i]; a removed label leaves its slot
         * null, so the other rectangles keep their colours.
         */
        val rectList = mutableListOf<RectF?>()

        val colorList = listOf(
            R.color.chip_color9,
            R.color.chip_color5,
            R.color.chip_color3,
            R.color.chip_color4,
            R.color.chip_color2,
            R.color.chip_color6,
            R.color.chip_color7,
            R.color.chip_color8,
            R.color.chip_color1,
            R.color.chip_color10
        )
    }

    var startX: Float = 0f
    var startY: Float = 0f
    var endX: Float = 0f
    var endY: Float = 0f

    /**
     * Rectangles the user dragged, in image pixels; LabelingActivity.openDialog adds to it.
     */
    val predefinedRects: MutableList<RectF> = mutableListOf()

    private var dragging = false
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val dragPaint = Paint(paint).apply { color = Color.YELLOW }

    init {
        // The slots belong to the file this view shows.
        rectList.clear()
    }

    /**
     * Draws the rectangle spanned by the four corners, given in image pixels. It takes the last
     * slot when that one is free and a new slot otherwise, the slot LabelingActivity.handlePositive
     * picks for the chip's colour.
     */
    fun addRect(coordinate: Coordinate) {
        val rect = RectF(
            minOf(coordinate.x1, coordinate.x2, coordinate.x3, coordinate.x4).toFloat(),
            minOf(coordinate.y1, coordinate.y2, coordinate.y3, coordinate.y4).toFloat(),
            maxOf(coordinate.x1, coordinate.x2, coordinate.x3, coordinate.x4).toFloat(),
            maxOf(coordinate.y1, coordinate.y2, coordinate.y3, coordinate.y4).toFloat()
        )
        val last = rectList.lastOrNull()
        if (rectList.isNotEmpty() && (last == null || last.isEmpty)) {
            rectList[rectList.size - 1] = rect
        } else {
            rectList.add(rect)
        }
        invalidate()
    }

    /**
     * Removes the rectangle drawn in the given colour resource.
     */
    fun remove(color: Int) {
        val index = colorList.indexOf(color)
        if (index in rectList.indices) {
            rectList[index] = null
            invalidate()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val activity = labelingActivity() ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                endX = event.x
                endY = event.y
                dragging = true
            }

            MotionEvent.ACTION_MOVE -> {
                endX = event.x
                endY = event.y
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                endX = event.x
                endY = event.y
                dragging = false
                // The corners are ordered so that start is the top left.
                val left = minOf(startX, endX)
                val top = minOf(startY, endY)
                endX = maxOf(startX, endX)
                endY = maxOf(startY, endY)
                startX = left
                startY = top
                // A tap without a drag marks no rectangle. The dragged one stays on screen until
                // the dialog's answer redraws the view.
                if (endX > startX && endY > startY && drawable != null) {
                    activity.openDialog(this)
                } else {
                    invalidate()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = drawable
        // Image pixels per view pixel, as in LabelingActivity.openDialog.
        val scaleX = if (image != null && image.intrinsicWidth > 0 && width > 0)
            image.intrinsicWidth.toFloat() / width else 1f
        val scaleY = if (image != null && image.intrinsicHeight > 0 && height > 0)
            image.intrinsicHeight.toFloat() / height else 1f

        rectList.forEachIndexed { index, rect ->
            if (rect != null && !rect.isEmpty) {
                paint.color = ContextCompat.getColor(context, colorList[index % colorList.size])
                canvas.drawRect(
                    rect.left / scaleX,
                    rect.top / scaleY,
                    rect.right / scaleX,
                    rect.bottom / scaleY,
                    paint
                )
            }
        }
        if (dragging) {
            // The rectangle being dragged, in view pixels.
            canvas.drawRect(
                minOf(startX, endX), minOf(startY, endY),
                maxOf(startX, endX), maxOf(startY, endY),
                dragPaint
            )
        }
    }

    private fun labelingActivity(): LabelingActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is LabelingActivity) return current
            current = current.baseContext
        }
        return null
    }
}
