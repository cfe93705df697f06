/*
 * Draws a verification-code field as a row of rounded boxes, one per figure, and paints each
 * character centred in its own box instead of as normal EditText text. onMeasure derives each
 * cell's width from the available width, the spacing and the figure count, and onDraw reuses that
 * width, so drawing depends on a prior measure pass. A VerifyCodeWatcher attached at construction
 * is handed this view to receive text changes. A touch focuses the field, moves the caret to the
 * end and requests the soft keyboard. setErrorRound freezes the current text and switches drawing
 * to an extra error outline.
 */
package com.zallenia.reee.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import app.ui.widget.VerifyCodeWatcher
import cn.zallenia.reee.R
import java.util.Timer
import java.util.TimerTask

class VerifyCodeEditText @JvmOverloads constructor(
    context: Context,
    var attrs: AttributeSet? = null,
    defStyle: Int = 0): AppCompatEditText(context, attrs, defStyle) {

    /**
     * Must be positive, because onMeasure divides by it.
     */
    var mFigures = 0 // number of figures,取决于验证码位数, e.g. 四位, 六位
    private var strokeColor = 0 // stroke color of the boxes
    private var defaultStrokeColor = 0 // stroke color of the boxes in the error state
    private var fillColor = 0 // color of the fill paint
    internal var errorRound = false // whether the boxes are drawn in the error state
    private var cellWidth = 0//单元格宽度
    var mCurrentPosition = 0//当前聚焦位置
    var onVerifyCodeChangedListener: OnVerifyCodeChangedListener? = null
    var cursorShowing = false
    private var cursorTimer: Timer? = null
    private var cursorTask: TimerTask? = null
    private var spacing = 0 // spacing between boxes
    private var cornerRadius = 0f // size of the box corners
    private var strokeWidth = 0f //stroke width
    private var fillStrokeWidth = 0f
    private var cursorPeriod: Long = 0 // timer period in milliseconds
    private val strokePaint: Paint = Paint()
    private val fillPaint: Paint = Paint()
    private val errorPaint: Paint = Paint()
    /**
     * Filled by setErrorRound; while errorRound is true, onDraw paints this instead of the live
     * text.
     */
    internal var displayText = ""

    interface OnVerifyCodeChangedListener {
        fun onCodeTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
        fun onCodeInputComplete(s: CharSequence)
    }

    fun hideKeyboard() {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    private fun readAttributes() {
        // A null attrs, as when the view is built from code, falls back to the default values below.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText)
        mFigures = a.getInteger(R.styleable.VerifyCodeEditText_figures, 4)
        spacing = a.getDimension(R.styleable.VerifyCodeEditText_spacing, 0.0f).toInt()
        strokeColor = a.getColor(R.styleable.VerifyCodeEditText_strokeColor, currentTextColor)
        defaultStrokeColor = a.getColor(R.styleable.VerifyCodeEditText_defaultStrokeColor, resources.getColor(android.R.color.darker_gray))
        cornerRadius = a.getDimension(R.styleable.VerifyCodeEditText_cornerRadius, 6.0f)
        strokeWidth = a.getDimension(R.styleable.VerifyCodeEditText_strokeWidth, 1.0f)
        fillStrokeWidth = a.getDimension(R.styleable.VerifyCodeEditText_fillStrokeWidth, 1.0f)
        fillColor = a.getColor(R.styleable.VerifyCodeEditText_fillColor, resources.getColor(android.R.color.darker_gray))
        // Only used as the repeat period when a cursor timer is scheduled on attach.
        cursorPeriod = a.getInteger(R.styleable.VerifyCodeEditText_cursorPeriod, 400).toLong()
        a.recycle()

        // Boxes are positioned from the left edge by index, so an RTL layout direction is
        // overridden to keep the first character in the leftmost box.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

    }

    private fun initPaints() {
        // error stroke paint properties
        errorPaint.apply {
            isAntiAlias = true
            color = defaultStrokeColor
            style = Paint.Style.STROKE
            // The qualifier is needed because inside apply a bare strokeWidth would resolve to the
            // Paint's own property.
            strokeWidth = this@VerifyCodeEditText.strokeWidth
        }

        // stroke paint properties
        strokePaint.apply {
            isAntiAlias = true
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = this@VerifyCodeEditText.strokeWidth
        }

        // fill paint properties
        fillPaint.apply {
            isAntiAlias = true
            color = fillColor
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = fillStrokeWidth
        }
    }

    private fun addTextWatcher() {
        addTextChangedListener(VerifyCodeWatcher(this))
    }

    /**
     * Attributes must be read before the paints are built, since initPaints copies the colours and
     * widths they set.
     */
    init {
        readAttributes()
        initPaints()
        isFocusableInTouchMode = true
        addTextWatcher()
    }

    private fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }

    fun getScreenWidth(context: Context?): Int {
        val outMetrics = DisplayMetrics()
        // Throws if context is null; the width comes from the default display's metrics.
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cursorTimer?.scheduleAtFixedRate(cursorTask, 0, cursorPeriod)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled Timer cannot be scheduled again, so it is dropped here and a later attach
        // schedules nothing while it stays null.
        cursorTimer?.cancel()
        cursorTimer = null
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        mCurrentPosition = text!!.length

        // cellWidth comes from onMeasure; horizontal padding shrinks every box, not just the outer
        // ones.
        val boxWidth = cellWidth - paddingLeft - paddingRight
        val boxHeight = measuredHeight - paddingTop - paddingBottom
        for (i in 0 until mFigures) {
            canvas.save()
            val isEndCell = i == (mFigures - 1)
            // Boxes are inset by strokeWidth so the outline is not clipped; e.g. boxWidth 100,
            // spacing 10, strokeWidth 2 gives box 1 from 112 to 210, and the last box loses
            // another 2 at its right edge.
            val startX = i * boxWidth.toFloat() + i * spacing + strokeWidth
            var endX = startX + boxWidth - strokeWidth
            if (isEndCell) endX -= strokeWidth
            val startY = strokeWidth
            val endY = boxHeight - strokeWidth
            val rectF = RectF(startX, startY, endX, endY)
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint)
            // The error outline is drawn over the normal stroke, so both paints share the same
            // rectangle.
            if (errorRound) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, errorPaint)
            }
            canvas.restore()
        }

        val text: String = if (errorRound) displayText else this@VerifyCodeEditText.text.toString()
        val textLength = text.length

        val textPaint = this@VerifyCodeEditText.paint
        for (i in 0 until textLength) {
            canvas.save()
            // Horizontal centre of box i; e.g. boxWidth 100, spacing 10 gives 160 for i = 1.
            val middle = i * boxWidth.toFloat() + i * spacing + boxWidth / 2f
            textPaint.textAlign = Paint.Align.CENTER
            paint.color = currentTextColor
            textPaint.getFontMetrics().apply {
                // top is negative, so this centres the glyph's font box vertically; e.g. boxHeight
                // 100, top -30, bottom 10 gives baseline 60, placing the glyph between 30 and 70.
                val baseline = (boxHeight - bottom + top) / 2 - top
                canvas.drawText(text[i].toString(), middle, baseline, paint)
            }
            canvas.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //compute view width
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Under AT_MOST or UNSPECIFIED the full screen width is used, not the parent's limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = getScreenWidth(context)
        }

        //compute cell width
        cellWidth = (widthSize - (mFigures - 1) * spacing) / mFigures
        val height = cellWidth

        //set measured dimension
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Without an exact height the cells come out square, using the cell width as height.
        if (heightMode != MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, height)
        } else {
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showKeyboard(context)
            // Returning false on ACTION_DOWN skips the EditText's own handling and, by Android's
            // dispatch rules, the rest of the gesture is not delivered to this view.
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * The text is copied before invalidating so the error state shows what was typed at this
     * moment, whatever the editable text does afterwards.
     */
    fun setErrorRound() {
        errorRound = true;
        displayText = text.toString()
        invalidate()
    }

    companion object
}
