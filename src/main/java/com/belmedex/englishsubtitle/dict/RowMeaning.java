/*
 * A LinearLayout that inflates row_meaning and fills it with one dictionary entry. setPhrase shows
 * the main meaning's text or hides its wrapper, then appends the sub meanings as TextViews.
 * CustomSpanWordUtils makes the words in those TextViews tappable. Texts already added are
 * remembered in subm for the life of the view, so later setPhrase calls skip duplicates.
 */
package com.belmedex.englishsubtitle.dict;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedex.englishsubtitle.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RowMeaning extends LinearLayout {

	/**
	 * Holds every sub meaning text added so far and is never cleared.
	 */
	List<String> subm = new ArrayList<String>();

	Context mContext;

	public RowMeaning(Context context) {
		super(context);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.row_meaning, this, true);

	}

	public RowMeaning(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.row_meaning, this, true);
	}

	/**
	 * Any JSONException, such as a missing text key, is logged and stops the filling, and the rows
	 * added before it stay.
	 */
	public void setPhrase(JSONObject mainMeaning, JSONArray subMeanings, final DictionaryDialogTranslate dialogTranslate) {
		try {

			if (mainMeaning != null) {
				Log.d("setPhrase", mainMeaning.getString("text"));
				((TextView) findViewById(R.id.mainMeaning)).setText(mainMeaning.getString("text"));
			} else {
				findViewById(R.id.mainMeaningwrapper).setVisibility(View.GONE);
			}

			LinearLayout subMeaningsLayout = findViewById(R.id.subMeanings);
			if (subMeanings != null) {
				int cnt = 0;
				for (int i = 0, count = subMeanings.length(); i < count; i++) {
					if (subMeanings.get(i) != null) {
						// Each element must be a JSONObject, because any other type throws
						// ClassCastException, which the catch below does not handle.
						JSONObject phrase = (JSONObject) subMeanings.get(i);
						TextView view = new TextView(getContext());
						view.setBackgroundResource(R.drawable.border_bottom);
						// skip sub meanings that were already shown
						if (subm == null || !subm.contains(phrase.getString("text"))) {
							subm.add(phrase.getString("text"));

							// The text is rendered as HTML, so markup in it is styled and not
							// shown as plain characters.
							view.setText(Html.fromHtml(phrase.getString("text")));
							view.setTextColor(getResources().getColor(R.color.timer_text));
							subMeaningsLayout.addView(view);
							// dialogTranslate receives the word taps, so it serves as the
							// TranslateWordListenner.
							CustomSpanWordUtils.init(view, dialogTranslate);
							cnt++;
						}
					}
					// cnt counts only rows actually added, so at most four sub meanings appear.
					// After the fourth, cnt is 4 and the loop ends, and skipped duplicates do not
					// count.
					if (cnt > 3) {
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("RowMeaning", "JSONException:" + e.getMessage());
		}
	}

}
