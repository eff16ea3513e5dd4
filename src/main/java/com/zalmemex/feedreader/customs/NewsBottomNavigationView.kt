/*
 * Bottom navigation bar that reads two custom XML attributes when inflated and styles itself from
 * them: an icon size and a flag for whether item labels are shown. One two-state colour list tints
 * both the labels and the icons, with a dimmer colour for unchecked items and a brighter one for
 * the checked item.
 */
package com.zalmemex.feedreader.customs

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zalmemex.feedreader.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode

/**
 * [NewsBottomNavigationView] - custom bottom navigation view
 */
class NewsBottomNavigationView @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : BottomNavigationView(context, attrs, defStyleAttr) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomBottomNavigationView)
        // Inside run the TypedArray is the receiver, so getDimension, getBoolean and recycle act
        // on it, while itemIconSize, labelVisibilityMode and the tint properties fall through to
        // the view.
        typedArray.run {
            // Uses dimen_16 when navIconSize is not set.
            itemIconSize = getDimension(R.styleable.CustomBottomNavigationView_navIconSize, context.resources.getDimension(R.dimen.dimen_16)).toInt()
            // Labels are shown unless navShowLabels is set to false, which is checked below; an
            // unset attribute reads as true.
            labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
            val selectionForShowName = getBoolean(R.styleable.CustomBottomNavigationView_navShowLabels, true)

            // The negated state_checked in the first set matches unchecked items; state sets are
            // matched in order, so each item gets exactly one of the two colours.
            var colorStateList = ColorStateList(
                    arrayOf(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                    ),
                    intArrayOf(
                            ContextCompat.getColor(context, R.color.white60),
                            ContextCompat.getColor(context, R.color.white87))

            )
            if (!selectionForShowName) {
                labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED
            }
            itemTextColor = colorStateList
            itemIconTintList = colorStateList
            // The array is released only after every read, and it must not be touched after this
            // call.
            recycle()
        }
    }
}
