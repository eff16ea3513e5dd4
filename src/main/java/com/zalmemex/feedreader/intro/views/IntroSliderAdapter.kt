/*
 * Shows a fixed list of intro slides in a RecyclerView, one item per IntroSlider.
 * onCreateViewHolder inflates the slide layout for each new holder, and onBindViewHolder passes
 * the slide at a position to that holder's bind, which fills in the title, description and
 * animation. The list comes in through the constructor and is never changed here.
 */
package com.zalmemex.feedreader.intro.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.intro.models.IntroSlider

/**
 * Adapter for recycler view regarding the intro slides
 */
class IntroSliderAdapter constructor(private val introSlider: List<IntroSlider>): RecyclerView.Adapter<IntroSliderAdapter.IntroSliderViewHolder>() {

    /**
     * Inflates the layout of the slide view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):IntroSliderViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still lets its layout params be resolved.
        return IntroSliderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.slide_item_container,
                parent,
                false
            )
        )
    }

    /**
     * Gets item count
     */
    override fun getItemCount(): Int {
        // An empty list shows no slides.
        return introSlider.size
    }

    /**
     * Bind view holder
     */
    override fun onBindViewHolder(holder: IntroSliderViewHolder, position: Int) {
        holder.bind(introSlider[position])
    }

    /**
     * This class holds the view of the slide
     */
    inner class IntroSliderViewHolder (view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val textTitle: TextView = view.findViewById(R.id.textTitle)
        private val textDescription: TextView = view.findViewById(R.id.textDescription)
        private val animationView: LottieAnimationView = view.findViewById(R.id.lav_slider)

        fun bind(introSlider: IntroSlider){
            textTitle.text = introSlider.title
            // description may be null, and a TextView given null text shows an empty field.
            textDescription.text = introSlider.description
            // icon is passed on as the raw resource id of the Lottie animation.
            animationView.setAnimation(introSlider.icon)
        }
    }
}
