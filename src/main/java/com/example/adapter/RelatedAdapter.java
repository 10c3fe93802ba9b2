package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedex.englishsubtitle.ActivityBelmeDexVideoDetails;
import com.belmedex.englishsubtitle.R;
import com.example.item.ItemMostView;
import com.example.util.Constant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The related videos row of the details screen; a tap opens that video's details.
 */
public class RelatedAdapter extends RecyclerView.Adapter<RelatedAdapter.ItemRowHolder> {

    private Activity activity;
    private ArrayList<ItemMostView> dataList;

    public RelatedAdapter(Activity activity, ArrayList<ItemMostView> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_related_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
        final ItemMostView item = dataList.get(position);
        holder.text.setText(item.getVideoName());
        holder.textTime.setText(item.getDuration());
        Picasso.with(activity).load(item.getType().equals("youtube") ? "http://img.youtube.com/vi/" + item.getVideoId() + "/hqdefault.jpg" : item.getImageUrl())
                .placeholder(R.drawable.placeholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.LATEST_IDD = item.getId();
                activity.startActivity(new Intent(activity, ActivityBelmeDexVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text, textTime;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            textTime = itemView.findViewById(R.id.text_time);
        }
    }
}
