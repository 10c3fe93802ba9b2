/*
 * Plays the video from the launching intent's URL and shows its subtitles as a scrolling list
 * beside the player. The player is built from the video plus two TTML subtitle sources: the
 * subtitle URL, and the same URL with a tlang parameter for the saved language code. A background
 * task downloads those same two documents, and getSub parses each into a list of SubRow that a
 * SubAdapter shows. While the video plays, a Handler polls the position every 100 ms and
 * highlights the matching row. Tapping a row seeks to it. The player is created and released by
 * lifecycle and dictionary callbacks, and the resume position, play state and track selector
 * parameters are kept in fields between builds.
 */
package com.belmedex.englishsubtitle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belmedex.englishsubtitle.dict.DictionaryDialogTranslate;
import com.belmedex.englishsubtitle.dict.DimissDialogTranslate;
import com.belmedex.englishsubtitle.dict.TranslateWordListenner;
import com.belmedex.englishsubtitle.utilAds.AdCloseListener;
import com.belmedex.englishsubtitle.utilAds.InterstitiaUtils;
import com.example.adapter.ScrollingLinearLayoutManager;
import com.example.adapter.SubAdapter;
import com.example.item.SubRow;
import com.example.util.JsonUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The adapter calls onItemClick when a row is tapped. translateWord and startTranslateFromAdapter
 * release the player, and reSumePlay and stopTranslateFromAdapter rebuild it from urivideo, so the
 * dictionary dialog works as a pause and resume.
 */
