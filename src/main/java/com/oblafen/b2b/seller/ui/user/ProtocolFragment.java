/*
 * Shows a web page in a WebView, using the URL and title from the extras KEY_HIS_URL and
 * KEY_PAGE_TITLE on the host activity's intent. Links tapped in the page open in the same WebView.
 */
package com.oblafen.b2b.seller.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseLazyFragment;

/**
 * 公用协议展示
 */
public class ProtocolFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_protocol_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The extras come from the activity's intent, not from fragment arguments, so the launcher
        // must put them on the activity intent.
        Intent intent = getActivity().getIntent();
        String url = intent.getStringExtra("KEY_HIS_URL");
        String title = intent.getStringExtra("KEY_PAGE_TITLE");
        setTitle(title);
        WebView contentView = findViewById(R.id.protocol_wv);
        contentView.setWebViewClient(new ProtocolWebViewClient());
        contentView.loadUrl(url);
    }

    @Override
    public void lazyLoad() {

    }

    public class ProtocolWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this WebView, and returning true tells the WebView the app has
            // handled it.
            view.loadUrl(url);
            return true;
        }
    }
}
