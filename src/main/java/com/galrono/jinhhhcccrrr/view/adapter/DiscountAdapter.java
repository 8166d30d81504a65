/*
 * Adapter that shows Coupon objects as rows with amount, name and spend threshold, and passes a
 * tap or a long press on a row to an optional AdapterClickListener. It keeps the list it was
 * given, so the owner's later changes to that list show after a data-set refresh.
 */
package com.galrono.jinhhhcccrrr.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.Coupon;

import java.util.List;

/**
 * 优惠券列表
 */
public class DiscountAdapter extends BaseAdapter {

    private Context context;
    private List<Coupon> list;
    private AdapterClickListener listener;

    public DiscountAdapter(Context context, List<Coupon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered. A reused row keeps its old texts and
        // listeners, so every one of them is overwritten below on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, parent, false);
        }
        // For a coupon with amount 10 and max_amount 50, the row shows "¥10" and "满50可用".
        final Coupon coupon = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText("¥" + coupon.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.tv_coupon_condition)).setText("满" + coupon.getMax_amount() + "可用");
        // Listeners are set again on each call, so a recycled row acts on the coupon now at its
        // position. With no listener set, taps do nothing.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.selectClick(coupon);
            }
        });
        convertView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.longClick(coupon);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        });
        return convertView;
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public interface AdapterClickListener {
        //长按删除
        void longClick(Coupon coupon);

        //点击选择
        void selectClick(Coupon coupon);
    }
}
