/*
 * Shows one product's details as two fragments on a drag layout, with the name and issue number in
 * a red title bar and a buy button that opens InvestmentActivity. Both fragments receive the bidId
 * from the launching intent as their argument.
 */
package com.evtedex.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.ui.activity.BackActivity;
import com.evtedex.core.ui.view.DragLayout;
import com.evtedex.product.ui.fragment.FragmentProduct1;
import com.evtedex.product.ui.fragment.FragmentProduct2;

public class ProductDetailsActivity extends BackActivity implements View.OnClickListener{
    private FragmentProduct1 firstFragment;
    private FragmentProduct2 secondFragment;
    private TextView buyButton;
    private String bidName;
    private String issue;
    private DragLayout dragLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntentExtras();
        loadData();
        initViews(savedInstanceState);
    }

    @Override
    public String getPageName() {
        // The page name is the product name followed by the issue, both read from the intent.
        return bidName + issue;
    }

    @Override
    public void loadIntentExtras() {
        Intent intent=getIntent();
        bidName = intent.getStringExtra("bidName");
        issue =intent.getStringExtra("issue");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_details);
        Intent intent=getIntent();
        setTitleWithIssue(bidName,issue);
        findViewById(R.id.title_red_number).setVisibility(View.VISIBLE);
        dragLayout = (DragLayout)findViewById(R.id.draglayout);
        firstFragment = new FragmentProduct1();
        secondFragment = new FragmentProduct2();
        // One Bundle holding bidId is shared by both fragments.
        Bundle bundle=new Bundle();
        bundle.putString("bidId",intent.getStringExtra("bidId"));
        firstFragment.setArguments(bundle);
        secondFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.first, firstFragment).
                replace(R.id.second, secondFragment)
                .commitAllowingStateLoss();
        DragLayout.NextPageListener nextPageListener = new DragLayout.NextPageListener() {
            @Override
            public void onNextPage() {

            }
        };
        dragLayout = (DragLayout)findViewById(R.id.draglayout);
        dragLayout.setNextPageListener(nextPageListener);
        buyButton = (TextView) findViewById(R.id.productdetails_buybutton);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void setupUi() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getBannerLayout() {
        // The red title layout supplies the title_red_number view that initViews shows and
        // setTitleWithIssue fills.
        return R.layout.activity_title_red_bg;
    }

    /**
     * Sets the title and shows the issue as 第<issue>期 in the red badge. The badge view must
     * already be in the layout, so call this after setContentView.
     */
    public void setTitleWithIssue(String titleName,String issue){
        super.setTitle(titleName);
        ((TextView)findViewById(R.id.title_red_number)).setText("第"+issue+"期");

    }

    @Override
    public void onClick(View v) {
        // Only the buy button registers this listener, so any click starts an investment,
        // forwarding bidId, name, issue and the new-user flag, which is false if absent.
        Intent intent=new Intent(ProductDetailsActivity.this,InvestmentActivity.class);
        intent.putExtra("bidId",getIntent().getStringExtra("bidId"));
        intent.putExtra("bidName",getIntent().getStringExtra("bidName"));
        intent.putExtra("issue",getIntent().getStringExtra("issue"));
        intent.putExtra("isNewPeople",getIntent().getBooleanExtra("isNewPeople",false));
        startActivity(intent);
    }

}
