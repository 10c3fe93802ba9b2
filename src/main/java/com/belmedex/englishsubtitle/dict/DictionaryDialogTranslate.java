/*
 * Shows a dialog that translates an English word into a language picked from a spinner, renders
 * its meanings and examples, speaks the word with US and UK voices, and saves or removes it as a
 * vocabulary row. getTranslate is the central path: it checks the local vocabulary table and shows
 * a saved entry from there; otherwise it starts a chain of asynchronous lookups in which a failure
 * or an empty result hands off to the next stage: the Glosbe JSON API, then getFromServer, then
 * postToOcoder. A stage that returns data stores the raw meaning and example JSON in shared fields
 * and calls setMeaningAndExamples, setEnUs and setEnUK. The fields currentWord, count and the
 * cached lookup strings are shared between these callbacks and the save button, so the button acts
 * on whatever the latest lookup left there. Callers enter through translate or translateWord,
 * after a constructor has built the dialog, the DAO and both speech engines.
 */
package com.belmedex.englishsubtitle.dict;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedex.englishsubtitle.R;
import com.belmedex.englishsubtitle.dict.entities.DaoSession;
import com.belmedex.englishsubtitle.dict.entities.Vocabulary;
import com.belmedex.englishsubtitle.dict.entities.VocabularyDao;
import com.example.util.DownloadJSONAsync;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryDialogTranslate implements TranslateWordListenner {
    Spinner select_language;
    ImageView imgSave;
    Activity activity;
    private TextToSpeech tts;
    private TextToSpeech ttsUK;
    Dialog dialog;
    EditText word_input;
    /**
     * currentWord2 keeps the lowercased last looked-up word; translate puts it back into the input
     * when it is given blank text.
     */
    private String currentWord = "", currentWord2 = "";
    /**
     * Number of saved rows matching currentWord, set by getTranslate; the save button reads any
     * value above 0 as "saved" and toggles it between 1 and 0.
     */
    long count = 0;
    /**
     * Data from the latest lookup, emptied at the start of each getTranslate and copied into a new
     * Vocabulary on save; mean and str_examples hold JSON array text.
     */
    private String en_uk_mp3 = "", en_uk_pron = "", en_us_mp3 = "", en_us_pron = "", mean = "", str_examples = "";
    Helper helper;
    VocabularyDao vocabularyDao;
    DaoSession daoSession;
    /**
     * Target language code read from preferences when a lookup starts; the fallback callbacks read
     * this field again rather than taking it as a parameter.
     */
    String lang;
    /**
     * Optional; when it is set, its reSumePlay runs each time the dialog is dismissed.
     */
    DimissDialogTranslate dimissDialogTranslate;

    /**
     * Without a dismiss callback, dismissing the dialog only clears the input.
     */
    public DictionaryDialogTranslate(Activity activity) {
        this.activity = activity;
        helper = new Helper(activity);
        final DicApp application = new DicApp(activity);
        daoSession = application.getDaoSession();
        vocabularyDao = daoSession.getVocabularyDao();
        _initCustomeDialog();
    }

    /**
     * Same setup as the other constructor, plus a callback that runs when the dialog is dismissed.
     */
    public DictionaryDialogTranslate(Activity activity, DimissDialogTranslate dimissDialogTranslate) {
        this.activity = activity;
        helper = new Helper(activity);
        final DicApp application = new DicApp(activity);
        daoSession = application.getDaoSession();
        vocabularyDao = daoSession.getVocabularyDao();
        this.dimissDialogTranslate = dimissDialogTranslate;
        _initCustomeDialog();
    }

    /**
     * The null check builds the views and their listeners once; the show listener and both speech
     * engines are created on every call.
     */
    private void _initCustomeDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(activity);

            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Clearing the input here means the next opening does not show the previous
                    // word.
                    word_input.setText("");
                    if (null != dimissDialogTranslate) {
                        dimissDialogTranslate.reSumePlay();
                    }
                }
            });

            // The hardware volume keys adjust the media stream while this dialog is in front.
            this.dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            this.dialog.title("Translate English into...").contentView(R.layout.dialog_translate).cancelable(true);

            // -1 means no language has been stored yet; the show listener then preselects one.
            int pos = helper.getIntPref("langPos", -1);
            select_language = this.dialog.findViewById(R.id.chooseLanguage);
            if (pos != -1)
                select_language.setSelection(pos);

            this.dialog.findViewById(R.id.imgWordList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ListVocDicBelmeDexActivity.class);
                    activity.startActivity(intent);
                }
            });

            select_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The first layout reports the stored language again: only a change looks the word up again.
                    if (helper.getIntPref("langPos", -1) == position) return;
                    // The spinner position indexes the listcode array: the code is stored as
                    // "lang" for request URLs, and the position as "langPos" to restore the
                    // spinner later.
                    String[] opts = activity.getResources().getStringArray(R.array.listcode);
                    helper.setPrefString("lang", opts[position]);
                    helper.setIntPref("langPos", position);
                    // With an empty input there is nothing to look up again, so only the
                    // preference changes.
                    if (!word_input.getText().toString().equals("")) {
                        getTranslate(word_input.getText().toString(), false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Returning false lets the touch continue to the view's normal handling, so only the
            // pressed states and the meaning list's visibility change.
            this.dialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.tab1).setPressed(true);
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.tab2).setPressed(false);
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // The second tab hides the meaning list and leaves the examples showing.
            this.dialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.tab1).setPressed(false);
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.tab2).setPressed(true);
                    DictionaryDialogTranslate.this.dialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });

            word_input = this.dialog.findViewById(R.id.word);

            // Passes true because the dialog is already open, so getTranslate does not call show
            // again.
            this.dialog.findViewById(R.id.translate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTranslate(word_input.getText().toString(), true);
                }
            });

            ((ImageView) this.dialog.findViewById(R.id.playAudio)).setImageResource(R.drawable.ic_sound);
            imgSave = this.dialog.findViewById(R.id.save);
            imgSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // count > 0 means the current word is saved, so this click deletes the first
                    // matching row and switches the icon back to the outline.
                    if (count > 0) {
                        List<Vocabulary> vocabularies = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).list();
                        Vocabulary vocabulary = vocabularies.get(0);
                        vocabularyDao.delete(vocabulary);
                        imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
                        count = 0;
                        // Clearing the session cache keeps later queries from returning the
                        // deleted entity.
                        daoSession.clear();
                    } else {
                        // Only saves when the input is non-empty; the stored fields are whatever
                        // the last lookup wrote.
                        if (null != mean && !word_input.getText().toString().equals("")) {
                            Vocabulary vocabulary = new Vocabulary();
                            vocabulary.setWord(currentWord);
                            vocabulary.setMean(mean);
                            vocabulary.setExamples(str_examples);
                            vocabulary.setEn_uk_pron(en_uk_pron);
                            vocabulary.setEn_uk_mp3(en_uk_mp3);
                            vocabulary.setEn_us_mp3(en_us_mp3);
                            vocabulary.setEn_us_pron(en_us_pron);
                            vocabularyDao.insert(vocabulary);
                            count = 1;
                            imgSave.setImageResource(R.drawable.ic_action_favorite);
                        }
                    }
                }
            });
        }

        // Runs on each show, but returns at once after a language has been stored.
        this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int pos = helper.getIntPref("langPos", -1);

                if (pos != -1)
                    return;

                // No language chosen yet: preselect the one matching the device locale
                Locale loc = Locale.getDefault();
                // Takes the first two letters of the three-letter code, e.g. "fra" becomes "fr",
                // to match entries of the listcode array.
                String iso3Language = loc.getISO3Language();
                Log.d("getISO3Language:", iso3Language);
                if (!iso3Language.equals(""))
                    iso3Language = iso3Language.substring(0, 2);
                Log.d("getISO3Language:", iso3Language);
                String[] listCodeLang = activity.getResources().getStringArray(R.array.listcode);
                // indexOf returns -1 when the code is not in the list; it is used as the fallback
                // value for the same preference.
                int positionLang = helper.getIntPref("langPos", Arrays.asList(listCodeLang).indexOf(iso3Language));
                // Clamps -1 to 0, so an unknown locale selects the first language.
                positionLang = Math.max(positionLang, 0);
                select_language.setSelection(positionLang);
                // Opens the dropdown so the user confirms the language; the resulting selection
                // callback stores it and looks up any word already in the input.
                select_language.performClick();
            }
        });

        // US voice engine. The language can only be set in onInit, once the engine is ready; an
        // unsupported language or a failed init is only logged.
        tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    int result = tts.setLanguage(Locale.US);

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }

                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });

        // UK voice engine, set up the same way as the US one but with Locale.UK.
        ttsUK = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    int result = ttsUK.setLanguage(Locale.UK);

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }

                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });
    }

    /**
     * QUEUE_FLUSH drops anything still queued, so a new tap interrupts the word being spoken; the
     * params ask the engine for network synthesis.
     */
    public void SpeakText(String txt) {
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
        tts.speak(txt, TextToSpeech.QUEUE_FLUSH, params);
    }

    public void SpeakTextUK(String txt) {
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, "true");
        ttsUK.speak(txt, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * showdialog false means this call must open the dialog, and for a saved word it stops after
     * showing the stored data; true means the call came from the dialog's own button, so the
     * dialog is not reopened and a saved word is also refreshed online.
     */
    public void getTranslate(String word, boolean showdialog) {
        currentWord = word.toLowerCase();
        currentWord2 = word.toLowerCase();
        // Clears the DAO identity cache so the count below reads the current table rather than
        // cached entities.
        daoSession.clear();
        List<Vocabulary> vocabularies;

        // Matching is by the lowercased word, the same form that the save button stores.
        count = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).count();

        Log.d("getTranslate", "count:" + count);

        // A lookup goes on if the device is online or the word is saved: offline with a saved word
        // still shows the stored entry; offline with no saved word shows a toast and stops.
        if (!(helper.isInternetConnected() != 0 || count > 0)) {
            helper.toast("Please check your internet!");
            return;
        }

        if (!showdialog) {
            dialog.show();
        }

        // The word-list shortcut is hidden inside the list activity itself and when no word is
        // saved.
        if (!(activity instanceof ListVocDicBelmeDexActivity) && vocabularyDao.loadAll().size() > 0) {
            dialog.findViewById(R.id.imgWordList).setVisibility(View.VISIBLE);
        } else {
            dialog.findViewById(R.id.imgWordList).setVisibility(View.GONE);
        }

        // Hides the save button and empties the cached lookup data so a save cannot store the
        // previous word's data before new results arrive.
        imgSave.setVisibility(View.GONE);
        en_uk_mp3 = "";
        en_uk_pron = "";
        en_us_mp3 = "";
        en_us_pron = "";
        str_examples = "";
        mean = "";

        ((LinearLayout) dialog.findViewById(R.id.meaning)).removeAllViews();
        ((LinearLayout) dialog.findViewById(R.id.examples)).removeAllViews();

        // Closes the soft keyboard so the results are not covered.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
        // Save state follows count: outline icon for unsaved words; for saved words the icon is
        // filled and the stored entry is shown right away.
        if (count == 0) {
            imgSave.setImageResource(R.drawable.ic_action_favorite_outline);
        } else {
            vocabularies = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).list();
            Vocabulary vocabulary = vocabularies.get(0);
            imgSave.setImageResource(R.drawable.ic_action_favorite);
            imgSave.setVisibility(View.VISIBLE);

            en_uk_mp3 = vocabulary.getEn_uk_mp3();
            en_us_mp3 = vocabulary.getEn_us_mp3();
            en_uk_pron = vocabulary.getEn_uk_pron();
            en_us_pron = vocabulary.getEn_us_pron();

            // The pronunciation rows read currentWord, not the stored pronunciation fields.
            setEnUs();
            setEnUK();
            // Stored mean and examples are JSON array text, parsed back into arrays for the same
            // renderer the online results use; a parse error is only printed.
            JSONArray mean = null, examples = null;
            try {
                if (vocabulary.getExamples() != null) {
                    Log.d("vocabulary", "vocabulary.getMean(): " + vocabulary.getMean());
                    mean = new JSONArray(vocabulary.getMean());
                }

                if (vocabulary.getExamples() != null) {
                    examples = new JSONArray(vocabulary.getExamples());
                }
                setMeaningAndExamples(mean, examples);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!showdialog)
                return;
        }

        // Loading state: hides the not-found notice, the tabs and the pronunciation rows, and
        // shows the progress view until a stage renders or fails.
        dialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
        dialog.findViewById(R.id.tabWrapper).setVisibility(View.GONE);
        dialog.findViewById(R.id.loadingDic).setVisibility(View.VISIBLE);

        dialog.findViewById(R.id.playAudio).setVisibility(View.GONE);
        dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.GONE);
        dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
        // The language comes from preferences at call time, so a spinner change before the next
        // lookup takes effect here.
        lang = helper.getprefString("lang");
        // Encodes the trimmed word for the query string, e.g. "ice cream" becomes "ice%20cream".
        String word_encode = Uri.encode(currentWord.trim());
        // Stage one. A non-"ok" result, empty arrays or a network error fall through to
        // getFromServer; a JSON parse error only hides the loading view.
        DownloadJSONAsync.ICallBackData callBackData = new DownloadJSONAsync.ICallBackData() {
            @Override
            public void getData(String data) {
                JSONObject jsonObjectLang;
                JSONArray mean, examples;
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
                    jsonObjectLang = new JSONObject(data);
                    // Arrays count as empty here only if both have no entries; either one alone is
                    // enough to render.
                    if (jsonObjectLang.getString("result").equals("ok")) {
                        mean = jsonObjectLang.getJSONArray("tuc");
                        examples = jsonObjectLang.getJSONArray("examples");
                        DictionaryDialogTranslate.this.mean = mean.toString();
                        str_examples = examples.toString();
                        if ((mean != null && mean.length() > 0) || (examples != null && examples.length() > 0)) {
                            imgSave.setVisibility(View.VISIBLE);
                            setMeaningAndExamples(mean, examples);
                            setEnUs();
                            setEnUK();
                        } else {
                            getFromServer(null, currentWord.trim(), lang);
                        }
                    } else {
                        getFromServer(null, currentWord.trim(), lang);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                }
            }

            @Override
            public void getError(String errorCode) {
                getFromServer(null, currentWord.trim(), lang);
            }
        };

        // DownloadJSONAsync fetches the URL asynchronously and delivers the body to getData or a
        // code to getError.
        new DownloadJSONAsync(activity, "https://glosbe.com/gapi_v0_1/translate?from=eng&dest=" + lang + "&format=json&phrase=" + word_encode + "&page=1&pretty=false&tm=true", callBackData).execute();
    }

    /**
     * Stage two: asks the looked-up endpoint for the word. temp is only passed on to postToOcoder,
     * and a network error ends the chain with a toast.
     */
    private void getFromServer(final Vocabulary temp, String phrase, String lang) {
        String currWordEncode = Uri.encode(phrase.trim());
        DownloadJSONAsync.ICallBackData callbackServer = new DownloadJSONAsync.ICallBackData() {
            @Override
            public void getData(String data) {
                JSONObject jsonObjectLang = null;
                JSONArray mean = null, examples = null;
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);

                    jsonObjectLang = new JSONObject(data);
                    if (jsonObjectLang.getString("result").equals("ok")) {
                        mean = jsonObjectLang.getJSONArray("tuc");
                        examples = jsonObjectLang.getJSONArray("examples");
                        DictionaryDialogTranslate.this.mean = mean.toString();
                        str_examples = examples.toString();
                        if ((mean != null && mean.length() > 0) || (examples != null && examples.length() > 0)) {
                            imgSave.setVisibility(View.VISIBLE);
                            setMeaningAndExamples(mean, examples);
                            setEnUs();
                            setEnUK();
                        } else {
                            // Falls through to the last stage using currentWord and the lang field
                            // rather than this method's parameters.
                            postToOcoder(temp, currentWord.trim(), DictionaryDialogTranslate.this.lang);
                        }
                    } else {
                        postToOcoder(temp, currentWord.trim(), DictionaryDialogTranslate.this.lang);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                }
            }

            @Override
            public void getError(String errorCode) {
                dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                Toast.makeText(activity, "Sorry! Have occurred the problem. Try later", Toast.LENGTH_SHORT).show();
            }
        };

        // The language code goes into the query next to the encoded phrase.
        new DownloadJSONAsync(activity, "http://dictionary-api.example/apiv1/api/looked-up?word=" + currWordEncode + "&lang=" + lang, callbackServer).execute();
    }

    // Fetches the Glosbe page and posts its HTML to the server for parsing
    private void postToOcoder(final Vocabulary temp, String word, String lang) {
        String word_encode = Uri.encode(word.trim());
        DownloadJSONAsync.ICallBackData callBackData = new DownloadJSONAsync.ICallBackData() {
            @Override
            public void getData(String data) {
                // Wraps the fetched page in a single map under the key "html" and hands it as the
                // fourth argument of DownloadJSONAsync to the looked-up endpoint.
                List pairs = new ArrayList<>();
                HashMap map = new HashMap<String, String>();
                map.put("html", data);

                pairs.add(map);
                // Re-encodes currentWord here, shadowing the outer word_encode built from the
                // parameter.
                String word_encode = Uri.encode(currentWord.trim());
                String lang = DictionaryDialogTranslate.this.lang;
                DownloadJSONAsync.ICallBackData callbackServer = new DownloadJSONAsync.ICallBackData() {
                    @Override
                    public void getData(String data) {
                        Log.d("postToOcoder", data);
                        JSONObject jsonObjectLang = null;
                        JSONArray mean = null, examples = null;
                        try {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
                            jsonObjectLang = new JSONObject(data);
                            if (jsonObjectLang.getString("result").equals("ok")) {
                                mean = jsonObjectLang.getJSONArray("tuc");
                                examples = jsonObjectLang.getJSONArray("examples");
                                DictionaryDialogTranslate.this.mean = mean.toString();
                                str_examples = examples.toString();
                                if ((mean != null && mean.length() > 0) || (examples != null && examples.length() > 0)) {
                                    imgSave.setVisibility(View.VISIBLE);
                                    setMeaningAndExamples(mean, examples);
                                    setEnUs();
                                    setEnUK();
                                } else {
                                    // Last stage: an empty or non-"ok" reply ends the chain with a
                                    // not-found toast and no more requests.
                                    dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                                    Toast.makeText(activity, "Sorry! Not found word!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                                Toast.makeText(activity, "Sorry! Not found word!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void getError(String errorCode) {
                        // A network error in either request of this stage ends the chain with an
                        // error toast and hides the loading view.
                        Toast.makeText(activity, "Sorry! Have occurred the problem. Try later", Toast.LENGTH_SHORT).show();
                        dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                    }
                };
                new DownloadJSONAsync(activity, "http://dictionary-api.example/apiv1/api/looked-up?word=" + word_encode + "&lang=" + lang, callbackServer, pairs).execute();
            }

            @Override
            public void getError(String errorCode) {
                Toast.makeText(activity, "Sorry! Have occurred the problem. Try later", Toast.LENGTH_SHORT).show();
                dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
            }
        };

        // The page is fetched by language code and encoded word, so the server parses the page for
        // the same word it is asked about.
        new DownloadJSONAsync(activity, "https://glosbe.com/en/" + lang + "/" + word_encode, callBackData).execute();

    }

    /**
     * The click listener reads currentWord when clicked, so it speaks whatever word the latest
     * lookup set, not the word rendered at binding time.
     */
    private void setEnUs() {
        dialog.findViewById(R.id.pronUsWrapper).setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.pronUs)).setText(currentWord);
        dialog.findViewById(R.id.pronUsAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakText(currentWord);
            }
        });
    }

    /**
     * Sets the UK text and the speaker's click action, and leaves the UK row's wrapper hidden.
     */
    private void setEnUK() {
        dialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.pronUk)).setText(currentWord);
        dialog.findViewById(R.id.pronUkAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakTextUK(currentWord);
            }
        });


    }

    /**
     * Builds one RowMeaning per entry in mean and two text views per example, passing this object
     * to each row and example span as the word listener, then sets the tabs and pressed states.
     * Either array may be null.
     */
    private void setMeaningAndExamples(JSONArray mean, JSONArray examples) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Any error while hiding the keyboard is ignored so rendering still goes ahead.
            imm.hideSoftInputFromWindow(word_input.getWindowToken(), 0);
        } catch (Exception ex) {

        }

        // This local count, the number of meaning entries, shadows the saved-state field of the
        // same name.
        int count = 0;
        int countPhrase = 0;

        if (mean != null) {
            count = mean.length();
        }
        LinearLayout meaningWrap = dialog.findViewById(R.id.meaning);
        if (mean != null && count > 0) {
            for (int i = 0; i < count; i++) {
                RowMeaning rowMeaning = new RowMeaning(activity);
                try {
                    // org.json getters throw rather than return null when a key is missing, so
                    // entries with both "phrase" and "meanings" are handled in this branch and
                    // entries missing one of them go to the catch.
                    if (mean.getJSONObject(i).getJSONObject("phrase") != null || mean.getJSONObject(i).getJSONArray("meanings") != null) {
                        if (mean.getJSONObject(i).getJSONObject("phrase") != null && mean.getJSONObject(i).getJSONArray("meanings") != null) {
                            rowMeaning.setPhrase(mean.getJSONObject(i).getJSONObject("phrase"), mean.getJSONObject(i).getJSONArray("meanings"), DictionaryDialogTranslate.this);
                            // A full phrase entry resets the run of meaning-only rows.
                            countPhrase = 0;
                        } else if (mean.getJSONObject(i).getJSONObject("phrase") != null && mean.getJSONObject(i).getJSONArray("meanings") == null) {
                            rowMeaning.setPhrase(mean.getJSONObject(i).getJSONObject("phrase"), null, DictionaryDialogTranslate.this);
                        } else {
                            // At most four consecutive meaning-only rows are shown
                            if (countPhrase <= 3) {
                                // The limit stops the whole loop: with five meaning-only entries
                                // in a row, four rows are added and the fifth ends the loop, so
                                // later entries are never shown.
                                rowMeaning.setPhrase(null, mean.getJSONObject(i).getJSONArray("meanings"), DictionaryDialogTranslate.this);
                                countPhrase++;
                            } else
                                break;
                        }
                        meaningWrap.addView(rowMeaning);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (e.getMessage().contains("meanings")) {
                        try {
                            rowMeaning.setPhrase(mean.getJSONObject(i).getJSONObject("phrase"), null, DictionaryDialogTranslate.this);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    } else if (e.getMessage().contains("phrase")) {
                        if (countPhrase <= 3) {
                            try {
                                rowMeaning.setPhrase(null, mean.getJSONObject(i).getJSONArray("meanings"), DictionaryDialogTranslate.this);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            countPhrase++;
                        } else
                            break;
                    }
                    meaningWrap.addView(rowMeaning);
                }
            }
        }

        // The loading view is hidden once meanings are rendered, even when there were none.
        dialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);

        LinearLayout examplesView = dialog.findViewById(R.id.examples);

        if (examples != null) {
            int examplesCount = examples.length();

            for (int i = 0; i < examplesCount; i++) {
                TextView first = new TextView(activity);
                TextView second = new TextView(activity);

                second.setTextColor(activity.getResources().getColor(R.color.timer_text));
                first.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                try {
                    // Example text is HTML, so markup in "first" is rendered rather than shown as
                    // tags.
                    first.setText(Html.fromHtml(examples.getJSONObject(i).getString("first")));
                    CustomSpanWordUtils.init(first, DictionaryDialogTranslate.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                examplesView.addView(first);
                second.setBackgroundResource(R.drawable.border_bottom);
                String secondText = "";
                try {
                    secondText = examples.getJSONObject(i).getString("second");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A missing "second" leaves an empty line; "bonjour" renders as "-> " followed by
                // bonjour in italics.
                second.setText(Html.fromHtml("-> <i>" + secondText + "</i>"));
                examplesView.addView(second);
            }
        }

        // With no examples a notice is added and the tabs stay hidden; the tabs appear only when
        // both examples and meanings are present.
        if (examples == null || (examples != null && examples.length() == 0)) {
            TextView second = new TextView(activity);
            second.setText("No example found!");
            examplesView.addView(second);
        } else if (count > 0)
            dialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);

        // The pressed tab is restored from the meaning list's visibility, which the tab touch
        // listeners set.
        if (dialog.findViewById(R.id.meaningWrapper).getVisibility() == View.VISIBLE) {
            dialog.findViewById(R.id.tab1).setPressed(true);
            dialog.findViewById(R.id.tab2).setPressed(false);
        } else {
            dialog.findViewById(R.id.tab1).setPressed(false);
            dialog.findViewById(R.id.tab2).setPressed(true);
        }
    }

    /**
     * A non-empty text that equals currentWord just reopens the dialog. The comparison is
     * case-sensitive against the lowercased word, so "Hello" after a lookup of "hello" starts a
     * new lookup.
     */
    public void translate(final String text) {
        if (text.length() > 0 && text.equals(currentWord)) {
            dialog.show();
            return;
        }
        currentWord = text;
        currentWord.trim();
        // The view updates run on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Blank text restores the last looked-up word into the input and opens the dialog
                // without a lookup.
                if (currentWord.trim().isEmpty()) {
                    word_input.setText(currentWord2);
                    dialog.show();
                } else {
                    word_input.setText(currentWord);
                    // Puts the cursor at the end, then looks up the input text with showdialog
                    // false so getTranslate opens the dialog.
                    word_input.setSelection(currentWord.length());
                    getTranslate(word_input.getText().toString(), false);
                }
            }
        });
    }

    @Override
    public void translateWord(String word) {
        Log.v("word", word);
        translate(word);
    }
}
