/*
 * Draws a row of count equal slots as page tips: the slot at selectedIndex shows selectedBitmap
 * and every other slot shows normalBitmap. onSizeChanged works out padding and the content area
 * from the view size, fills in gap and itemSize while they are unset, and rebuilds both bitmaps
 * through createBitmaps for the current shapeType. configure can set those sizes instead, and it
 * always switches to the circle shape 2. onDraw only blits the prepared bitmaps, so a new color or
 * shape shows only after createBitmaps runs again.
 */
package com.solretro.moduleview.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.content.res.Resources

class PageTipsView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Both bitmaps are itemSize by contentHeight pixels and stay null until createBitmaps builds
     * them; onDraw skips a null one.
     */
    private var normalBitmap: Bitmap? = null
    private var selectedBitmap: Bitmap? = null
    /**
     * Used only to blit the prepared bitmaps in onDraw; createBitmaps paints the shapes with local
     * paints.
     */
    private val paint = Paint()
    /**
     * 位图宽度
     */
    private var itemSize = 0f
    /**
     * 间隙
     */
    private var gap = 0f
    /**
     * Vertical inset and the top edge of every drawn bitmap; onSizeChanged replaces this default
     * with an eighth of the height.
     */
    private var padding = 8.0f
    /**
     * Width and height left after taking padding off both sides; only onSizeChanged sets them.
     */
    private var contentWidth = 0f
    private var contentHeight = 0f

    /**
     * 数量
     */
    private var count = 4

    /**
     * 选中位置
     */
    var selectedIndex = 0
        /**
         * Nothing checks it against count, so an index outside 0 until count highlights no slot.
         */
        private set
    /**
     * Setting either color or shapeType does not rebuild the bitmaps by itself.
     */
    var normalColor = 0
    var selectedColor = 0
    var shapeType = 1
    /**
     * True when configure got a dp gap; shapes 2 to 5 then shrink itemSize to the shape's own
     * width, so each slot fits tightly around its shape.
     */
    private var sizeFromDp = false

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    /**
     * Paints the selected and normal bitmaps for one shape code, and an unknown code leaves both
     * as they are. Each nonzero code first returns when itemSize is not positive, because
     * Bitmap.createBitmap rejects a zero or negative width. Each nonzero code also builds fresh
     * bitmaps on every call.
     */
    fun createBitmaps(shapeType: Int) {
        // Shape 0 keeps any bitmaps that already exist, along with their old dimensions, and fills
        // them plain white and black, ignoring both colors.
        if (shapeType == 0) {
            var bitmap = selectedBitmap
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                selectedBitmap = bitmap
            }
            var bitmap2 = normalBitmap
            if (bitmap2 == null) {
                bitmap2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
                bitmap2.eraseColor(Color.BLACK)
                normalBitmap = bitmap2
            }
        } else if (shapeType == 1) {
            if (itemSize <= 0) return

            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
            val bmptemp = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmptemp)
            // The corner radius is half the slot width, which gives a pill that fills the whole
            // slot.
            canvas.drawRoundRect(RectF(0F, 0F, bmptemp.width.toFloat(), bmptemp.height.toFloat()), itemSize / 2, itemSize / 2, paint)
            selectedBitmap = bmptemp

            paint.color = normalColor
            val bmptemp2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bmptemp2)
            canvas2.drawRoundRect(RectF(0F, 0F, bmptemp2.width.toFloat(), bmptemp2.height.toFloat()), itemSize / 2, itemSize / 2, paint)
            normalBitmap = bmptemp2
        } else if (shapeType == 2) {
            if (itemSize <= 0 || contentHeight == 0f) return
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
            // r is the circle's diameter: itemSize 40 with contentHeight 30 gives 30, drawn
            // centred in the slot with radius 15.
            val r = minOf(itemSize, contentHeight)
            if (sizeFromDp) itemSize = r

            val bmptemp = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmptemp)
            canvas.drawCircle(itemSize / 2, contentHeight / 2, r / 2, paint)
            selectedBitmap = bmptemp

            paint.color = normalColor
            val bmptemp2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bmptemp2)
            canvas2.drawCircle(itemSize / 2, contentHeight / 2, r / 2, paint)
            normalBitmap = bmptemp2
        } else if (shapeType == 3) {
            if (itemSize <= 0) return
            val w = minOf(itemSize, contentHeight)
            if (sizeFromDp) itemSize = w
            // Up-pointing triangle inside the w by w square at the slot's top-left corner.
            val path = Path()
            path.moveTo(w / 2, 0F)
            path.lineTo(w, w)
            path.lineTo(0F, w)
            path.close()
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
            val bmptemp = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmptemp)
            canvas.drawPath(path, paint)
            selectedBitmap = bmptemp

            paint.color = normalColor
            val bmptemp2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bmptemp2)
            canvas2.drawPath(path, paint)
            normalBitmap = bmptemp2
        } else if (shapeType == 4) {
            if (itemSize <= 0) return
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
            val w = minOf(itemSize, contentHeight)
            if (sizeFromDp) itemSize = w
            val bmptemp = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmptemp)
            // Square of side w at the top-left; the rest of the slot stays transparent.
            canvas.drawRect(0F, 0F, w, w, paint)
            selectedBitmap = bmptemp

            paint.color = normalColor
            val bmptemp2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bmptemp2)
            canvas2.drawRect(0F, 0F, w, w, paint)
            normalBitmap = bmptemp2
        } else if (shapeType == 5) {
            if (itemSize <= 0) return
            val w = minOf(itemSize, contentHeight)
            if (sizeFromDp) itemSize = w
            // Diamond through the midpoints of the sides of the w by w square.
            val path = Path()
            path.moveTo(w / 2, 0F)
            path.lineTo(w, w / 2)
            path.lineTo(w / 2, w)
            path.lineTo(0F, w / 2)
            path.lineTo(w / 2, 0F)
            path.close()
            val paint = Paint()
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            paint.color = selectedColor
            val bmptemp = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmptemp)
            canvas.drawPath(path, paint)
            selectedBitmap = bmptemp

            paint.color = normalColor
            val bmptemp2 = Bitmap.createBitmap(itemSize.toInt(), contentHeight.toInt(), Bitmap.Config.ARGB_8888)
            val canvas2 = Canvas(bmptemp2)
            canvas2.drawPath(path, paint)
            normalBitmap = bmptemp2
        }
    }

    /**
     * A gap of 0 picks the proportional gap; any other value is taken as dp and converted with the
     * system display metrics.
     */
    fun configure(gap: Float, count: Int, selectedIndex: Int) {
        this.count = count
        this.selectedIndex = selectedIndex
        this.shapeType = 2
        this.gap = if (gap == 0f) {
            sizeFromDp = false
            // With this gap a slot is three gaps wide: contentWidth 300 and count 4 give gap 20
            // and itemSize 60, which fills the width exactly.
            contentWidth / (4 * count - 1)
        } else {
            sizeFromDp = true
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gap, Resources.getSystem().displayMetrics)
        }
        // Before the first onSizeChanged, contentWidth is 0, so this comes out 0 or negative.
        // createBitmaps then returns early, and onSizeChanged computes the size later.
        this.itemSize = (this.contentWidth - this.gap * (this.count - 1)) / this.count
        createBitmaps(2)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Total row width. Slot i starts at i times (itemSize + gap) past start. A narrower row is
        // centred: itemSize 30, gap 10, count 4 and contentWidth 300 give w 150 and start 75.
        val w = this.count * this.itemSize + (this.count - 1) * this.gap
        val start = if (w < this.contentWidth) {
            (this.contentWidth - w) / 2
        } else {
            this.padding
        }
        for (i in 0..<count) {
            val bmp = if (i == this.selectedIndex) this.selectedBitmap else this.normalBitmap
            bmp?.apply {
                canvas.drawBitmap(this, itemSize * i + gap * i + start, padding, paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A non-positive size falls back to 1920 by 1080 dp converted to pixels, which keeps the
        // derived sizes positive.
        if (w <= 0 || h <= 0) {
            val tempW = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1920f, resources.displayMetrics)
            val tempH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1080f, resources.displayMetrics)
            padding = tempH / 8
            contentWidth = tempW - padding * 2
            contentHeight = tempH - padding * 2
        } else {
            // For example, h 80 gives padding 10 and contentHeight 60.
            padding = h / 8f
            contentWidth = w - padding * 2
            contentHeight = h - padding * 2
        }
        // gap and itemSize are set here only while unset, so after they become positive a later
        // size change keeps them and only reruns createBitmaps.
        if (gap == 0f) gap = contentWidth / (4 * count - 1)
        if (itemSize <= 0.0f) itemSize = (contentWidth - gap * (count - 1)) / count
        createBitmaps(shapeType)
    }

    fun setPosition(pos: Int) {
        // pos is not checked against count; the new highlight appears on the next draw.
        selectedIndex = pos
        invalidate()
    }

    companion object {
        const val DEFAULT_SHAPE = 0
        const val defaultIndex = 0
    }
}