public class OpenBelmeDexPlayerActivity extends AppCompatActivity
		implements SubAdapter.ItemSubClickListener
		,TranslateWordListenner
        ,DimissDialogTranslate {

	String title = "";
	ImageView ivShowHideSub,btnZoom;
	ImageView btnCC;
	ImageView imBack;
	String nameLang;
	String codeLang;
	// Video downloading messages
	public static final String MSG_INIT = "com.keyes.video.msg.init";
	public static final String MSG_DETECT = "com.keyes.video.msg.detect";
	public static final String MSG_PLAYLIST = "com.keyes.video.msg.playlist";
	public static final String MSG_TOKEN = "com.keyes.video.msg.token";
	public static final String MSG_LO_BAND = "com.keyes.video.msg.loband";
	public static final String MSG_HI_BAND = "com.keyes.video.msg.hiband";
	public static final String MSG_ERROR_TITLE = "com.keyes.video.msg.error.title";
	public static final String MSG_ERROR_MSG = "com.keyes.video.msg.error.msg";

	/**
	 * Default progress texts, each replaced by extractMessages when the intent carries the
	 * matching extra.
	 */
	protected String mMsgInit = "Initializing";
	protected String mMsgDetect = "Detecting Bandwidth";
	protected String mMsgPlaylist = "Determining Latest Video in Playlist";
	protected String mMsgToken = "Retrieving Video Token";
	protected String mMsgLowBand = "Buffering Low-bandwidth Video";
	protected String mMsgHiBand = "Buffering High-bandwidth Video";
	protected String mMsgErrorTitle = "Communications Error";
	protected String mMsgError = "An error occurred during the retrieval of the video.  " +
			"This could be due to network issues or Video protocols.  " +
			"Please try again later.";

	protected String mVideoId = null;

	// URI Schemes
	public static final String SCHEME_FILE = "file";
	public static final String SCHEME_YOUTUBE_PLAYLIST = "ytpl";
	public static final String SCHEME_YOUTUBE_VIDEO = "ytv";

	RecyclerView recyclerViewSub;
	TextView txtBilingual,txtEng,txtYourLang;



	static final String YOUTUBE_PLAYLIST_ATOM_FEED_URL
			= "https://gdata.youtube.com/feeds/api/playlists/";

	static final String YOUTUBE_VIDEO_INFORMATION_URL
			= "https://www.youtube.com/get_video_info?&video_id=";

	/**
	 * Static, so the count carries over to later instances of this activity in the same process;
	 * it grows each time the player reports playWhenReady false.
	 */
	private static int countAds = 0;
	LinearLayout adLayout;
	AdRequest adRequest;
	private AdView adView;
	String url_video = "";
	String url_sub = "";
	Button btnEn,btnCountry;
	ImageView btnSetting;
	private SimpleExoPlayer player;
	private PlayerView playerView;
	protected ProgressBar mProgressBar;
	protected TextView mProgressMessage;
	/**
	 * The source that is actually prepared: the video plus both subtitle sources in the saved
	 * order. The CC dialog swaps in a new one, and releasePlayer sets it to null.
	 */
	MergingMediaSource mergedSource;
	/**
	 * Kept as fields so the CC dialog can re-merge them in a new order without building them
	 * again.
	 */
	MediaSource mediaSource,subtitleSource,subtitleSource2;
	private DefaultTrackSelector trackSelector;
	private DefaultTrackSelector.Parameters trackSelectorParameters;
	private DataSource.Factory mediaDataSourceFactory;
	/**
	 * One meter is shared by the adaptive track selection and, through
	 * buildDataSourceFactory(true), by the data source factory.
	 */
	private static final DefaultBandwidthMeter BANDWIDTH_METER = new
			DefaultBandwidthMeter();
	/**
	 * Play-when-ready state applied to each new player; releasePlayer, updateResumePosition and
	 * saved state keep it up to date.
	 */
	private boolean shouldAutoPlay;
	private BandwidthMeter bandwidthMeter;
	private Timeline.Window window;
	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate.
	 */
	private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
	private static final String KEY_WINDOW = "window";
	private static final String KEY_POSITION = "position";
	private static final String KEY_AUTO_PLAY = "auto_play";

	/**
	 * When resumeWindow is C.INDEX_UNSET there is no saved position. initializePlayer then
	 * prepares with a position reset; otherwise it seeks to resumeWindow and resumePosition first.
	 */
	private int resumeWindow;
	private long resumePosition;
	Uri urivideo;
	String idv;
	/**
	 * 1 selects the English list, 2 the translated list and 3 the bilingual view. onItemClick and
	 * seekLrcToTime use the English list only for 1 and the translated list for any other value.
	 */
	int selectLang = 1;
	TextView tvTitle;
	boolean checkZoom = false;
	SubAdapter subAdapter;

	/**
	 * The polling task now scheduled on aHandler; startLyr replaces it and stopLyr removes it.
	 */
	Runnable runLyric = null;
	private Handler aHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built first because initializePlayer, called later in this method, uses it for the video
		// and both subtitle sources.
		mediaDataSourceFactory = buildDataSourceFactory(true);
		// requestWindowFeature has to run before setContentView, which setupView calls on the next
		// steps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// setupView also loads the sort preferences and subtitleOrder, which initializePlayer
		// reads.
		setupView();
		adLayout = findViewById(R.id.banner_container);

		if(JsonUtils.personalization_ad) {
			JsonUtils.showPersonalizedAds(adLayout, this);
		}
		else {
			JsonUtils.showNonPersonalizedAds(adLayout, this);
		}
		txtEng = findViewById(R.id.txtEng);
		txtYourLang = findViewById(R.id.txtYourLang);
		txtBilingual = findViewById(R.id.txtBilingual);

		recyclerViewSub= findViewById(R.id.recyclerViewSub);

		// The view works as a drag handle and as a button. ACTION_DOWN stores the offset between
		// the view and the finger, ACTION_MOVE moves the view by that offset, and a release opens
		// the dictionary only when lastAction is still ACTION_DOWN.
		ImageView draggable = findViewById(R.id.draggable_view);
		draggable.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						dX = view.getX() - event.getRawX();
						dY = view.getY() - event.getRawY();
						lastAction = MotionEvent.ACTION_DOWN;
						x = event.getRawX();
						y = event.getRawY();
						break;

					case MotionEvent.ACTION_MOVE:
						view.setY(event.getRawY() + dY);
						view.setX(event.getRawX() + dX);
						lastAction = MotionEvent.ACTION_MOVE;
						Log.d("luong", event.getRawY()+" "+event.getRawX()+" "+
								Math.abs(event.getRawX() - x) +" "+ Math.abs(event.getRawY() - y)
						);
						// a tiny movement on both axes still counts as a click
						if (Math.abs(event.getRawX() - x) < 5 &&
								Math.abs(event.getRawY() - y) < 5) {
							// The distance is measured from the ACTION_DOWN point. A move of 3 px
							// across and 2 px down counts as a click, but 5 px on either axis
							// makes it a drag.
							lastAction = MotionEvent.ACTION_DOWN;
						}
						break;

					// ACTION_UP falls through, so a cancelled gesture is judged the same way as a
					// lift.
					case MotionEvent.ACTION_UP:

					case MotionEvent.ACTION_CANCEL:
						if(lastAction == MotionEvent.ACTION_DOWN) {
							Log.d("luong", "Clicked");
							// Through translateWord, this releases the player and opens the
							// dictionary dialog with an empty word.
							translateWord("");
						}
						Log.d("luong", lastAction+"");
						break;

					default:
						// Returning false leaves all other actions unhandled by this listener.
						return false;
				}
				return true;
			}
		});

		final Intent intent = getIntent();
		// These extras supply the title, the video URL and the subtitle URL. The translated
		// subtitle URL is built later by appending &tlang= and the language code to url_sub.
		title= intent.getStringExtra("title");
		url_video= intent.getStringExtra("url");
		url_sub= intent.getStringExtra("urlSub");
		tvTitle.setText(title);
		Log.d("onCreate",title+" "+ url_video+" "+ url_sub);
		shouldAutoPlay = true;
		// The first reset is overwritten on the next lines when saved state exists.
		clearResumePosition();

		if (savedInstanceState != null) {
			// Restores what onSaveInstanceState stored, so a recreated activity seeks back to the
			// same window and position.
			trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
			shouldAutoPlay = savedInstanceState.getBoolean(KEY_AUTO_PLAY);
			resumeWindow = savedInstanceState.getInt(KEY_WINDOW);
			resumePosition = savedInstanceState.getLong(KEY_POSITION);

		} else {
			trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
			clearResumePosition();
		}

		bandwidthMeter = new DefaultBandwidthMeter();
		window = new Timeline.Window();
		extractMessages();
		// Keeps the screen on during playback; onDestroy clears the flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mProgressBar.bringToFront();
		mProgressBar.setVisibility(View.VISIBLE);

		// Each of the two preference files holds one key. nameLang falls back to a fixed label,
		// and codeLang falls back to the device language, for example "fr" on a French locale.
		SharedPreferences preferencesNameLang = getSharedPreferences("namelang",MODE_PRIVATE);
        SharedPreferences preferencesCodeLang = getSharedPreferences("codelang",MODE_PRIVATE);

        String codeLangLocated = Locale.getDefault().getLanguage();
        nameLang = preferencesNameLang.getString("namelang","Your country");
        codeLang = preferencesCodeLang.getString("codelang",codeLangLocated);
        Log.d("codeLang",codeLang);
		urivideo =Uri.parse(url_video) ;
		// Builds the player right away. On newer API levels the first onStart finds the player
		// already built, so it only seeks and prepares again.
		initializePlayer(urivideo, "");

		// Both subtitle documents are fetched off the main thread. getSub returns an empty list
		// when it hits one of the exceptions it handles, so the lists handed to onPostExecute are
		// not null in those cases.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				subRowList = getSub(url_sub);
				subRowList2 = getSub(url_sub+"&tlang="+codeLang);
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				List<SubRow> subEn = subRowList;
				List<SubRow> subYourLang = subRowList2;

				// Both lists go to the adapter, starting in mode 1, the English view.
				subAdapter = new SubAdapter(OpenBelmeDexPlayerActivity.this
						,subRowList,subRowList2,1);
				ScrollingLinearLayoutManager mLinearLayoutManager = new ScrollingLinearLayoutManager(
						OpenBelmeDexPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
				recyclerViewSub.setLayoutManager(mLinearLayoutManager);
				DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewSub.getContext(),
						mLinearLayoutManager.getOrientation());
				dividerItemDecoration.setDrawable(ContextCompat.getDrawable(recyclerViewSub.getContext(),
						R.drawable.divider));
				recyclerViewSub.addItemDecoration(dividerItemDecoration);
				subAdapter.setClickListener(OpenBelmeDexPlayerActivity.this);
				recyclerViewSub.setAdapter(subAdapter);


				txtEng.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						subAdapter.setSelect(1);
						selectLang = 1;
					}
				});

				// The label uses the saved language name, for example "French Sub".
				txtYourLang.setText(nameLang+" Sub");
				txtYourLang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// When the chosen language is English there is no translation to show, so
						// this opens SubtitlesBelmeDexActivity and finishes this one.
						if(codeLang.equals("en")){
							Intent intent1 = new Intent(OpenBelmeDexPlayerActivity.this,
									SubtitlesBelmeDexActivity.class);
							startActivity(intent1);
							finish();
						}
						else{
							subAdapter.setSelect(2);
							selectLang = 2;
						}
					}
				});

				// The bilingual option is hidden unless both lists have the same row count; for
				// example, 120 English rows against 118 translated rows hides it.
				if(subEn.size() != subYourLang.size()){
					txtBilingual.setVisibility(View.GONE);
				}
				txtBilingual.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(codeLang.equals("en")){
							Intent intent1 = new Intent(OpenBelmeDexPlayerActivity.this,
									SubtitlesBelmeDexActivity.class);
							startActivity(intent1);
							finish();
						}
						else{
							subAdapter.setSelect(3);
							selectLang = 3;
						}
					}
				});
			}

		}.execute();

	}

	/**
	 * Builds the ad request extras with npa set to "1", the ads library's flag asking for
	 * non-personalized ads.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}


	/**
	 * Reads an SRT-style file from the videoenglish folder on external storage, one line at a
	 * time, with the CursorStatus states. NONE skips blank lines and takes the next line as the
	 * cue id. CUE_ID reads the timecode line. Non-empty lines after that are cue text, and a blank
	 * line after text closes the cue. If an IOException occurs, the rows completed so far are
	 * returned.
	 */
	public List<SubRow> readFile(String name){
		List<SubRow> subRows = new ArrayList<>();
		CursorStatus cursorStatus = CursorStatus.NONE;
		List<SubRow> subRowList = new ArrayList<>();

		File extStore = Environment.getExternalStorageDirectory();
		File myFile = new File(extStore + "/videoenglish/", name);
		try (BufferedReader myReader = new BufferedReader(
					new FileReader(myFile))) {
			String aDataRow = "";
			SubRow subRow = null;
			while ((aDataRow = myReader.readLine()) != null) {
				String textLine = aDataRow.trim();
				if (cursorStatus == CursorStatus.NONE){
					if (textLine.isEmpty()) continue;
					subRow = new SubRow();
					try {
						Integer.parseInt(textLine);
					}catch (NumberFormatException e){
						Log.d("","" +e);
					}
					subRow.setId(textLine);
					cursorStatus = CursorStatus.CUE_ID;
				}else if (cursorStatus == CursorStatus.CUE_ID){
					String sub = textLine.substring(13,16);
					sub.equals("-->");
					// Only the start time is kept. For example, "00:01:02,500 --> 00:01:04,000"
					// stores "00:01:02,500" and converts it with SubRow.timeConvert; the end time
					// is dropped.
					String[] spited = textLine.split("-->");
					subRow.setTime(SubRow.timeConvert(spited[0].trim()));
					subRow.setStrTime(spited[0].trim());
					cursorStatus = CursorStatus.CUE_TIMECODE;
				}else if (!textLine.isEmpty()
						&& (cursorStatus == CursorStatus.CUE_TIMECODE || cursorStatus == CursorStatus.CUE_TEXT)){
					// Each non-empty text line of the cue is passed to setContentList in turn.
					subRow.setContentList(textLine);
					cursorStatus = CursorStatus.CUE_TEXT;
					Log.d("luong", "textLine:" +textLine);
				}
				else if (cursorStatus == CursorStatus.CUE_TEXT && textLine.isEmpty()){
					subRows.add(subRow);
					subRowList.clear();
					cursorStatus = CursorStatus.NONE;
					subRow = null;
				}
			}
			// Adds the last cue when the file does not end with a blank line.
			if (subRow != null){
				subRows.add(subRow);
			}
			// Close the file
			myReader.close();
		} catch (IOException e) {
		}
		return subRows;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the live selector parameters and the player position before writing them, so the
		// bundle holds current values rather than those of the last release.
		updateTrackSelectorParameters();
		updateResumePosition();
		outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
		outState.putBoolean(KEY_AUTO_PLAY, shouldAutoPlay);
		outState.putInt(KEY_WINDOW, resumeWindow);
		outState.putLong(KEY_POSITION, resumePosition);

	}

	/**
	 * Builds the player, the selector and all sources only when player is null. On every call it
	 * then seeks to any saved position and prepares mergedSource, and it binds the CC button
	 * again. Renderer index 2 is the one this class disables and enables to hide or show
	 * subtitles.
	 */
	private void initializePlayer(Uri urivideo, String idv) {
		if(player == null){
			TrackSelection.Factory adaptiveTrackSelectionFactory = new
					AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

			// EXTENSION_RENDERER_MODE_PREFER makes the library pick extension renderers ahead of
			// its built-in ones when they are available.
			DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this,
					DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

			trackSelector = new
					DefaultTrackSelector(adaptiveTrackSelectionFactory);

			// Applies the restored or last-captured parameters, so choices such as a disabled
			// renderer carry over to the new selector.
			trackSelector.setParameters(trackSelectorParameters);

			player = ExoPlayerFactory.newSimpleInstance(renderersFactory,trackSelector);
			player.addListener(new PlayerEventListener());
			player.setPlayWhenReady(shouldAutoPlay);
			playerView.setPlayer(player);

			mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
					.createMediaSource(urivideo);

			Format appLangSubtitle = Format.createTextSampleFormat(null, MimeTypes.
					APPLICATION_SUBRIP, Format.NO_VALUE, "en");

			Format appLangSubtitle2 = Format.createTextSampleFormat(null, MimeTypes.
					APPLICATION_SUBRIP, Format.NO_VALUE, codeLang);

			String extStore = Environment.getExternalStorageDirectory().getAbsolutePath()+"/videoenglish/";
			String fileTranscriptPath = extStore+idv+".srt";
			String fileTranslatedPath = extStore+idv+"-"+codeLang+".srt";

			// The two sources actually used are declared as TTML, one in English and one in
			// codeLang. This matches the XML p elements with begin attributes that getSub parses.
			Format appLangSubtitle3 = Format.createTextSampleFormat(null, MimeTypes.
					APPLICATION_TTML, Format.NO_VALUE, "en");

			Format appLangSubtitle4 = Format.createTextSampleFormat(null, MimeTypes.
					APPLICATION_TTML, Format.NO_VALUE, codeLang);

			Uri subtitleUri = Uri.parse(url_sub);
			Uri subtitleUri2 = Uri.parse(url_sub+"&tlang="+codeLang);

			// C.TIME_UNSET leaves each subtitle sample's duration unknown to the source.
			subtitleSource = new SingleSampleMediaSource.Factory(mediaDataSourceFactory).
					createMediaSource(subtitleUri, appLangSubtitle3, C.TIME_UNSET);

			subtitleSource2 = new SingleSampleMediaSource.Factory(mediaDataSourceFactory).
					createMediaSource(subtitleUri2, appLangSubtitle4, C.TIME_UNSET);
			// Read again at each build, so the order chosen in the CC dialog still holds after a
			// release and rebuild.
			subtitleOrder = sh.getInt("pos", 0);
			// The saved choice subtitleOrder only sets the order of the two subtitle sources: 0 puts English
			// first, 1 puts the translation first. Any other value keeps English first and
			// disables renderer index 2, the same index that toggleSubtitle switches.
			if(subtitleOrder == 0){
				mergedSource = new MergingMediaSource(mediaSource,subtitleSource,subtitleSource2);
			}
			else if(subtitleOrder == 1){
				mergedSource = new MergingMediaSource(mediaSource,subtitleSource2,subtitleSource);
			}
			else{
				mergedSource = new MergingMediaSource(mediaSource,subtitleSource,subtitleSource2);
				trackSelector.setRendererDisabled(
						2,
						true);
			}
			Log.d("luong",subtitleOrder+"");

		}

		// With a saved position the player seeks first and prepares with resetPosition false.
		// Without one it passes true, so playback starts at the default position.
		boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
		if (haveResumePosition) {
			player.seekTo(resumeWindow, resumePosition);

		}
		player.prepare(mergedSource, !haveResumePosition, false);


		btnCC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final DialogFragmentSub dialogFragment = new DialogFragmentSub();
				dialogFragment.show(getSupportFragmentManager(),"DialogFragmentSub");
				dialogFragment.setClickSort(new DialogFragmentSub.ClickPosition() {
					@Override
					public void getPosition(int pos) {


						// The choice is saved before it is acted on, so a later initializePlayer
						// rebuilds the player with the same order even if the early return below
						// is taken.
						SharedPreferences.Editor editor = sh.edit();
						editor.putInt("pos",pos);
						editor.apply();
						switch (pos) {
							case 0: {
								trackSelector.setRendererDisabled(
										2,
										false);
								// Captures the current position before re-preparing, so swapping
								// the order continues from the same point; for example, at 42 s
								// the new source seeks back to 42 s.
								updateResumePosition();

								mergedSource = new MergingMediaSource(mediaSource,subtitleSource,subtitleSource2);

								boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
								if (player == null) return;

								if (haveResumePosition) {
									player.seekTo(resumeWindow, resumePosition);
								}
								player.prepare(mergedSource, !haveResumePosition, false);
								break;
							}
							case 1: {
								trackSelector.setRendererDisabled(
										2,
										false);
								updateResumePosition();

								mergedSource = new MergingMediaSource(mediaSource, subtitleSource2,subtitleSource);

								boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
								if (player == null) return;

								if (haveResumePosition) {
									player.seekTo(resumeWindow, resumePosition);
								}
								player.prepare(mergedSource, !haveResumePosition, false);
								break;
							}
							// Turning subtitles off only disables renderer 2 without re-preparing,
							// while cases 0 and 1 enable it again before rebuilding.
							case 2: {
								trackSelector.setRendererDisabled(
										2,
										true);

							}
							break;
							default:
								break;
						}

					}
				});

				// subtitleOrder takes the saved choice so the dialog opens on it.
				subtitleOrder = sh.getInt("pos", 0);
				// Passes the saved order and the language name to the dialog as its arguments.
				Bundle bundle = new Bundle();
				bundle.putInt("pos",subtitleOrder);
				bundle.putString("nameLang",nameLang);
				dialogFragment.setArguments(bundle);




			}
		});

	}

	/**
	 * Walks the whole cause chain of a source error, because the BehindLiveWindowException may be
	 * wrapped in other exceptions.
	 */
	private static boolean isBehindLiveWindow(ExoPlaybackException e) {
		if (e.type != ExoPlaybackException.TYPE_SOURCE) {
			return false;
		}
		Throwable cause = e.getSourceException();
		while (cause != null) {
			if (cause instanceof BehindLiveWindowException) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}
	private void updateTrackSelectorParameters() {
		if (trackSelector != null) {
			trackSelectorParameters = trackSelector.getParameters();
		}
	}

	/**
	 * Negative content positions are stored as 0.
	 */
	private void updateResumePosition() {
		if (player != null) {
			shouldAutoPlay = player.getPlayWhenReady();
			resumeWindow = player.getCurrentWindowIndex();
			resumePosition = Math.max(0, player.getContentPosition());
		}
	}

	/**
	 * Marks that there is no saved position, so the next prepare starts from the default position.
	 */
	private void clearResumePosition() {
		resumeWindow = C.INDEX_UNSET;
		resumePosition = C.TIME_UNSET;
	}

	/**
	 * Captures play state, selector parameters and position, then drops the player and every
	 * source. The next initializePlayer rebuilds them all and resumes from the captured position.
	 */
	private void releasePlayer() {
		if (player != null) {
			shouldAutoPlay = player.getPlayWhenReady();
			updateTrackSelectorParameters();
			updateResumePosition();
			player.release();
			player = null;
			trackSelector = null;
			subtitleSource = null;
			subtitleSource2 = null;
			mergedSource =  null;
			mediaSource = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On API levels above 23 the player lives from onStart to onStop, so it keeps playing
		// while the activity is visible but paused, for example in multi-window mode.
		if (Util.SDK_INT > 23 && urivideo != null) {
			initializePlayer( urivideo, idv);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// On API 23 and below the player lives from onResume to onPause; on newer levels this also
		// rebuilds it if it was released while the activity stayed started.
		if ((Util.SDK_INT <= 23 || player == null) && urivideo != null) {
			initializePlayer(urivideo,idv);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Util.SDK_INT <= 23) {
			releasePlayer();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (Util.SDK_INT > 23) {

			releasePlayer();
		}
	}
	/**
	 * Fetches the URL in params[0] with JsonUtils.getJSONString in the background, then finishes
	 * the activity whatever the result.
	 */
	private class MyTaskDeleteVideo extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			return JsonUtils.getJSONString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			finish();
		}
	}
	/**
	 * States of the readFile parser: waiting for a cue id, after the id, after the timecode, and
	 * inside cue text.
	 */
	private enum CursorStatus {
		NONE, CUE_ID, CUE_TIMECODE, CUE_TEXT
	}

	/**
	 * Replaces each default progress message with the intent extra of the same key whenever that
	 * extra is present.
	 */
	private void extractMessages() {
		// Extract the messages to use for process updates
		final Intent intent = getIntent();
		String temp;

		temp = intent.getStringExtra(MSG_INIT);
		if (temp != null) {
			mMsgInit = temp;
		}

		temp = intent.getStringExtra(MSG_DETECT);
		if (temp != null) {
			mMsgDetect = temp;
		}

		temp = intent.getStringExtra(MSG_PLAYLIST);
		if (temp != null) {
			mMsgPlaylist = temp;
		}

		temp = intent.getStringExtra(MSG_TOKEN);
		if (temp != null) {
			mMsgToken = temp;
		}

		temp = intent.getStringExtra(MSG_LO_BAND);
		if (temp != null) {
			mMsgLowBand = temp;
		}

		temp = intent.getStringExtra(MSG_HI_BAND);
		if (temp != null) {
			mMsgHiBand = temp;
		}

		temp = intent.getStringExtra(MSG_ERROR_TITLE);
		if (temp != null) {
			mMsgErrorTitle = temp;
		}

		temp = intent.getStringExtra(MSG_ERROR_MSG);
		if (temp != null) {
			mMsgError = temp;
		}


	}
	/**
	 * Preferences file "sort", whose "pos" entry holds the subtitle order chosen in the CC dialog.
	 */
	SharedPreferences sh;
	/**
	 * Offset between the draggable view and the finger, set on ACTION_DOWN so the view does not
	 * jump under the finger.
	 */
	float dX;
	float dY;
	int lastAction;
	DictionaryDialogTranslate dicDialog;
	/**
	 * Raw coordinates of the ACTION_DOWN, used for the 5-pixel click threshold.
	 */
	float x;
	float y;
	/**
	 * Sets the layout and finds every view used later, so it must run before any other view access
	 * in onCreate.
	 */
	private void setupView() {
		setContentView(R.layout.layout_play_video);
		sh = getSharedPreferences("sort", Context.MODE_PRIVATE);
		subtitleOrder = sh.getInt("pos",0);
		btnZoom = findViewById(R.id.btnZoom);
		btnCC = findViewById(R.id.ivCC);
		imBack = findViewById(R.id.imBack);
		playerView = findViewById(R.id.player_view);
		playerView.requestFocus();
		mProgressBar = findViewById(R.id.mProgressBar);
		mProgressBar.setIndeterminate(true);
		mProgressBar.setVisibility(View.VISIBLE);
		mProgressBar.setEnabled(true);
		ivShowHideSub = findViewById(R.id.ivShowHideSub);
		btnEn = findViewById(R.id.btnEn);
		btnCountry = findViewById(R.id.btnYourCountry);
		btnSetting = findViewById(R.id.btnSetting);
		mProgressMessage = findViewById(R.id.mProgressMessage);
		tvTitle = findViewById(R.id.tvTitle);
		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(OpenBelmeDexPlayerActivity.this,
						SubtitlesBelmeDexActivity.class);
				startActivity(intent);
				finish();
			}
		});
		ivShowHideSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleSubtitle();
			}
		});
		btnZoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first tap switches to landscape and shows the exit icon, and the next tap
				// goes back to portrait; checkZoom flips after each tap.
				if(!checkZoom){
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					btnZoom.setImageDrawable(getResources().getDrawable(R.drawable.baseline_fullscreen_exit_white_36));
				}
				else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					btnZoom.setImageDrawable(getResources().getDrawable(R.drawable.baseline_fullscreen_white_36));
				}
				checkZoom = !checkZoom;
			}
		});
		imBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back first shows an interstitial ad and leaves only when the ad's close callback
				// runs.
				InterstitiaUtils.getInstance().showInterstitialAd(new AdCloseListener() {
					@Override
					public void onAdClosed() {
						onBackPressed();
					}
				});
			}
		});
		toggleControlsVisibility();
	}

	/**
	 * Reads the shared subtitle-visibility preference, which defaults to true.
	 */
	private boolean showSubtitles() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				getString(R.string.key_show_subtitles),
				true // show subtitles on default
		);
	}

	private void setShowSubtitle(Boolean show) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean(getString(R.string.key_show_subtitles), show);
		editor.apply();
	}
	/**
	 * Switches renderer 2 and the saved preference together, but only when a trackSelector exists;
	 * while the player is released, a tap changes nothing.
	 */
	private void toggleSubtitle() {
		if (showSubtitles()) {
			Log.i("", "will hide subtitles...");
			if (trackSelector != null) {
				trackSelector.setRendererDisabled(
						2,
						true);
				ivShowHideSub.setImageDrawable(getResources().getDrawable(R.drawable.subtitle_off12));
				Toast.makeText(this,"Off subtitle", Toast.LENGTH_SHORT).show();
				setShowSubtitle(false);
			}
		} else {
			Log.i("", "will show subtitles...");
			if (trackSelector != null) {
				trackSelector.setRendererDisabled(
						2,
						false);
				ivShowHideSub.setImageDrawable(getResources().getDrawable(R.drawable.subtitle_on12));
				Toast.makeText(this,"On subtitle", Toast.LENGTH_SHORT).show();
				setShowSubtitle(true);
			}
		}
	}
	/**
	 * Links the overlay buttons to the player controller, so they appear and hide with it. The
	 * title uses INVISIBLE rather than GONE, so it keeps its layout space.
	 */
	private void toggleControlsVisibility() {
		playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
			@Override
			public void onVisibilityChange(int visibility) {
				if (visibility == View.VISIBLE) {

					ivShowHideSub.setVisibility(View.VISIBLE);
					btnEn.setVisibility(View.VISIBLE);
					btnCountry.setVisibility(View.VISIBLE);
					btnSetting.setVisibility(View.VISIBLE);
					btnCC.setVisibility(View.VISIBLE);
					btnZoom.setVisibility(View.VISIBLE);
					tvTitle.setVisibility(View.VISIBLE);
				} else {
					ivShowHideSub.setVisibility(View.GONE);
					btnEn.setVisibility(View.GONE);
					btnCountry.setVisibility(View.GONE);
					btnSetting.setVisibility(View.GONE);
					btnCC.setVisibility(View.GONE);
					btnZoom.setVisibility(View.GONE);
					tvTitle.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("myFilter","onDestroy");
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private class PlayerEventListener extends Player.DefaultEventListener {

		@Override
		public void onLoadingChanged(boolean isLoading) {
			// The spinner follows the player's loading state.
			if(isLoading){
				mProgressBar.setVisibility(View.VISIBLE);
			}else{
				mProgressBar.setVisibility(View.GONE);
			}

		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			// Polling stops when playback ends or pauses and starts when the player is ready to
			// play, so rows only advance during playback.
			if(playWhenReady && playbackState == Player.STATE_ENDED){
				Log.d("myFilter","Song finished");
				stopLyr();
			}

			if(playWhenReady && playbackState == Player.STATE_READY ){

				mProgressBar.setVisibility(View.GONE);
				startLyr();

			}

			if(!playWhenReady){
				Log.d("playWhenReady","false");
				countAds++;
				stopLyr();

			}

		}

		@Override
		public void onPositionDiscontinuity(int reason) {
			// Records the position only when the player holds a playback error.
			if (player != null && player.getPlaybackError() != null) {
				updateResumePosition();
			}

		}

		@Override
		public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		}

		@Override
		public void onRepeatModeChanged(int repeatMode) {
		}

		@Override
		public void onSeekProcessed() {
		}

		@Override
		public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
		}

		@Override
		public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
		}

		@Override
		public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		}

		/**
		 * Logs the error by type. For a behind-live-window error, it clears the saved position and
		 * calls initializePlayer. Because the player still exists, that call only prepares again
		 * from the default position.
		 */
		@Override
		public void onPlayerError(ExoPlaybackException error) {
			switch (error.type) {
				case ExoPlaybackException.TYPE_SOURCE:
					Log.e("onPlayerError", "TYPE_SOURCE: " + error.getSourceException().getMessage());
					break;

				case ExoPlaybackException.TYPE_RENDERER:
					Log.e("onPlayerError", "TYPE_RENDERER: " + error.getRendererException().getMessage());
					break;

				case ExoPlaybackException.TYPE_UNEXPECTED:
					Log.e("onPlayerError", "TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
					break;
			}

			if (OpenBelmeDexPlayerActivity.isBehindLiveWindow(error)) {
				clearResumePosition();
				initializePlayer(urivideo, idv);

			} else {
				Log.d("onPlayerError","onPlayerError");
				if (mergedSource == null){
					Log.d("onPlayerError","mergedSource == null");
				}
				if(player == null){
					Log.d("onPlayerError","player == null");
				}


			}
		}
	}
	/**
	 * Delegates to the application class; passing the meter lets it measure transfers for
	 * bandwidth estimates.
	 */
	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
		return ((MyApplication) getApplication()).buildDataSourceFactory(
				useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	/**
	 * NO_POSITION means the adapter has no valid position. The row is taken from the list that matches the
	 * current mode, and the player seeks to that row's start.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if(position == RecyclerView.NO_POSITION) return;
		SubRow targetRow = null;
		if(selectLang == 1) {
			targetRow = subRowList.get(position);
		}
		else targetRow = subRowList2.get(position);
		long time = targetRow.getTime();
		// seekLrc scrolls and highlights the row right away instead of waiting for the next
		// polling tick.
		player.seekTo(time);
		seekLrc(position, false);
	}

	@Override
	public void startTranslateFromAdapter() {
		// The adapter asks to pause for a translation by releasing the player;
		// stopTranslateFromAdapter rebuilds it and resumes from the captured position.
		releasePlayer();
	}

	@Override
	public void stopTranslateFromAdapter() {
		if(urivideo != null){
			initializePlayer(urivideo,idv);

		}
	}

	/**
	 * Filled by the background task in onCreate and null until it finishes, which seekLrcToTime
	 * checks before scanning.
	 */
	List<SubRow> subRowList;
	List<SubRow> subRowList2;
	int subtitleOrder;
	/**
	 * Calls stopLyr first, so at most one polling task is scheduled. The first run comes after 1
	 * ms and then every 100 ms. If reading the position throws, for example after releasePlayer
	 * sets player to null, the repost is skipped and the loop ends.
	 */
	void startLyr(){
		stopLyr();
		runLyric = new Runnable() {
			@Override
			public void run() {
				try {
					long currentTime = player.getCurrentPosition();
					seekLrcToTime(currentTime);
					aHandler.postDelayed(this, 100);
				} catch (Exception e) {
				}
			}
		};
		aHandler.postDelayed(runLyric, 1);
	}

	void stopLyr(){
		aHandler.removeCallbacks(runLyric);
		if(runLyric != null){
			runLyric = null;
		}
	}

	/**
	 * Scans the active list for the row whose start time is at or before the given time and before
	 * the next row's start. With starts 0, 2500 and 5000, a time of 3000 selects row 1. A time
	 * before the first start selects nothing, and the last row needs a time strictly after its
	 * start, so 5000 selects nothing but 5001 selects row 2.
	 */
	public void seekLrcToTime(long time) {
		if(selectLang == 1) {
			if (subRowList == null || subRowList.size() == 0) return;
			for (int i = 0; i < subRowList.size(); i++) {
				SubRow curItem = subRowList.get(i);
				SubRow nextItem = i + 1 == subRowList.size() ? null : subRowList.get(i + 1);
				if((time >= curItem.getTime() && nextItem != null && time < nextItem.getTime()) || ( time > curItem.getTime() && nextItem == null)) {
					seekLrc(i, false);
					return;
				}
			}
		}
		else{
			if(subRowList2 == null || subRowList2.size() == 0) return;
			for (int i = 0; i < subRowList2.size(); i++) {
				SubRow curItem = subRowList2.get(i);
				SubRow nextItem = i + 1 == subRowList2.size() ? null : subRowList2.get(i + 1);
				if((time >= curItem.getTime() && nextItem != null && time < nextItem.getTime()) || ( time > curItem.getTime() && nextItem == null)) {
					seekLrc(i, false);
					return;
				}
			}
		}
	}

	public void seekLrc(int index,boolean fromUser) {
		if(selectLang == 1 && (subRowList == null || index < 0 || index > subRowList.size())) return;
		if(selectLang == 2 && (subRowList2 == null || index < 0 || index > subRowList2.size())) return;
		// Nothing scrolls before the adapter exists; after that, the layout manager smooth-scrolls
		// to the row and the adapter marks it selected.
		if(subAdapter != null) {
			recyclerViewSub.getLayoutManager().smoothScrollToPosition(recyclerViewSub, new RecyclerView.State(), index);
			subAdapter.setSelecteditem(index);
		}
	}


	/**
	 * Shows a non-cancelable warning whose only button finishes the activity; any failure to show
	 * it is logged instead.
	 */
	private void showErrorAlert(String msg) {
		try {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Warning");
			builder.setCancelable(false);
			builder.setMessage(msg);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			});
			builder.create().show();
		}
		catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Problem showing error dialog.", e);
		}
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.d("myFilter","onBackPressed");
	}

	@Override
	public void translateWord(String word) {
		Log.d("state:","translateWord");
		// Releases the player before opening the dictionary dialog, which calls back reSumePlay
		// when it is dismissed.
		releasePlayer();
		dicDialog = new DictionaryDialogTranslate(this, OpenBelmeDexPlayerActivity.this );
		dicDialog.translate(word);
	}

	@Override
	public void reSumePlay() {
		Log.d("state:","reSumePlay");
		// Rebuilds the player, which resumes from the window and position captured by the earlier
		// release.
		if(urivideo != null){
			Log.d("state:","reSumePlay2");
			initializePlayer(urivideo,idv);
		}
	}

	/**
	 * Sends a GET with a 15 s connect timeout and a 10 s read timeout. It reads the body line by
	 * line, joined with newlines, and parses it as XML with the DOM parser. Every p element
	 * becomes a SubRow whose id is its index, whose text is its full text content and whose time
	 * comes from its begin attribute. The end attribute is only logged.
	 */
	public List<SubRow> getSub(String url) {
		List<SubRow> subRows = new  ArrayList<>();
		HttpURLConnection conn = null;
		try {


			URL subtitleUrl = new URL(url);
			conn = (HttpURLConnection) subtitleUrl.openConnection();
			StringBuilder response = new StringBuilder();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			conn.connect();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				response.append(line);
				response.append("\n");
			}

			Log.d("response",response.toString());
			InputStream inputStream = new ByteArrayInputStream(response.toString().getBytes("UTF-8"));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// the subtitle document comes from the network, so DTDs and external entities are refused
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			dbf.setExpandEntityReferences(false);
			try {
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document = db.parse(inputStream);
				NodeList nodeList = document.getElementsByTagName("p");
				Log.d("NodeList", nodeList.getLength()+"");
				for(int i = 0; i < nodeList.getLength(); i++){
					Node node = nodeList.item(i);
					String textContent = node.getTextContent();
					// getElementsByTagName returns only element nodes, so this cast holds.
					Element cue = (Element) node;
					String begin = cue.getAttribute("begin");
					String end = cue.getAttribute("end");
					Log.d("NodeList", textContent+" "+begin+" "+end);

					SubRow subRow = new SubRow();
					subRow.setId(i+"");
					subRow.setContentList(textContent);
					subRow.setStrTime(begin.trim());
					subRow.setTime(SubRow.timeConvert(begin.trim()));
					subRows.add(subRow);
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}
			}

			if(reader != null)
				reader.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return subRows;
	}

	/**
	 * Turns a seconds value into an SRT timecode. For example, "3725.5" formats to "3725.500",
	 * giving 3725 s and 500 ms. That is 62 minutes and 5 seconds, which becomes 1 hour and 2
	 * minutes, so the result is "01:02:05,500". Both separators are handled because String.format
	 * follows the default locale, which may use a comma.
	 */
	public static String convertTime(String timecode){
		String formatTimecode;
		timecode = String.format("%.3f", Double.valueOf(timecode));
		String[] codes = null;
		if(timecode.contains(","))
			codes = timecode.split(",");
		else
			if(timecode.contains("."))
				codes = timecode.split("\\.");
		int totalSeconds = Integer.valueOf(codes[0]);
		int milliseconds = Integer.valueOf(codes[1]);
		int minutes = 0;
		int seconds = totalSeconds;
		int hours = 0;
		if (totalSeconds>=60){
			minutes  =  (int) Math.floor(totalSeconds/60);
			seconds = totalSeconds - (minutes * 60);
			if(minutes >= 60){
				hours  =  (int) Math.floor(minutes/60);
				minutes = minutes - (hours * 60);
			}
		}
		String m = (minutes < 10 ? "0"+minutes : ""+minutes);
		String h = (hours < 10 ? "0" + hours : "" + hours);
		String s = (seconds < 10 ? "0"+seconds : "" + seconds);
		// Milliseconds are padded to three digits, so a value of 50 becomes "050".
		String ms = (milliseconds < 10 ? "00"+milliseconds : milliseconds < 100 ? "0"+milliseconds : "" + milliseconds);
		formatTimecode =  h + ":" +  m + ":"+ s + "," + ms;
//        for SRT file
		return formatTimecode;
	}
	/**
	 * The Class ProgressUpdateInfo is used to communicate the state of the Async thread to the UI thread.
	 */
	private class ProgressUpdateInfo {
		/** The value. */
		public String mMsg;

		/**
		 * Instantiates a new progress update info.
		 *
		 * @param msg the message
		 */
		public ProgressUpdateInfo(final String msg) {
			// Stores the message text passed to the constructor.
			mMsg = msg;
		}
	}
	public void updateProgress(final String msg) {

	}

}
