/*
 * Base fragment that gives feed screens shared helpers. These are an injected Glide request
 * manager, a fragment-scoped FeedReaderViewModel, a user-avatar button that opens a bottom sheet,
 * a feed-status message, a premium-screen launcher and ad loading for unpaid installs. Hilt
 * injects requestManager during attachment. The helpers call requireContext or requireActivity, so
 * they must run only while the fragment is attached.
 */
package com.zalmemex.feedreader.main.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.zalmemex.app.feed.viewmodel.FeedReaderViewModel
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.SummaryApplication
import com.zalmemex.feedreader.premium.PremiumVersionActivity
import com.zalmemex.feedreader.users.UserPersonalizedFragment
import com.zalmemex.feedreader.utils.UserDetailsHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
open class BaseFeedFragment : Hilt_BaseFeedFragment() {

    @Inject
    lateinit var requestManager: RequestManager

    /**
     * Created lazily on first access and scoped to this fragment instance, so each subclass
     * instance gets its own view model.
     */
    val feedViewModel by viewModels<FeedReaderViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /**
     * Loads the avatar only when stored account details exist, using a placeholder while loading.
     * The click listener is set in every case.
     */
    fun setUserBottomSheet(userImage: ImageView){
        val account = UserDetailsHandler.getUserDetails(requireContext())
        if (account!=null) {
            Glide.with(requireContext()).load(account.photoUrl).placeholder(R.drawable.ic_user).into(userImage)
        }
        userImage.setOnClickListener {
            showBottomSheetDialogWithUserFragment()
        }
    }

    private fun showBottomSheetDialogWithUserFragment() {
        // Shown on the activity's fragment manager under a fixed tag, not this fragment's child
        // manager.
        UserPersonalizedFragment().show(requireActivity().supportFragmentManager, "UserDetailsFragmentBottomSheet")
    }
    /**
     * When the user's feeds arrive, the progress bar is hidden. The congratulation text replaces
     * the current text only if the list is non-empty, and the text view is shown either way.
     */
    fun checkIfFeedsAdded(textView : TextView,progressBar: ProgressBar){
        feedViewModel.getUserFeeds{
            progressBar.visibility = View.GONE
            if(it.isNotEmpty()){
                textView.text = this.getText(R.string.congratulation_feeds_processing)
            }
            textView.visibility = View.VISIBLE
        }
    }
    fun showPremiumDialog(context : Context){
        val intent = Intent(context,PremiumVersionActivity::class.java)
        context.startActivity(intent)
    }
    fun loadAd(adView: AdView){
        // On paid installs nothing happens, so adView keeps its existing visibility and no request
        // is made.
        if(!SummaryApplication.isPaidApplication(requireContext())){
            adView.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
