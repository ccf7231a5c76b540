/*
 * Shows a web page in a WebView, with a progress bar and an error view. The page address comes
 * from the intent extra "url". onCreate reads the address, findView binds the three views, and
 * initData checks connectivity before InitView configures and loads the page. With no network, the
 * error view replaces the WebView up front, but the page is still requested. A load error makes
 * the same swap, and onDestroy destroys the WebView.
 */
package com.pelmevia.seller.activity.homepage.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pelmevia.common.net.NetworkUtil;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class ProductDetailActivity extends BaseActivity {
	private String url;
	WebView webView;
	View error;
	ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		url=getIntent().getStringExtra("url");
		findView();
		initData();
	}

	private void findView() {
		webView= (WebView) findViewById(R.id.webView1);
		error=findViewById(R.id.error);
		progressBar=(ProgressBar) findViewById(R.id.loading_progress);
	}

	private void initData(){
		if (NetworkUtil.isNetworkAvailable(context)) {
			InitView();
		} else {
			// Both branches end in InitView; the offline branch only changes which view is visible
			// first.
			webView.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
			InitView();
		}
	}
	/**
	 * JavaScript and the single-column layout are set before loadUrl. The chrome and view clients
	 * are attached in the same call, right after loadUrl.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void InitView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			@Override public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible and tracks progress below 60 of 100. For example, 45 shows
				// the bar at 45, while 60 or more hides it.
				if (newProgress >= 60) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);

				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The error view replaces the WebView once a load error is reported.
				error.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);

			}

			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}
	@Override protected void onDestroy() {
		// destroy releases the WebView before the base teardown runs.
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
