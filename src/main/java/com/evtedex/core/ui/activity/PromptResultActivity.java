/*
 * Shows a prompt layout with title, content and confirm text fields. onCreate sets the layout,
 * calls initHttpClient, binds the three TextViews and then blanks them through setupUi. No extras
 * are read and nothing is loaded.
 */
package com.evtedex.core.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;

public class PromptResultActivity extends BackActivity {

    private TextView titleText;
    private TextView contentText;
    private TextView confirmText;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_result);

        initHttpClient();
        loadIntentExtras();
        initViews(savedInstanceState);
        setupUi();
    }

    @Override
    public void loadIntentExtras() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleText = (TextView)findViewById(R.id.tv_text_title);
        contentText= (TextView)findViewById(R.id.tv_text_content);
        confirmText= (TextView)findViewById(R.id.tv_confirm);
    }

    @Override
    public void setupUi() {
        // All three texts are replaced with empty strings, which overrides any text the layout
        // gives them.
        titleText.setText("");
        contentText.setText("");
        confirmText.setText("");
    }

    @Override
    public void loadData() {

    }

    /**
     * Its public (View) signature matches what an android:onClick layout attribute needs; the body
     * does nothing.
     */
    public void onConfirmClick(View v){
    }
}
