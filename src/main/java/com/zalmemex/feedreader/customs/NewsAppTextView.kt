package com.zalmemex.feedreader.customs

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zalmemex.feedreader.R
import android.graphics.Typeface

/**
 * [NewsAppTextView] -  custom textView to manage fonts for all texts
 */
class NewsAppTextView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsAppTextView, 0, 0)
        try {
            // newsFont defaults to 0 (regular font) when unset. Values 1 and 2 both load the bold
            // font, and any other value keeps the default typeface.
            when (typedArray.getInt(R.styleable.NewsAppTextView_newsFont, 0)) {
                0 -> typeface = Typeface.createFromAsset(context.assets, "robotoregular.ttf")
                1 -> typeface = Typeface.createFromAsset(context.assets, "robotobold.ttf")
                2 -> typeface = Typeface.createFromAsset(context.assets, "robotobold.ttf")
            }
        } catch (e: Exception) {
            // keep the default typeface if the font asset can't be loaded
        } finally {
            // Recycled in finally so the TypedArray is released even when loading the font asset
            // throws.
            typedArray.recycle()
        }
    }

}
