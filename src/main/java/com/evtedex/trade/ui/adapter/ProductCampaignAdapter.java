/*
 * Shows financial product campaigns in a list view, one row per campaign. A row holds the name,
 * description, annual rate, term and its unit, a circular progress bar and an optional issue
 * label. Rows are recycled through a holder kept in the view's tag. toUnitText derives the unit
 * text from a numeric cycle unit.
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

public class ProductCampaignAdapter extends BaseAdapter {
	private Context				context;
	private LayoutInflater		inflater;
	private List<ProductCampaign>	campaigns;
	/**
	 * Holds the last text produced by toUnitText; it is shared across all rows.
	 */
	private String unitText;
	
	public ProductCampaignAdapter(Context context, List<ProductCampaign> campaigns){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.campaigns = campaigns;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads a null list.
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
	 * Returns the field itself, so changes to this list change what the adapter shows on the next
	 * refresh.
	 */
	public List<ProductCampaign> getCampaigns() {
		return campaigns;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CampaignViewHolder holder;
		if(convertView == null){
			holder = new CampaignViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_financial_transactions, null);
			// The holder is tagged before its fields are filled. The tag refers to the same
			// object, so it sees the fields once they are set.
			convertView.setTag(holder);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_campaign_name);
			holder.introduceText = (TextView) convertView.findViewById(R.id.item_campaign_introduce);
			holder.profitText = (TextView) convertView.findViewById(R.id.item_campaign_profit);
			holder.termText = (TextView) convertView.findViewById(R.id.item_campaign_term);
			holder.progressView = (CircularProgressBar) convertView.findViewById(R.id.progressView);
			holder.buyButton = (TextView) convertView.findViewById(R.id.tv_buy_button);
			holder.cycleUnitText = (TextView)convertView.findViewById(R.id.cycleUnit_text);

		}else{
			holder = (CampaignViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(campaigns.get(position).getBidName());
		holder.introduceText.setText(campaigns.get(position).getDiscribe());
		holder.profitText.setText(String.valueOf(campaigns.get(position).getAnnualRate()));
		holder.termText.setText(String.valueOf(campaigns.get(position).getCycle()));
        // A nonzero sold rate takes priority, and only a zero sold rate falls back to the complete
        // rate. Either value is passed negated, so a sold rate of 40 becomes -40.
        if(campaigns.get(position).getSaledRate() != 0){
	        holder.progressView.setProgress(-campaigns.get(position).getSaledRate());
        }else{
	        holder.progressView.setProgress(-campaigns.get(position).getCompleteRate());
        }
		holder.cycleUnitText.setText(toUnitText(campaigns.get(position).getCycleUnit()));
		      // A nonempty issue shows the button with the issue wrapped in the 第…期 label. A null
		      // or empty issue hides it as INVISIBLE, which keeps its space in the layout.
		      if(campaigns.get(position).getIssue() != null && campaigns.get(position).getIssue().length() > 0){
		    	  holder.buyButton.setText("第" + campaigns.get(position).getIssue() + "期");
		    	  holder.buyButton.setVisibility(View.VISIBLE);

      }else {
    	  holder.buyButton.setVisibility(View.INVISIBLE);
      }
		return convertView;
	}
	
	/**
	 * Maps 1, 2 and 3 to day, month and year. Any other value leaves unitText unchanged, so it
	 * returns the unit from the previous call, or null if no call has matched yet.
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

	private static class CampaignViewHolder {
        TextView nameText;
        TextView introduceText;
        TextView profitText;
        TextView termText;
        TextView buyButton;
        TextView cycleUnitText;
        
        CircularProgressBar progressView;
		
	}
}
