/*
 * Shows the splash layout while it downloads the category list, fills the shared static list from
 * it and then opens MainActivity. onCreate resets the list and starts the background fetch only
 * when a network is available. onPostExecute parses the JSON and launches MainActivity unless the
 * user has already pressed Back.
 */
package com.belmedex.englishsubtitle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.example.item.ItemCategory;
import com.example.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_DURATION = 2000; //2 seconds
    private boolean mIsBackButtonPressed;
    /**
     * Static so that other screens can read the categories loaded here. Each run of onCreate
     * replaces it with a new empty list.
     */
    public static ArrayList<ItemCategory> mListItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mListItem = new ArrayList<>();
        // Without a network the task never starts, so this screen stays open and MainActivity is
        // not launched from here.
        if (JsonUtils.isNetworkAvailable(SplashActivity.this)) {
            new getCategoryList().execute("https://service.example/api_belmedex/api.php?cat_list");
        }
    }

    @Override
    public void onBackPressed() {
        // Recorded so that a fetch finishing after the user has left does not open MainActivity.
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    //Async Task for get Category from URL on server
    @SuppressLint("StaticFieldLeak")
    private class getCategoryList extends AsyncTask<String, Void, String> {

        public getCategoryList() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... strings) {
            // Runs off the main thread, and the returned string is passed to onPostExecute on the
            // UI thread.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This code treats the string "error" as a failed request.
            if (result.equals("error")) {
                Toast.makeText(SplashActivity.this, "Plaese Connect 3G/4G", Toast.LENGTH_SHORT).show();
            } else if (result != null && result.length() != 0) {
                try {
                    JSONObject objJson = new JSONObject(result);

                    // Every element of the HD_VIDEO array needs cid, category_name and
                    // category_image. A missing key throws, stops the loop and keeps the items
                    // added before it.
                    JSONArray dataArray = objJson.getJSONArray("HD_VIDEO");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject objJsonI = dataArray.getJSONObject(i);

                        ItemCategory item = new ItemCategory();
                        item.setCategoryId(objJsonI.getString("cid"));
                        item.setCategoryName(objJsonI.getString("category_name"));
                        item.setCategoryImageUrl(objJsonI.getString("category_image"));

                        mListItem.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached even when parsing failed, so MainActivity opens with whatever list was
                // built.
                if (!mIsBackButtonPressed) {
                    // start the main activity
                    Intent startAct = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP removes the activities that sit above an existing MainActivity in
                    // the task.
                    startAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startAct);
                    SplashActivity.this.finish();
                }
            } else {
                showToast(getString(R.string.no_data));
            }

        }

    }

}
