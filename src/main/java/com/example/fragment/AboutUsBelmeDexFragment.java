/*
 * Fetches app details as JSON when the network is up and fills the about screen with them. A
 * background task shows the progress bar and hides the scroll view while the request runs, then
 * swaps them back. It parses each entry of the "HD_VIDEO" array into an ItemAbout and calls
 * setResult, which copies the first entry into the text fields and puts its description HTML into
 * the WebView. The screen's options menu is cleared.
 */
package com.example.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedex.englishsubtitle.R;
import com.example.item.ItemAbout;
import com.example.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsBelmeDexFragment extends Fragment {

    TextView txtAppName, txtWebsite, txtVersion, txtCompany, txtEmail, txtContact;
    ProgressBar mProgressBar;
    ScrollView mScrollView;
    ImageView imgAppLogo;
    WebView webView;
    ArrayList<ItemAbout> mListItem;

    public AboutUsBelmeDexFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setHasOptionsMenu is needed for onCreateOptionsMenu to be called, and that is where the
        // menu is cleared.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);

        txtAppName = rootView.findViewById(R.id.text_app_name);
        txtVersion = rootView.findViewById(R.id.text_version);
        txtCompany = rootView.findViewById(R.id.text_company);
        txtEmail = rootView.findViewById(R.id.text_email);
        txtWebsite = rootView.findViewById(R.id.text_website);
        txtContact = rootView.findViewById(R.id.text_contact);
        imgAppLogo = rootView.findViewById(R.id.app_logo_about_us);
        webView = rootView.findViewById(R.id.webView);

        // A transparent WebView lets the layout's background show behind the description.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultFontSize(14);

        mScrollView = rootView.findViewById(R.id.scrollView);
        mProgressBar = rootView.findViewById(R.id.progressBar);
        mListItem = new ArrayList<>();

        // When offline, no request is sent and no message is shown, so the fields keep whatever
        // the layout sets.
        if (JsonUtils.isNetworkAvailable(requireActivity())) {
            new getAboutUs().execute("https://belmedex-api.example/api_belmedex/api.php");
        }

        return rootView;
    }

    /**
     * Only the first entry is used; with none the no_data message shows.
     */
    private void setResult() {
        if (mListItem.isEmpty()) {
            showToast(getString(R.string.no_data));
            return;
        }

        ItemAbout data = mListItem.get(0);

        txtAppName.setText(data.getAppName());
        txtVersion.setText(data.getAppVersion());
        txtCompany.setText(data.getAppAuthor());
        txtEmail.setText(data.getAppEmail());
        txtWebsite.setText(data.getAppWebsite());
        txtContact.setText(data.getAppContact());

        // The description markup is wrapped in a page that loads a font from the app's assets and
        // sets the text colour and left alignment.
        String description  = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                + "src: url(\"file:///android_asset/myfonts/Poppins-Regular_0.ttf\")}body{font-family: MyFont;"
                + "color: #8D8D8D;"
                + "text-align:left}"
                + "</style></head>"
                + "<body>"
                + data.getAppDescription()
                + "</body></html>";
        // The page is passed as UTF-8 HTML, with null for both the base URL and the history URL.
        webView.loadDataWithBaseURL(null, description, "text/html;charset=UTF-8", "utf-8", null);
    }

    public void showToast(String msg) {
        // The task can finish after the fragment is detached, when requireActivity would throw, so
        // the toast is skipped then.
        if (isAdded())
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // All items are removed, so this screen shows no menu entries, including any added by the
        // host activity.
        menu.clear();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so only the first two touch views.
     */
    private class getAboutUs extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The string "error" from this call is treated in onPostExecute as a failed
            // connection.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            if (json.equals("error")) {
                if (isAdded())
                    Toast.makeText(getActivity(), "Plaese Connect 3G/4G", Toast.LENGTH_SHORT).show();
            } else if (json != null && json.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    // A missing key throws JSONException, which ends the loop; items parsed before
                    // it stay in mListItem.
                    JSONArray jsonArray = mainJson.getJSONArray("HD_VIDEO");
                    JSONObject objJson;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        objJson = jsonArray.getJSONObject(i);
                        ItemAbout item = new ItemAbout();
                        item.setAppName(objJson.getString("app_name"));
                        item.setAppLogo(objJson.getString("app_logo"));
                        item.setAppVersion(objJson.getString("app_version"));
                        item.setAppAuthor(objJson.getString("app_author"));
                        item.setAppEmail(objJson.getString("app_email"));
                        item.setAppWebsite(objJson.getString("app_website"));
                        item.setAppContact(objJson.getString("app_contact"));
                        item.setAppDescription(objJson.getString("app_description"));
                        mListItem.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a parse error, so a failure before the first item ends in
                // the no_data toast.
                setResult();
            } else {
                showToast(getString(R.string.no_data));
            }
        }
    }
}
