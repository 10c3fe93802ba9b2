/*
 * Shows the related videos with CatListAdapter's row holder and bindVideo inside its own row
 * layout, so rows look and act like the main list but without progress rows or paging.
 */
package com.example.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belmedex.englishsubtitle.R;
import com.example.item.ItemMostView;

import java.util.ArrayList;

/**
 * The related videos row of the details screen; a tap opens that video's details.
 */
public class RelatedAdapter extends RecyclerView.Adapter<CatListAdapter.ItemRowHolder> {

    private Activity activity;
    private ArrayList<ItemMostView> dataList;

    public RelatedAdapter(Activity activity, ArrayList<ItemMostView> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CatListAdapter.ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // row_related_video must provide the same view ids that ItemRowHolder looks up.
        return new CatListAdapter.ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_related_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CatListAdapter.ItemRowHolder holder, int position) {
        // Every entry is bound as a video, so this list must hold no null entries.
        CatListAdapter.bindVideo(activity, holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
