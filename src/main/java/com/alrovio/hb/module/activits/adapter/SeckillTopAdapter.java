/*
 * Draws one row per flash-sale session and keeps track of which row is highlighted. The chosen
 * position starts at 0, so the first session is highlighted until setChoice or a tap changes it.
 * onBindViewHolder gives each row its time text, its status label and colours that depend on
 * whether it is the chosen row. It also attaches the tap handler, which moves the highlight,
 * rebinds every row and then reports the position. formatTime and statusText turn the raw session
 * fields into the text the row shows.
 */
package com.alrovio.hb.module.activits.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.SeckillItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal strip of the flash-sale sessions: start time (HH:mm) and state of each session
 * (status 0 ended, 1 running, 2 not started), the chosen one highlighted. A tap chooses the
 * session and reports its position. The list is the caller's own (shared, not copied).
 */
public class SeckillTopAdapter extends RecyclerView.Adapter<SeckillTopAdapter.ViewHolder> {

    /**
     * Receives the adapter position of each tapped row, including taps on the row that is already
     * chosen.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Background of the chosen row; on that row both texts are drawn in white instead of their
     * grey tones.
     */
    private static final int COLOR_CHOICE_BG = Color.parseColor("#FF3B30");

    private final Context context;
    private final List<SeckillItem> items;
    private final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Position of the highlighted row, 0 until changed; it is compared with each bound position,
     * so a value outside the list highlights nothing.
     */
    private int choice;
    private OnItemClickListener onItemClickListener;

    public SeckillTopAdapter(Context context, List<SeckillItem> items) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and get never see null.
        this.items = items != null ? items : new ArrayList<SeckillItem>();
    }

    /**
     * Highlights the session at position; the caller notifies the change.
     */
    public void setChoice(int position) {
        this.choice = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.seckill_top_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SeckillItem item = items.get(position);
        holder.tvTime.setText(formatTime(item.getStartTime()));
        holder.tvStatus.setText(statusText(item.getStatus()));
        // Every bind sets both states, so a recycled row never keeps the colours of the row it
        // showed before.
        boolean chosen = position == choice;
        holder.itemView.setBackgroundColor(chosen ? COLOR_CHOICE_BG : Color.TRANSPARENT);
        holder.tvTime.setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
        holder.tvStatus.setTextColor(chosen ? Color.WHITE : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can shift after binding; NO_POSITION means the row is leaving the list.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (pos != choice) {
                    choice = pos;
                    // Rebinds every row, so the old row loses the highlight and the new one gains
                    // it in the same pass.
                    notifyDataSetChanged();
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    /**
     * Reads the full date-time pattern and keeps only hours and minutes; a start time whose time
     * part is 14:30:05 shows "14:30". Null gives an empty string, and text that does not parse is
     * shown unchanged.
     */
    private String formatTime(String startTime) {
        if (startTime == null) {
            return "";
        }
        try {
            return timeFormat.format(fullFormat.parse(startTime));
        } catch (ParseException e) {
            return startTime;
        }
    }

    /**
     * Any status other than 0 or 1 falls to the not-started label; for example, status 2 and
     * status 7 both show it.
     */
    private static String statusText(int status) {
        switch (status) {
            case 0:
                return "已结束";
            case 1:
                return "抢购中";
            default:
                return "即将开始";
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTime;
        final TextView tvStatus;

        /**
         * Looks up the two text views once, so binding only sets their text and colours.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.seckill_top_adapter_time);
            tvStatus = itemView.findViewById(R.id.seckill_top_adapter_status);
        }
    }
}
