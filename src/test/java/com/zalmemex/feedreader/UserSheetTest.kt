/*
 * Tests the user bottom sheet opened from the Feeds tab's user image: its signed-out texts, the
 * notification switch, the four option pages, and sign-in and sign-out through its one button.
 * openUserSheet finds the sheet by its fragment tag once it has a view, and the text and shows
 * extensions read that view. Sign-in follows the same order as in the intro, first the location
 * permission and then the account chooser, both answered through the shadow activity.
 */
package com.zalmemex.feedreader

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.makeramen.roundedimageview.RoundedDrawable
import com.zalmemex.feedreader.main.fragments.FeedListFragment
import com.zalmemex.feedreader.users.UserOptionsWebviewActivity
import com.zalmemex.feedreader.users.UserPersonalizedFragment
import com.zalmemex.feedreader.utils.PrefUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 14, the user sheet, and job 4's sign-in and sign-out from it. */
class UserSheetTest : AppTest() {

    @Test
    fun userSheetShowsTheAccountTheNotificationSwitchAndTheOptionPages() {
        // The switch starts on, so the click below must turn it off.
        PrefUtil.putBooleanData(app, true, "should_receive_notification")
        val (main, sheet) = openUserSheet()
        assertEquals(app.getString(R.string.your_account), sheet.text(R.id.tvUsername))
        assertEquals(app.getString(R.string.login_to_manage_your_account), sheet.text(R.id.tvEmail))
        assertEquals(app.getString(R.string.login_with_gmail), sheet.text(R.id.btnLoginLogout))

        val switch = sheet.requireView().findViewById<SwitchCompat>(R.id.swNotificationToggle)
        assertTrue(switch.isChecked)
        // The click flips the switch, and the switch writes the preference.
        switch.performClick()
        assertFalse(PrefUtil.getBooleanData(app, "should_receive_notification"))

        val options = sheet.requireView().findViewById<RecyclerView>(R.id.rvUserOptions)
        waitUntil { options.childCount == 4 }
        assertEquals(
            listOf("Terms of Service", "Credits", "Privacy Policy", "Contact us"),
            (0 until 4).map { options.getChildAt(it).findViewById<TextView>(R.id.tvUserOptionTitle).text.toString() }
        )
        // The child at index 1 is "Credits".
        options.getChildAt(1).performClick()
        val intent = startedBy(main)!!
        assertEquals(UserOptionsWebviewActivity::class.java.name, intent.component!!.className)
        // The tap only records the intent, so the page is launched with it here.
        val page = launch(UserOptionsWebviewActivity::class.java, intent)
        assertEquals("Credits", page.findViewById<TextView>(R.id.tvUserOptionTitle).text.toString())
        // The shadow WebView records the URL the page loaded for the option.
        assertEquals("https://newsapp.example/credits/", shadowOf(page.findViewById<WebView>(R.id.wvLink)).lastLoadedUrl)
    }

    @Test
    fun signInFromTheSheetShowsTheAccountAndSignOutRestoresTheLoginButton() {
        val (main, sheet) = openUserSheet()
        val login = sheet.requireView().findViewById<Button>(R.id.btnLoginLogout)

        // The first tap asks for location; the result is delivered with the request code that was
        // asked.
        login.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertArrayEquals(location, asked.requestedPermissions)
        shadowOf(app).grantPermissions(*location)
        main.onRequestPermissionsResult(asked.requestCode, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        answerChooser(main, Activity.RESULT_CANCELED, null)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        // The progress bar ends INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, sheet.requireView().findViewById<View>(R.id.pbProgressbar).visibility)

        // The permission is already granted, so this tap goes straight to the chooser.
        login.performClick()
        answerChooser(main, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "sheet.reader@example.com"))
        waitUntil { sheet.text(R.id.tvEmail) == "sheet.reader@example.com" }
        // The username is the account name up to the "@".
        assertEquals("sheet.reader", sheet.text(R.id.tvUsername))
        assertEquals(app.getString(R.string.logout), login.text.toString())
        assertTrue(sheet.shows(R.drawable.circle_placeholder)) // the account has no photo
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val profile = FirebaseFirestore.getInstance().collection("users").document(uid).get().result!!.data!!
        assertEquals("sheet.reader@example.com", profile["email"])
        assertEquals("India", profile["location"]) // the device has no location fix

        // A third tap, now on logout, signs out.
        login.performClick()
        waitUntil { login.text.toString() == app.getString(R.string.login_with_gmail) }
        assertEquals(app.getString(R.string.your_account), sheet.text(R.id.tvUsername))
    }

    /** Opens the Feeds tab from the bottom navigation and taps its user image. */
    private fun openUserSheet(): Pair<MainActivity, UserPersonalizedFragment> {
        val (main, feeds) = openTab(R.id.actionFeeds, FeedListFragment::class.java)
        val fm = main.supportFragmentManager
        feeds.requireView().findViewById<View>(R.id.ivUser).performClick()
        // The sheet gets its view after the transaction, so the lookup waits for it.
        waitUntil { fm.findFragmentByTag("UserDetailsFragmentBottomSheet")?.view != null }
        return main to fm.findFragmentByTag("UserDetailsFragmentBottomSheet") as UserPersonalizedFragment
    }

    private fun answerChooser(activity: Activity, result: Int, data: Intent?) {
        val chooser = shadowOf(activity).nextStartedActivityForResult!!
        shadowOf(activity).receiveResult(chooser.intent, result, data)
    }

    /** Whether the sheet's round user image shows the picture of [drawable]. */
    private fun UserPersonalizedFragment.shows(drawable: Int): Boolean {
        // Anything but a RoundedDrawable, including no drawable at all, counts as not showing the
        // picture.
        val shown = requireView().findViewById<ImageView>(R.id.ivUserImage).drawable as? RoundedDrawable ?: return false
        // sameAs compares the pixels, since the sheet shows a new drawable made from the
        // resource's bitmap.
        return shown.sourceBitmap.sameAs((ContextCompat.getDrawable(app, drawable) as BitmapDrawable).bitmap)
    }

    private fun UserPersonalizedFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
}
