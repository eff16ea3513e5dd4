/*
 * Hosts four bottom-navigation tabs in one container and starts a location lookup while no place
 * has been stored. onCreate inflates the binding, checks the stored location, shows the articles
 * tab on a fresh start and wires tab clicks to fragment swaps. Fragments call back through
 * RssActivityFragmentHandler and IMainActivityCalls: a category click opens
 * FeedFragmentHandlerActivity, and the add-feeds action jumps to the categories tab.
 */
package com.zalmemex.feedreader

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalmemex.app.util.LocationUtil
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.databinding.ActivityMainBinding
import com.zalmemex.feedreader.main.IMainActivityCalls
import com.zalmemex.feedreader.main.RssActivityFragmentHandler
import com.zalmemex.feedreader.main.activity.FeedFragmentHandlerActivity
import com.zalmemex.feedreader.main.fragments.ArticlesFragment
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.main.fragments.ReadFragment
import com.zalmemex.feedreader.main.fragments.TopicsFragment
import com.zalmemex.feedreader.main.model.FeedCategory
import com.zalmemex.feedreader.utils.PrefUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class MainActivity : BaseActivity(), RssActivityFragmentHandler, IMainActivityCalls {
    private lateinit var binding:ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate so that getView() has a root to return if
        // the base class asks for it there.
        binding= ActivityMainBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        checkForLocation()
        // A recreated activity keeps the tab its fragment manager restored.
        if (savedInstanceState == null) switchFragment(ArticlesFragment())

        // Each selection builds a new fragment instance. Returning true marks the item selected,
        // while false for any other id leaves the selection unchanged.
        binding.bnvMain.setOnNavigationItemSelectedListener{
            when(it.itemId){
                R.id.actionArticles-> {
                    switchFragment(ArticlesFragment())
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.actionRead-> {
                    switchFragment(ReadFragment())
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.actionCategories-> {
                    switchFragment(TopicsFragment())
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.actionFeeds-> {
                    switchFragment(FeedListFragment())
                    return@setOnNavigationItemSelectedListener true
                }
            }
            return@setOnNavigationItemSelectedListener false
        }
    }

    private fun checkForLocation(){
        // A stored "India", or nothing stored (the default is "India"), counts as no locality yet.
        // This path runs the settings check and update request, not getLocation.
        if(PrefUtil.getStringData(this, "location", "India") == "India") {
            val locationUtil = LocationUtil(this)
            locationUtil.doTheLocationTask(this)
        }
    }

    private fun switchFragment(fragment: Fragment) {
        // replace drops whatever fragment the container held, so one tab is shown at a time.
        supportFragmentManager.beginTransaction().replace(binding.flContainer.id,fragment).commit()
    }

    override fun getView()= binding.root

    override fun onRssCategoryClicked(rssCategory: FeedCategory) {
        val intent= Intent(this,FeedFragmentHandlerActivity::class.java)
        intent.putExtra("feed_category_object",rssCategory as Serializable)
        startActivity(intent)
    }

    override fun onAddFeedsClicked() {
        // Setting selectedItemId runs the listener above, so this swaps in TopicsFragment just as
        // a tap would.
        binding.bnvMain.selectedItemId=R.id.actionCategories
    }
}
