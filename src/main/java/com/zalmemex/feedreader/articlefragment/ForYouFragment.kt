/*
 * Shows a list of articles fetched through the inherited feed view model for three dates derived
 * from one calendar. Once the view exists, it binds the layout, wires the error text to the host
 * activity, sets up the adapter and then loads. A non-empty result hides the progress bar and
 * shows a trimmed list, while an empty one goes to checkIfFeedsAdded.
 */
package com.zalmemex.feedreader.articlefragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FragmentForYouBinding
import com.zalmemex.feedreader.main.IMainActivityCalls
import com.zalmemex.feedreader.main.adapters.ArticlesAdapter
import com.zalmemex.feedreader.main.fragments.BaseFeedFragment
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.DateUtil
import java.util.Calendar

class ForYouFragment : BaseFeedFragment() {
    private lateinit var binding: FragmentForYouBinding;
    private var listener: IMainActivityCalls?=null;
    /**
     * Captured once per fragment instance, so every load computes its three dates from the same
     * instant.
     */
    private val calendar=Calendar.getInstance();
    private lateinit var articleAdapter: ArticlesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        listener = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         binding= FragmentForYouBinding.bind(view)
        setClickListeners()
        // Must run before loadArticles because the load callback submits to the lateinit adapter
        // created here.
        setRecyclerView()
        loadArticles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       return inflater.inflate(R.layout.fragment_for_you,container,false)

    }
    private fun loadArticles() {
        feedViewModel.getFeedArticles(
            DateUtil.getFirstDate(calendar),
            DateUtil.getSecondDate(calendar),
            DateUtil.getThirdDate(calendar)){
            if(it.isNotEmpty()){
                hideProgressbar()
                articleAdapter.submitList(DataUtil.getTop15(it))
            }else{
                // The progress bar is not hidden in this branch; it is passed along with the error
                // text.
                checkIfFeedsAdded(binding.tvError,binding.pbProgressbar)
            }
        }
    }

    private fun hideProgressbar() {
        binding.pbProgressbar.visibility=View.GONE
    }

    private fun setRecyclerView() {
        articleAdapter= ArticlesAdapter(requireContext(),requestManager);
        binding.rvArticles.apply {
            setHasFixedSize(true);
            layoutManager=LinearLayoutManager(requireContext());
            adapter=articleAdapter;
        }
    }

    private fun setClickListeners() {
        binding.tvError.setOnClickListener{
            // The listener is set in onAttach, which runs before the view exists.
            listener?.onAddFeedsClicked()
        }
    }


}
