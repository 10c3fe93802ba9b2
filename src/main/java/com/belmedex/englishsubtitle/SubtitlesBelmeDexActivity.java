/*
 * Lists the subtitle languages from two parallel resource arrays and saves the tapped language to
 * preferences before returning to the caller.
 */
package com.belmedex.englishsubtitle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the subtitle languages. A choice stores its name ("namelang") and code ("codelang"), which
 * the player reads, and closes the screen.
 */
public class SubtitlesBelmeDexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitles);
        // Names and codes are paired by index, so both arrays must list the same languages in the
        // same order and have the same length.
        final String[] names = getResources().getStringArray(R.array.listlanguage);
        final String[] codes = getResources().getStringArray(R.array.listcode);
        ListView listView = findViewById(R.id.listLanguage);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each value goes in its own preferences file, named after its key; apply writes
                // in the background, so finish need not wait for it.
                getSharedPreferences("namelang", MODE_PRIVATE).edit().putString("namelang", names[position]).apply();
                getSharedPreferences("codelang", MODE_PRIVATE).edit().putString("codelang", codes[position]).apply();
                finish();
            }
        });
    }
}
