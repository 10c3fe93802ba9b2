/*
 * Wraps a host activity so callers can read and write int and string values, check connectivity
 * and show a custom centered toast. The values live in the private SharedPreferences file named
 * after the package. Each preference call fetches that file again, and the pref and editor fields
 * are static, so all Helper instances share them.
 */
package com.belmedex.englishsubtitle.dict;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedex.englishsubtitle.R;

@SuppressWarnings("deprecation")
public class Helper {

	private Activity tsActivity;
	private static SharedPreferences pref;

	private static SharedPreferences.Editor editor;

	public Helper(Activity tsActivity) {
		this.tsActivity = tsActivity;
	}

	/**
	 * Returns 0 when the key is absent.
	 */
	public int getIntPref(String pref_name) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Activity.MODE_PRIVATE);
		return pref.getInt(pref_name, 0);
	}

	public int getIntPref(String pref_name, int defVal) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Activity.MODE_PRIVATE);
		return pref.getInt(pref_name, defVal);
	}

	public void setIntPref(String pref_name, int val) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Activity.MODE_PRIVATE);

		editor = pref.edit();
		editor.putInt(pref_name, val);
		// commit writes on the calling thread and returns only after the disk write has finished.
		editor.commit();
	}

	public void setPrefString(String pref_name, String val) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Activity.MODE_PRIVATE);

		editor = pref.edit();
		editor.putString(pref_name, val);
		editor.commit();
	}

	public String getprefString(String pref_name) {
		pref = tsActivity.getSharedPreferences(tsActivity.getPackageName(),
				Activity.MODE_PRIVATE);

		// Returns null when the key is absent.
		String pref_value = pref.getString(pref_name, null);
		return pref_value;
	}

	/**
	 * Returns 1 when the active network is connected and 0 otherwise, including when any exception
	 * occurs.
	 */
	public int isInternetConnected(){

		int connected = 0;
		ConnectivityManager conMgr=null;
		NetworkInfo activeNetwork =null;

		try {

			conMgr =  (ConnectivityManager) tsActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) connected = 1;

		} catch (Exception e) {

			Log.v("error", e.toString());

		}

		return connected;

	}

	public void toast(String pString) {

		LayoutInflater inflater = tsActivity.getLayoutInflater();
		// Inflates the toast layout, and its TextView with id text receives the message.
		View layout = inflater.inflate(R.layout.toast, (ViewGroup) tsActivity.findViewById(R.id.toast_layout_root));

		TextView text = layout.findViewById(R.id.text);
		text.setText(pString);

		Toast toast = new Toast(tsActivity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

}
