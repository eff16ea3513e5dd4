/*
 * Runs the first-launch intro screen. It shows a ViewPager2 slider with dot indicators and
 * prefetches feed data into the local post database. It also signs the user in, either anonymously
 * through Skip or with Google through the Gmail button, before opening MainActivity. Both sign-in
 * paths end in registerToken, then addTokenAndNavigate, then startNextActivity. The progress bar
 * is shown when a sign-in starts and is hidden either by showErrorToast on any failure or by
 * startNextActivity on success.
 */
package com.zalmemex.feedreader.intro

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.zalmemex.app.util.DeviceDimensions
import com.zalmemex.app.util.LocationUtil
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.ActivityIntroBinding
import com.zalmemex.feedreader.db.PostDatabase
import com.zalmemex.feedreader.extensions.logError
import com.zalmemex.feedreader.intro.views.IntroSliderAdapter
import com.zalmemex.feedreader.main.model.Resource
import com.zalmemex.feedreader.repository.FirebaseDataProvider
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.PrefUtil
import com.zalmemex.feedreader.utils.UiUtils
import com.zalmemex.feedreader.utils.UserDetailsHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IntroActivity : Hilt_IntroActivity() {
    /**
     * Built when the activity is constructed, from DataUtil.getIntroList(). Its itemCount decides
     * how many indicator dots setupIndicators creates.
     */
    private val introSliderAdapter = IntroSliderAdapter(DataUtil.getIntroList())
    private lateinit var binding: ActivityIntroBinding
    /**
     * Assigned in onCreate before any click listener can fire, so the sign-in methods can read it.
     */
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, so getView, which returns binding.root,
        // already has a value if it is called during the base onCreate.
        binding = ActivityIntroBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        // Must run before signInWithGoogle, which reads googleSignInClient.
        createRequest()
        // Turns the notification preference on every time this screen is created.
        PrefUtil.putBooleanData(this, true, "should_receive_notification")
        // loadAndStoreFeeds starts the fetch and addFeedsToDatabase then observes
        // feedReaderViewModel.feeds. The observer can still get a value that arrived first,
        // because a LiveData observer receives the latest value once it becomes active.
        loadAndStoreFeeds()
        addFeedsToDatabase()
        with(binding) {
            introSliderViewPager.adapter = introSliderAdapter
            // The dots must exist before setCurrentIndicator can mark one. Index 0 matches the
            // page the pager shows first.
            setupIndicators()
            setCurrentIndicator(0)
            introSliderViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setCurrentIndicator(position)
                }
            })
        }
        setClickListeners()
    }

    private fun loadAndStoreFeeds() {
        // Requests feeds with the argument "1", then asks the view model to store four named
        // categories.
        feedReaderViewModel.getFeeds("1")
        feedReaderViewModel.addFeedsToDatabase("Health")
        feedReaderViewModel.addFeedsToDatabase("Business")
        feedReaderViewModel.addFeedsToDatabase("Technology")
        feedReaderViewModel.addFeedsToDatabase("India")
    }

    private fun setClickListeners() {
        with(binding) {
            // The progress bar is shown before the connectivity check. The no-internet branch
            // hides it again through showErrorToast.
            tvSkip.setOnClickListener {
                showProgressBar()
                if (!ApplicationUtil.hasInternetConnection(application))
                    showErrorToast(getString(R.string.no_internet_description))
                else
                    signInAnonymously()
            }
            llGmailLogin.setOnClickListener {
                // Location permission is requested only when it is missing. The answer returns to
                // onRequestPermissionsResult with request code 1234.
                if (ApplicationUtil.isPermissionGranted(this@IntroActivity))
                    performSignInOperation()
                else {
                    ActivityCompat.requestPermissions(
                        this@IntroActivity,
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 1234
                    )
                }
            }

            tvPrivacyPolicy.setOnClickListener {
                UiUtils.showDialogWithURL(this@IntroActivity, "https://app.example/privacy-policy/")
            }
            tvTos.setOnClickListener {
                UiUtils.showDialogWithURL(this@IntroActivity, "https://app.example/terms-of-service/")
            }
        }
    }

    override fun getView(): View {
        with(binding) {
            return root
        }
    }

    private fun addFeedsToDatabase() {
        // Observed with the activity as lifecycle owner. Only Resource.Success is acted on, while
        // Error and Loading are ignored. A Success with null data only logs an error.
        feedReaderViewModel.feeds.observe(this) {
            when (it) {
                is Resource.Success -> {
                    it.data?.let { post ->
                        DataUtil.changeUserSelectedField(post)
                        // The insert runs in a coroutine off the main thread. The safe calls skip
                        // the insert if the database instance or DAO is null.
                        GlobalScope.launch {
                            PostDatabase.getInstance()?.getPostDao()?.insert(post)
                        }
                    } ?: logError(this, IntroActivity::class.java.name, "Something went wrong")
                }

                is Resource.Error -> {}
                is Resource.Loading -> {}
            }
        }
    }

    private fun performSignInOperation() {
        showProgressBar()
        if (!ApplicationUtil.hasInternetConnection(application))
            showErrorToast(getString(R.string.no_internet_description))
        else
            signInWithGoogle()
    }

    private fun signInWithGoogle() {
        val signInIntent = googleSignInClient.signInIntent
        // The request code 2123 is matched in onActivityResult to pick up the Google account.
        startActivityForResult(signInIntent, 2123)
    }

    private fun createRequest() {
        googleSignInClient = GoogleSignIn.getClient(this, UserDetailsHandler.getSignInOptions(this))
    }

    private fun showProgressBar() {
        binding.pbIntro.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        binding.pbIntro.visibility = View.GONE
    }

    private fun signInAnonymously() {
        // Binding the listener to this activity makes the Task API drop the callback when the
        // activity stops. Success continues into registerToken, the same step the Google path
        // reaches.
        auth.signInAnonymously().addOnCompleteListener(this) { task ->
            if (task.isSuccessful)
                registerToken()
            else
                showErrorToast(getString(R.string.something_went_wrong))
        }
    }

    private fun startNextActivity() {
        // Saving this flag before starting MainActivity records that the intro has been completed.
        // finish removes the intro from the back stack.
        PrefUtil.putBooleanData(this, true, "is_intro_shown")
        hideProgressBar()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun setupIndicators() {
        // One slot per slider page, so three pages give three dots.
        val indicators = arrayOfNulls<ImageView>(introSliderAdapter.itemCount)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, so the gap between dots varies with screen density.
        layoutParams.setMargins(8, 0, 8, 0)
        for (i in indicators.indices) {
            indicators[i] = ImageView(applicationContext).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_inactive
                    )
                )
                this.layoutParams = layoutParams
            }
            binding.indicatorContainer.addView(indicators[i])
        }
    }

    private fun setCurrentIndicator(index: Int) {
        val childCount = binding.indicatorContainer.childCount
        // Every dot is reset on each call. An index outside 0 until childCount leaves all dots
        // inactive.
        for (i in 0 until childCount) {
            val imageView = binding.indicatorContainer[i] as ImageView
            if (i == index) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_active
                    )
                )
            } else
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext,
                        R.drawable.indicator_inactive
                    )
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new provider is created for every result, even when the request code is not 2123.
        val firebaseDataProvider = FirebaseDataProvider()
        if (requestCode == 2123) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                // Both the account and its idToken are force-unwrapped before the token is passed
                // to loginWithFirebase.
                val account = task.getResult(ApiException::class.java)!!
                firebaseDataProvider.loginWithFirebase(account.idToken!!) { isLoginSuccess ->
                    if (isLoginSuccess) {
                        // The location lookup uses the permission state at this moment, so a
                        // denied request still reaches this point with false.
                        LocationUtil(this).getLocation(ApplicationUtil.isPermissionGranted(this)) { location ->
                            val deviceWidth = DeviceDimensions.getWidth(this)
                            val deviceHeight = DeviceDimensions.getHeight(this)
                            firebaseDataProvider.storeUserData(
                                deviceWidth,
                                deviceHeight,
                                location
                            ) {
                                // The boolean from storeUserData decides between continuing to
                                // registerToken and showing the generic error.
                                if (it)
                                    registerToken()
                                else
                                    showErrorToast(getString(R.string.something_went_wrong))
                            }
                        }
                    } else
                        showErrorToast(getString(R.string.something_went_wrong))
                }
            } else
                showErrorToast(getString(R.string.something_went_wrong))
        }
    }

    fun showErrorToast(message: String) {
        hideProgressBar()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun registerToken() {
        // A signed-in user first has feeds restored for their userId. addTokenAndNavigate then
        // runs inside that callback, and users who are not signed in go straight to it.
        if (UserDetailsHandler.isUserSignedIn(this)) {
            FirebaseDataProvider().restoreFeeds(
                UserDetailsHandler.getUser(this).userId
            ) {
                addTokenAndNavigate()
            }
        } else
            addTokenAndNavigate()
    }

    private fun addTokenAndNavigate() {
        // A null token is turned into an empty string. An empty token skips both device
        // registration and navigation, and ends in the error toast.
        val tokenId = FirebaseInstanceId.getInstance().token ?: ""
        if (tokenId != "") {
            // The device is registered with the token. Only inside the callback is the
            // registration preference saved and the next activity started.
            feedReaderViewModel.registerDevice(tokenId) {
                PrefUtil.putBooleanData(this, true, "is_device_registered_for_notification")
                startNextActivity()
            }
        } else
            showErrorToast(getString(R.string.something_went_wrong))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 1234 is handled, and grantResults are not read, so sign-in continues whether
        // the permission was granted or denied.
        if (requestCode == 1234)
            performSignInOperation()

    }
}
