/*
 * Shows one announcement as an HTML page in the webView inherited from WebBrowserActivity.
 * loadIntentExtras reads "affiche_id", loadData requests the detail, and the success handler
 * builds a full HTML document and loads it. onCreate here only calls super and sets the title.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.AfficheDetailInfo;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.volley.RFCallback;

public class AfficheDetailWebBrowserActivity extends WebBrowserActivity {
    private String afficheId;
    private AfficheDetailInfo afficheDetail;
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公告");
    }

    @Override
    public void loadIntentExtras() {
        // getExtras must not be null, so callers have to start this screen with an "affiche_id"
        // extra.
        afficheId = getIntent().getExtras().getString("affiche_id");
    }

    @Override
    public void loadData() {
        loadAfficheDetail();
    }

    @Override
    public String getPageName() {
        return "公告详情";
    }

    private void loadAfficheDetail() {
        RequestApi.getAfficheDetail(afficheId, new RFCallback(this, AfficheDetailInfo.class) {
            @Override
            public void onSuccess(Object o) {
                handleDetail((AfficheDetailInfo) o);
            }

            public void handleDetail(AfficheDetailInfo detail) {
                super.onSuccess(detail);
                afficheDetail = detail;
                // Nothing is loaded unless both the detail and its HTML body are present.
                // Otherwise the webView keeps whatever it showed before.
                if (afficheDetail != null && afficheDetail.getContextHtml() != null) {
                    // The viewport meta makes the page match the device width, and the img rule
                    // scales every image to full width while keeping its height in proportion. The
                    // title goes in an h3, the dot-formatted release date in an h5, and the body
                    // HTML follows.
                    String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><style>img{width:100%;height:auto;}</style></head>"
                            + "<p><h3>" + afficheDetail.getTitle() + "</h3></p>"
                            + "<p><h5>" + DateUtils.formatDotDate(afficheDetail.getReleaseDate()) + "</h5></p>"
                            + afficheDetail.getContextHtml() + "</html>";
                    // With a null base URL, relative links in the body have no page address to
                    // resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                }
            }
        });
    }

    @Override
    public void addRightBtn(View view) {

    }
}
