/*
 * Feeds a RecyclerView of videos from the caller's own list, where a null entry stands for a
 * loading row, and requests the next page when the end is reached. The adapter keeps the list
 * itself, so the caller's changes appear after a notify. setLoaded must be called after each page
 * to allow the next request. bindVideo fills a row and is shared with RelatedAdapter; a tap passes
 * the chosen id through Constant.LATEST_IDD to the details screen.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.util.OnLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Video rows, with a progress row for each null entry. Reaching the last row calls the load-more
 * listener once, and again only after setLoaded.
 */
public class CatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType gives VIEW_PROG for null entries and VIEW_ITEM for all others.
     */
    private static final int VIEW_PROG = 0, VIEW_ITEM = 1;
    private Activity activity;
    private ArrayList<ItemMostView> dataList;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a load is requested and cleared only by setLoaded, so scroll events in between
     * cannot request again.
     */
    private boolean loading;

    public CatListAdapter(Activity activity, ArrayList<ItemMostView> dataList, RecyclerView recyclerView) {
        this.activity = activity;
        this.dataList = dataList;
        // The recycler must already have a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires once the last visible position reaches the final index; with 20 entries,
                // that happens when position 19 comes into view.
                if (!loading && onLoadMoreListener != null && layoutManager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM)
            return new ItemRowHolder(inflater.inflate(R.layout.row_all_video, parent, false));
        // The progress row has no fields to fill, so an empty anonymous holder is enough.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_video_progress, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Progress rows have nothing to bind.
        if (!(viewHolder instanceof ItemRowHolder)) return;
        bindVideo(activity, (ItemRowHolder) viewHolder, dataList.get(position));
    }

    /**
     * Fills a video row (also RelatedAdapter's); a tap sets LATEST_IDD and opens the video's details.
     */
    static void bindVideo(final Activity activity, ItemRowHolder holder, final ItemMostView item) {
        holder.text.setText(item.getVideoName());
        holder.textTime.setText(item.getDuration());
        holder.textCat.setText(item.getCategoryName());
        // Items of type youtube take their thumbnail from the video id, and others use their own
        // image url; the placeholder shows until the image loads.
        Picasso.with(activity).load(item.getType().equals("youtube") ? "http://img.youtube.com/vi/" + item.getVideoId() + "/hqdefault.jpg" : item.getImageUrl())
                .placeholder(R.drawable.placeholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed in a static field rather than in the intent's extras.
                Constant.LATEST_IDD = item.getId();
                activity.startActivity(new Intent(activity, ActivityBelmeDexVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * RelatedAdapter uses this holder too, so both row layouts must contain these four view ids.
     */
    static class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text, textTime, textCat;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            text = itemView.findViewById(R.id.text);
            textTime = itemView.findViewById(R.id.text_time);
            textCat = itemView.findViewById(R.id.text_cat_name);
        }
    }
}
