/*
 * Screen that opens the link passed in the news_source extra inside a WebView, with a title bar,
 * share button, progress bar and back button. onCreate reads the extras, then setWebview wires the
 * views and starts loading; the clients update the progress bar and swap the shown URL for the
 * page title once loading finishes. Back, from the button or the system, goes through
 * performBackNavigation, which starts MainActivity first when the screen was opened from a
 * notification.
 */
package com.zalmemex.feedreader.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import com.zalmemex.feedreader.MainActivity
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.base.BaseActivity
import com.zalmemex.feedreader.customs.NewsAppTextView
import com.zalmemex.feedreader.utils.ApplicationUtil

class WebLinkOpenerActivity : BaseActivity() {
    private var isFromNotification: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The news_source extra must be present, because setWebview dereferences it with !! before
        // loading.
        val url=intent.getStringExtra("news_source")
        // A missing intent or extra counts as not from a notification.
        isFromNotification = intent?.getBooleanExtra("is_from_notification", false) ?: false
        setWebview(url)

        findViewById<ImageView>(R.id.ivBackButton).setOnClickListener {
            performBackNavigation()
        }
    }

    /**
     * Inflated with a null parent, so the layout's root layout params are not applied.
     */
    override fun getView(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_news_details,null)
    }
    private fun setWebview(url: String?) {
        findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            ApplicationUtil.shareData(this, url.toString())
        }
        // The raw URL is shown only until onPageFinished replaces it with the page title.
        findViewById<NewsAppTextView>(R.id.tvTitleOfSource).text = url
        val wvSource = findViewById<WebView>(R.id.wvSource)
        wvSource.webChromeClient = WebChromeClient()
        wvSource.isVerticalScrollBarEnabled = true
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        wvSource.webViewClient = WebViewClient()
        val mWebSettings = wvSource.settings
        mWebSettings.javaScriptEnabled = true

        wvSource.loadUrl(url!!)


        // Loading has already started; these clients replace the plain ones set above so progress
        // and completion reach this screen.
        wvSource.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and drives the progress bar directly.
                findViewById<ProgressBar>(R.id.pb_progress).progress = newProgress
            }
        }
        wvSource.webViewClient = object: WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (view != null) {
                    findViewById<NewsAppTextView>(R.id.tvTitleOfSource).text = view.title
                }
                // The bar is hidden after the first finished page and nothing here shows it again.
                findViewById<ProgressBar>(R.id.pb_progress).visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        performBackNavigation()
    }
    private fun performBackNavigation() {
        // Without the notification flag the screen just closes; with it, MainActivity is started
        // before this screen finishes.
        if (!isFromNotification) {
            finish()
        } else {
            startActivity(Intent(this@WebLinkOpenerActivity, MainActivity::class.java))
            finish()
        }
    }
}
