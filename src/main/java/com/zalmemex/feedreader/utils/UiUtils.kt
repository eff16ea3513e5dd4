/*
 * Shows two dialogs: a full-width, full-height WebView dialog for a URL, and a radio-button dialog
 * that stores the show-all or unread-only choice. The WebView dialog stays on its first page and
 * sends every further link through ApplicationUtil.openLink. It tracks loading on a progress bar
 * and hides parts of the page with injected script once loading finishes. The filter dialog reads
 * and writes the flag through PremiumUtils and reports the outcome to its listener.
 */
package com.zalmemex.feedreader.utils

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup

import com.zalmemex.feedreader.R

class UiUtils {
    companion object {
        fun showDialogWithURL(context: Context, url: String) {
            val alertDialog = AlertDialog.Builder(context).create()
            val layoutInflater = LayoutInflater.from(context)
            val dialogView = layoutInflater.inflate(R.layout.webview_dialog, null)
            alertDialog.setView(dialogView)
            val webView = dialogView.findViewById<WebView>(R.id.wv_slider)
            val pbWebView: ProgressBar = dialogView.findViewById(R.id.pb_webview)
            val llClose: LinearLayout = dialogView.findViewById(R.id.ll_close)
            llClose.setOnClickListener { alertDialog.dismiss() }
            webView.settings.javaScriptEnabled = true
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = WebViewClient()
            webView.loadUrl(url)
            // wlp starts as a copy of the dialog window's current attributes with both sizes set
            // to MATCH_PARENT. It is applied only after show(), once the window has been set up.
            val wlp = WindowManager.LayoutParams()
            wlp.copyFrom(alertDialog.window?.attributes)
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT
            // These clients replace the plain ones set above, so these are the ones the WebView
            // uses.
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    pbWebView.progress = newProgress
                }
            }
            webView.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading the new URL itself. The dialog
                // keeps showing the first page, and each followed link goes to
                // ApplicationUtil.openLink instead.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    ApplicationUtil.openLink(context, request?.url.toString())
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    pbWebView.visibility = View.GONE
                    hideHeaderAndFooter(view)
                }

                // Hides the page's header bar and footer via injected JavaScript, then shows the WebView
                private fun hideHeaderAndFooter(view: WebView?) {
                    // If the page has no header-navbar id or footer-main class, the script fails
                    // inside the page, but the WebView is still made visible because that next
                    // step runs in Kotlin.
                    view?.loadUrl("javascript:(function() { "
                        + "document.getElementById('header-navbar').style.display='none';"
                        + "document.getElementsByClassName('footer-main')[0].style.display='none';"
                        + "})()"
                    )
                    webView.visibility = View.VISIBLE
                }
            }
            alertDialog.show()
            alertDialog.window?.attributes = wlp
        }

        fun showFilterForReadDialog(context: Context, listener: (Boolean) -> (Unit)) {
            val builder = AlertDialog.Builder(context)
            val filterDialogView = LayoutInflater.from(context).inflate(R.layout.filter_dialog, null)
            builder.setView(filterDialogView)
            val rgFilter = filterDialogView.findViewById<RadioGroup>(R.id.rgFilter)
            val rbShowAll = filterDialogView.findViewById<RadioButton>(R.id.rbShowAll)
            val rbShowUnread = filterDialogView.findViewById<RadioButton>(R.id.rbShowUnread)
            // The radio buttons start from the stored flag. False, which is also the value when
            // the flag was never set, checks Show all.
            if (!PremiumUtils.shouldLoadOnlyUnread(context)) {
                rbShowAll.isChecked = true
                rbShowUnread.isChecked = false
            } else {
                rbShowAll.isChecked = false
                rbShowUnread.isChecked = true
            }
            val dialog = builder.create()
            filterDialogView.findViewById<Button>(R.id.btnOk).setOnClickListener {
                // Any state other than Show all checked stores true, including no button checked.
                // listener(true) signals that a choice was saved and is called before the dialog
                // is cancelled.
                if (rgFilter.checkedRadioButtonId == R.id.rbShowAll) {
                    PremiumUtils.shouldLoadOnlyUnread(context, false)
                } else {
                    PremiumUtils.shouldLoadOnlyUnread(context, true)
                }
                listener(true)
                dialog.cancel()
            }
            // Cancel leaves the stored flag unchanged and reports false. Closing with Back or an
            // outside tap calls the listener with neither value.
            filterDialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
                listener(false)
                dialog.cancel()
            }
            dialog.show()
        }
    }
}
