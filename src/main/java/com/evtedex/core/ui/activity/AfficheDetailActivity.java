/*
 * Shows one announcement as plain text. The id comes from the "affiche_id" intent extra on first
 * creation, or from saved state after the activity is recreated. onSaveInstanceState writes the id
 * back under the same key. loadData requests the detail, and setupUi fills the title, the
 * dot-formatted release date and the content.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.mode.AfficheDetailInfo;
import com.evtedex.core.ui.view.BrandTextView;
import com.evtedex.core.utils.DateUtils;
import com.evtedex.core.volley.RFCallback;

public class AfficheDetailActivity extends BackActivity {
    private String afficheId;
    private TextView timeView;
    private TextView contentView;
    private BrandTextView titleView;
    private AfficheDetailInfo afficheDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche_detail);
        setTitle("公告");

        initViews(savedInstanceState);
        // With saved state the id comes from the bundle, not the intent, so a recreated screen
        // reloads the same announcement.
        if (savedInstanceState == null) {
            loadIntentExtras();
        } else {
            afficheId = savedInstanceState.getString("affiche_id");
        }
        loadData();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void loadIntentExtras() {
        // getExtras must not be null here, so callers have to start this screen with extras that
        // include "affiche_id".
        afficheId = getIntent().getExtras().getString("affiche_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back when state is restored.
        outState.putString("affiche_id", afficheId);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleView = (BrandTextView) findViewById(R.id.affiche_affiche_name);
        timeView = (TextView) findViewById(R.id.affiche_affiche_time);
        contentView = (TextView) findViewById(R.id.affiche_affiche_content);
    }

    @Override
    public void setupUi() {
        // Requires afficheDetail to be non-null, which handleDetail checks before calling.
        titleView.setText(afficheDetail.getTitle());
        timeView.setText(DateUtils.formatDotDate(afficheDetail.getReleaseDate()));
        contentView.setText(afficheDetail.getContext());
    }

    @Override
    public void loadData() {
        loadAfficheDetail();
    }

    private void loadAfficheDetail() {
        // The callback is built with AfficheDetailInfo.class, so onSuccess receives an Object that
        // is cast back.
        RequestApi.getAfficheDetail(afficheId, new RFCallback(this, AfficheDetailInfo.class) {

            @Override
            public void onSuccess(Object o) {
                handleDetail((AfficheDetailInfo) o);
            }

            public void handleDetail(AfficheDetailInfo detail) {
                // The base callback sees the result first. A null detail then leaves the views as
                // the layout defined them.
                super.onSuccess(detail);
                afficheDetail = detail;
                if (afficheDetail != null) {
                    setupUi();
                }
            }
        });
    }
}
