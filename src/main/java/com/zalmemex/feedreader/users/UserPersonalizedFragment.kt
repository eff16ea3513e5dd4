/*
 * Shows a bottom sheet with the signed-in Google account's name, email and photo, a login/logout
 * button, a notification switch kept in preferences, and a list of user options that each open a
 * web view activity. onViewCreated binds the view and builds the sign-in client before it fills in
 * the account details, wires the listeners and loads the list. Signing in runs as a chain of
 * callbacks: the Google result in onActivityResult gives an ID token for a Firebase login, and
 * then the screen size and location are stored before the details are refreshed. Most of these
 * callbacks check isAdded before they touch the context or the views.
 */
package com.zalmemex.feedreader.users

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmemex.app.util.DeviceDimensions
import com.zalmemex.app.util.LocationUtil
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.databinding.FragmentUserPersonalizedBinding
import com.zalmemex.feedreader.repository.FirebaseDataProvider
import com.zalmemex.feedreader.utils.ApplicationUtil
import com.zalmemex.feedreader.utils.DataUtil
import com.zalmemex.feedreader.utils.PrefUtil
import com.zalmemex.feedreader.utils.UserDetailsHandler
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

class UserPersonalizedFragment : BottomSheetDialogFragment() {
    /**
     * Set in onViewCreated from the view inflated in onCreateView, so it is only usable from that
     * point on.
     */
    private lateinit var binding: FragmentUserPersonalizedBinding

