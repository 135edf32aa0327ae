package com.jalleren.intellimage.utills

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.Projection
import org.osmdroid.views.overlay.Overlay

/**
 * Draws a dot on the map at each of the given points, the vertices of the polygon being drawn.
 * The list is drawn as it stands, so clearing it removes the dots at the next redraw.
 */
class DotOverlay(private val dots: MutableList<GeoPoint>) : Overlay() {
    private val paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val point = Point()

    fun setDotLocations(locations: List<GeoPoint>) {
        // Copied first, as the caller may pass the very list this overlay draws.
        val newDots = locations.toList()
        dots.clear()
        dots.addAll(newDots)
    }

    override fun draw(canvas: Canvas, projection: Projection) {
        for (dot in dots) {
            projection.toPixels(dot, point)
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), 10f, paint)
        }
    }
}
