/*
 * Shows the splash layout for 2000 ms, then opens the intro until it has been marked shown, or the
 * main screen otherwise. It finishes itself so back does not return to it.
 */
package com.zalmemex.feedreader

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.databinding.ActivitySplashScreenBinding
import com.zalmemex.feedreader.intro.IntroActivity
import com.zalmemex.feedreader.utils.PrefUtil

class SplashScreenActivity : BaseActivity() {
    private lateinit var binding: ActivitySplashScreenBinding
    /**
     * The handler is tied to the main looper, so the delayed start runs on the UI thread, and
     * onDestroy can clear it.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        handler.postDelayed({
            // While "is_intro_shown" reads false, IntroActivity opens instead of MainActivity.
            if(!PrefUtil.getBooleanData(this, "is_intro_shown"))
                startActivity(Intent(this,IntroActivity::class.java))
            else
                startActivity(Intent(this,MainActivity::class.java))
            finish()
        }, 2000)
    }

    override fun getView()= binding.root

    // A splash that is left (back) or recreated (rotation) opens no next screen of its own.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
