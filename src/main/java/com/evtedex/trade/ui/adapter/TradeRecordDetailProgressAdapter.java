/*
 * Shows the repayment timeline of an order as rows of date, step name, amount, an icon and a
 * connecting line. RFBaseAdapter drives each row through createView, createHolder, initHolder,
 * prepareHolder and bindHolder; this class forwards each hook to its own method after casting the
 * holder to ListItemViews. resetViews restores the default icon, colours and line height, and
 * fillViews then changes them by step name. When prepareHolder runs before bindHolder, a recycled
 * row therefore keeps no styling from another step.
 */
package com.evtedex.trade.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.bean.OrderDetail;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.ui.adapter.BaseItemHolder;
import com.evtedex.core.ui.adapter.RFBaseAdapter;
import com.evtedex.core.utils.FormatUtils;

public class TradeRecordDetailProgressAdapter extends RFBaseAdapter<OrderDetail.RepayDetail, BaseItemHolder> {

	@Override
	public void initHolder(View resultView, BaseItemHolder holder) {
		bindViews(resultView, (ListItemViews) holder);
	}

	@Override
	public void prepareHolder(BaseItemHolder holder) {
		resetViews((ListItemViews) holder);
	}

	@Override
	public void bindHolder(BaseItemHolder holder, int position) {
		fillViews((ListItemViews)holder, position);
	}

	/**
	 * Delegates to createHolder2, so every holder is a ListItemViews, which the casts in
	 * initHolder, prepareHolder and bindHolder rely on.
	 */
	@Override
	public BaseItemHolder createHolder() {
		return createHolder2();
	}

	public TradeRecordDetailProgressAdapter(Context context) {
		super(context);
	}

	public ListItemViews createHolder2() {
		return new ListItemViews();
	}

	/**
	 * Maps layout IDs to holder fields. The time view becomes title, the status view subtitle, the
	 * amount view valueText, and the logo and line images the left and right icons.
	 */
	public void bindViews(View resultView, ListItemViews holder) {
		holder.title = (TextView) resultView.findViewById(R.id.tv_time);
		holder.leftIcon = (ImageView) resultView.findViewById(R.id.iv_logo);
		holder.subtitle = (TextView) resultView.findViewById(R.id.tv_status);
		holder.valueText = (TextView) resultView.findViewById(R.id.tv_amount);
		holder.rightIcon = (ImageView) resultView.findViewById(R.id.iv_line);
	}

	/**
	 * Resets every view that fillViews may change. Dropping any line here would let a recycled row
	 * keep the last step's value.
	 */
	@SuppressWarnings("deprecation")
    public void resetViews(ListItemViews holder) {
		holder.leftIcon.setImageResource(R.mipmap.icon_pg_buy);
		holder.subtitle.setText("");
		holder.valueText.setText("");
		holder.title.setText("");
		holder.title.setTextColor(context.getResources().getColor(R.color.rf_gray));
		holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_black));
		holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));
		// getDimension returns pixels as a float, so three times dp10 is cast to int. fillViews
		// raises this to six times for the 到期 step.
		ViewGroup.LayoutParams 	layoutParams = holder.rightIcon.getLayoutParams();
        layoutParams.height = (int) (context.getResources().getDimension(R.dimen.dp10)*3);
        holder.rightIcon.setLayoutParams(layoutParams);

	}

	/**
	 * Resources.getColor(int) is deprecated, hence the suppression. The icon, colours and line
	 * height are chosen by an exact match on the repay name. A name outside the five listed keeps
	 * the icon, colours and line height from resetViews.
	 */
	@SuppressWarnings("deprecation")
    public void fillViews(ListItemViews holder, int position) {
		// getItem is cast to RepayDetail. A null item leaves every reset default in place.
		OrderDetail.RepayDetail repayDetail = (OrderDetail.RepayDetail) getItem(position);
        if (repayDetail != null) {
            holder.title.setText((repayDetail.getRepayDate()));
            holder.subtitle.setText((repayDetail.getRepayName()));
            // A blank amount skips the text and leaves the empty string from resetViews. Otherwise
            // the grouped amount gets the 元 suffix.
            if (StreamUtils.isNotBlank(repayDetail.getRepayMoney()))
            holder.valueText.setText(FormatUtils.formatGroupedDecimalString(repayDetail.getRepayMoney()) + "元");
            // 到账 and 到期 rows turn black; 起息, 支付成功 and 支付 rows turn red.
            if("到账".equals(repayDetail.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_repay);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.title.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));
            } else if("到期".equals(repayDetail.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_end_date);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.title.setTextColor(context.getResources().getColor(R.color.rf_black));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_black));
                // Only this step lengthens the line, to six times dp10 against the default three.
                ViewGroup.LayoutParams 	layoutParams = holder.rightIcon.getLayoutParams();
                layoutParams.height = (int) (context.getResources().getDimension(R.dimen.dp10)*6);
                holder.rightIcon.setLayoutParams(layoutParams);
            }else if("起息".equals(repayDetail.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_interest);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.title.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            }else if("支付成功".equals(repayDetail.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_pay_sucess);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.title.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            }else if("支付".equals(repayDetail.getRepayName())){
                holder.leftIcon.setImageResource(R.mipmap.icon_pg_buy);
                holder.subtitle.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.title.setTextColor(context.getResources().getColor(R.color.rf_red));
                holder.valueText.setTextColor(context.getResources().getColor(R.color.rf_red));
            }
        }
	}

	@Override
	public View createView() {
		// Inflated with no parent. This is the row layout whose IDs bindViews looks up.
		return View.inflate(context, R.layout.layout_trade_record_item, null);
	}
	
}
