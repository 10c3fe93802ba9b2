/*
 * Tests go through open(), which can store a language, starts the player activity with a title, a
 * video URL and the English subtitle URL SUB, and waits for the subtitle adapter. The helpers then
 * read the app's state directly: the SimpleExoPlayer behind player_view, the subtitle sources
 * inside its MergingMediaSource, and rows of recyclerViewSub by adapter position. A different
 * player object after the dictionary closes is how the tests tell that the player was released and
 * rebuilt.
 */
package com.belmedex.englishsubtitle;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.item.SubRow;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player screen with its subtitle lists and controls, the language screen, readFile and convertTime. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The translated track's URI is this URL plus "&tlang=" and the language code, e.g. SUB +
     * "&tlang=vi".
     */
    static final String SUB = "https://www.youtube.com/api/timedtext?v=gCfrL1spNxn&lang=en";

    @Before
    public void setUp() {
        TestHost.serve();
    }

    /** Opens the player on the stand-in video (code null: keeps the stored language) and waits for both lists. */
    private static OpenBelmeDexPlayerActivity open(String code, String name) {
        Context c = RuntimeEnvironment.getApplication();
        if (code != null) {
            // The player reads the code and the display name from two separate preference files;
            // the name shows on txtYourLang as "<name> Sub".
            c.getSharedPreferences("codelang", 0).edit().putString("codelang", code).apply();
            c.getSharedPreferences("namelang", 0).edit().putString("namelang", name).apply();
        }
        Intent i = new Intent(c, OpenBelmeDexPlayerActivity.class).putExtra("title", "Greetings at Home")
                .putExtra("url", "https://www.youtube.com/videoplayback?v=gCfrL1spNxn&q=360p").putExtra("urlSub", SUB);
        OpenBelmeDexPlayerActivity a = Robolectric.buildActivity(OpenBelmeDexPlayerActivity.class, i).setup().get();
        assertTrue(TestHost.idleUntil(() -> a.subAdapter != null));
        return a;
    }

    private static SimpleExoPlayer player(Activity a) {
        return (SimpleExoPlayer) ((PlayerView) a.findViewById(R.id.player_view)).getPlayer();
    }

    private static SingleSampleMediaSource source(Activity a, int k) {
        // Indexes 1 and 2 are the two subtitle sources; their order follows the sort choice, with
        // English at index 1 by default.
        return (SingleSampleMediaSource) ((MergingMediaSource) player(a).mediaSource).mediaSources[k];
    }

    /** View id of the shown row at adapter position pos, null while the list is not laid out. */
    private static View row(Activity a, int pos, int id) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.recyclerViewSub)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView.findViewById(id);
    }

    private static boolean shown(Activity a, int id) {
        // Looks only at the first row, which is enough to tell whether a mode shows tvItem,
        // tvItem2 or both.
        View v = row(a, 0, id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** Adapter position of the shown row with the highlight colour, or -1. */
    private static int highlighted(Activity a) {
        RecyclerView r = a.findViewById(R.id.recyclerViewSub);
        for (int k = 0; k < r.getChildCount(); k++) {
            View v = r.getChildAt(k);
            // Only a plain ColorDrawable background in #6834BC counts; rows with any other
            // background are passed over.
            if (v.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) v.getBackground()).getColor() == Color.parseColor("#6834BC"))
                return r.getChildAdapterPosition(v);
        }
        return -1;
    }

    /** Taps ivCC and returns the shown order dialog's choice list. */
    private static ListView orderChoices(Activity a) {
        a.findViewById(R.id.ivCC).performClick();
        // Takes the latest dialog only while it is a showing AlertDialog, so an older dialog that
        // has been dismissed is not picked up.
        assertTrue(TestHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void listsLoadHighlightFollowsPlaybackAndRowTapSeeks() {
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        // The English and Vietnamese lists both hold 5 cues, with times in milliseconds: the fifth
        // translated cue starts at 12500.
        assertEquals(5, a.subRowList.size());
        assertEquals(5, a.subRowList2.size());
        assertEquals(Arrays.asList("Hello, how are you today?"), a.subRowList.get(0).getContentList());
        assertEquals(Arrays.asList("Chào mừng đến nhà tôi."), a.subRowList2.get(2).getContentList());
        assertEquals(12500, a.subRowList2.get(4).getTime());
        assertEquals(5, a.subAdapter.getItemCount());
        SimpleExoPlayer p = player(a);
        // Playback runs under the test clock until row 1 is highlighted, which happens while the
        // position is between 3500 and 6000 ms.
        assertTrue(TestHost.idleUntil(() -> highlighted(a) == 1));
        long t = p.getCurrentPosition();
        assertTrue("position " + t, t >= 3500 && t < 6000);
        // Tapping im_click on row 2 seeks to that cue's start, 6000 ms, and the highlight then
        // moves to that row.
        row(a, 2, R.id.im_click).performClick();
        t = p.getCurrentPosition(); // the host clock may move a few ms during the click
        assertTrue("position " + t, t >= 6000 && t < 6100);
        assertTrue(TestHost.idleUntil(() -> highlighted(a) == 2));
    }

    @Test
    public void tappedSubtitleWordOpensDictionaryThenPlaybackResumes() {
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        // lang and langPos are written to the preference file named after the package before the
        // word is tapped.
        a.getSharedPreferences(a.getPackageName(), 0).edit().putString("lang", "vi").putInt("langPos", 0).commit();
        assertTrue(TestHost.idleUntil(() -> row(a, 0, R.id.tvItem) != null));
        TextView line = (TextView) row(a, 0, R.id.tvItem);
        SimpleExoPlayer before = player(a);
        ((Spanned) line.getText()).getSpans(0, 5, ClickableSpan.class)[0].onClick(line);
        assertEquals(Player.STATE_IDLE, before.getPlaybackState()); // released while the dictionary shows
        Dialog dictionary = ShadowDialog.getLatestDialog();
        assertTrue(TestHost.idleUntil(() -> ((TextView) dictionary.findViewById(R.id.pronUs)).getText().toString().equals("hello")));
        dictionary.dismiss();
        // Dismissing the dictionary builds a new player, which must reach STATE_READY.
        assertTrue(TestHost.idleUntil(() -> player(a) != before && player(a).getPlaybackState() == Player.STATE_READY));
    }

    @Test
    public void floatingButtonDragMovesItAndTapOpensDictionary() {
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        View button = a.findViewById(R.id.draggable_view);
        SimpleExoPlayer p = player(a);
        // The drag moves 200 px to the right and does not count as a tap: no dialog appears and
        // playback goes on. The tap moves only 2 px and opens the dictionary, which leaves the
        // player in STATE_IDLE.
        float[][] drag = {{100, 100}, {300, 102}, {300, 102}}, tap = {{300, 102}, {302, 104}, {302, 104}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Event times of 0, 1 and 2 ms keep each gesture short.
        for (int k = 0; k < 3; k++) button.dispatchTouchEvent(MotionEvent.obtain(0, k, actions[k], drag[k][0], drag[k][1], 0));
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(Player.STATE_READY, p.getPlaybackState());
        for (int k = 0; k < 3; k++) button.dispatchTouchEvent(MotionEvent.obtain(0, k, actions[k], tap[k][0], tap[k][1], 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Player.STATE_IDLE, p.getPlaybackState());
    }

    @Test
    public void englishYourLanguageAndBilingualModes() {
        // selectLang is 1 for English, 2 for the chosen language and 3 for both; tvItem holds the
        // English line and tvItem2 the translation.
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        TextView yours = a.findViewById(R.id.txtYourLang), both = a.findViewById(R.id.txtBilingual);
        assertEquals("Vietnamese Sub", yours.getText().toString());
        assertEquals(View.VISIBLE, both.getVisibility());
        yours.performClick();
        assertEquals(2, a.selectLang);
        assertTrue(TestHost.idleUntil(() -> shown(a, R.id.tvItem2) && !shown(a, R.id.tvItem)));
        assertEquals("Xin chào, hôm nay bạn thế nào?", ((TextView) row(a, 0, R.id.tvItem2)).getText().toString().trim());
        both.performClick();
        assertEquals(3, a.selectLang);
        assertTrue(TestHost.idleUntil(() -> shown(a, R.id.tvItem2) && shown(a, R.id.tvItem)));
        a.findViewById(R.id.txtEng).performClick();
        assertEquals(1, a.selectLang);
        assertTrue(TestHost.idleUntil(() -> !shown(a, R.id.tvItem2) && shown(a, R.id.tvItem)));
        assertEquals("Hello, how are you today?", ((TextView) row(a, 0, R.id.tvItem)).getText().toString().trim());

        // With English stored as the language, tapping the your-language label opens the language
        // screen and closes the player instead of switching mode.
        OpenBelmeDexPlayerActivity en = open("en", "English");
        en.findViewById(R.id.txtYourLang).performClick();
        assertEquals(SubtitlesBelmeDexActivity.class.getName(),
                shadowOf(en).getNextStartedActivity().getComponent().getClassName());
        assertTrue(en.isFinishing());
    }

    @Test
    public void subtitlesOnOffAndOrderDialog() {
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        SimpleExoPlayer p = player(a);
        SharedPreferences d = PreferenceManager.getDefaultSharedPreferences(a);
        String key = a.getString(R.string.key_show_subtitles);
        // The show/hide button disables renderer 2 of the track selector, stores false under
        // key_show_subtitles and shows the toast "Off subtitle"; a second tap reverses all of
        // these.
        a.findViewById(R.id.ivShowHideSub).performClick();
        assertTrue(p.trackSelector.getRendererDisabled(2));
        assertFalse(d.getBoolean(key, true));
        assertEquals("Off subtitle", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ivShowHideSub).performClick();
        assertFalse(p.trackSelector.getRendererDisabled(2));
        assertTrue(d.getBoolean(key, false));

        assertEquals("en", source(a, 1).format.language);
        ListView lv = orderChoices(a);
        assertEquals("Vietnamese first", lv.getAdapter().getItem(1));
        assertEquals(0, lv.getCheckedItemPosition());
        // Choice 1 stores 1 under pos in the sort preferences and swaps the sources: the
        // Vietnamese URI moves to index 1 and the plain English one to index 2.
        lv.performItemClick(null, 1, 1);
        assertEquals(1, a.getSharedPreferences("sort", 0).getInt("pos", 0));
        assertEquals("vi", source(a, 1).format.language);
        assertEquals(SUB + "&tlang=vi", source(a, 1).uri.toString());
        assertEquals(SUB, source(a, 2).uri.toString());
        // the choice holds when the player is rebuilt after the dictionary
        SimpleExoPlayer before = player(a);
        // translateWord with an empty word still opens the dictionary; here it serves only to
        // force a player rebuild.
        a.translateWord("");
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(TestHost.idleUntil(() -> player(a) != before));
        assertEquals("vi", source(a, 1).format.language);
        lv = orderChoices(a);
        assertEquals(1, lv.getCheckedItemPosition());
        // Choice 2 stores 2 and disables renderer 2 on the rebuilt player.
        lv.performItemClick(null, 2, 2);
        assertEquals(2, a.getSharedPreferences("sort", 0).getInt("pos", 0));
        assertTrue(player(a).trackSelector.getRendererDisabled(2));
    }

    @Test
    public void zoomSettingsAndBack() {
        OpenBelmeDexPlayerActivity a = open("vi", "Vietnamese");
        a.findViewById(R.id.btnZoom).performClick();
        // btnZoom switches between landscape and portrait on each tap.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        a.findViewById(R.id.btnZoom).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // imBack finishes the player; in the second activity, btnSetting opens the language screen
        // and also finishes the player.
        a.findViewById(R.id.imBack).performClick();
        assertTrue(a.isFinishing());

        OpenBelmeDexPlayerActivity b = open("vi", "Vietnamese");
        b.findViewById(R.id.btnSetting).performClick();
        assertEquals(SubtitlesBelmeDexActivity.class.getName(),
                shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void languageScreenChoiceReachesThePlayersRequest() {
        // Picking row 2, French, closes the language screen; open(null, null) then keeps that
        // choice instead of overwriting it.
        SubtitlesBelmeDexActivity s = Robolectric.buildActivity(SubtitlesBelmeDexActivity.class).setup().get();
        ListView lv = s.findViewById(R.id.listLanguage);
        assertEquals("French", lv.getAdapter().getItem(2));
        lv.performItemClick(null, 2, 2);
        assertTrue(s.isFinishing());

        OpenBelmeDexPlayerActivity a = open(null, null);
        assertEquals("French Sub", ((TextView) a.findViewById(R.id.txtYourLang)).getText().toString());
        assertEquals(SUB + "&tlang=fr", source(a, 2).uri.toString());
        assertEquals(3, a.subRowList2.size());
        assertEquals(Arrays.asList("Voyons le monde ensemble."), a.subRowList2.get(2).getContentList());
        // 3 French rows against 5 English ones: no bilingual mode
        assertEquals(View.GONE, a.findViewById(R.id.txtBilingual).getVisibility());
        // English mode draws its rows past the last French one
        player(a).seekTo(13000);
        assertTrue(TestHost.idleUntil(() -> row(a, 4, R.id.tvItem) != null));
        assertEquals("Let us see the world together.", ((TextView) row(a, 4, R.id.tvItem)).getText().toString().trim());
    }

    @Test
    public void readFileParsesSrtAndConvertTimeFormatsSeconds() throws Exception {
        // readFile looks for files under videoenglish on external storage, so the test writes its
        // SRT file there.
        File dir = new File(Environment.getExternalStorageDirectory() + "/videoenglish/");
        dir.mkdirs();
        // The SRT has a leading space on the second text line, two blank lines between cues and no
        // newline after the last cue; all three must still parse.
        Files.write(new File(dir, "a.srt").toPath(), ("1\n00:00:01,000 --> 00:00:02,000\nHello there\n second line\n\n\n"
                + "2\n01:01:02,500 --> 01:01:04,000\nLast cue").getBytes(UTF_8));
        // get() without setup gives the activity object without running onCreate, so readFile is
        // tested on its own.
        OpenBelmeDexPlayerActivity a = Robolectric.buildActivity(OpenBelmeDexPlayerActivity.class).get();
        List<SubRow> r = a.readFile("a.srt");
        assertEquals(2, r.size());
        assertEquals(Arrays.asList("Hello there", "second line"), r.get(0).getContentList());
        assertEquals(1000, r.get(0).getTime());
        assertEquals(Arrays.asList("Last cue"), r.get(1).getContentList());
        // 01:01:02,500 is (1*60 + 1)*60 + 2 = 3662 s, plus 500 ms, which gives 3662500 ms, the
        // same sum SubRow.timeConvert makes.
        assertEquals(3662500, r.get(1).getTime());
        // A missing file yields an empty list rather than an exception.
        assertTrue(a.readFile("missing.srt").isEmpty());

        // convertTime turns decimal seconds into hh:mm:ss,mmm: 75.5 s is 1 min 15 s 500 ms, and
        // 3725.25 s is 1 h 2 min 5 s 250 ms.
        assertEquals("00:01:15,500", OpenBelmeDexPlayerActivity.convertTime("75.5"));
        assertEquals("01:02:05,250", OpenBelmeDexPlayerActivity.convertTime("3725.25"));
        Locale l = Locale.getDefault();
        // GERMANY uses a comma as its decimal mark, yet the output must stay the same, so the
        // formatting must not depend on the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("00:01:15,500", OpenBelmeDexPlayerActivity.convertTime("75.5"));
        } finally {
            Locale.setDefault(l);
        }
        // SRT milliseconds take three digits
        assertEquals("00:00:01,050", OpenBelmeDexPlayerActivity.convertTime("1.05"));
    }
}
