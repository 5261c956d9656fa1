/*
 * Feeds a RecyclerView of intruder records, each shown as a photo, a fixed sentence naming the
 * app, and a time string. When hasHeader is true, the list gets a header row at position 0 and a
 * rating row after the last record, so adapter positions are shifted by one against items. Without
 * the header, every row is a record. getItemViewType picks type 0, 1 or 2, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills record rows and wires the rating
 * clicks. Tapping a record opens ExpandIntruderActivity with that record's fields and its index in
 * items.
 */
package com.taldera.watch.applock.custom.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.taldera.watch.applock.ExpandIntruderActivity;
import com.taldera.watch.applock.GlideApp;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.myapplock.lockapps.AppIntruderActivity;

import java.util.ArrayList;

public class IntruderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<IntruderClass> items;

    Context context;
    boolean hasHeader;

    public IntruderAdapter(Context context, ArrayList<IntruderClass> items,boolean hasHeader) {

        this.items = items;
        this.context = context;
        this.hasHeader = hasHeader;
    }

    private boolean isHeaderPosition(int position){
        return position == 0;
    }

    /**
     * Only meaningful when hasHeader is true: with n records, the rating row sits at n + 1, the
     * last of the n + 2 positions.
     */
    private boolean isFooterPosition(int position){

        return position == items.size() + 1;

    }

    @Override
    public int getItemCount() {
        // Example: 3 records with a header give 5 rows: the header at 0, records at 1 to 3, and
        // the rating row at 4.
        return hasHeader?items.size() + 2:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header there is no rating row either, so every position is a record row.
        if (!hasHeader)return 1;
        if(isHeaderPosition(position))
            return 0;

        if (isFooterPosition(position))
            return 2;


        return 1;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout takes no per-position data, so nothing is bound here.
        if(holder instanceof HeaderViewHolder){

        }
        else if(holder instanceof RateViewHolder){
            final RateViewHolder rateViewHolder = (RateViewHolder) holder;
            // Both the button and its surrounding layout open the store details page built from
            // the context's package name; FLAG_ACTIVITY_NEW_TASK lets the start succeed from a
            // context that is not an Activity.
            rateViewHolder.rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="+ context.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            rateViewHolder.rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="+ context.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        else if(holder instanceof MyViewHolder){
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            TextView tvName = myViewHolder.titleView;
            TextView tvTime = myViewHolder.timeView;
            ImageView iv = myViewHolder.imageView;
            // Shifts back by one for the header, so adapter position 1 reads items[0].
            IntruderClass intruderClass = items.get(hasHeader?position-1:position);
            String appName = intruderClass.appName;
            tvName.setText("This guy is trying to break in your "+appName+ " security. we catch him.");
            String time = intruderClass.time;
            tvTime.setText(time);
            // Loads the capture from its path, center-cropped, with a cross-fade into the row's
            // image view.
            GlideApp.with(context).load(intruderClass.path).
                    centerCrop().
                    transition(DrawableTransitionOptions.withCrossFade()).
                    into(iv);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0 and 2 only occur when hasHeader is true; any other type inflates a record row.
        if (viewType==0){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.intruder_header, parent, false);
            return new HeaderViewHolder(itemView);
        }

        if (viewType==2){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.intruder_rate_item, parent, false);
            return new RateViewHolder(itemView);
        }


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.intr_rawitem, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Clearing the flag removes both the header and the rating row, since getItemCount and
     * getItemViewType both depend on it; the full notify rebinds every row with unshifted indexes.
     */
    public void removeHeader(){
        hasHeader = false;

        notifyDataSetChanged();


    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            TextView header_textview = (TextView) itemView.findViewById(R.id.textView1);

        }
    }

    class RateViewHolder extends RecyclerView.ViewHolder {
        Button rateButton;
        View rateLayout;

        public RateViewHolder(View itemView) {
            super(itemView);
            TextView footer_textview = (TextView) itemView.findViewById(R.id.textView1);
            rateButton = (Button) itemView.findViewById(R.id.button1);
            rateLayout = itemView.findViewById(R.id.llRate);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,timeView;
        ImageView imageView;
        public MyViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.tvTitle);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            imageView = view.findViewById(R.id.imageView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it
                    // matches the row as currently laid out; subtracting one for the header maps
                    // it back into items.
                    int actualPosition = getLayoutPosition();
                    int pos = hasHeader ? actualPosition -1: actualPosition;
                    IntruderClass intruderClass = items.get(pos);
                    Intent intent = new Intent(context,ExpandIntruderActivity.class);
                    intent.putExtra("path",intruderClass.path);
                    intent.putExtra("time",intruderClass.time);
                    intent.putExtra("appName",intruderClass.appName);
                    // pos is the index into items, not the adapter position.
                    intent.putExtra("pos",pos);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Sets a flag on the activity held in AppIntruderActivity.act before
                    // launching, so act must be non-null whenever a row is tapped.
                    AppIntruderActivity.act.isStartingActivity = true;
                    context.startActivity(intent);
                }
            });
        }
    }
}
