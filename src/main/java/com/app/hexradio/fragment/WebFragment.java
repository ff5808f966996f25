/*
 * The inflated layout root is itself the WebView that is returned. JavaScript is enabled, a
 * WebViewClient ties the shared loading dialog to each page load, and the first URL is read from a
 * string resource named by the "url" argument.
 */
package com.app.hexradio.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.hexradio.a.LoadingDialog;

import org.wlservices.elvisandcompany.R;

/**
 * Shows the link of the string resource that the "url" argument names; links that the page
 * follows stay inside the WebView.
 */
public class WebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web, container, false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each onPageStarted shows the loading dialog and each onPageFinished dismisses it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LoadingDialog.showLoading(getActivity());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingDialog.dismissLoading();
            }
        });
        String key = getArguments().getString("url");
        // getIdentifier turns the argument's name into a string resource id in this package, and
        // getString reads the link stored under that id.
        webView.loadUrl(getString(getResources().getIdentifier(key, "string", getActivity().getPackageName())));
        return webView;
    }
}
