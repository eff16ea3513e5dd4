/*
 * Shows a UserOption's link in a WebView, with its title above it and a back button that closes
 * the screen. The option arrives as a Serializable extra under user_option_object. The WebView
 * stays hidden while a progress bar tracks loading. When the page finishes, the bar is hidden,
 * injected JavaScript hides the page's header navbar and footer, and only then is the WebView
 * shown.
 */
package com.zalmemex.feedreader.users

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.databinding.ActivityUserOptionsWebviewBinding

class UserOptionsWebviewActivity : BaseActivity() {
    private lateinit var binding: ActivityUserOptionsWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before super.onCreate so that getView has a root to return if the
        // base class asks for it during creation.
        binding = ActivityUserOptionsWebviewBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        processReceivedIntent()
        setListeners()
    }

    override fun getView(): View {
        return binding.root
    }

    private fun setListeners() {
        binding.ivBackButton.setOnClickListener { finish() }
    }

    private fun processReceivedIntent() {
        binding.wvLink.visibility = View.GONE
        // The cast throws if the extra is missing or is not a UserOption.
        val option = intent.getSerializableExtra("user_option_object") as UserOption
        binding.wvLink.loadUrl(option.link)
        // JavaScript must be enabled for the script injected in onPageFinished to run.
        binding.wvLink.settings.javaScriptEnabled = true
        binding.tvUserOptionTitle.text = option.title

        binding.wvLink.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100, filling the bar as the page loads.
                binding.pbProgress.progress = newProgress
            }
        }

        binding.wvLink.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbProgress.visibility = View.GONE
                // Hide the page's header navbar and footer
                view?.loadUrl("javascript:(function() { document.getElementById('header-navbar').style.display='none';document.getElementsByClassName('footer-main')[0].style.display='none';})()")
                // The WebView is revealed only here, after the hiding script has been sent, not
                // while the page is loading.
                binding.wvLink.visibility = View.VISIBLE
            }
        }
    }
}
