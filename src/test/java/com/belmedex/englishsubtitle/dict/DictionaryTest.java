/*
 * Robolectric tests for the DictionaryDialogTranslate lookup popup, run against the local server
 * with Vietnamese preset as the target language. setUp writes the language to shared preferences
 * and only then builds the word-list activity that hosts the dialogs. It then opens VocabularyDao
 * through DicApp so tests can count and read saved words. The helper look calls translate and
 * polls until the meaning panel contains the expected phrase, and save adds a click on the save
 * icon. The tests cover a service hit, the server and word-page fallbacks, an unknown word,
 * toggling a save, offline lookup from the database, and the saved-word list.
 */
package com.belmedex.englishsubtitle.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belmedex.englishsubtitle.R;
import com.belmedex.englishsubtitle.TestHost;
import com.belmedex.englishsubtitle.dict.entities.Vocabulary;
import com.belmedex.englishsubtitle.dict.entities.VocabularyDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * The activity all dialogs attach to; it is also the screen that lists saved words.
     */
    private ListVocDicBelmeDexActivity host;
    /**
     * A DAO on the same database the dialog's save button writes to, so dao.count() shows each
     * toggle.
     */
    private VocabularyDao dao;

    @Before
    public void setUp() {
        TestHost.serve();
        Context app = RuntimeEnvironment.getApplication();
        // The preferences file is named after the package. commit() writes synchronously, so "vi"
        // at position 0 is stored before the host is built.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("lang", "vi").putInt("langPos", 0).commit();
        host = Robolectric.buildActivity(ListVocDicBelmeDexActivity.class).setup().get();
        // A DicApp is built directly on the host activity to reach the DAO session.
        dao = new DicApp(host).getDaoSession().getVocabularyDao();
    }

    private static String text(View v) {
        // Each TextView adds its text plus a newline, so a match on "chào\n" means some view's
        // text ends with that word.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        // Child views are walked depth-first in child order; views that are neither TextView nor
        // ViewGroup add nothing.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    private static String meaning(DictionaryDialogTranslate d) {
        // The dialog field is read directly, so these helpers depend on it being visible from this
        // package.
        return text(d.dialog.findViewById(R.id.meaning));
    }

    private static String examples(DictionaryDialogTranslate d) {
        return text(d.dialog.findViewById(R.id.examples));
    }

    private static int icon(DictionaryDialogTranslate d) {
        // The drawable's source resource tells the outline (unsaved) icon from the filled (saved)
        // one.
        return shadowOf(d.imgSave.getDrawable()).getCreatedFromResId();
    }

    private static void look(DictionaryDialogTranslate d, String word, String expect) {
        d.translate(word);
        // The word is the assertion message, so a timeout names the word that failed.
        assertTrue(word, TestHost.idleUntil(() -> meaning(d).contains(expect)));
    }

    private DictionaryDialogTranslate save(String word, String expect) {
        DictionaryDialogTranslate d = new DictionaryDialogTranslate(host);
        look(d, word, expect);
        // The click happens only after the meaning has loaded, so it saves the shown result.
        d.imgSave.performClick();
        return d;
    }

    @Test
    public void translateServiceWordShowsMeaningsExamplesAndSaveIcon() {
        DictionaryDialogTranslate d = new DictionaryDialogTranslate(host);
        look(d, "Hello", "xin chào");
        assertTrue(d.dialog.isShowing());
        assertEquals("hello", ((TextView) d.dialog.findViewById(R.id.pronUs)).getText().toString());
        String m = meaning(d);
        assertTrue(m, m.contains("used as a greeting") && m.contains("chào\n"));
        assertTrue(d.dialog.findViewById(R.id.meaning) instanceof ViewGroup
                && ((ViewGroup) d.dialog.findViewById(R.id.meaning)).getChildAt(0) instanceof RowMeaning);
        String e = examples(d);
        assertTrue(e, e.contains("Hello, my friend.") && e.contains("Xin chào, bạn của tôi."));
        assertEquals(View.VISIBLE, d.imgSave.getVisibility());
        assertEquals(R.drawable.ic_action_favorite_outline, icon(d));
        assertEquals(View.GONE, d.dialog.findViewById(R.id.loadingDic).getVisibility());
        assertEquals(View.VISIBLE, d.dialog.findViewById(R.id.tabWrapper).getVisibility());
        // another language looks the word up again
        d.select_language.setSelection(1);
        assertTrue(TestHost.idleUntil(() -> meaning(d).contains("hola")));
    }

    @Test
    public void serverThenWordPageFallbacksAndUnknownWord() {
        DictionaryDialogTranslate d = new DictionaryDialogTranslate(host);
        // "cat" is answered by the server after the first service lookup misses it.
        look(d, "cat", "con mèo");
        assertTrue(meaning(d).contains("a small furry animal kept as a pet"));
        assertTrue(examples(d).contains("Con mèo đang ngủ."));
        assertEquals(View.VISIBLE, d.imgSave.getVisibility());

        // only the word's HTML page holds it: posted to the server, read back out of the page
        look(d, "dog", "con chó");
        String m = meaning(d);
        assertTrue(m, m.contains("a domestic animal that barks") && m.contains("a friend of people"));
        assertTrue(examples(d).contains("The dog barks & runs."));

        // held nowhere: the page is missing too
        d.translate("zzzq");
        // When every source fails, a fixed-text toast is shown and the spinner is hidden.
        assertTrue(TestHost.idleUntil(() -> "Sorry! Have occurred the problem. Try later".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, d.dialog.findViewById(R.id.loadingDic).getVisibility());
        // The previous word's meaning must not stay on screen after a failed lookup.
        assertFalse(meaning(d).contains("con chó"));
    }

    @Test
    public void saveThenUnsaveChangesDatabaseAndIcon() {
        DictionaryDialogTranslate d = save("house", "ngôi nhà");
        assertEquals(1, dao.count());
        Vocabulary v = dao.loadAll().get(0);
        assertEquals("house", v.getWord());
        assertTrue(v.getMean(), v.getMean().contains("ngôi nhà"));
        assertTrue(v.getExamples(), v.getExamples().contains("This is my house."));
        // After saving, the stored meaning and examples come from the loaded result, and the icon
        // turns filled.
        assertEquals(R.drawable.ic_action_favorite, icon(d));

        d.imgSave.performClick();
        // A second click deletes the row and restores the outline icon; a third click saves it
        // again.
        assertEquals(0, dao.count());
        assertEquals(R.drawable.ic_action_favorite_outline, icon(d));

        d.imgSave.performClick();
        assertEquals(1, dao.count());
        // a saved word opens with the filled icon
        DictionaryDialogTranslate again = new DictionaryDialogTranslate(host);
        look(again, "house", "ngôi nhà");
        // A new dialog for a saved word starts with the filled icon, because it finds the word in
        // the database.
        assertEquals(R.drawable.ic_action_favorite, icon(again));
        assertEquals(View.VISIBLE, again.imgSave.getVisibility());
    }

    @Test
    public void offlineShowsSavedWordFromDatabaseElseToast() {
        save("world", "thế giới");
        // Set only after the save, so "world" is stored while online and looked up offline.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        DictionaryDialogTranslate d = new DictionaryDialogTranslate(host);
        // Offline, a saved word is still shown, with its meanings and examples read back from the
        // database.
        look(d, "world", "thế giới");
        String m = meaning(d);
        assertTrue(m, m.contains("the earth with all its countries") && m.contains("all people"));
        assertTrue(examples(d).contains("Xin chào thế giới!"));
        assertEquals(R.drawable.ic_action_favorite, icon(d));

        DictionaryDialogTranslate off = new DictionaryDialogTranslate(host);
        off.translate("hello");
        // The offline message uses a custom toast view, so its text is read from R.id.text inside
        // that view.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Please check your internet!", ((TextView) toast.findViewById(R.id.text)).getText().toString());
        // An unsaved word offline never opens the dialog and writes nothing, so the count stays at
        // 1.
        assertFalse(off.dialog.isShowing());
        assertEquals(1, dao.count());
    }

    @Test
    public void wordListListsSavedWordsAndTapOpensDialog() {
        // from another screen the dialog's word-list button shows once a word is saved, and opens the list
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity host is used here, because on the word-list screen itself the list
        // button stays hidden.
        DictionaryDialogTranslate d = new DictionaryDialogTranslate(other);
        look(d, "hello", "xin chào");
        // With no saved words yet, the list button is hidden.
        assertEquals(View.GONE, d.dialog.findViewById(R.id.imgWordList).getVisibility());
        d.imgSave.performClick();
        save("cat", "con mèo");
        // A new lookup after two saves re-checks the database, which is why the button becomes
        // visible.
        look(d, "world", "thế giới");
        View list = d.dialog.findViewById(R.id.imgWordList);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performClick();
        assertEquals(ListVocDicBelmeDexActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        ListVocDicBelmeDexActivity words = Robolectric.buildActivity(ListVocDicBelmeDexActivity.class).setup().get();
        ListView lv = words.findViewById(R.id.listVocabulary);
        // The list shows the saved words in save order: hello, then cat.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("hello", lv.getAdapter().getItem(0));
        assertEquals("cat", lv.getAdapter().getItem(1));

        // Tapping row 1 opens a dialog for "cat", found as the latest material Dialog shown.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        com.rey.material.app.Dialog shown = (com.rey.material.app.Dialog) ShadowDialog.getLatestDialog();
        assertTrue(TestHost.idleUntil(() -> text(shown.findViewById(R.id.meaning)).contains("con mèo")));
        assertTrue(shown.isShowing());
        // The tapped word is prefilled in the dialog's word field.
        assertEquals("cat", ((com.rey.material.widget.EditText) shown.findViewById(R.id.word)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.imgWordList).getVisibility());
    }
}
