/*
 * Reads every saved Vocabulary row once when the screen opens, keeps only the words, and passes a
 * tapped word to the dictionary dialog.
 */
package com.belmedex.englishsubtitle.dict;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmedex.englishsubtitle.R;
import com.belmedex.englishsubtitle.dict.entities.Vocabulary;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved words; tapping one opens the dictionary dialog for it.
 */
public class ListVocDicBelmeDexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_vocabulary);

        // Filled once in onCreate, so words saved while this screen is open appear only when it is
        // opened again.
        final List<String> words = new ArrayList<>();
        for (Vocabulary vocabulary : new DicApp(this).getDaoSession().getVocabularyDao().loadAll())
            words.add(vocabulary.getWord());

        ListView listView = findViewById(R.id.listVocabulary);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, words));
        // The row position indexes words directly, because the adapter shows this same list.
        listView.setOnItemClickListener((parent, view, position, id) ->
                new DictionaryDialogTranslate(this).translate(words.get(position)));
    }
}
