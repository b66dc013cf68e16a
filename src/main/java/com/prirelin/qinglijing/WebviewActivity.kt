/*
 * Shows a page title over a WebView and loads the url from the starting intent. The start helper
 * puts both extras under the same keys that onCreate reads, so callers should open the screen only
 * through it.
 */
package com.prirelin.qinglijing

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows a title over a WebView that loads the given url. */
class WebviewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // A missing title extra gives null here, which a TextView shows as empty text.
        findViewById<TextView>(R.id.webTitle).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            // With a client set, links the page opens load inside this WebView instead of being
            // handed to another app.
            webViewClient = WebViewClient()
            // A missing url extra becomes an empty string instead of null.
            loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun start(context: Context, title: String, url: String) {
            context.startActivity(
                Intent(context, WebviewActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }
}
