/*
 * Drives a list view of product campaigns using the item_financial_transactions row layout. Each
 * row shows name, description, annual rate, term with its unit, a circular progress bar and an
 * optional issue label. A holder kept in the row's tag lets recycled rows skip the view lookups.
 * toUnitText turns the numeric cycle unit into its text.
 */
package com.evtedex.trade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.ProductCampaign;
import com.evtedex.core.ui.view.CircularProgressBar;

import java.util.List;

public class ProductCampaignListAdapter extends BaseAdapter {
	private Context				context;
	private LayoutInflater		inflater;
	private List<ProductCampaign>	campaigns;
	/**
	 * Holds the text last produced by toUnitText; every row shares this one field.
	 */
	private String unitText;
	
	public ProductCampaignListAdapter(Context context, List<ProductCampaign> campaigns){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.campaigns = campaigns;
	}

	@Override
	public int getCount() {
		// Reports zero rows for a null list, so getView is never called without data.
		return (null != campaigns) ? campaigns.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (null != campaigns) ? campaigns.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Hands back the adapter's own list, so callers that edit it change the rows shown after the
	 * next refresh.
	 */
	public List<ProductCampaign> getCampaigns() {
		return campaigns;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CampaignListViewHolder holder;
		// A new row is inflated and its seven views are looked up once. A recycled row reuses the
		// holder from its tag.
		if(convertView == null){
			holder = new CampaignListViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_financial_transactions, null);
			convertView.setTag(holder);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_campaign_name);
			holder.introduceText = (TextView) convertView.findViewById(R.id.item_campaign_introduce);
			holder.profitText = (TextView) convertView.findViewById(R.id.item_campaign_profit);
			holder.termText = (TextView) convertView.findViewById(R.id.item_campaign_term);
			holder.progressView = (CircularProgressBar) convertView.findViewById(R.id.progressView);
			holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy_button);
			holder.cycleUnitText = (TextView)convertView.findViewById(R.id.cycleUnit_text);

		}else{
			holder = (CampaignListViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(campaigns.get(position).getBidName());
		holder.introduceText.setText(campaigns.get(position).getDiscribe());
		holder.profitText.setText(String.valueOf(campaigns.get(position).getAnnualRate()));
		holder.termText.setText(String.valueOf(campaigns.get(position).getCycle()));
        // The sold rate is shown when nonzero; otherwise the complete rate is used. Both are
        // negated first, so a complete rate of 25 reaches the bar as -25.
        if(campaigns.get(position).getSaledRate() != 0){
	        holder.progressView.setProgress(-campaigns.get(position).getSaledRate());
        }else{
	        holder.progressView.setProgress(-campaigns.get(position).getCompleteRate());
        }
		holder.cycleUnitText.setText(toUnitText(campaigns.get(position).getCycleUnit()));
		      // The issue label appears only for a non-null, nonempty issue, formatted as 第…期.
		      // Otherwise the button turns INVISIBLE and still takes up its layout space.
		      if(campaigns.get(position).getIssue() != null && campaigns.get(position).getIssue().length() > 0){
		    	  holder.buyButton.setText("第" + campaigns.get(position).getIssue() + "期");
		    	  holder.buyButton.setVisibility(View.VISIBLE);

      }else {
    	  holder.buyButton.setVisibility(View.INVISIBLE);
      }
		return convertView;
	}
	
	/**
	 * Units 1, 2 and 3 give day, month and year. For any other unit the field is not reassigned,
	 * so the text from the last matched call is returned, or null before any match.
	 */
	private String toUnitText(int cycleUnit) {
		switch (cycleUnit) {
			case 1:
				unitText = "天";
				break;
			case 2:
				unitText = "月";
				break;
			case 3:
				unitText = "年";
				break;
		}
		return unitText;
    }

	private static class CampaignListViewHolder {
        TextView nameText;
        TextView introduceText;
        TextView profitText;
        TextView termText;
        TextView buyButton;
        TextView cycleUnitText;
        
        CircularProgressBar progressView;
		
	}
}