    /**
     * Built once per view in createRequest; signInWithGoogle reads it.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var userOptionsAdapter: UserOptionsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentUserPersonalizedBinding.bind(view)

        // Must run before the button can be clicked, because the sign-in path reads
        // googleSignInClient.
        handleGoogleSignInCode()

        if (isAdded) {
            setUserDetails()
        }
        setClickListeners()
        // Creates the adapter that loadUserOptionsData submits to, so these two calls cannot swap
        // order without an uninitialized lateinit access.
        setUserOptionsRV()
        loadUserOptionsData()
    }

    private fun loadUserOptionsData() {
        userOptionsAdapter.submitList(DataUtil.getUserOptionsList())
    }

    private fun setUserOptionsRV() {
        userOptionsAdapter = UserOptionsAdapter()
        binding.rvUserOptions.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = userOptionsAdapter
        }
        userOptionsAdapter.setClickListener { userOptionsData ->
            val intent = Intent(requireContext(), UserOptionsWebviewActivity::class.java)
            // The cast throws ClassCastException if the clicked item's type is not Serializable;
            // the activity reads the item back under this key.
            intent.putExtra("user_option_object", userOptionsData as Serializable)
            startActivity(intent)
        }
    }

    private fun setClickListeners() {
        binding.btnLoginLogout.setOnClickListener {
            // Chooses by current state. A signed-in user is signed out. Otherwise sign-in starts
            // directly if location permission is granted, or after the permission request answered
            // in onRequestPermissionsResult.
            if (UserDetailsHandler.isUserSignedIn(requireContext())) {
                showProgressbar()
                UserDetailsHandler.signoutUser(requireContext()) { success ->
                    if (success) {
                        binding.btnLoginLogout.text = getString(R.string.login_with_gmail)
                        hideProgressbar()
                        if (isAdded) {
                            setUserDetails()
                        }
                    } else
                        showErrorToast(getString(R.string.something_went_wrong))
                }
            } else {
                if (ApplicationUtil.isPermissionGranted(requireContext())) {
                    showProgressbar()
                    signInWithGoogle()
                } else {
                    // Request code 1234 is the one onRequestPermissionsResult checks for.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        1234
                    )
                }
            }
        }

        // Both arguments are ignored; the handler reads the switch state itself, including when
        // onResume changes isChecked from code.
        binding.swNotificationToggle.setOnCheckedChangeListener { _, _ ->
            performPushNotificationReceiveOption()
        }
    }

    internal fun showProgressbar() {
        binding.pbProgressbar.visibility = View.VISIBLE
    }

    internal fun hideProgressbar() {
        // INVISIBLE keeps the bar's layout space, so the surrounding views do not shift.
        binding.pbProgressbar.visibility = View.INVISIBLE
    }

    internal fun signInWithGoogle() {
        val signInIntent = googleSignInClient.signInIntent;
        // Request code 2123 is the one onActivityResult matches.
        startActivityForResult(signInIntent, 2123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The same provider instance handles both the Firebase login and storeUserData below.
        val firebaseDataProvider = FirebaseDataProvider()
        super.onActivityResult(requestCode, resultCode, data)

        if (isAdded && requestCode == 2123) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                // getResult is reached only after isSuccessful, and the account's ID token is
                // handed to the Firebase login.
                val account = task.getResult(ApiException::class.java)!!
                val idToken = account.idToken!!

                firebaseDataProvider.loginWithFirebase(idToken) { success ->
                    if (success && isAdded) {
                        // Screen size is read before the asynchronous location lookup and stored
                        // together with its result.
                        val width = DeviceDimensions.getWidth(requireContext())
                        val height = DeviceDimensions.getHeight(requireContext())
                        // The permission state is passed in, so the lookup is still called when
                        // sign-in began without location access.
                        LocationUtil(requireContext()).getLocation(
                            ApplicationUtil.isPermissionGranted(requireContext())
                        ) { location ->
                            firebaseDataProvider.storeUserData(width, height, location) { value ->
                                if (value) {
                                    hideProgressbar()
                                    if (isAdded) {
                                        setUserDetails()
                                    }
                                } else {
                                    // showErrorToast also hides the progress bar, so the spinner
                                    // is cleared on this failure path.
                                    val message = getString(R.string.something_went_wrong)
                                    showErrorToast(message)
                                }
                            }
                        }
                    } else if (isAdded) {
                        val message = getString(R.string.something_went_wrong)
                        showErrorToast(message)
                    }
                }
            } else if (isAdded) {
                val message = getString(R.string.something_went_wrong)
                showErrorToast(message)
            }
        }
    }

    /**
     * Every failure path ends here, so hiding the bar here clears the spinner; nothing happens
     * once the fragment is detached.
     */
    internal fun showErrorToast(message: String) {
        if (isAdded) {
            hideProgressbar()
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleGoogleSignInCode() {
        createRequest()
    }

    private fun createRequest() {
        googleSignInClient =
            GoogleSignIn.getClient(requireContext(), UserDetailsHandler.getSignInOptions(requireContext()))
    }

    /**
     * If signed in but no details are returned, the views keep their current content; signed out
     * resets them to the logo and login prompts.
     */
    internal fun setUserDetails() {
        if (UserDetailsHandler.isUserSignedIn(requireContext())) {
            val userDetails = UserDetailsHandler.getUserDetails(requireContext())
            if (userDetails != null) {
                binding.tvUsername.text = userDetails.displayName
                binding.tvEmail.text = userDetails.email

                Glide.with(requireContext())
                    .load(userDetails.photoUrl)
                    .placeholder(R.drawable.circle_placeholder)
                    .into(binding.ivUserImage)
                binding.btnLoginLogout.text = getString(R.string.logout)
            }
        } else {
            Glide.with(requireContext())
                .load(R.drawable.logo)
                .into(binding.ivUserImage)
            binding.tvUsername.text = getString(R.string.your_account)
            binding.tvEmail.text = getString(R.string.login_to_manage_your_account)
            binding.btnLoginLogout.text = getString(R.string.login_with_gmail)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the stored choice each time the sheet resumes, so the switch matches the
        // preference.
        binding.swNotificationToggle.isChecked =
            PrefUtil.getBooleanData(requireContext(), "should_receive_notification")
    }

    private fun performPushNotificationReceiveOption() {
        // Argument order is context, value, then key, and the key matches the one read in
        // onResume.
        PrefUtil.putBooleanData(
            requireContext(),
            binding.swNotificationToggle.isChecked,
            "should_receive_notification"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the view; binding happens in onViewCreated.
        return inflater.inflate(R.layout.fragment_user_personalized, container, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the request code is checked, so sign-in proceeds whether or not permission was
        // granted; the grant state is read later when the location is fetched.
        if (requestCode == 1234) {
            showProgressbar()
            signInWithGoogle()
        }

    }
}
