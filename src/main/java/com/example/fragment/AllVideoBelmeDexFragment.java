/*
 * Lists all videos page by page. The first page is requested from onCreateView, and its response
 * builds a CatListAdapter in displayData and registers a load-more listener. Each later page is
 * appended to the same mListItem, and the adapter is notified. The fields page, isFirst,
 * isLoadMore and totalPage are shared between the listener and the background task. isFirst turns
 * false at the first load-more request, which stops the full-screen progress bar and the
 * rebuilding of the adapter.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belmedex.englishsubtitle.R;
import com.example.adapter.CatListAdapter;
import com.example.item.ItemMostView;
import com.example.util.ItemOffsetDecoration;
import com.example.util.JsonUtils;
import com.example.util.OnLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideoBelmeDexFragment extends Fragment {

    LinearLayout adLayout;
    ArrayList<ItemMostView> mListItem;

    RecyclerView recyclerView;
    CatListAdapter catListAdapter;
    LinearLayoutManager lLayout;
    ProgressBar progressBar;

    /**
     * True while the last requested page is below the page count computed from the latest
     * response.
     */
    boolean isLoadMore = false;
    /**
     * True only until the first load-more request; it decides whether responses toggle the
     * progress bar and build the adapter, or just notify it.
     */
    boolean isFirst = true;
    /**
     * Number of the last requested page, starting at 1.
     */
    int page = 1;
    /**
     * totalPage holds the "num" value read from the response; noOfBtn is the page count derived
     * from it.
     */
    int totalPage, noOfBtn;
    Toolbar toolbar;

    JsonUtils jsonUtils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_latest_video, container, false);

        mListItem = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);

        lLayout = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lLayout);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(requireActivity(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new getAllVideo().execute("https://belmedex-api.example/api_belmedex/api.php?all_videos&page=" + page);
        }
        return rootView;
    }

    private void displayData() {
        // A first page that arrives after the screen was left has nothing to show it.
        if (getActivity() == null) return;
        // The adapter gets mListItem itself, so pages appended later show up after
        // notifyDataSetChanged.
        catListAdapter = new CatListAdapter(requireActivity(), mListItem, recyclerView);
        recyclerView.setAdapter(catListAdapter);
        catListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isLoadMore) {
                    // A null entry stands for a loading footer; the insert is posted because the
                    // adapter must not change during a RecyclerView scroll callback.
                    mListItem.add(null);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            catListAdapter.notifyItemInserted(mListItem.size() - 1);
                        }
                    });
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This assumes the null is still last. With 20 items plus the null,
                            // size 21: removing index 20 leaves 20, and notifyItemRemoved(20)
                            // names the footer's old slot.
                            mListItem.remove(mListItem.size() - 1);
                            catListAdapter.notifyItemRemoved(mListItem.size());

                            // When offline, or once the screen was left, page is not advanced and
                            // no request is sent, while isLoadMore stays true.
                            if (isAdded() && JsonUtils.isNetworkAvailable(requireActivity())) {
                                isFirst = false;
                                page = page + 1;
                                new getAllVideo().execute("https://belmedex-api.example/api_belmedex/api.php?all_videos&page=" + page);
                            }
                        }
                    }, 1200);
                } else {
                    // Once the last page is reached, each further load-more just shows this toast.
                    if (isAdded())
                        Toast.makeText(requireActivity(), getString(R.string.no_more_video), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class getAllVideo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Later pages keep the list visible, and the null footer is their only loading sign.
            if (isFirst) {
                progressBar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            if (isFirst) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            try {
                JSONObject mainJson = new JSONObject(json);
                JSONArray jsonArray = mainJson.getJSONArray("HD_VIDEO");
                JSONObject objJson;
                for (int i = 0; i < jsonArray.length(); i++) {
                    objJson = jsonArray.getJSONObject(i);
                    ItemMostView objItem = new ItemMostView();
                    // num is read from every entry and the last one wins; an empty array leaves
                    // the old value, 0 at the start.
                    totalPage = objJson.getInt("num");
                    objItem.setId(objJson.getString("id"));
                    objItem.setCategoryId(objJson.getString("cat_id"));
					objItem.setCategoryName(objJson.getString("category_name"));
                    objItem.setVideoUrl(objJson.getString("video_url"));
                    objItem.setVideoId(objJson.getString("video_id"));
                    objItem.setVideoName(objJson.getString("video_title"));
                    objItem.setDuration(objJson.getString("video_duration"));
                    objItem.setDescription(objJson.getString("video_description"));
                    objItem.setImageUrl(objJson.getString("video_thumbnail_b"));
                    objItem.setType(objJson.getString("video_type"));
                    objItem.setViewC(objJson.getString("total_views"));
                    mListItem.add(objItem);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A later page that failed is asked for again by the next load.
                if (!isFirst) page = page - 1;
            }
            // number of pages, 10 items per page
            int value = (totalPage % 10 == 0 ? 0 : 1);
            // For num 25: 25 % 10 is 5, so value is 1, and 25 / 10 + 1 gives 3 pages; page 1
            // leaves isLoadMore true, and page 3 makes it false.
            noOfBtn = (totalPage / 10) + value;

            isLoadMore = (page < noOfBtn);
            // The first response builds the adapter even if parsing failed, which shows an empty
            // list.
            if (isFirst) {
                displayData();
            } else {
                catListAdapter.notifyDataSetChanged();
                catListAdapter.setLoaded();
            }
        }
    }
}
