// Stand-in for the zhpan indicator library: one dot per ViewPager2 page, the current one filled.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    /**
     * Dot size and gap are fixed here, while the library sets them with setSliderWidth and
     * setSliderGap.
     */
    private val radius = 3.5f * density
    private val gap = 6f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Every dot is white, with the current one filled and the rest outlined, while the library
        // sets its colours with setSliderColor.
        color = Color.WHITE
        strokeWidth = density
    }
    private var pager: ViewPager2? = null
    private var current = 0

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The filled dot jumps only when a page is selected, while the library also follows
            // onPageScrolled so the marked dot slides with the drag.
            current = position
            invalidate()
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    /** Follows the pager: a dot per item of its adapter at the time of drawing. */
    fun setupWithViewPager(pager: ViewPager2) {
        this.pager?.unregisterOnPageChangeCallback(pageCallback)
        this.pager?.adapter?.unregisterAdapterDataObserver(dataObserver)
        this.pager = pager
        current = pager.currentItem
        pager.registerOnPageChangeCallback(pageCallback)
        pager.adapter?.registerAdapterDataObserver(dataObserver)
        refresh()
    }

    private fun count(): Int = pager?.adapter?.itemCount ?: 0

    private fun refresh() {
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val n = count()
        val w = if (n == 0) 0f else n * 2 * radius + (n - 1) * gap + 2 * density
        val h = 2 * radius + 2 * density
        setMeasuredDimension(
            resolveSize(w.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(h.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = count()
        if (n == 0) return
        // the dots are centred in the view
        val total = n * 2 * radius + (n - 1) * gap
        var cx = (width - total) / 2 + radius
        val cy = height / 2f
        for (i in 0 until n) {
            paint.style = if (i == current) Paint.Style.FILL else Paint.Style.STROKE
            canvas.drawCircle(cx, cy, radius, paint)
            cx += 2 * radius + gap
        }
    }
}
