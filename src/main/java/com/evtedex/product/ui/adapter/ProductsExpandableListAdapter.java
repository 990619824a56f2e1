/*
 * Drives an ExpandableListView of products: group rows show category titles and child rows show
 * one product each. setGroupTitles and setChildItems supply parallel lists, where
 * childItems.get(g) holds the products under groupTitles.get(g). Both row kinds reuse recycled
 * views through a holder stored as the view's tag, then reset and rebind them. A product's status
 * picks the colours and buy button of its row.
 */
package com.evtedex.product.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evtedex.core.R;
import com.evtedex.core.storage.PeriodUnits;
import com.evtedex.core.storage.StreamUtils;
import com.evtedex.core.bean.Product;
import com.evtedex.core.ui.view.RFListItemBg;
import com.evtedex.core.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductsExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows and to read dimensions, colours and strings.
     */
    private Context            context;
    private List<String>       groupTitles;
    /**
     * Indexed by group position, so it needs a non-null entry for every group title.
     */
    private ArrayList<List<Product>> childItems;

    public ProductsExpandableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference only and starts no refresh.
     */
    public void setGroupTitles(List<String> titles) {
        groupTitles = titles;

    }

    public void setChildItems(ArrayList<List<Product>> items) {
        childItems = items;
    }

    @Override
    public int getGroupCount() {
        return groupTitles != null ? groupTitles.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero while items are unset. Otherwise it reads that group's list, which must exist.
        return childItems != null ? childItems.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in each group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        
        // On first use this inflates the row, finds its views once and stores the holder as the
        // tag. Recycled rows get the holder back from the tag.
        if (convertView == null) {
            holder = createGroupHolder();
            convertView = createGroupView();
            bindGroupViews(convertView, holder);
            
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        resetGroupHolder(holder);
        bindGroupData(holder, groupPosition);
        
        return convertView;
    }
    
    public View createGroupView() {
        return View.inflate(context, R.layout.layout_product_item_group, null);
    }
    
    public GroupViewHolder createGroupHolder() {
        return new GroupViewHolder();
    }
    
    private void bindGroupViews(View convertView, GroupViewHolder holder) {
        holder.groupName = (TextView) convertView.findViewById(R.id.tv_cate_name);
    }
    
    private void resetGroupHolder(GroupViewHolder holder) {
        holder.groupName.setText("");
    }
    
    private void bindGroupData(GroupViewHolder holder, int groupPosition) {
        // dp10 is read in pixels and truncated by the cast. The first group gets extra top space:
        // if dp10 is 30 px, padding is 60, 105, 60, 30 (left, top, right, bottom) for group 0 and
        // 60, 60, 60, 30 for the rest.
        int topSpace = (int) context.getResources().getDimension(R.dimen.dp10);

        if (groupPosition == 0) {
            holder.groupName.setPadding(topSpace * 2,
                    (int)(topSpace * 3.5f),
                    topSpace * 2,
                    topSpace);
        } else {
            holder.groupName.setPadding(topSpace * 2,
                    topSpace * 2,
                    topSpace * 2,
                    topSpace);
        }
        // The title is the group entry's string form.
        holder.groupName.setText(getGroup(groupPosition).toString());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;

        // Same pattern as group rows: build and tag on first use, read the tag on reuse.
        if (convertView == null) {
            holder = createChildHolder();
            convertView = createChildView();
            bindChildViews(convertView, holder);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Recycled rows keep the previous product's state. So text is cleared, the security flag
        // hidden, the buy button shown and the term label restored before binding.
        resetChildHolder(holder);
        bindChildData(holder, groupPosition, childPosition);

        return convertView;
    }

    public View createChildView() {
        return View.inflate(context, R.layout.layout_product_item_child, null);
    }

    public ChildViewHolder createChildHolder() {
        return new ChildViewHolder();
    }

    private void bindChildViews(View convertView, ChildViewHolder holder) {
        holder.name           = (TextView) convertView.findViewById(R.id.tv_name);
        holder.yieldRate      = (TextView) convertView.findViewById(R.id.tv_yield_rate);
        holder.securityFlag   = (TextView) convertView.findViewById(R.id.tv_security_flag);
        holder.term           = (TextView) convertView.findViewById(R.id.tv_term);
        holder.buyButton      = (TextView) convertView.findViewById(R.id.tv_buy_button);
        holder.termTime       = (TextView) convertView.findViewById(R.id.tv_term_time);
        holder.background     = (RFListItemBg) convertView.findViewById(R.id.rfl_bg);
    }

    private void resetChildHolder(ChildViewHolder holder) {
        holder.name.setText("");
        holder.yieldRate.setText("");
        holder.term.setText("");
        holder.securityFlag.setVisibility(View.INVISIBLE);
        holder.buyButton.setText("");
        holder.buyButton.setVisibility(View.VISIBLE);
            holder.termTime.setText(R.string.product_term);
    }

    private void bindChildData(ChildViewHolder holder, int groupPosition, int childPosition) {
        // A null product skips binding, so the row keeps the blank text set by the reset.
        Product product = (Product) getChild(groupPosition, childPosition);

        if (product != null) {
            holder.name.setText(product.getProductName());

            StringBuilder sb = new StringBuilder();
            // Starts with FormatUtils.formatRange's output plus a percent sign. An activity rate
            // above zero then adds "+rate%": if the base gives "8%" and the activity rate is
            // "1.5", the text is "8%+1.5%".
            String        yr = FormatUtils.formatRange(product.getProductRate(), product.getMinUnsteadyRate(), product.getMaxUnsteadyRate()) + "%";
            sb.append(yr);
            
            // A null or non-numeric activity rate makes parseDouble throw. The catch drops the
            // bonus and keeps the base text.
            try {
                double rate = Double.parseDouble(product.getActivityRate());
                if (rate > 0) {
                    sb.append("+" + product.getActivityRate() + "%");
                }
            } catch (Exception ex) {
            }

            // Everything from the first percent sign to the end is drawn at 60% size: in "8%+1.5%"
            // the span starts at index 1, so only "8" keeps full size.
            int idx = sb.indexOf("%");
            if (idx != -1) {
                SpannableString str = new SpannableString(sb);
                str.setSpan(new RelativeSizeSpan(0.6f), idx, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.yieldRate.setText(str);
            } else {
                holder.yieldRate.setText(sb);
            }

            // Only the string "1" shows the flag. null and any other value hide it.
            if ("1".equals(product.getSecurityFlag())) {
                holder.securityFlag.setVisibility(View.VISIBLE);
            } else {
                holder.securityFlag.setVisibility(View.INVISIBLE);
            }
            String period = null;
            // With an extra cycle, the term reads cycle, unit text, "+", extra cycle and its unit
            // text. Otherwise it is only cycle and unit text.
            if (StreamUtils.isNotBlank(product.getExtraCycle())) {
                period = product.getProductCycle()
                        + PeriodUnits.getPeriodUnitText(product.getCycleUnit(), context)
                        + "+"
                        + product.getExtraCycle()
                        + PeriodUnits.getPeriodUnitText(product.getExtraCycleUnit(), context);
            } else {
                period = product.getProductCycle()
                        + PeriodUnits.getPeriodUnitText(product.getCycleUnit(), context);
            }
            holder.term.setText(period);

            // Colours are read from resources on each bind.
            int red   = context.getResources().getColor(R.color.rf_red);
            int gray  = context.getResources().getColor(R.color.rf_gray);
            int black = context.getResources().getColor(R.color.rf_black);

            // Status picks colours and the buy button. 0 and 2 grey out the row with different
            // button text, 1 uses red and black with the red button, and any other value greys the
            // row and hides the button.
            switch (product.getStatus()) {
            // 即将推出
            case 0:
                holder.background.setColor(gray);
                holder.name.setTextColor(gray);
                holder.yieldRate.setTextColor(gray);
                holder.securityFlag.setTextColor(gray);
                holder.term.setTextColor(gray);
                holder.buyButton.setTextColor(gray);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_gray);
                holder.buyButton.setText(R.string.buy_stay_tuned);
                holder.termTime.setTextColor(gray);
                break;
            // 立即购买
            case 1:
                holder.background.setColor(red);
                holder.name.setTextColor(black);
                holder.yieldRate.setTextColor(red);
                holder.securityFlag.setTextColor(black);
                holder.term.setTextColor(black);
                holder.buyButton.setTextColor(red);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_red);
                holder.buyButton.setText(R.string.buy_button_red);
                break;
            // Same as case 0 apart from the buy_button_gray text.
            case 2:
                holder.background.setColor(gray);
                holder.name.setTextColor(gray);
                holder.yieldRate.setTextColor(gray);
                holder.securityFlag.setTextColor(gray);
                holder.term.setTextColor(gray);
                holder.buyButton.setTextColor(gray);
                holder.buyButton.setBackgroundResource(R.drawable.product_buy_gray);
                holder.buyButton.setText(R.string.buy_button_gray);
                holder.termTime.setTextColor(gray);
                break;
            default:
                holder.background.setColor(gray);
                holder.name.setTextColor(gray);
                holder.yieldRate.setTextColor(gray);
                holder.securityFlag.setTextColor(gray);
                holder.term.setTextColor(gray);
                // Hidden only for other statuses. resetChildHolder makes the button visible again
                // when the row is reused.
                holder.buyButton.setVisibility(View.INVISIBLE);
                break;
            }

        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every product row accepts clicks.
        return true;
    }
}
