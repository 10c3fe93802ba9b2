package com.belmedex.englishsubtitle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.example.fragment.AboutUsBelmeDexFragment;
import com.example.fragment.AllVideoBelmeDexFragment;

/**
 * The main screen: the list of all videos, with About us in the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AllVideoBelmeDexFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_about) {
            // The list is hidden, not replaced, so back shows it again with the pages it has loaded.
            FragmentManager manager = getSupportFragmentManager();
            manager.beginTransaction().hide(manager.findFragmentById(R.id.container))
                    .add(R.id.container, new AboutUsBelmeDexFragment()).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
