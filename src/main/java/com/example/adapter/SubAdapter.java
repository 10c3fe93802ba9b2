/*
 * Shows subtitle rows from two lists matched by index in a RecyclerView, in one of three modes:
 * first list only, second list only, or both stacked. The `select` field picks the mode and also
 * decides which list's size sets the row count. Words in the first line of a row are made tappable
 * through CustomSpanWordUtils, with this adapter as the callback. A tapped word reaches
 * translateWord, which tells the click listener to start translating and then opens a
 * DictionaryDialogTranslate. The dialog also gets this adapter, whose reSumePlay tells the
 * listener to stop. A single selected position is drawn with a highlight background.
 */
package com.example.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedex.englishsubtitle.R;
import com.belmedex.englishsubtitle.dict.CustomSpanWordUtils;
import com.belmedex.englishsubtitle.dict.DictionaryDialogTranslate;
import com.belmedex.englishsubtitle.dict.DimissDialogTranslate;
import com.belmedex.englishsubtitle.dict.TranslateWordListenner;
import com.example.item.SubRow;

import java.util.Iterator;
import java.util.List;

public class SubAdapter extends RecyclerView.Adapter<SubAdapter.MyViewHolder> implements TranslateWordListenner, DimissDialogTranslate {
    /**
     * Last position passed to setSelecteditem; it starts at -1, so the first call with any real
     * position redraws the list.
     */
    int lastPosition = -1;
    /**
     * Row drawn with the highlight background; -1 means no row is highlighted.
     */
    private int selectedItem = -1;
    /**
     * subRows feeds txtView and subRows2 feeds txtView2, paired by position.
     */
    List<SubRow> subRows, subRows2;
    private ItemSubClickListener mClickListener;

    Activity activity;
    /**
     * Display mode: 1 shows the first list only, 2 the second only, and any other value shows
     * both.
     */
    int select;

    @Override
    public void translateWord(String inputText) {
        // The listener hears about the translation before the dialog is created; a new dialog is
        // built for every tapped word.
        if (mClickListener != null)
            mClickListener.startTranslateFromAdapter();
        DictionaryDialogTranslate translator = new DictionaryDialogTranslate(activity, this);
        translator.translateWord(inputText);

    }

    @Override
    public void reSumePlay() {
        if (mClickListener != null)
            mClickListener.stopTranslateFromAdapter();
    }

    public SubAdapter(Activity activity, List<SubRow> subRows, List<SubRow> subRows2, int select) {
        this.subRows = subRows;
        this.subRows2 = subRows2;
        this.select = select;
        this.activity = activity;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_item_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A list shorter than the position gives an empty row, so the list of the shown mode is
        // drawn even when the other list is shorter.
        try {
            SubRow subRow = position < subRows.size() ? subRows.get(position) : new SubRow();
            StringBuilder stringBuilder = new StringBuilder();
            // Each word is followed by one space, so ["a","b"] becomes "a b "; the text is then
            // parsed as HTML, so words may carry markup.
            Iterator<String> iterator = subRow.getContentList().iterator();
            while (iterator.hasNext()) {
                stringBuilder.append(iterator.next() + " ");
            }

            SubRow subRow2 = position < subRows2.size() ? subRows2.get(position) : new SubRow();
            StringBuilder stringBuilder2 = new StringBuilder();
            Iterator<String> iterator2 = subRow2.getContentList().iterator();
            while (iterator2.hasNext()) {
                stringBuilder2.append(iterator2.next() + " ");
            }

            if (select == 1) {
                holder.txtView.setVisibility(View.VISIBLE);
                holder.txtView.setText(Html.fromHtml(stringBuilder.toString()));

                holder.txtView2.setVisibility(View.GONE);

                // Only txtView gets word spans, so lines from the second list cannot be tapped for
                // translation.
                CustomSpanWordUtils.init(holder.txtView, this);
            } else if (select == 2) {

                holder.txtView2.setVisibility(View.VISIBLE);
                holder.txtView2.setText(Html.fromHtml(stringBuilder2.toString()));
                holder.txtView2.setText(Html.fromHtml(stringBuilder2.toString().replace("CCCCCC", "22aaee").replace("E5E5E5", "22aaee")));
                holder.txtView2.setTextColor(Color.parseColor("#22aaee"));
                holder.txtView.setVisibility(View.GONE);
            } else {
                holder.txtView.setVisibility(View.VISIBLE);
                holder.txtView.setText(Html.fromHtml(stringBuilder.toString()));

                holder.txtView2.setVisibility(View.VISIBLE);
                // Every occurrence of CCCCCC or E5E5E5 in the markup becomes 22aaee, matching the
                // text colour set on the next line.
                holder.txtView2.setText(Html.fromHtml(stringBuilder2.toString().replace("CCCCCC", "22aaee").replace("E5E5E5", "22aaee")));
                holder.txtView2.setTextColor(Color.parseColor("#22aaee"));

                CustomSpanWordUtils.init(holder.txtView, this);
            }
            // This runs after every mode branch, so txtView gets this colour even in mode 2, where
            // it is hidden.
            holder.txtView.setTextColor(Color.parseColor("#E5E5E5"));
            // Rows are recycled, so both branches set a background; otherwise a reused row would
            // keep an old highlight.
            if (selectedItem == position) {
                holder.llItemSub.setBackgroundColor(Color.parseColor("#6834BC"));
            } else {
                holder.llItemSub.setBackgroundColor(Color.parseColor("#323232"));
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * All rows are redrawn because both the row count and the visibility of each line depend on
     * the mode.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // In the both-lines mode the count follows the first list, so extra rows in the second
        // list are not shown; a null list counts as 0 rows.
        if (this.select == 1) {
            return subRows == null ? 0 : subRows.size();
        } else if (this.select == 2) {
            return subRows2 == null ? 0 : subRows2.size();
        }
        return subRows == null ? 0 : subRows.size();
    }


    public void setSelecteditem(int pos)
    {
        // Calling again with the same position does nothing; after a call, lastPosition and
        // selectedItem always hold the same value.
        if (lastPosition != pos) {
            lastPosition = pos;
            selectedItem = pos;
            notifyDataSetChanged();
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtView, txtView2;
        ImageView imClick;
        LinearLayout llItemSub;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtView = itemView.findViewById(R.id.tvItem);
            txtView2 = itemView.findViewById(R.id.tvItem2);
            llItemSub = itemView.findViewById(R.id.llItemSub);
            imClick = itemView.findViewById(R.id.im_click);
            // Only the imClick icon reports clicks, not the whole row.
            imClick.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
                if (mClickListener != null) {
                    // NO_POSITION is returned when the holder has been removed or the data changed
                    // before the next layout, so such clicks are dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
        }
    }

    public void setClickListener(ItemSubClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemSubClickListener {
        void onItemClick(View view, int position);
        void startTranslateFromAdapter();
        void stopTranslateFromAdapter();
    }
}
