/*
 * Runs one editing screen that stacks a background, an optional frame and movable sticker views
 * inside a rendering layout, then flattens that layout into a PNG in the shared pictures
 * collection. onCreate reads the tab catalogue from a JSON asset and builds the views and tabs.
 * Each tab selection puts a lazily created adapter into one RecyclerView. Item clicks in those
 * adapters change the background or frame image, or add a StickerView that becomes the focused
 * sticker. Locked catalogue items go through a rewarded ad, whose dismissal stores the unlock in
 * the database and reloads the affected list. Shared state lives in activity fields (focused
 * sticker, text target, transparent-background flags, frame name), in AppConstent statics and in
 * SharedPreferences that hold hanger points, save counts and the update-window start.
 */
package com.sylavio.mywebtooncharactermini.style;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.adapter.GalleryAdapter;
import com.sylavio.mywebtooncharactermini.adapter.GalleryManager;
import com.sylavio.mywebtooncharactermini.adapter.OnItemClickListener;
import com.sylavio.mywebtooncharactermini.adapter.PhotoV;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.data.ColorValueConstent;
import com.sylavio.mywebtooncharactermini.data.StyleCategoryItem;
import com.sylavio.mywebtooncharactermini.data.StyleImageJsonData;
import com.sylavio.mywebtooncharactermini.db.Database;
import com.sylavio.mywebtooncharactermini.db.data.ItemData;
import com.sylavio.mywebtooncharactermini.db.data.StyleData;
import com.sylavio.mywebtooncharactermini.dialog.PopupManager;
import com.sylavio.mywebtooncharactermini.util.ApplicationManager;
import com.sylavio.mywebtooncharactermini.util.CommonUtil;
import com.sylavio.mywebtooncharactermini.util.CustomIndicator;
import com.sylavio.mywebtooncharactermini.util.DisplayUtil;
import com.sylavio.mywebtooncharactermini.util.ExifUtils;
import com.sylavio.mywebtooncharactermini.util.ImageUtil;
import com.sylavio.mywebtooncharactermini.util.KeyboardHelper;
import com.sylavio.mywebtooncharactermini.util.ToastManager;
import com.sylavio.mywebtooncharactermini.util.VerticalSeekBar;
import com.sylavio.mywebtooncharactermini.view.CharacterNameInput;
import com.sylavio.mywebtooncharactermini.view.SaveImageView;
import com.sylavio.mywebtooncharactermini.view.SettingsView;
import com.sylavio.mywebtooncharactermini.view.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContentsMakerActivity extends AppCompatActivity {

    /**
     * Screen size in pixels, filled in onCreate before any view is sized. Its x is the side of the
     * square canvas, and its y is the canvas height in full-size mode set by OnClickContentsRate.
     */
    private Point displaySize;
    /**
     * Codes for the nine tabs. onTabSelected maps tab positions 0 to 8 onto them in the order
     * declared here, and the rest of the class only compares them with each other, so the values
     * just need to be distinct.
     */
    private final int CHARACTER_TAB_NO = 20481;
    private final int BG_COLOR_TAB_NO = 20482;
    private final int BG_ANIM_TAB_NO = 20483;
    private final int BUBBLE_TAB_NO = 20484;
    private final int STICKER_BG_TAB_NO = 20485;
    private final int STICKER_TAB_NO = 20486;
    private final int EMOJI_TAB_NO = 20487;
    private final int BG_FRAME_TAB_NO = 20488;
    private final int PHOTO_TAB_NO = 20489;

    /**
     * Code of the active tab. It starts on the character tab, which matches the character adapter
     * and three-column grid that initViews installs before any tab callback runs.
     */
    private int mCurrentTabPosition = CHARACTER_TAB_NO;

    /**
     * The one sticker whose touch is enabled. The seekbars, palette taps and bubble text editing
     * act on it. It is null before the first sticker is added and again after a sticker is
     * deleted.
     */
    private StickerView mFocusSpeechBubbleView;
    /**
     * Text view that mBubbleTextWatcher copies typed text into. It can be a bubble's text or the
     * character name field. It is set to null before the edit text is cleared, so clearing never
     * wipes the words already shown.
     */
    private TextView mFocusBubbleTextView;
    /**
     * Edit text that collects keyboard input for bubbles and character names. It is kept above the
     * visible area except while KeyboardHelper reports the keyboard opening.
     */
    private EditText mBubbleEditText;
    private TabLayout tabLayout;

    /**
     * Column counts for the two grid managers: three for the character list and five for every
     * other catalogue tab.
     */
    private final int CHARACTER_MAX_COLUMN = 3;
    private final int OTHER_MAX_COLUMN = 5;
    private RecyclerView mContentsMakerListView;
    /**
     * Each adapter is created the first time its tab is selected and then kept, so its rows and
     * selection survive switching tabs. The catalogue adapters differ in how a tap changes the
     * canvas.
     */
    private BGListAdapter mBGColorListAdapter = null;
    private AnimBGListAdapter mBGListAdapter = null;
    private AnimBGListAdapter mFrameListAdapter = null;
    private CharacterListAdapter mCharacterListAdapter = null;
    private StickerListAdapter mBubbleListAdapter = null;
    private StickerListAdapter mBGStickerListAdapter = null;
    private StickerListAdapter mStickerListAdapter = null;
    private StickerListAdapter mEmojiListAdapter = null;

    /**
     * Photo tab adapter, built with the photo list from GalleryManager on the first visit to that
     * tab.
     */
    private GalleryAdapter galleryAdapter;
    private GalleryManager mGalleryManager;

    private SaveImageView saveImageView = null;
    private SettingsView settingsView = null;
    private CharacterNameInput characterNameInput = null;
    /**
     * Base asset name of the shown frame, without suffix or extension. OnClickContentsRate uses it
     * to swap between the square _01 variant and the full variant. It is null when no frame is
     * shown.
     */
    private String currentSelectedFrameName = null;
    private ImageView saveRateImageview = null;
    private FrameLayout topButtonLinearlayout;
    private FrameLayout moveMenuFramelayout = null;
    private FrameLayout mColorSelectorListFrameLayout;
    private RecyclerView mColorSelectorListView;
    /**
     * The two palette adapters share mColorSelectorListView, and onClickBubbleColor decides which
     * one is attached. Each keeps its own selected position.
     */
    private ColorSelectorAdpater mBubbleBGColorSelectorAdapter = null;

    private ColorSelectorAdpater mBubbleTextColorSelectorAdapter = null;
    /**
     * Layers inside renderingLayout: the background image, the frame image, and the layout that
     * receives every StickerView added by the list adapters.
     */
    private ImageView renderingBGView,  renderingFrameView;
    private FrameLayout renderingFrameLayout, renderingBGLayout, renderingStickerLayout;
    /**
     * The view that startSave draws into the saved bitmap. Its size decides the saved image size.
     */
    private FrameLayout renderingLayout;
    private int renderingLayoutWidth = 0;
    private int renderingLayoutHeight = 0;

    /**
     * Asset manager used by getAssetsBitmap for every catalogue, tab and frame image.
     */
    AssetManager assetManager = null;
    /**
     * Set by the global layout listener in initViews when more than 400 px of the root view are
     * covered.
     */
    private boolean mOnShowKeyboard = false;
    private InputMethodManager mInputMethodManager;
    private KeyboardHelper mKeyboardHelper;

    /**
     * Grid managers are built once and swapped on the shared RecyclerView as tabs change.
     */
    private GridLayoutManager characterGridLayoutManager = null;
    private GridLayoutManager otherGridLayoutManager = null;

    /**
     * Style id of the character the user last pressed delete or revise on. The delete, revise and
     * cancel handlers share it. Only DeleteCharacterActivity and CancelActivity clear it.
     */
    private String deleteCharacterID = null;

    /**
     * Offsets that grow by 10 each time a character or catalogue sticker is added.
     */
    private int characterYpos = 150;
    private int bubbleYpos = 100;
    /**
     * Overlay that blocks touches while it is visible; its touch listener consumes every event.
     */
    private FrameLayout mProgressBarLayout;
    MediaScannerConnection mMediaScannerConnection;

    /**
     * Camera bitmap from onActivityResult. When it is not null it also becomes
     * currentBGPhotoBitmap.
     */
    private Bitmap takePictureBitmap = null;
    public PhotoV currentPhotoVO = null;
    /**
     * Photo currently shown as the background. onClickPicRotate rotates from it and replaces it,
     * and gallery and camera picks overwrite it.
     */
    private Bitmap currentBGPhotoBitmap = null;
    /**
     * Square spacer sized in initViews. OnClickShowMenu anchors the tab strip below it.
     */
    View resizeView = null;
    /**
     * True while the bg_color tab's transparent choice is the background. startSave then hides the
     * placeholder image while drawing and puts it back afterwards, unless an animated background
     * image is shown.
     */
    private boolean isTransBG = false;
    /**
     * Gallery position whose PhotoV currently carries the selected flag, so the next pick can
     * clear that flag and redraw the row.
     */
    private int oldSelectedPhotoBGIndex = 0;
    /**
     * Content Uri of the last saved image, handed to saveImageView once the save finishes.
     */
    private Uri finalSaveUri = null;

    /**
     * Seekbars that resize the focused sticker and its text. They are hidden until a sticker is
     * added or released after a touch.
     */
    private SeekBar changeSizeSeekbar = null;
    private VerticalSeekBar changeTextSizeSeekbar = null;
    /**
     * Set only on the confirmed exit path, so onStop and onDestroy leave the media player running
     * for the next screen.
     */
    private boolean isBackPress = false;
    /**
     * Hanger button, its animation and the point counter. The counter text mirrors
     * AppConstent.MY_HANGERS_POINT.
     */
    private ImageView hangerMainImageView;
    private TextView hangerPointTextview;
    private AnimationDrawable hangerAnimationDrawable;

    /**
     * Tabs parsed from the JSON asset. Each catalogue adapter looks up its rows here by tab name,
     * and initTab builds one tab per entry.
     */
    private StyleImageJsonData.StyleTabs[] contentsTabs = null;
    private boolean isVideoAdsLoadSuccess = true;
    /**
     * Static, so it is shared by every instance of this screen. loadRewardedVideoAd sets it, and
     * it is cleared as soon as the ad shows and again in onDestroy.
     */
    public static RewardedAd mRewardedVideoAd;
    public static AdRequest request;
    /**
     * Tells NoAdsStartStyleActivity whether to open the maker on deleteCharacterID (true) or for a
     * new character (false).
     */
    private boolean isCharacterRevise = false;
    /**
     * Asset category and icon file of the locked item behind the pending ad. saveDatabaseAdsItem
     * reads them to build the after-ad popup.
     */
    private String currentLockFileName = null;
    private String currentLockCategoryName = null;
    private ImageView homeShowMenuImageview = null;
    /**
     * Set by the reward listener and read when the ad is dismissed. It is reset there, so one
     * earned reward unlocks one item.
     */
    private boolean isGetRewared = false;
    private boolean isTwiceRewardFail = false;
    private int rewardFailCount = 0;
    /**
     * True while an image from the bg tab is the background. startSave then keeps that image in
     * the saved picture even if isTransBG is still set.
     */
    private boolean isSelectedAnimBG = false;
    /**
     * Tab name recorded by initTab and onTabSelected alongside the tab code.
     */
    private String currentTabName = "character";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Marks this screen as current with the value 2. onResume, onStop and onDestroy
            // compare against it before starting or stopping background music.
            AppConstent.CURRENT_ACTIVITY = 2;

            displaySize = new Point();
            // The display size must be known before initViews, which sizes the canvas and spacer
            // from it.
            getWindowManager().getDefaultDisplay().getSize(displaySize);

            setContentView(R.layout.activity_contents_maker);
            assetManager = getApplication().getAssets();

            setAd();
            // The catalogue is read before initTab, which loops over contentsTabs. finish() on
            // failure does not return from onCreate, so the later steps still run and their own
            // catch blocks absorb a null catalogue.
            requestContentsImageInfo();

            initViews();
            initTab();
            // Runs before any catalogue adapter exists, so each adapter's first loadData sees the
            // current AppConstent.IS_UPDATE_ITEM.
            setItemUpdateIndex();

            // On the first install the stored hanger total gets 3 added and the gift popup opens;
            // its done handler starts the hanger animation. Example: a stored 0 becomes 3, is
            // written with commit and is copied into AppConstent.MY_HANGERS_POINT.
            if (CommonUtil.isFirstInstall(getApplicationContext())) {
                PopupManager.showCandyGetDialog(this, 3, new GetCandyDoneActivity());
                SharedPreferences getHanger = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                if (null != getHanger) {
                    int point = getHanger.getInt("MY_HANGER_POINT_VALUE", 0);
                    point += 3;
                    SharedPreferences.Editor editor_getHanger = getHanger.edit();
                    editor_getHanger.putInt("MY_HANGER_POINT_VALUE", point);
                    // commit writes synchronously, so the new total is stored before the global is
                    // updated.
                    editor_getHanger.commit();
                    AppConstent.MY_HANGERS_POINT = point;
                }
            } else {
                // On later starts the stored total is only read into the global, defaulting to 0
                // when it has never been written.
                SharedPreferences getHanger = getSharedPreferences("MY_HANGER_POINT", Context.MODE_PRIVATE);
                if (null != getHanger) {
                    int point = getHanger.getInt("MY_HANGER_POINT_VALUE", 0);
                    AppConstent.MY_HANGERS_POINT = point;
                }
            }
            // Needs hangerPointTextview from initViews. If that lookup failed, this line throws
            // and the catch below logs it.
            hangerPointTextview.setText(String.valueOf(AppConstent.MY_HANGERS_POINT));
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Registers the listed ids as test devices with the Mobile Ads SDK, loads a banner into the
     * layout's AdView and starts the first rewarded ad load. The banner callbacks do nothing, and
     * any exception in this method is swallowed without a log, so the screen then simply runs
     * without ads.
     */
    private void setAd() {
        try {
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(Arrays.asList("8CF5854DEEFFE83120C428D52602CC62", "A8204E6A5C1855852DD7BCC332B76E38", "426BDE4BA5E01171ED73E657903501D0"))
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            adContainerView = findViewById(R.id.activity_contents_maker_adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adContainerView.loadAd(adRequest);
            adContainerView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }
            });
            // Started here so mRewardedVideoAd can be ready when a locked item is tapped. If it is
            // still null then, SaveStyleActivity starts another load and shows a connection popup.
            loadRewardedVideoAd();
        } catch (Exception e) {

        }
    }

    /**
     * Banner view, assigned in setAd.
     */
    private AdView adContainerView;

    /**
     * Decides whether rows flagged as updated show the update badge. The first call for the key in
     * AppConstent.LAST_UPDATE_VERSION stores the current time, and later calls count whole days
     * since then.
     */
    public void setItemUpdateIndex() {
        try {
            SharedPreferences getItemCount = getSharedPreferences("UPDATEINDEX", Context.MODE_PRIVATE);
            if (null != getItemCount) {
                String updateVersionKey = AppConstent.LAST_UPDATE_VERSION;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();
                long cnow = calendar.getTimeInMillis();
                long item_count_log = 0;
                item_count_log = getItemCount.getLong(updateVersionKey, 0);
                // A stored 0 means no start time yet for this key, so now is written and the badge
                // window opens.
                if (item_count_log == 0) {
                    SharedPreferences.Editor editor_getItemCount = getItemCount.edit();
                    editor_getItemCount.putLong(updateVersionKey, cnow);
                    editor_getItemCount.commit();
                    AppConstent.IS_UPDATE_ITEM = true;
                } else {
                    // Integer division truncates to whole days. A start 3.5 days ago gives
                    // 302,400,000 ms, then 302,400, 5,040, 84 and 3. The badge stays on while that
                    // count does not exceed UP_ITEM_REMAIN_DAYS.
                    long cDiff = (cnow - item_count_log) / 1000 / 60 / 60 / 24;
                    if (cDiff > AppConstent.UP_ITEM_REMAIN_DAYS) {
                        AppConstent.IS_UPDATE_ITEM = false;
                    } else {
                        AppConstent.IS_UPDATE_ITEM = true;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses json/mywtcmini_contents_list.json from assets with Gson into StyleImageJsonData and
     * keeps its tabs array. A read or parse failure, a missing data object or an empty tabs array
     * calls finish(), because no tab could be built without them.
     */
    private void requestContentsImageInfo() {
        StyleImageJsonData preLoadDatas = null;
        try {
            AssetManager am = getApplication().getAssets();
            InputStream stream = am.open("json/mywtcmini_contents_list.json");
            InputStreamReader reader = new InputStreamReader(stream);
            Gson gson = new Gson();
            preLoadDatas = gson.fromJson(reader, StyleImageJsonData.class);
            reader.close();
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
        // preLoadDatas stays null both when the asset cannot be read and when Gson returns
        // nothing.
        if(preLoadDatas == null) {
            finish();
            return;
        }
        StyleImageJsonData.Data tempdata = preLoadDatas.getData();
        if (tempdata == null) {
            finish();
            return;
        }
        contentsTabs = tempdata.getTabs();
        if (contentsTabs == null || contentsTabs.length < 1) {
            finish();
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches the keyboard listener while paused, so height changes do not move
        // mBubbleEditText. onResume attaches it again.
        if (mKeyboardHelper != null) {
            mKeyboardHelper.setKeyboardHelperListener(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattaches the listener only when both objects exist; on a failed initViews the helper
        // is null and this is skipped.
        if (mKeyboardHelper != null && mKeyboardHelperListener != null) {
            mKeyboardHelper.setKeyboardHelperListener(mKeyboardHelperListener);
        }
        // Restarts the music on return, but only while this screen is marked current.
        if (AppConstent.CURRENT_ACTIVITY == 2) {
            AppConstent.startMediaPlayer(this);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Music stops whenever the screen is hidden, except on the confirmed exit, where
        // isBackPress keeps it playing.
        if (AppConstent.CURRENT_ACTIVITY == 2 && !this.isBackPress) {
            AppConstent.stopMediaPlayer(this);
        }
        // Hides the progress indicator, so one started for a save, ad or maker launch does not
        // stay on screen.
        CustomIndicator.showStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyboardHelper != null) {
            // Stops the keyboard helper started from the posted Runnable in initViews.
            mKeyboardHelper.stop();
        }
        if (AppConstent.CURRENT_ACTIVITY == 2 && !this.isBackPress) {
            AppConstent.stopMediaPlayer(this);
        }
        if(mRewardedVideoAd != null) {
            // Clears the shared static ad reference when this screen is destroyed, so a later
            // instance starts without a cached ad.
            mRewardedVideoAd = null;
        }
    }


    /**
     * Back closes the topmost overlay first: the save preview, then the settings view. Only when
     * neither is visible does it ask to exit; ExitStyleActivity performs the exit, and
     * CancelActivity plays a sound and clears deleteCharacterID.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.saveImageView.getVisibility() == View.VISIBLE) {
                this.saveImageView.setVisibility(View.INVISIBLE);
            } else if (this.settingsView.getVisibility() == View.VISIBLE) {
                this.settingsView.setVisibility(View.INVISIBLE);
            } else {
                PopupManager.showTwoButtonPopup(this, getString(R.string.home_request_app_exit), getString(R.string.response_ok), getString
                        (R.string.response_cancel), new ExitStyleActivity(), new CancelActivity());
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4099 reloads the character list and shows a new-character popup with the
        // thumbnail of the first style that selectAllStyle returns. That list must be non-empty
        // here, because get(0) is read without a size check.
        if (resultCode == 4099) {
            if (this.mCharacterListAdapter != null) {
                this.mCharacterListAdapter.loadData(true);
                Database myDatabase = Database.getInstance(getApplicationContext());
                List<StyleData> styleDatas = myDatabase.selectAllStyle();
                String thumbURL = styleDatas.get(0).getStyle_image_url() + "_thumb.png";
                Bitmap characterBitmap = ImageUtil.getBitmap(getApplicationContext(), thumbURL);
                PopupManager.showNewCharacterButtonPopup(this, getString(R.string.create_new_character), characterBitmap, new
                        ExitStyleCancelActivity());
            }
        } else if (requestCode == 8193 && resultCode == RESULT_OK) {
            if (mCurrentTakePhotoPath != null) {
                try {
                    Bitmap temp = MediaStore.Images.Media.getBitmap(getContentResolver(), mCurrentTakePhotoPath);
                    Bitmap rotateBitmap = ExifUtils.rotateBitmap(mCurrentTakePhotoPath.getPath(), temp, AppConstent.IS_FULL_SAVE);
                    this.takePictureBitmap = rotateBitmap;
                    if (rotateBitmap != null) {
                        this.currentBGPhotoBitmap = this.takePictureBitmap;
                        renderingBGView.setImageBitmap(this.takePictureBitmap);
                    }
                } catch (IOException ignored) {
                } catch (Exception ee) {
                    if(AppConstent.IS_SHOW_ERROR_MSG) {
                        Log.d(AppConstent.TAG_MYWTCMINI, ee.toString());
                    }
                }
            }
        }
        // Redraws the point counter from AppConstent.MY_HANGERS_POINT on every return, whatever
        // the request or result code.
        hangerPointTextview.setText(String.valueOf(AppConstent.MY_HANGERS_POINT));
    }

    /**
     * Opens assets/<typeName>/<e> and decodes it. It returns null when the asset is missing or
     * cannot be decoded, so callers check for null or pass the result straight to setImageBitmap,
     * which then clears the view. Example: ("bubble", "b1_thumb.png") reads bubble/b1_thumb.png.
     */
    public Bitmap getAssetsBitmap(String typeName, String e) {
        String filename = typeName + "/" + e;
        InputStream is = null;
        Bitmap bmp = null;
        try {
            is = this.assetManager.open(filename);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception ee) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, ee.toString());
            }
        }
        return bmp;
    }

    /**
     * Switches the canvas between square and full-screen size. The button's selected state records
     * full mode, so a click on a selected button goes back to square.
     */
    public void OnClickContentsRate(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            if (v.isSelected()) {
                ToastManager.showToast(ContentsMakerActivity.this, getString(R.string.home_response_save_rate_one_text), Gravity.CENTER,
                        Toast.LENGTH_SHORT);
                // Square mode reloads the frame from its _01 variant and sizes the canvas display
                // width by display width, e.g. 1080 x 1080 on a 1080 x 2280 screen.
                AppConstent.IS_FULL_SAVE = false;
                v.setSelected(false);
                if (currentSelectedFrameName != null) {
                    Bitmap frameBitmap = getAssetsBitmap("bg_frame", currentSelectedFrameName + "_01.png");
                    renderingFrameView.setImageBitmap(frameBitmap);
                }
                ViewGroup.LayoutParams layoutParams = renderingLayout.getLayoutParams();
                layoutParams.width = this.displaySize.x;
                layoutParams.height = this.displaySize.x;
                renderingLayout.setLayoutParams(layoutParams);
            } else {
                ToastManager.showToast(ContentsMakerActivity.this, getString(R.string.home_response_save_rate_full_text), Gravity.CENTER,
                        Toast.LENGTH_SHORT);
                // Full mode uses the frame asset without a suffix and a canvas of the full display
                // size, 1080 x 2280 in the same example. AnimBGListAdapter reads IS_FULL_SAVE to
                // pick the matching variant for frames chosen later.
                AppConstent.IS_FULL_SAVE = true;
                v.setSelected(true);
                if (currentSelectedFrameName != null) {
                    Bitmap frameBitmap = getAssetsBitmap("bg_frame", currentSelectedFrameName + ".png");
                    renderingFrameView.setImageBitmap(frameBitmap);
                }
                ViewGroup.LayoutParams layoutParams = renderingLayout.getLayoutParams();
                layoutParams.width = this.displaySize.x;
                layoutParams.height = this.displaySize.y;
                renderingLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Moves the tab strip between its normal place under resizeView and the bottom of the parent;
     * the selected state marks the bottom position. onTabSelected and onTabReselected click this
     * button when it is selected, so choosing a tab puts the strip back.
     */
    public void OnClickShowMenu(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            if (v.isSelected()) {
                v.setSelected(false);

                // New 45 dp params are built on each click, so the rule from the other state is
                // never carried over.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.convertDpToPixel(45, getApplicationContext()));
                layoutParams.addRule(RelativeLayout.BELOW, resizeView.getId());
                tabLayout.setLayoutParams(layoutParams);
                v.setSelected(false);

            } else {
                v.setSelected(true);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.convertDpToPixel(45, getApplicationContext()));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                tabLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    public void OnClickSetting(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            // Shows the settings overlay; onBackPressed hides it again.
            this.settingsView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Asks before saving. The OK handler NoAdsSaveStyleActivity saves and counts the save; the
     * cancel handler only plays the click sound.
     */
    public void OnClickSave(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            PopupManager.showTwoButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_save_text), getString(R.string
                    .home_request_save_noads_button), getString(R.string.response_cancel), new NoAdsSaveStyleActivity(), new
                    ExitStyleCancelActivity());

        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    File getAppSpecificAlbumStorageDir(Context context, String albumName) {
        // Get the pictures directory that's inside the app-specific directory on
        // external storage.
        File file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the directory already exists, so this message is logged
        // on every call after the first even though the directory is then present.
        if (!file.mkdirs()) {
            Log.e(AppConstent.TAG_MYWTCMINI, "Directory not created");
        }
        return file;
    }

    /**
     * Writes the bitmap as a PNG into the shared images collection through MediaStore and returns
     * the path part of the new content Uri. The row's display name is title plus .png. From
     * Android Q on, the row is marked pending while the bytes are written, so other apps do not
     * list a half-written file.
     */
    private String saveFile(Bitmap saveBitmap, String title) {
        String savedPath = "";
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".png");
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            }
            ContentResolver contentResolver = getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // This is the Uri's path, not a file system path, and startSave does not use the
            // returned value.
            savedPath = uri.getPath();
            // openFileDescriptor in write mode gives the descriptor the PNG bytes are streamed
            // into; a null descriptor is only logged and nothing is written.
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "w", null);
            if (pfd == null) {
                Log.d(AppConstent.TAG_MYWTCMINI, "null");
            } else {
                // The stream and descriptor are closed in finally, whether or not compress
                // succeeds.
                FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor());
                try {
                    saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } finally {
                    fileOutputStream.close();
                    pfd.close();
                }
                // IS_PENDING is reset to 0 only after the bytes are written and closed, which
                // makes the image visible. The Uri then goes to the save preview.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    contentResolver.update(uri, contentValues, null, null);
                    finalSaveUri = uri;
                    saveImageView.saveUri(uri);
                }
            }
        } catch (FileNotFoundException e) {
            Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            e.printStackTrace();
        }
        return savedPath;
    }

    /**
     * Flattens renderingLayout into a bitmap, saves it, advances the review prompt counter and
     * shows the result in saveImageView. NoAdsSaveStyleActivity calls it after the user confirms.
     */
    public void startSave() {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(4);
            }
            // The keyboard is closed and its text target detached before capture, so no further
            // typing changes a bubble while it is drawn.
            hideKeyboard();
            // The focused sticker's touch is turned off before drawing, so it is captured in the
            // same state as any unfocused sticker.
            if (mFocusSpeechBubbleView != null) {
                mFocusSpeechBubbleView.setEnableTouch(false);
            }
            // With the transparent choice and no bg image, the placeholder image and background
            // are cleared so they are not drawn into the saved picture; they are restored after
            // the save.
            if (isTransBG && !isSelectedAnimBG) {
                this.renderingBGView.setImageBitmap(null);
                this.renderingBGView.setBackground(null);
            }
            // The bitmap matches the layout's current size, so square mode gives width x width
            // pixels and full mode the whole display, as set by OnClickContentsRate.
            final Bitmap bm = Bitmap.createBitmap(renderingLayout.getWidth(), renderingLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            Drawable bgDrawable = renderingLayout.getBackground();
            // Without a background drawable the canvas is filled white before the view tree is
            // drawn on top.
            if (bgDrawable != null) bgDrawable.draw(canvas);
            else canvas.drawColor(Color.WHITE);
            renderingLayout.draw(canvas);

            // The name is IMG, an underscore, the local date as year, month and day, another
            // underscore and the time to the second. Two saves in the same second get the same
            // name.
            SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
            String nowDate = formatter.format(new Date(System.currentTimeMillis()));
            // From Android Q the MediaStore path in saveFile is used. Older versions write a file
            // into the public Pictures album named by save_album_name and ask the media scanner to
            // index it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveFile(bm, nowDate);
            } else {
                File albumPath2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + this.getString(R.string
                        .save_album_name));
                if (!albumPath2.exists()) {
                    albumPath2.mkdirs();
                }
                final String savePath = albumPath2.getAbsolutePath() + "/" + nowDate + ".png";
                // The media scanner is started only when ImageUtil.saveJPGPicture reports success.
                if (ImageUtil.saveJPGPicture(bm, savePath, 0)) {
                    // The scanner client connects asynchronously. scanFile is issued once
                    // connected, and onScanCompleted disconnects and hands the resulting content
                    // Uri to the save preview.
                    mMediaScannerConnection = new MediaScannerConnection(this.getApplicationContext(), new MediaScannerConnection
                            .MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                            try {

                                if (mMediaScannerConnection != null && savePath != null) {
                                    mMediaScannerConnection.scanFile(savePath, null);
                                }
                            } catch (IllegalStateException ignored) {
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG) {
                                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                                }
                            }
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            try {
                                if (mMediaScannerConnection != null) {
                                    mMediaScannerConnection.disconnect();
                                    mMediaScannerConnection = null;
                                }
                                // Only this callback passes the Uri to the preview on older
                                // versions, so the preview gets it after the scan finishes.
                                finalSaveUri = uri;
                                saveImageView.saveUri(finalSaveUri);
                            } catch (IllegalStateException ignored) {
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG) {
                                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                                }
                            }
                        }
                    });
                    mMediaScannerConnection.connect();
                }
            }

            // savecount starts at 1 and grows by one on each save. When it equals nextcount (5 by
            // default) and getcount is still 0, the review popup appears. Example: the fifth save
            // reads 5 and prompts; declining sets nextcount to 15, so the fifteenth save prompts
            // again.
            SharedPreferences saveActionCount = getSharedPreferences("SAVEACTION", Context.MODE_PRIVATE);
            if (null != saveActionCount) {
                int saveCount = 1;
                int nextCount = 5;
                int getCount = 0;
                saveCount = saveActionCount.getInt("savecount", 1);
                nextCount = saveActionCount.getInt("nextcount", 5);
                getCount = saveActionCount.getInt("getcount", 0);
                if (saveCount == nextCount && getCount == 0) {
                    PopupManager.showTwoButtonPopup(this, getString(R.string.dialog_review_message), getString(R.string
                            .dialog_review_message_ok), getString(R.string.dialog_review_message_cancel), new UserReviewActivity(), new
                            ReviewCancelActivity());
                    // Both branches advance savecount, so the counter moves on whether or not the
                    // popup was shown.
                    SharedPreferences.Editor editor_saveAction = saveActionCount.edit();
                    editor_saveAction.putInt("savecount", saveCount + 1);
                    editor_saveAction.commit();
                } else {
                    SharedPreferences.Editor editor_saveAction = saveActionCount.edit();
                    editor_saveAction.putInt("savecount", saveCount + 1);
                    editor_saveAction.commit();
                }

            }
            // The preview gets the same bitmap that was just saved.
            saveImageView.setSaveImage(bm);
            saveImageView.setVisibility(View.VISIBLE);
            // Puts the transparent placeholder back on screen after capture, under the same
            // condition that removed it.
            if (isTransBG && !isSelectedAnimBG) {
                Bitmap transBG = getAssetsBitmap("bg_color", "trans_bg.png");
                this.renderingBGView.setImageBitmap(transBG);
            }

            // Restarts background music through AppConstent after the save.
            AppConstent.startMediaPlayer(this);

        } catch (NullPointerException e) {

        } catch (OutOfMemoryError e) {

        } catch (IllegalStateException e) {

        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Detaches the text target before clearing the edit text. In the reverse order
     * mBubbleTextWatcher would copy the empty string into the bubble or name view.
     */
    public void hideKeyboard() {
        try {
            mFocusBubbleTextView = null;
            mBubbleEditText.setText("");
            mInputMethodManager.hideSoftInputFromWindow(this.mBubbleEditText.getWindowToken(), 0);
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Rotates the photo background 90 degrees clockwise on each call into a new bitmap and shows
     * it center-cropped; a 4000 x 3000 photo becomes 3000 x 4000, and four taps return to the
     * start. Without a photo background it does nothing, and a failed allocation keeps the old
     * bitmap.
     */
    public void onClickPicRotate(View v) {
        if (this.currentBGPhotoBitmap == null) {
            return;
        }
        Bitmap tempBitmap = null;
        try {
            Matrix m = new Matrix();
            m.setRotate(90);
            tempBitmap = Bitmap.createBitmap(this.currentBGPhotoBitmap, 0, 0, this.currentBGPhotoBitmap.getWidth(), this.currentBGPhotoBitmap
                    .getHeight(), m, true);
        } catch (OutOfMemoryError e) {
        } catch (Exception ee) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, ee.toString());
            }
        }
        if (tempBitmap != null) {
            this.currentBGPhotoBitmap = tempBitmap;

            renderingBGView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            renderingBGView.setImageBitmap(this.currentBGPhotoBitmap);
        }
    }

    /**
     * Builds the GalleryManager and returns every photo path it lists. onTabSelected calls it
     * once, when the photo tab is first opened.
     */
    private List<PhotoV> initGalleryPathList() {
        mGalleryManager = new GalleryManager(getApplicationContext());
        List<PhotoV> photoList = mGalleryManager.getAllPhotoPathList();
        return photoList;
    }

    private void initViews() {
        try {
            this.characterGridLayoutManager = new GridLayoutManager(this, CHARACTER_MAX_COLUMN);
            this.otherGridLayoutManager = new GridLayoutManager(this, OTHER_MAX_COLUMN);
            this.moveMenuFramelayout = findViewById(R.id.activity_contents_maker_move_menu_framelayout);
            this.hangerPointTextview = findViewById(R.id.activity_contents_hanger_point_textview);
            this.saveImageView = findViewById(R.id.activity_contents_maker_save_view);
            // The save preview starts hidden. startSave shows it and onBackPressed hides it.
            this.saveImageView.setVisibility(View.INVISIBLE);

            this.mColorSelectorListView = findViewById(R.id.activity_contents_maker_color_selector_recycleview);
            LinearLayoutManager mColorSelectorListViewLayoutManager = new LinearLayoutManager(ContentsMakerActivity.this);
            mColorSelectorListViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.mColorSelectorListView.setLayoutManager(mColorSelectorListViewLayoutManager);
            this.mColorSelectorListView.setItemAnimator(new DefaultItemAnimator());
            // 24657 and 24656 are the colorType values that ColorSelectorAdpater compares against:
            // 24657 picks the bubble background palette and any other value the text palette. The
            // background palette is attached first.
            this.mBubbleBGColorSelectorAdapter = new ColorSelectorAdpater(ContentsMakerActivity.this, 24657);
            this.mBubbleTextColorSelectorAdapter = new ColorSelectorAdpater(ContentsMakerActivity.this, 24656);
            this.mColorSelectorListView.setAdapter(this.mBubbleBGColorSelectorAdapter);
            this.mColorSelectorListFrameLayout = findViewById(R.id.activity_contents_maker_color_selector_framelayout);
            this.settingsView = findViewById(R.id.activity_contents_maker_setting_view);
            this.homeShowMenuImageview = findViewById(R.id.home_show_menu_imageview);
            this.saveRateImageview = findViewById(R.id.activity_contents_maker_save_rate_imageview);

            this.characterNameInput = findViewById(R.id.activity_contents_character_name_input_view);
            // The name input reports OK, cancel and revise to OnCharacterNameViewListener.
            this.characterNameInput.setCharacterNameViewListener(new OnCharacterNameViewListener());

            this.mContentsMakerListView = findViewById(R.id.activity_contents_maker_thumb_recyclerview);
            // Starts on the three-column character grid to match the initial mCurrentTabPosition,
            // because initTab adds its listener after the first tab is selected.
            this.mContentsMakerListView.setLayoutManager(this.characterGridLayoutManager);
            this.mContentsMakerListView.setItemAnimator(new DefaultItemAnimator());
            mCharacterListAdapter = new CharacterListAdapter();
            this.mContentsMakerListView.setAdapter(mCharacterListAdapter);

            this.topButtonLinearlayout = findViewById(R.id.activity_contents_maker_top_button_linearlayout);
            this.renderingLayout = findViewById(R.id.activity_contents_maker_rendering_layout);
            this.renderingLayoutWidth = this.renderingLayout.getWidth();
            this.renderingLayoutHeight = this.renderingLayout.getHeight();
            // Touches on empty canvas go to renderingViewTouchListener, which drops sticker focus.
            this.renderingLayout.setOnTouchListener(renderingViewTouchListener);
            this.resizeView = findViewById(R.id.activity_contents_maker_tab_position_view);

            this.changeSizeSeekbar = findViewById(R.id.activity_contents_maker_seekbar);
            // Both seekbars pass their raw progress to the focused sticker. With no focused
            // sticker the call throws and the catch logs it. Both bars stay hidden until a sticker
            // is added or released after a touch.
            this.changeSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    try {
                        int progress_vol = seekBar.getProgress();
                        mFocusSpeechBubbleView.setChangeSize(progress_vol);
                    } catch (Exception e) {
                        if(AppConstent.IS_SHOW_ERROR_MSG) {
                            Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            this.changeSizeSeekbar.setVisibility(View.INVISIBLE);


            this.changeTextSizeSeekbar = findViewById(R.id.activity_contents_maker_text_seekbar);
            this.changeTextSizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    try {
                        int progress_vol = seekBar.getProgress();
                        mFocusSpeechBubbleView.setChangeTextSize(progress_vol);
                    } catch (Exception e) {
                        if(AppConstent.IS_SHOW_ERROR_MSG) {
                            Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            this.changeTextSizeSeekbar.setVisibility(View.INVISIBLE);

            this.renderingBGView = findViewById(R.id.activity_contents_maker_rendering_bg);
            this.renderingFrameView = findViewById(R.id.activity_contents_maker_rendering_frame);
            this.renderingFrameLayout = findViewById(R.id.activity_contents_maker_rendering_frame_layout);
            this.renderingBGLayout = findViewById(R.id.activity_contents_maker_rendering_bg_layout);
            this.renderingStickerLayout = findViewById(R.id.activity_contents_maker_rendering_sticker);
            // resizeView and renderingLayout start as squares with side displaySize.x. resizeView
            // stays square and anchors the tab strip, while OnClickContentsRate resizes only
            // renderingLayout.
            ViewGroup.LayoutParams layoutParams = this.resizeView.getLayoutParams();
            layoutParams.width = this.displaySize.x;
            layoutParams.height = this.displaySize.x;
            this.resizeView.setLayoutParams(layoutParams);

            layoutParams = this.renderingLayout.getLayoutParams();
            layoutParams.width = this.displaySize.x;
            layoutParams.height = this.displaySize.x;
            this.renderingLayout.setLayoutParams(layoutParams);

            // The display size is copied into AppConstent for code outside this class.
            AppConstent.DISPLAY_SIZE_WIDTH = this.displaySize.x;
            AppConstent.DISPLAY_SIZE_HEIGHT = this.displaySize.y;

            mBubbleEditText = findViewById(R.id.activity_contents_maker_bubble_edittext);
            // Each change in the edit text is passed to mBubbleTextWatcher, which writes it into
            // the current text target.
            mBubbleEditText.addTextChangedListener(mBubbleTextWatcher);
            mKeyboardHelper = new KeyboardHelper(this);

            final int height = mBubbleEditText.getLayoutParams().height;
            // keep the edit text above the visible area until the keyboard opens
            mBubbleEditText.setTranslationY(-height - 1);
            // KeyboardHelper is started from a posted Runnable, so it begins after onCreate
            // returns and the views are attached to the window.
            mBubbleEditText.post(new Runnable() {
                @Override
                public void run() {
                    mKeyboardHelper.start();
                }
            });

            this.mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

            // Marks the keyboard as shown when more than 400 px of the root view are hidden. A
            // 2000 px root with a 1200 px visible frame gives 800, which is over 400, so true.
            mBubbleEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mBubbleEditText.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mBubbleEditText.getRootView().getHeight();
                    int keypadHeight = screenHeight - (r.bottom - r.top);
                    if (keypadHeight > 400) {
                        mOnShowKeyboard = true;
                    } else {
                        mOnShowKeyboard = false;
                    }
                }
            });

            hangerMainImageView = findViewById(R.id.activity_contents_maker_hanger_btn);
            hangerMainImageView.setImageResource(R.drawable.btn_hanger_animation);

            // The cast works only because btn_hanger_animation is an animation drawable.
            // GetCandyDoneActivity starts it.
            hangerAnimationDrawable = (AnimationDrawable) hangerMainImageView.getDrawable();
            mProgressBarLayout = findViewById(R.id.activity_contents_layout_progressbar);
            // The progress overlay consumes every touch, so nothing under it reacts while it is
            // visible.
            mProgressBarLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }


    /**
     * Returns true unless user_survey_event_value has been stored as something other than Y. A
     * missing entry defaults to Y, so it gives true.
     */
    public boolean isShowSurveyEventButton() {
        SharedPreferences prefs = getSharedPreferences("user_survey_event", Context.MODE_PRIVATE);
        if (null != prefs) {
            String user_survey_event_value = prefs.getString("user_survey_event_value", "Y");
            if (user_survey_event_value.equals("Y")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Reloads the character rows from the database and redraws the grid; the name input's OK
     * handler calls it after renaming.
     */
    public void characterLoadData() {
        if (this.mCharacterListAdapter != null) {
            this.mCharacterListAdapter.loadData(true);
        }
    }

    /**
     * Adds one tab per catalogue entry in JSON order, each showing assets/tab_img/<tab name>.png.
     * onTabSelected maps positions 0 to 8 to fixed tabs, so the JSON must list its tabs in that
     * order.
     */
    private void initTab() {
        try {
            this.tabLayout = findViewById(R.id.activity_contents_maker_tablayout);
            for (int i = 0; i < contentsTabs.length; i++) {
                Bitmap tabThumb = getAssetsBitmap("tab_img", contentsTabs[i].getTab_name() + ".png");
                View tabView = getLayoutInflater().inflate(R.layout.view_tab_style_type, null, false);

                ImageView tabThumbimageView = tabView.findViewById(R.id.view_tab_styletype_imageview);
                tabThumbimageView.setImageBitmap(tabThumb);

                TabLayout.Tab tab = this.tabLayout.newTab();
                tab.setCustomView(tabView);
                this.tabLayout.addTab(tab);
            }
            this.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
            this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ab6eff"));
            // The listener is attached after the tabs are added, so the automatic selection of the
            // first tab during addTab does not reach onTabSelected.
            this.tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
            currentTabName = "character";
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Places the thumbnail grid below the color strip when onLayout is true, otherwise directly
     * below the tab strip. onTabSelected passes true only for the bubble tab.
     */
    public void reLocationColorSelectorLayout(boolean onLayout) {
        try {
            if (onLayout) {
                RelativeLayout.LayoutParams mContentsMakerListViewParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mContentsMakerListViewParameter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                mContentsMakerListViewParameter.addRule(RelativeLayout.BELOW, this.mColorSelectorListFrameLayout.getId());
                this.mContentsMakerListView.setLayoutParams(mContentsMakerListViewParameter);
            } else {
                RelativeLayout.LayoutParams mContentsMakerListViewParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                        .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mContentsMakerListViewParameter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                mContentsMakerListViewParameter.addRule(RelativeLayout.BELOW, tabLayout.getId());
                this.mContentsMakerListView.setLayoutParams(mContentsMakerListViewParameter);
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Opens the character maker for a new character with request code 8192; its result comes back
     * through onActivityResult.
     */
    public void startStyleActivity() {
        try {
            Intent startIntent = new Intent(this, StyleMakerWebtoonAActivity.class);
            startIntent.putExtra("INTENT_EXTRA_STYLE_ID", "mywtcmini");
            startActivityForResult(startIntent, 8192);
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Opens AdsCandyActivity with request 8194 and records this screen as its parent by setting
     * CURRENT_PARENT_ACTIVITY to 2.
     */
    public void OnClickAdsCandy(View v) {
        try {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            Intent adsCandy = new Intent(this, AdsCandyActivity.class);
            startActivityForResult(adsCandy, 8194);
            AppConstent.CURRENT_PARENT_ACTIVITY = 2;
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Opens the maker on the character in deleteCharacterID. With no id it only hides the progress
     * indicator that NoAdsStartStyleActivity showed.
     */
    public void startStyleActivityWithRevise() {
        try {
            if(deleteCharacterID != null) {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
                CustomIndicator.showStart(this);
                Intent startIntent = new Intent(this, StyleMakerWebtoonAActivity.class);
                startIntent.putExtra("INTENT_EXTRA_STYLE_ID", "mywtcmini");
                startIntent.putExtra("INTENT_EXTRA_STYLE_REVISE_ID", deleteCharacterID);
                startActivityForResult(startIntent, 8192);
                Log.d("devtag", "enter");
            } else {
                CustomIndicator.showStop();
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Crops the middle 80 percent of the width and keeps the full height. Example: 1080 wide gives
     * 864, start (1080 - 864) / 2 = 108, so columns 108 to 972 are copied 1:1 into an 864-wide
     * bitmap. The source is recycled, so callers must not draw it afterwards.
     */
    public Bitmap setResizeSaveBitmap(Bitmap saveBitmap) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(false);
        paint.setDither(true);
        float size = 0.8f;
        int bitmapWidth = (int)(saveBitmap.getWidth() * size);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmapWidth, saveBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizeBitmap);
        int dstW = saveBitmap.getWidth();

        int start = (dstW - bitmapWidth) / 2;

        Rect src = new Rect(start, 0, start + bitmapWidth, saveBitmap.getHeight());
        Rect dest = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawBitmap(saveBitmap, src, dest, paint);
        saveBitmap.recycle();
        return resizeBitmap;
    }

    /**
     * Uri that onActivityResult reads for request 8193.
     */
    Uri mCurrentTakePhotoPath;

    /**
     * Gives touch back to the focused sticker; showKeyboard calls this first.
     */
    public void onEnableSpeechBubble() {
        if (mFocusSpeechBubbleView != null) {
            mFocusSpeechBubbleView.setEnableTouch(true);
        }
    }

    /**
     * Turns touch back on for the focused sticker, loads text into the edit text, puts the cursor
     * at its end and asks for the soft keyboard. Callers set mFocusBubbleTextView first, so
     * setText here writes the same text back. Example: "Hi" puts the cursor at 2; null or empty
     * clears the field and puts it at 0.
     */
    private void showKeyboard(String text) {
        onEnableSpeechBubble();
        if (TextUtils.isEmpty(text)) {
            mBubbleEditText.setText("");
        } else {
            mBubbleEditText.setText(text);
        }
        int length = TextUtils.isEmpty(text) ? 0 : text.length();
        mBubbleEditText.setSelection(length);
        mBubbleEditText.requestFocus();
        mInputMethodManager.showSoftInput(mBubbleEditText, 0);
    }

    /**
     * Reports whether an active network exists and is connected; no active network gives false.
     */
    public boolean isConnectDevice() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_network = cm.getActiveNetworkInfo();
        boolean isConnected = active_network != null && active_network.isConnected();
        return isConnected;
    }

    /**
     * Runs after a rewarded ad is dismissed with a reward. It stores the item named by
     * AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY and _NAME with is_new Y, so
     * loadData unlocks it and shows the new badge. A failed insert shows a one-button popup, but
     * the reload still runs.
     */
    public void saveDatabaseAdsItem() {
        try {
            ItemData item = new ItemData();
            item.setItem_category(AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY);
            item.setItem_name(AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME);
            item.setIs_new("Y");
            Database database = Database.getInstance(getApplicationContext());
            if (database.insertItem(item) == false) {
                PopupManager.showOneButtonPopup(ContentsMakerActivity.this, getString(R.string.response_ok), "OK");
            }
            // Only the bubble, bg_frame and sticker lists are reloaded here. Other category lists
            // keep their current rows until their own loadData runs.
            if (AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY.equals("bubble")) {
                this.mBubbleListAdapter.loadData(true);
            } else if (AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY.equals("bg_frame")) {
                this.mFrameListAdapter.loadData(true);
            } else if (AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY.equals("sticker")) {
                this.mStickerListAdapter.loadData(true);
            }

            AppConstent.startMediaPlayer(this);

            // The after-ad popup appears only when a locked tap recorded both the category and the
            // icon file name.
            if (currentLockCategoryName != null && currentLockFileName != null) {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(2);
                }
                Bitmap iconBitmap = getAssetsBitmap(currentLockCategoryName, currentLockFileName);
                PopupManager.showAfterAdsButtonPopup(ContentsMakerActivity.this, getString(R.string.home_response_item_ads_text), iconBitmap, new
                        ExitStyleCancelActivity());
            }
        } catch (Exception e) {
            if(AppConstent.IS_SHOW_ERROR_MSG) {
                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
            }
        }
    }

    /**
     * Switches the palette shown in the color strip and sets AppConstent.isBubbleColorBG to match.
     * The button's selected state marks that the text palette is attached.
     */
    public void onClickBubbleColor(View v) {
        if (v.isSelected()) {
            AppConstent.isBubbleColorBG = true;
            v.setSelected(false);
            this.mColorSelectorListView.setAdapter(mBubbleBGColorSelectorAdapter);
        } else {
            AppConstent.isBubbleColorBG = false;
            v.setSelected(true);
            this.mColorSelectorListView.setAdapter(mBubbleTextColorSelectorAdapter);
        }
    }

    /**
     * Loads one rewarded ad into the static field. No load-failure callback is overridden, so a
     * failed load leaves the field null, and SaveStyleActivity handles that case.
     */
    private void loadRewardedVideoAd() {
        RewardedAd.load(this, getString(R.string.reward_ad_unit_id), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // Each loaded ad gets its own full-screen callback, which is where the reward is
                // turned into an unlock.
                mRewardedVideoAd = rewardedAd;
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as the ad shows, so the same ad object is never shown
                        // twice.
                        mRewardedVideoAd = null;
                        CustomIndicator.showStop();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Work after dismissal runs 100 ms later on a Handler bound to the calling
                        // thread's looper. It checks the reward flag, loads the next ad and resets
                        // the flag, in that order.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isGetRewared) {
                                    saveDatabaseAdsItem();
                                }
                                loadRewardedVideoAd();
                                isGetRewared = false;
                                CustomIndicator.showStop();
                            }
                        }, 100);
                    }
                });
            }
        });
    }

    /**
     * Done handler of the first-install gift popup: plays sound 4 and starts the hanger animation.
     */
    private class GetCandyDoneActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(4);
            }
            hangerAnimationDrawable.start();
        }
    }

    /**
     * Shows the progress indicator and saves through startSave, after the click sound.
     */
    private class SaveStyleNoAdsActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
                CustomIndicator.showStart(ContentsMakerActivity.this);
                startSave();
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }
    }

    /**
     * OK handler of the locked-item popup. With an ad loaded it stops the music, shows the ad and
     * records an earned reward in isGetRewared; the unlock itself happens in the dismissal
     * callback. Without an ad it starts a new load and shows a connection failure popup.
     */
    private class SaveStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mRewardedVideoAd != null) {
                CustomIndicator.showStart(ContentsMakerActivity.this);
                AppConstent.stopMediaPlayer(ContentsMakerActivity.this);
                mRewardedVideoAd.show(ContentsMakerActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        isGetRewared = true;
                    }
                });
            } else {
                loadRewardedVideoAd();
                PopupManager.showOneButtonPopup(ContentsMakerActivity.this, getString(R.string.dialog_style_load_ads_connect_fail), getString(R.string.response_ok));
            }
        }
    }

    /**
     * OK handler of the save popup. It saves, adds one to the counter stored under
     * contents_maker_count through CommonUtil.addAdsCount, and hides the indicator once startSave
     * returns.
     */
    private class NoAdsSaveStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                CustomIndicator.showStart(ContentsMakerActivity.this);
                startSave();
                AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "contents_maker_count";
                CommonUtil.addAdsCount(ContentsMakerActivity.this, "contents_maker_count");
                CustomIndicator.showStop();
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }
    }

    /**
     * OK handler for opening the maker. isCharacterRevise picks revise or new. The count goes
     * under AppConstent.SHARE_PREFERENCE_CURRENT_KEY, which the add click sets to
     * style_start_count and the revise click leaves at its previous value.
     */
    private class NoAdsStartStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                CustomIndicator.showStart(ContentsMakerActivity.this);
                if (isCharacterRevise) {
                    startStyleActivityWithRevise();
                } else {
                    startStyleActivity();
                }
                CommonUtil.addAdsCount(ContentsMakerActivity.this, AppConstent.SHARE_PREFERENCE_CURRENT_KEY);
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }
    }

    /**
     * Cancel handler for several popups. It only plays the click sound, so deleteCharacterID and
     * isCharacterRevise keep their values.
     */
    private class ExitStyleCancelActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }
    }

    /**
     * Cancel handler for the exit and delete popups. It clears the pending character id, so a
     * later revise request finds none.
     */
    private class CancelActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            deleteCharacterID = null;
        }
    }

    /**
     * Confirmed exit: isBackPress keeps onStop and onDestroy from stopping the music,
     * CURRENT_ACTIVITY goes back to 1, and result 39321 is set for the caller before finish.
     */
    private class ExitStyleActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            isBackPress = true;
            AppConstent.CURRENT_ACTIVITY = 1;
            Intent intent = new Intent();
            setResult(39321, intent);
            finish();
        }
    }

    /**
     * Accepting the review stores getcount 1, which keeps startSave from prompting again, and then
     * opens the app's store page through a market: Uri built from the package name. A missing
     * store app is only logged.
     */
    private class UserReviewActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SharedPreferences saveActionCount = getSharedPreferences("SAVEACTION", Context.MODE_PRIVATE);
            if (null != saveActionCount) {
                SharedPreferences.Editor editor_saveAction = saveActionCount.edit();
                editor_saveAction.putInt("getcount", 1);
                editor_saveAction.commit();
            }
            String strPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, anfe.toString());
                }
            }
        }
    }

    /**
     * Declining triples nextcount: 5 becomes 15, then 45, so each refusal pushes the next prompt
     * further away.
     */
    private class ReviewCancelActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SharedPreferences saveActionCount = getSharedPreferences("SAVEACTION", Context.MODE_PRIVATE);
            if (null != saveActionCount) {
                int nextCount = saveActionCount.getInt("nextcount", 5);
                nextCount *= 3;
                SharedPreferences.Editor editor_saveAction = saveActionCount.edit();
                editor_saveAction.putInt("nextcount", nextCount);
                editor_saveAction.commit();
            }
        }
    }

    /**
     * Opens a community page. When ApplicationManager reports its dedicated app installed, the
     * intent is limited to that package; otherwise a web URL is opened by whatever handles it.
     * Both start from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    private class GoNaverCafeActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            if (ApplicationManager.isInstalledNaverCafe(getApplicationContext())) {
                Uri uri = Uri.parse("navercafe://cafe?cafeUrl=" + "examplecafe" + "&appId=" + "YOUR_APP_ID");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.nhn.android.navercafe");
                try {
                    getApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    if(AppConstent.IS_SHOW_ERROR_MSG) {
                        Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                    }
                }
            } else {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafe.naver.com/" + "examplecafe"));
                getApplicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Confirmed delete removes the style with deleteCharacterID from the database, clears the id
     * and rebuilds the character grid.
     */
    private class DeleteCharacterActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            if (deleteCharacterID != null) {
                Database database = Database.getInstance(getApplicationContext());
                database.deleteStyle(deleteCharacterID);
            }
            deleteCharacterID = null;
            if (mCharacterListAdapter != null) {
                mCharacterListAdapter.loadData(true);
            }
        }
    }

    /**
     * Done handler that only plays the click sound.
     */
    private class EmptyDoneActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
        }
    }

    /**
     * Opens the maker in revise mode for deleteCharacterID with request 8192. Nothing happens when
     * no id is pending.
     */
    private class ReviseCharacterActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (deleteCharacterID != null) {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(0);
                }
                CustomIndicator.showStart(ContentsMakerActivity.this);
                Intent startIntent = new Intent(ContentsMakerActivity.this, StyleMakerWebtoonAActivity.class);
                startIntent.putExtra("INTENT_EXTRA_STYLE_ID", "sinbiapt");
                startIntent.putExtra("INTENT_EXTRA_STYLE_REVISE_ID", deleteCharacterID);
                startActivityForResult(startIntent, 8192);
            }
        }
    }

    /**
     * Horizontal palette of bubble colors from ColorValueConstent. colorType 24657 selects
     * bubble_bg_value and any other value bubble_text_value. A tap applies the chosen color to the
     * focused sticker.
     */
    private class ColorSelectorAdpater extends RecyclerView.Adapter<ColorSelectorAdpater.ColorListViewHolder> {
        private Context context;
        /**
         * Position drawn with the selection mark; it starts on the first color.
         */
        private int selectedItem = 0;
        private int colorType = 24657;

        public ColorSelectorAdpater(Context context, int colorType) {
            super();
            this.context = context;
            this.colorType = colorType;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // D-pad up and down move the selection by one on key-down. Other keys and key-up
            // return false, so the RecyclerView still handles them.
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public ColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_color_list_item, null);
            ColorListViewHolder vh = new ColorListViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(ColorListViewHolder holder, int position) {
            // The mark shows only on selectedItem, and the swatch takes the color at the same
            // index of the palette chosen by colorType.
            holder.itemView.setSelected(this.selectedItem == position);
            if (colorType == 24657) {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.bubble_bg_value[position]));
            } else {
                holder.itemImageView.setBackgroundColor(Color.parseColor(ColorValueConstent.bubble_text_value[position]));
            }
            if (this.selectedItem == position) {
                holder.selectedImageView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedImageView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The item count is the length of the palette array, so every position has a color
            // string to parse.
            if (colorType == 24657) {
                return ColorValueConstent.bubble_bg_value.length;
            } else {
                return ColorValueConstent.bubble_text_value.length;
            }
        }

        /**
         * Scrolls to the current selection without moving it, and returns false when the selection
         * lies outside 0 to getItemCount() - 1.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            int tryFocusItem = this.selectedItem;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        /**
         * Moves the selection by direction when the target is in range, redraws the old and new
         * rows and scrolls to the new one. Example: selection 0 with direction -1 gives -1, which
         * is rejected, and false leaves the key unconsumed.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusItem = this.selectedItem + direction;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            notifyItemChanged(this.selectedItem);
            this.selectedItem = tryFocusItem;
            notifyItemChanged(this.selectedItem);
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        public class ColorListViewHolder extends RecyclerView.ViewHolder {
            private ImageView itemImageView;
            private ImageView selectedImageView;
            /**
             * Holds the adapter's selection as it was before the latest tap.
             */
            private int oldSelectedItem = -1;

            public ColorListViewHolder(View itemView) {
                super(itemView);
                this.itemImageView = itemView.findViewById(R.id.recyclerview_style_color_item_thumbnail_imageview);
                this.selectedImageView = itemView.findViewById(R.id.recyclerview_style_color_item_thumbnail_selected_imageview);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            // The old row is redrawn before selectedItem changes, so its mark is
                            // cleared. The new position comes from the tapped view's adapter
                            // position.
                            notifyItemChanged(selectedItem);
                            oldSelectedItem = getColorSelectorAdapter().selectedItem;
                            selectedItem = mColorSelectorListView.getChildAdapterPosition(v);
                            notifyItemChanged(selectedItem);
                            // With no focused sticker the color call throws and the catch logs it,
                            // but the palette selection has already moved.
                            if (colorType == 24657) {
                                mFocusSpeechBubbleView.setBackgroundColor(Color.parseColor(ColorValueConstent.bubble_bg_value[selectedItem]));
                            } else {
                                mFocusSpeechBubbleView.setTextColor(Color.parseColor(ColorValueConstent.bubble_text_value[selectedItem]));
                            }
                        } catch (Exception e) {
                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                            }
                        }
                    }
                });
            }

            final ColorSelectorAdpater getColorSelectorAdapter() {
                return ColorSelectorAdpater.this;
            }
        }
    }

    /**
     * Grid of saved characters from the database, with an add entry fixed at position 0. Tapping a
     * saved character adds it to the canvas as a sticker. Its overlays start the delete, revise
     * and rename flows, which share deleteCharacterID.
     */
    private class CharacterListAdapter extends RecyclerView.Adapter<CharacterListAdapter.CharacterListViewHolder> {
        List<StyleData> styleList;
        private int selectedItem = -1;

        CharacterListAdapter() {
            // The constructor loads without notifying, because no RecyclerView is attached yet.
            loadData(false);
        }

        /**
         * Rebuilds styleList in place: first a synthetic style with id ADD, then every style from
         * selectAllStyle in the order returned. notifyDataSetChanged runs only when the argument
         * is true.
         */
        private void loadData(boolean loadData) {
            try {
                if (styleList != null) {
                    styleList.clear();
                } else {
                    styleList = new ArrayList<>();
                }

                StyleData temp = new StyleData();
                temp.setStyle_id("ADD");
                this.styleList.add(temp);

                Database myDatabase = Database.getInstance(getApplicationContext());
                List<StyleData> selectStyleList = myDatabase.selectAllStyle();
                if (selectStyleList != null) {
                    for (StyleData style : selectStyleList) {
                        this.styleList.add(style);
                    }
                }

                if (loadData) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Same d-pad handling as the palette: up and down on key-down move the selection by
            // one row.
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public CharacterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_contents_maker_character_list_item,
                    null);
            CharacterListViewHolder vh = new CharacterListViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(CharacterListViewHolder holder, final int position) {
            try {
                holder.itemView.setSelected(selectedItem == position);
                if (styleList != null && styleList.size() > position) {

                    ImageView deleteIView = holder.itemView.findViewById(R.id.recyclerview_character_delete_thumbnail_imageview);
                    ImageView thumbnailIView = holder.itemView.findViewById(R.id.recyclerview_character_thumbnail_imageview);
                    ImageView reviseIView = holder.itemView.findViewById(R.id.recyclerview_character_revise_thumbnail_imageview);
                    FrameLayout characterNameFrameLayout = holder.itemView.findViewById(R.id.recyclerview_character_name_framelayout);
                    TextView characterNameTextview = holder.itemView.findViewById(R.id.recyclerview_character_name_textview);
                    ImageView characterBG = holder.itemView.findViewById(R.id.recyclerview_character_bg_imageview);

                    // Each bind installs new listeners that capture this position. Delete and
                    // revise remember the style id and ask for confirmation.
                    deleteIView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                deleteCharacterID = styleList.get(position).getStyle_id();
                                PopupManager.showTwoButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_delete_character_text), getString
                                        (R.string.response_ok), getString(R.string.response_cancel), new DeleteCharacterActivity(), new
                                        CancelActivity());
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG) {
                                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                                }
                            }
                        }
                    });

                    // Revise also sets isCharacterRevise, so the OK handler opens the maker on
                    // this style instead of a new one.
                    reviseIView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                deleteCharacterID = styleList.get(position).getStyle_id();
                                isCharacterRevise = true;
                                PopupManager.showTwoButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_modify_character_text), getString
                                        (R.string.response_ok), getString(R.string.response_cancel), new NoAdsStartStyleActivity(), new
                                        ExitStyleCancelActivity());
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG) {
                                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                                }
                            }
                        }
                    });

                    // The name area opens the name input with this style's id and thumbnail,
                    // points the text target at the input's name view and raises the keyboard with
                    // an empty field.
                    characterNameFrameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                    AppConstent.soundEffectManager.play(0);
                                }
                                String thumbnailURL = styleList.get(position).getStyle_image_url();
                                String styleID = styleList.get(position).getStyle_id();

                                String thumbURL = thumbnailURL + "_thumb.png";
                                Bitmap characterBitmap = ImageUtil.getBitmap(getApplicationContext(), thumbURL);
                                characterNameInput.setVisibility(View.VISIBLE);
                                characterNameInput.setCharacterId(styleID);
                                characterNameInput.setCharacterThumbImageView(characterBitmap, "");
                                mFocusBubbleTextView = characterNameInput.getCharacterNameTextview();
                                showKeyboard("");
                            } catch (Exception e) {
                                if(AppConstent.IS_SHOW_ERROR_MSG) {
                                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                                }
                            }
                        }
                    });

                    // Position 0 is the add entry: it shows the go-to-maker image and hides every
                    // overlay and the name area.
                    if (position == 0) {
                        thumbnailIView.setImageResource(R.drawable.btn_home_go_style_selector);
                        deleteIView.setVisibility(View.GONE);
                        reviseIView.setVisibility(View.GONE);
                        characterNameFrameLayout.setVisibility(View.GONE);
                        characterBG.setVisibility(View.GONE);

                    } else {
                        deleteIView.setVisibility(View.VISIBLE);
                        reviseIView.setVisibility(View.VISIBLE);
                        characterNameFrameLayout.setVisibility(View.VISIBLE);
                        characterBG.setVisibility(View.VISIBLE);

                        StyleData styleItem = styleList.get(position);
                        String imageURL = styleItem.getStyle_image_url();
                        String imageIDList = styleItem.getStyle_image_id_list();
                        String nameString = styleItem.getStyle_name();

                        // Names starting with - are user-set and shown without that first
                        // character, e.g. -Hero shows Hero. Any other name shows the default
                        // character label. An empty name makes substring throw, and the catch
                        // leaves the row partly bound.
                        if (nameString.substring(0, 1).equals("-")) {
                            characterNameTextview.setText(nameString.substring(1, nameString.length()));
                        } else {
                            characterNameTextview.setText(getString(R.string.home_character_name));
                        }

                        deleteIView.setVisibility(View.VISIBLE);
                        if (imageIDList != null) {
                            reviseIView.setVisibility(View.VISIBLE);
                        }

                        // The thumbnail is <image url>_thumb.png. If it cannot be loaded, the row
                        // keeps whatever image it had before.
                        if (!TextUtils.isEmpty(imageURL)) {
                            String thumbURL = imageURL + "_thumb.png";
                            Bitmap bitmap = ImageUtil.getBitmap(getApplicationContext(), thumbURL);
                            if (bitmap != null) {
                                thumbnailIView.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Never below 1 after a successful load, since the add entry is always present.
            return styleList == null ? 0 : styleList.size();
        }

        /**
         * Scrolls to the current selection if it is within range; the initial -1 returns false.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            int tryFocusItem = selectedItem;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        /**
         * Moves the selection by one row on d-pad input. From the initial -1, down gives 0, which
         * is valid and selects the add entry.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusItem = selectedItem + direction;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        public class CharacterListViewHolder extends RecyclerView.ViewHolder {
            public CharacterListViewHolder(View itemView) {
                super(itemView);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            // The tapped index comes from the RecyclerView. -1 (no position) and
                            // out-of-range values skip both branches.
                            selectedItem = mContentsMakerListView.getChildAdapterPosition(v);
                            if (styleList != null && styleList.size() > selectedItem && selectedItem > -1) {
                                // Index 0 starts a new character: revise mode is turned off and
                                // the count key becomes style_start_count before the confirmation
                                // popup.
                                if (selectedItem == 0) {
                                    isCharacterRevise = false;
                                    AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "style_start_count";
                                    PopupManager.showTwoButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_go_style_text), getString(R
                                            .string.response_ok), getString(R.string.response_cancel), new NoAdsStartStyleActivity(), new
                                            ExitStyleCancelActivity());
                                } else {
                                    try {
                                        StyleData selectData = styleList.get(selectedItem);
                                        // Other entries load <style url>.png and add it as a
                                        // StickerView with type 12288, placed top center. Touch
                                        // moves from the previous focused sticker to this one and
                                        // the size seekbar appears. A missing image adds nothing.
                                        Bitmap stickerBitmap = ImageUtil.getBitmap(getApplicationContext(), selectData.getStyle_image_url() + ".png");
                                        if (stickerBitmap != null) {
                                            StickerView bubbleView = new StickerView(getApplicationContext(), 12288, Gravity.TOP
                                                    | Gravity.CENTER_HORIZONTAL, stickerBitmap.getWidth
                                                    (), stickerBitmap.getHeight(), selectedItem);
                                            characterYpos += 10;
                                            bubbleView.setImageBitmap(stickerBitmap);
                                            bubbleView.setSpeechBubbleViewListener(new OnSpeechBubbleViewListener());
                                            if (mFocusSpeechBubbleView != null) {
                                                mFocusSpeechBubbleView.setEnableTouch(false);
                                            }
                                            mFocusSpeechBubbleView = bubbleView;
                                            renderingStickerLayout.addView(bubbleView);
                                            changeSizeSeekbar.setVisibility(View.VISIBLE);
                                        }
                                    } catch (OutOfMemoryError ignored) {
                                    } catch (Exception ee) {
                                        if(AppConstent.IS_SHOW_ERROR_MSG) {
                                            Log.d(AppConstent.TAG_MYWTCMINI, ee.toString());
                                        }
                                    }
                                }
                            }
                            // The whole grid is redrawn after each tap, so every row's selection
                            // state is refreshed.
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Catalogue grid for a sticker-style tab; onTabSelected builds it for bubble, sticker,
     * sticker_bg and emoji. Rows come from the tab's entry in contentsTabs merged with stored
     * items from the database. A tap on a locked row offers a rewarded ad; a tap on an open row
     * adds a new StickerView.
     */
    private class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerListAdapterViewHolder> {
        List<StyleCategoryItem> contentsCategoryItemList;
        private String[][] contentsImageList;
        /**
         * Indices start at -1, so nothing is marked selected before the first tap.
         */
        private int lastPosition = -1;
        private int selectedItem = -1;
        private int oldSelectedItem = -1;
        private int viewCount = 0;
        private String tabName = "bubble";

        public StickerListAdapter(String tabName) {
            super();
            this.tabName = tabName;
            // Takes the list of the first tab whose name matches. With no match contentsImageList
            // stays null, and loadData's catch leaves the grid empty.
            for(int i = 0; i < contentsTabs.length; i++) {
                if(tabName.equals(contentsTabs[i].getTab_name())) {
                    this.contentsImageList = contentsTabs[i].getTab_list();
                    break;
                }
            }
            loadData(false);
        }

        /**
         * Each catalogue row holds a name, a lock flag and an update flag, where Y means set. A
         * locked row opens when the database holds an item with the same name. The new badge shows
         * when such an item has is_new Y, and the update badge needs both IS_UPDATE_ITEM and the
         * row's flag. Example: [s3, Y, N] with a stored s3 marked Y gives unlocked, new, no update
         * badge.
         */
        public void loadData(boolean loadData) {
            try {
                if (this.contentsCategoryItemList != null) {
                    this.contentsCategoryItemList.clear();
                } else {
                    this.contentsCategoryItemList = new ArrayList<>();
                }

                Database myDatabase = Database.getInstance(getApplicationContext());
                List<ItemData> selectItemList = myDatabase.selectItem(tabName);

                for (int i = 0; i < contentsImageList.length; i++) {
                    // Thumbnails are <name>_thumb, and onBindViewHolder adds .png under the tab's
                    // asset folder.
                    String thumbName = contentsImageList[i][0] + "_thumb";
                    boolean imageLock = contentsImageList[i][1].equals("Y");
                    boolean imageSelected = i == selectedItem;
                    boolean imageAdsNew = false;
                    if (imageLock) {
                        // The lock lookup runs only for rows locked in the catalogue; open rows
                        // never consult the database for it.
                        for (int t = 0; t < selectItemList.size(); t++) {
                            if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                                imageLock = false;
                                break;
                            }
                        }
                    }

                    // The new-badge lookup runs for every row, locked or not.
                    for (int t = 0; t < selectItemList.size(); t++) {
                        if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                            if (selectItemList.get(t).getIs_new().equals("Y")) {
                                imageAdsNew = true;
                                break;
                            }
                        }
                    }
                    boolean imageUpdate = AppConstent.IS_UPDATE_ITEM;
                    if (imageUpdate) {
                        imageUpdate = contentsImageList[i][2].equals("Y");
                    }

                    StyleCategoryItem temp = new StyleCategoryItem(contentsImageList[i][0], thumbName, imageLock, imageSelected, imageAdsNew,
                            imageUpdate, false, false);
                    this.contentsCategoryItemList.add(temp);
                }
                if (loadData) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public StickerListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_category1_list_item, null);
            StickerListAdapterViewHolder vh = new StickerListAdapterViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(StickerListAdapterViewHolder holder, final int position) {
            try {
                // The selection mark follows selectedItem. The thumbnail is read from assets/<tab
                // name>/<name>_thumb.png and skipped when missing.
                holder.itemView.setSelected(selectedItem == position);
                if (holder.itemView.isSelected()) {
                    holder.selectedIView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIView.setVisibility(View.INVISIBLE);
                }
                if (contentsCategoryItemList != null && contentsCategoryItemList.size() > position) {
                    StyleCategoryItem item = contentsCategoryItemList.get(position);
                    String thumbName = item.getImageFileThumbName();
                    if (!TextUtils.isEmpty(thumbName)) {
                        Bitmap bitmap = getAssetsBitmap(this.tabName, thumbName + ".png");
                        if (bitmap != null) {
                            holder.thumbnailIView.setImageBitmap(bitmap);
                        }
                        if (item.getIsLock()) {
                            holder.lockIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.lockIView.setVisibility(View.INVISIBLE);
                        }
                        if (item.getIsAdsNew()) {
                            holder.adsNewIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.adsNewIView.setVisibility(View.INVISIBLE);
                        }
                        if (item.getIsUpdated()) {
                            holder.updateIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.updateIView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            return contentsCategoryItemList == null ? 0 : contentsCategoryItemList.size();
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            int tryFocusItem = selectedItem;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        /**
         * Moves the selection on d-pad input. From the initial -1, down gives 0, the first row.
         */
        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusItem = selectedItem + direction;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        public class StickerListAdapterViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView updateIView;

            public StickerListAdapterViewHolder(View itemView) {
                super(itemView);
                this.thumbnailIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_imageview);
                this.selectedIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
                this.lockIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview);
                this.adsNewIView = itemView.findViewById(R.id.recyclerview_style_category_item_ads_new_thumbnail_imageview);
                this.updateIView = itemView.findViewById(R.id.recyclerview_style_category_item_update_thumbnail_imageview);

                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int oldSelectedItem = selectedItem;
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            // The old row is redrawn first, then selectedItem is read from the
                            // tapped view, then the new row is redrawn.
                            notifyItemChanged(selectedItem);
                            selectedItem = mContentsMakerListView.getChildAdapterPosition(v);
                            notifyItemChanged(selectedItem);

                            if (contentsCategoryItemList != null && contentsCategoryItemList.size() > selectedItem && selectedItem > -1) {
                                // Locked: the globals that saveDatabaseAdsItem reads are set and
                                // the count key becomes item_count. The popup icon is
                                // <name>_ads.png, falling back to <name>_thumb.png when that asset
                                // is missing.
                                if (contentsCategoryItemList.get(selectedItem).getIsLock()) {
                                    AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "item_count";
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY = tabName;
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME = contentsCategoryItemList.get(selectedItem).getImageFileName();

                                    String iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_ads.png";
                                    currentLockFileName = iconName;
                                    currentLockCategoryName = tabName;
                                    Bitmap iconBitmap = getAssetsBitmap(tabName, iconName);
                                    if (iconBitmap == null) {
                                        iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_thumb.png";
                                        iconBitmap = getAssetsBitmap(tabName, iconName);
                                    }
                                    PopupManager.showAdsButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_item_ads_button), iconBitmap,
                                            new SaveStyleActivity(), new ExitStyleCancelActivity());
                                } else {
                                    String imageName = contentsCategoryItemList.get(selectedItem).getImageFileName() + ".png";
                                    Bitmap stickerBitmap = getAssetsBitmap(tabName, imageName);
                                    // Type code for the new StickerView: 12289 for bubble, 12291
                                    // for emoji, 12292 for sticker_bg, and 12290 otherwise, which
                                    // covers the sticker tab. OnSpeechBubbleViewListener and
                                    // mBubbleTextWatcher give text handling to type 12289.
                                    int drawFlag = 12290;
                                    if (tabName.equals("bubble")) {
                                        drawFlag = 12289;
                                    } else if (tabName.equals("emoji")) {
                                        drawFlag = 12291;
                                    } else if (tabName.equals("sticker_bg")) {
                                        drawFlag = 12292;
                                    }
                                    // A missing image asset makes getWidth throw here; the catch
                                    // logs it and no sticker is added.
                                    StickerView bubbleView = new StickerView(getApplicationContext(), drawFlag, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                                            stickerBitmap.getWidth(), stickerBitmap.getHeight(), selectedItem);
                                    bubbleYpos += 10;
                                    bubbleView.setImageBitmap(stickerBitmap);
                                    bubbleView.setSpeechBubbleViewListener(new OnSpeechBubbleViewListener());
                                    // The text target is set to the new sticker's text view before
                                    // showKeyboard runs, so typing goes straight into it.
                                    mFocusBubbleTextView = bubbleView.getBubbleTextView();
                                    if (mFocusSpeechBubbleView != null) {
                                        mFocusSpeechBubbleView.setEnableTouch(false);
                                    }
                                    mFocusSpeechBubbleView = bubbleView;
                                    renderingStickerLayout.addView(bubbleView);
                                    changeSizeSeekbar.setVisibility(View.VISIBLE);
                                    // Only bubbles get the text size seekbar and the keyboard.
                                    if (tabName.equals("bubble")) {
                                        changeTextSizeSeekbar.setVisibility(View.VISIBLE);
                                        showKeyboard("");
                                    }
                                    // First use of a newly unlocked item clears its new flag in
                                    // the database and reloads the rows. The notifyDataSetChanged
                                    // below redraws them.
                                    if (contentsCategoryItemList.get(selectedItem).getIsAdsNew()) {
                                        ItemData item = new ItemData();
                                        item.setItem_category(tabName);
                                        item.setItem_name(contentsCategoryItemList.get(selectedItem).getImageFileName());
                                        item.setIs_new("N");
                                        Database database = Database.getInstance(getApplicationContext());
                                        database.updateItem(item);
                                        loadData(false);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Grid for the animated background tab (bg) and the frame tab (bg_frame). Position 0 holds a
     * null placeholder that removes the current background or frame, so catalogue row i appears at
     * position i + 1.
     */
    private class AnimBGListAdapter extends RecyclerView.Adapter<AnimBGListAdapter.AnimBGListAdapterViewHolder> {
        List<StyleCategoryItem> contentsCategoryItemList;
        private String[][] contentsImageList;
        /**
         * Starts at 0, the remove entry.
         */
        private int selectedItem = 0;
        private String tabName = "bg_frame";

        public AnimBGListAdapter(String tabName) {
            super();
            this.tabName = tabName;
            for(int i = 0; i < contentsTabs.length; i++) {
                if(tabName.equals(contentsTabs[i].getTab_name())) {
                    this.contentsImageList = contentsTabs[i].getTab_list();
                    break;
                }
            }
            loadData(false);
        }

        public void loadData(boolean loadData) {
            try {
                if (this.contentsCategoryItemList != null) {
                    this.contentsCategoryItemList.clear();
                } else {
                    this.contentsCategoryItemList = new ArrayList<>();
                }

                Database myDatabase = Database.getInstance(getApplicationContext());
                List<ItemData> selectItemList = myDatabase.selectItem(tabName);

                StyleCategoryItem temp = null;
                this.contentsCategoryItemList.add(temp); // slot 0 is the "remove" item

                // Same merge of catalogue flags and database items as StickerListAdapter.loadData,
                // appended after the placeholder.
                for (int i = 0; i < contentsImageList.length; i++) {
                    String thumbName = contentsImageList[i][0] + "_thumb";
                    boolean imageLock = contentsImageList[i][1].equals("Y");
                    boolean imageSelected = i == selectedItem;
                    boolean imageAdsNew = false;
                    if (imageLock) {
                        for (int t = 0; t < selectItemList.size(); t++) {
                            if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                                imageLock = false;
                                break;
                            }
                        }
                    }

                    for (int t = 0; t < selectItemList.size(); t++) {
                        if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                            if (selectItemList.get(t).getIs_new().equals("Y")) {
                                imageAdsNew = true;
                                break;
                            }
                        }
                    }
                    boolean imageUpdate = AppConstent.IS_UPDATE_ITEM;
                    if (imageUpdate) {
                        imageUpdate = contentsImageList[i][2].equals("Y");
                    }

                    temp = new StyleCategoryItem(contentsImageList[i][0], thumbName, imageLock, imageSelected, imageAdsNew, imageUpdate, false,
                            false);
                    this.contentsCategoryItemList.add(temp);
                }
                if (loadData) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public AnimBGListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_category2_list_item, null);
            AnimBGListAdapterViewHolder vh = new AnimBGListAdapterViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(AnimBGListAdapterViewHolder holder, int position) {
            try {
                holder.itemView.setSelected(selectedItem == position);
                if (holder.itemView.isSelected()) {
                    // The remove entry never shows the selection mark, even while it is selected.
                    if (position > 0) {
                        holder.selectedIView.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedIView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.selectedIView.setVisibility(View.INVISIBLE);
                }
                if (contentsCategoryItemList != null && contentsCategoryItemList.size() > position) {
                    // The remove entry is drawn with anim_bg_delete, and all badges are hidden.
                    if (position == 0) {
                        holder.thumbnailIView.setImageResource(R.drawable.anim_bg_delete);
                        holder.lockIView.setVisibility(View.GONE);
                        holder.adsNewIView.setVisibility(View.GONE);
                        holder.updateIView.setVisibility(View.GONE);
                    } else {
                        StyleCategoryItem item = contentsCategoryItemList.get(position);
                        String thumbName = item.getImageFileThumbName();
                        if (!TextUtils.isEmpty(thumbName)) {
                            Bitmap bitmap = getAssetsBitmap(this.tabName, thumbName + ".png");
                            if (bitmap != null) {
                                holder.thumbnailIView.setImageBitmap(bitmap);
                            }
                            if (item.getIsLock()) {
                                holder.lockIView.setVisibility(View.VISIBLE);
                            } else {
                                holder.lockIView.setVisibility(View.INVISIBLE);
                            }
                            if (item.getIsAdsNew()) {
                                holder.adsNewIView.setVisibility(View.VISIBLE);
                            } else {
                                holder.adsNewIView.setVisibility(View.INVISIBLE);
                            }
                            if (item.getIsUpdated()) {
                                holder.updateIView.setVisibility(View.VISIBLE);
                            } else {
                                holder.updateIView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            return contentsCategoryItemList == null ? 0 : contentsCategoryItemList.size();
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            int tryFocusItem = selectedItem;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusItem = selectedItem + direction;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        public class AnimBGListAdapterViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView updateIView;

            public AnimBGListAdapterViewHolder(View itemView) {
                super(itemView);
                this.thumbnailIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_imageview);
                this.selectedIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
                this.lockIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview);
                this.adsNewIView = itemView.findViewById(R.id.recyclerview_style_category_item_ads_new_thumbnail_imageview);
                this.updateIView = itemView.findViewById(R.id.recyclerview_style_category_item_update_thumbnail_imageview);

                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int oldSelectedItem = selectedItem;
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            notifyItemChanged(selectedItem);
                            selectedItem = mContentsMakerListView.getChildAdapterPosition(v);
                            notifyItemChanged(selectedItem);

                            if (contentsCategoryItemList != null && contentsCategoryItemList.size() > selectedItem && selectedItem > -1) {
                                // Remove: for frames the frame view is emptied and
                                // currentSelectedFrameName cleared. For backgrounds the image is
                                // cleared, and the transparent placeholder comes back when the
                                // color tab's transparent choice is active.
                                if (selectedItem == 0) {
                                    if (tabName.equals("bg_frame")) {
                                        renderingFrameView.setImageBitmap(null);
                                        currentSelectedFrameName = null;
                                    } else {
                                        renderingBGView.setImageBitmap(null);
                                        isSelectedAnimBG = false;
                                        if (isTransBG) {
                                            Bitmap transBG = getAssetsBitmap("bg_color", "trans_bg.png");
                                            renderingBGView.setImageBitmap(transBG);
                                        }
                                    }
                                } else if (contentsCategoryItemList.get(selectedItem).getIsLock()) {
                                    // Locked rows follow the same ad path as StickerListAdapter,
                                    // recording category, name and icon for saveDatabaseAdsItem.
                                    AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "item_count";
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY = tabName;
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME = contentsCategoryItemList.get(selectedItem).getImageFileName();

                                    String iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_ads.png";
                                    currentLockFileName = iconName;
                                    currentLockCategoryName = tabName;
                                    Bitmap iconBitmap = getAssetsBitmap(tabName, iconName);
                                    if (iconBitmap == null) {
                                        iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_thumb.png";
                                        iconBitmap = getAssetsBitmap(tabName, iconName);
                                    }
                                    PopupManager.showAdsButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_item_ads_button), iconBitmap,
                                            new SaveStyleActivity(), new ExitStyleCancelActivity());
                                } else {
                                    String imageName = contentsCategoryItemList.get(selectedItem).getImageFileName() + ".png";
                                    // Frames use the _01 variant unless full-size mode is on, and
                                    // the base name is kept for OnClickContentsRate. Example:
                                    // frame f2 loads bg_frame/f2_01.png in square mode and
                                    // bg_frame/f2.png in full mode.
                                    if (tabName.equals("bg_frame")) {
                                        if (AppConstent.IS_FULL_SAVE == false) {
                                            imageName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_01.png";
                                        }
                                        currentSelectedFrameName = contentsCategoryItemList.get(selectedItem).getImageFileName();
                                    }
                                    Bitmap stickerBitmap = getAssetsBitmap(tabName, imageName);
                                    if (tabName.equals("bg_frame")) {
                                        renderingFrameView.setImageBitmap(stickerBitmap);
                                    } else {
                                        // Background images set isSelectedAnimBG, so startSave
                                        // keeps them in the saved picture even while isTransBG is
                                        // set.
                                        renderingBGView.setImageBitmap(stickerBitmap);
                                        isSelectedAnimBG = true;
                                    }

                                    // Clears the new flag on first use and reloads the rows, as in
                                    // the sticker grid.
                                    if (contentsCategoryItemList.get(selectedItem).getIsAdsNew()) {
                                        ItemData item = new ItemData();
                                        item.setItem_category(tabName);
                                        item.setItem_name(contentsCategoryItemList.get(selectedItem).getImageFileName());
                                        item.setIs_new("N");
                                        Database database = Database.getInstance(getApplicationContext());
                                        database.updateItem(item);
                                        loadData(false);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Grid for the bg_color tab. Catalogue names starting with # are color strings painted as
     * background colors, trans_bg is the transparent choice, and any other name is an image asset.
     */
    private class BGListAdapter extends RecyclerView.Adapter<BGListAdapter.BGListAdapterViewHolder> {
        List<StyleCategoryItem> contentsCategoryItemList;
        private String[][] contentsImageList;
        private int selectedItem = 0;
        private String tabName = "bg_color";

        public BGListAdapter(String tabName) {
            super();
            this.tabName = tabName;
            for(int i = 0; i < contentsTabs.length; i++) {
                if(tabName.equals(contentsTabs[i].getTab_name())) {
                    this.contentsImageList = contentsTabs[i].getTab_list();
                    break;
                }
            }
            loadData(false);
        }

        public void loadData(boolean loadData) {
            try {
                if (this.contentsCategoryItemList != null) {
                    this.contentsCategoryItemList.clear();
                } else {
                    this.contentsCategoryItemList = new ArrayList<>();
                }

                Database myDatabase = Database.getInstance(getApplicationContext());
                List<ItemData> selectItemList = myDatabase.selectItem(tabName);

                // Same merge of catalogue flags and database items as the other adapters, with no
                // placeholder row.
                for (int i = 0; i < contentsImageList.length; i++) {
                    String thumbName = contentsImageList[i][0] + "_thumb";
                    boolean imageLock = contentsImageList[i][1].equals("Y");
                    boolean imageSelected = i == selectedItem;
                    boolean imageAdsNew = false;
                    if (imageLock) {
                        for (int t = 0; t < selectItemList.size(); t++) {
                            if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                                imageLock = false;
                                break;
                            }
                        }
                    }

                    for (int t = 0; t < selectItemList.size(); t++) {
                        if (contentsImageList[i][0].equals(selectItemList.get(t).getItem_name())) {
                            if (selectItemList.get(t).getIs_new().equals("Y")) {
                                imageAdsNew = true;
                                break;
                            }
                        }
                    }
                    boolean imageUpdate = AppConstent.IS_UPDATE_ITEM;
                    if (imageUpdate) {
                        imageUpdate = contentsImageList[i][2].equals("Y");
                    }

                    StyleCategoryItem temp = new StyleCategoryItem(contentsImageList[i][0], thumbName, imageLock, imageSelected, imageAdsNew,
                            imageUpdate, false, false);
                    this.contentsCategoryItemList.add(temp);
                }
                if (loadData) {
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            recyclerView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                return tryMoveSelection(layoutManager, 1);
                            case KeyEvent.KEYCODE_DPAD_UP:
                                return tryMoveSelection(layoutManager, -1);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public BGListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_category2_list_item, null);
            BGListAdapterViewHolder vh = new BGListAdapterViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public void onBindViewHolder(BGListAdapterViewHolder holder, int position) {
            try {
                holder.itemView.setSelected(selectedItem == position);
                if (holder.itemView.isSelected()) {
                    holder.selectedIView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIView.setVisibility(View.INVISIBLE);
                }
                if (contentsCategoryItemList != null && contentsCategoryItemList.size() > position) {
                    StyleCategoryItem item = contentsCategoryItemList.get(position);
                    // The thumbnail bitmap is cleared first, so a reused row does not keep an
                    // earlier image over a color. Names starting with # go through
                    // Color.parseColor, e.g. #ff0000 paints red.
                    String thumbName = item.getImageFileName();
                    if (!TextUtils.isEmpty(thumbName)) {
                        holder.thumbnailIView.setImageBitmap(null);
                        if (thumbName.substring(0, 1).equals("#")) {
                            holder.thumbnailIView.setBackgroundColor(Color.parseColor(thumbName));
                        } else {
                            thumbName = thumbName + "_thumb.png";
                            Bitmap bitmap = getAssetsBitmap(this.tabName, thumbName);
                            holder.thumbnailIView.setImageBitmap(bitmap);
                        }
                        if (item.getIsLock()) {
                            holder.lockIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.lockIView.setVisibility(View.INVISIBLE);
                        }
                        if (item.getIsAdsNew()) {
                            holder.adsNewIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.adsNewIView.setVisibility(View.INVISIBLE);
                        }
                        if (item.getIsUpdated()) {
                            holder.updateIView.setVisibility(View.VISIBLE);
                        } else {
                            holder.updateIView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public int getItemCount() {
            return contentsCategoryItemList == null ? 0 : contentsCategoryItemList.size();
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm) {
            int tryFocusItem = selectedItem;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        private boolean tryMoveSelection(RecyclerView.LayoutManager lm, int direction) {
            int tryFocusItem = selectedItem + direction;
            if (tryFocusItem < 0 || tryFocusItem >= getItemCount()) {
                return false;
            }
            notifyItemChanged(selectedItem);
            selectedItem = tryFocusItem;
            notifyItemChanged(selectedItem);
            lm.scrollToPosition(tryFocusItem);
            return true;
        }

        public class BGListAdapterViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnailIView;
            private ImageView selectedIView;
            private ImageView lockIView;
            private ImageView adsNewIView;
            private ImageView updateIView;

            public BGListAdapterViewHolder(View itemView) {
                super(itemView);
                this.thumbnailIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_imageview);
                this.selectedIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_selected_imageview);
                this.lockIView = itemView.findViewById(R.id.recyclerview_style_category_item_thumbnail_lock_imageview);
                this.adsNewIView = itemView.findViewById(R.id.recyclerview_style_category_item_ads_new_thumbnail_imageview);
                this.updateIView = itemView.findViewById(R.id.recyclerview_style_category_item_update_thumbnail_imageview);

                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int oldSelectedItem = selectedItem;
                            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                                AppConstent.soundEffectManager.play(0);
                            }
                            notifyItemChanged(selectedItem);
                            selectedItem = mContentsMakerListView.getChildAdapterPosition(v);
                            notifyItemChanged(selectedItem);

                            if (contentsCategoryItemList != null && contentsCategoryItemList.size() > selectedItem && selectedItem > -1) {
                                // Locked colors take the same rewarded-ad path as the other grids.
                                if (contentsCategoryItemList.get(selectedItem).getIsLock()) {
                                    AppConstent.SHARE_PREFERENCE_CURRENT_KEY = "item_count";
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_CATEGORY = tabName;
                                    AppConstent.CURRENT_SELECTED_VIDEO_ITEM_CONTENTS_NAME = contentsCategoryItemList.get(selectedItem).getImageFileName();

                                    String iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_ads.png";
                                    currentLockFileName = iconName;
                                    currentLockCategoryName = tabName;
                                    Bitmap iconBitmap = getAssetsBitmap(tabName, iconName);
                                    if (iconBitmap == null) {
                                        iconName = contentsCategoryItemList.get(selectedItem).getImageFileName() + "_thumb.png";
                                        iconBitmap = getAssetsBitmap(tabName, iconName);
                                    }
                                    PopupManager.showAdsButtonPopup(ContentsMakerActivity.this, getString(R.string.home_request_item_ads_button), iconBitmap,
                                            new SaveStyleActivity(), new ExitStyleCancelActivity());
                                } else {
                                    String thumbName = contentsCategoryItemList.get(selectedItem).getImageFileName();
                                    // The background image is cleared before either branch, so a
                                    // color choice shows through the empty ImageView.
                                    renderingBGView.setImageBitmap(null);
                                    if (thumbName.substring(0, 1).equals("#")) {
                                        // A color clears isTransBG but leaves isSelectedAnimBG as
                                        // it was.
                                        renderingBGView.setBackgroundColor(Color.parseColor(thumbName));
                                        isTransBG = false;
                                    } else {
                                        // trans_bg shows a placeholder image and sets isTransBG,
                                        // which makes startSave hide it while drawing. It and
                                        // ordinary images both clear isSelectedAnimBG, and only
                                        // trans_bg shows the toast.
                                        if (thumbName.equals("trans_bg")) {
                                            thumbName = thumbName + ".png";
                                            Bitmap bitmap = getAssetsBitmap(tabName, thumbName);
                                            renderingBGView.setImageBitmap(bitmap);
                                            isTransBG = true;
                                            isSelectedAnimBG = false;
                                            ToastManager.showToast(ContentsMakerActivity.this, getString(R.string.save_trans_bg), Gravity.CENTER, Toast
                                                    .LENGTH_SHORT);
                                        } else {
                                            thumbName = thumbName + ".png";
                                            Bitmap bitmap = getAssetsBitmap(tabName, thumbName);
                                            renderingBGView.setImageBitmap(bitmap);
                                            isTransBG = false;
                                            isSelectedAnimBG = false;
                                        }
                                    }
                                    if (contentsCategoryItemList.get(selectedItem).getIsAdsNew()) {
                                        ItemData item = new ItemData();
                                        item.setItem_category(tabName);
                                        item.setItem_name(contentsCategoryItemList.get(selectedItem).getImageFileName());
                                        item.setIs_new("N");
                                        Database database = Database.getInstance(getApplicationContext());
                                        database.updateItem(item);
                                        loadData(false);
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            if(AppConstent.IS_SHOW_ERROR_MSG) {
                                Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives results from the name input. OK stores the new name for the style id, reloads the
     * grid and hides the keyboard. Cancel hides it, and revise raises it again with an empty
     * field.
     */
    private class OnCharacterNameViewListener implements CharacterNameInput.CharacterNameViewListener {
        @Override
        public void onClickOK(String name, String styleID) {
            try {
                Database database = Database.getInstance(getApplicationContext());
                database.updateStyleName(name, styleID);
                characterLoadData();
                hideKeyboard();
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onClickCancel() {
            hideKeyboard();
        }

        @Override
        public void onClickRevise() {
            showKeyboard("");
        }
    }

    /**
     * Gallery taps. Position 0 clears the photo background, and any other position loads that
     * photo. Either way the selected flag moves from oldSelectedPhotoBGIndex to the tapped PhotoV,
     * and both rows are redrawn.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void OnItemClick(GalleryAdapter.PhotoViewHolder holder, int position) {
            try {
                if (position == 0) {
                    renderingBGView.setImageBitmap(null);
                    currentPhotoVO = galleryAdapter.getmPhotoList().get(oldSelectedPhotoBGIndex);
                    currentPhotoVO.setSelected(false);
                    galleryAdapter.notifyItemChanged(oldSelectedPhotoBGIndex);
                    currentPhotoVO = galleryAdapter.getmPhotoList().get(position);
                    currentPhotoVO.setSelected(true);
                    galleryAdapter.notifyItemChanged(position);
                    oldSelectedPhotoBGIndex = position;
                } else {
                    currentPhotoVO = galleryAdapter.getmPhotoList().get(oldSelectedPhotoBGIndex);
                    currentPhotoVO.setSelected(false);
                    galleryAdapter.notifyItemChanged(oldSelectedPhotoBGIndex);
                    currentPhotoVO = galleryAdapter.getmPhotoList().get(position);
                    currentPhotoVO.setSelected(true);
                    galleryAdapter.notifyItemChanged(position);
                    // The stored path becomes a file Uri, is decoded through the content resolver
                    // and is rotated by ExifUtils for the current save mode.
                    // oldSelectedPhotoBGIndex advances only when a bitmap results, so after a
                    // failed decode the flag has moved but the index has not.
                    String imageURL = "file:///" + currentPhotoVO.getImgPath();
                    Bitmap temp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imageURL));
                    if (temp != null) {
                        Bitmap rotateBitmap = ExifUtils.rotateBitmap(currentPhotoVO.getImgPath(), temp, AppConstent.IS_FULL_SAVE);
                        if (rotateBitmap != null) {
                            currentBGPhotoBitmap = rotateBitmap;
                            renderingBGView.setImageBitmap(currentBGPhotoBitmap);
                            oldSelectedPhotoBGIndex = position;
                        }
                    }
                }
            } catch (OutOfMemoryError ignored) {
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            } catch (Exception ex) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, ex.toString());
                }
            }
        }
    };

    /**
     * Maps the tab position to a tab code and name, takes touch from the focused sticker, puts the
     * matching grid manager and adapter on the shared RecyclerView, and shows the color strip only
     * on the bubble tab.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                    AppConstent.soundEffectManager.play(1);
                }

                // A lowered tab strip is first put back in its normal place by clicking the menu
                // button.
                if(homeShowMenuImageview.isSelected()) {
                    homeShowMenuImageview.performClick();
                }
                switch (tab.getPosition()) {
                    case 0:
                        mCurrentTabPosition = CHARACTER_TAB_NO;
                        currentTabName = "character";
                        break;
                    case 1:
                        mCurrentTabPosition = BG_COLOR_TAB_NO;
                        currentTabName = "bg_color";
                        break;
                    case 2:
                        mCurrentTabPosition = BG_ANIM_TAB_NO;
                        currentTabName = "bg_color";
                        break;
                    case 3:
                        mCurrentTabPosition = BUBBLE_TAB_NO;
                        currentTabName = "bubble";
                        break;
                    case 4:
                        mCurrentTabPosition = STICKER_BG_TAB_NO;
                        currentTabName = "sticker_bg";
                        break;
                    case 5:
                        mCurrentTabPosition = STICKER_TAB_NO;
                        currentTabName = "sticker";
                        break;
                    case 6:
                        mCurrentTabPosition = EMOJI_TAB_NO;
                        currentTabName = "emoji";
                        break;
                    case 7:
                        mCurrentTabPosition = BG_FRAME_TAB_NO;
                        currentTabName = "bg_frame";
                        break;
                    case 8:
                        mCurrentTabPosition = PHOTO_TAB_NO;
                        currentTabName = "photo";
                        break;
                    // Positions outside 0 to 8 keep the previous code, so the previous tab's
                    // adapter is set again.
                    default:
                        break;
                }
                if (mFocusSpeechBubbleView != null) {
                    mFocusSpeechBubbleView.setEnableTouch(false);
                }
                // Adapters are created on the first visit to a tab and reused afterwards. The
                // gallery adapter also gathers the photo list at that point.
                if (mCurrentTabPosition == CHARACTER_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(characterGridLayoutManager);
                    if (mCharacterListAdapter == null) {
                        mCharacterListAdapter = new CharacterListAdapter();
                    }
                    mContentsMakerListView.setAdapter(mCharacterListAdapter);
                } else if (mCurrentTabPosition == PHOTO_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (galleryAdapter == null) {
                        galleryAdapter = new GalleryAdapter(ContentsMakerActivity.this, initGalleryPathList(), R.layout
                                .recyclerview_contents_maker_photo_list_item);
                        galleryAdapter.setOnItemClickListener(mOnItemClickListener);
                    }
                    mContentsMakerListView.setAdapter(galleryAdapter);
                } else if (mCurrentTabPosition == BG_COLOR_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mBGColorListAdapter == null) {
                        mBGColorListAdapter = new BGListAdapter("bg_color");
                    }
                    mContentsMakerListView.setAdapter(mBGColorListAdapter);
                } else if (mCurrentTabPosition == BG_ANIM_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mBGListAdapter == null) {
                        mBGListAdapter = new AnimBGListAdapter("bg");
                    }
                    mContentsMakerListView.setAdapter(mBGListAdapter);
                } else if (mCurrentTabPosition == BUBBLE_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mBubbleListAdapter == null) {
                        mBubbleListAdapter = new StickerListAdapter("bubble");
                    }
                    mContentsMakerListView.setAdapter(mBubbleListAdapter);
                } else if (mCurrentTabPosition == BG_FRAME_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mFrameListAdapter == null) {
                        mFrameListAdapter = new AnimBGListAdapter("bg_frame");
                    }
                    mContentsMakerListView.setAdapter(mFrameListAdapter);
                } else if (mCurrentTabPosition == STICKER_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mStickerListAdapter == null) {
                        mStickerListAdapter = new StickerListAdapter("sticker");
                    }
                    mContentsMakerListView.setAdapter(mStickerListAdapter);
                } else if (mCurrentTabPosition == STICKER_BG_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mBGStickerListAdapter == null) {
                        mBGStickerListAdapter = new StickerListAdapter("sticker_bg");
                    }
                    mContentsMakerListView.setAdapter(mBGStickerListAdapter);
                } else if (mCurrentTabPosition == EMOJI_TAB_NO) {
                    mContentsMakerListView.setLayoutManager(otherGridLayoutManager);
                    if (mEmojiListAdapter == null) {
                        mEmojiListAdapter = new StickerListAdapter("emoji");
                    }
                    mContentsMakerListView.setAdapter(mEmojiListAdapter);
                }
                // The color strip and the list position change together, so the grid never sits
                // under a hidden strip.
                if (mCurrentTabPosition == BUBBLE_TAB_NO) {
                    mColorSelectorListFrameLayout.setVisibility(View.VISIBLE);
                    reLocationColorSelectorLayout(true);
                } else {
                    mColorSelectorListFrameLayout.setVisibility(View.GONE);
                    reLocationColorSelectorLayout(false);
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // Reselecting the current tab also puts a lowered strip back.
            if(homeShowMenuImageview.isSelected()) {
                homeShowMenuImageview.performClick();
            }
        }
    };

    /**
     * Callbacks from every StickerView created here. They keep mFocusSpeechBubbleView on the one
     * sticker with touch enabled, and show or hide the size seekbars around touch gestures.
     */
    private class OnSpeechBubbleViewListener implements StickerView.SpeechBubbleViewListener {
        @Override
        public void onClickUp() {
            // Types 12289 and 12293 also get the text size seekbar; every type gets the size
            // seekbar.
            if (mFocusSpeechBubbleView.getType() == 12289 || mFocusSpeechBubbleView.getType() == 12293) {
                changeTextSizeSeekbar.setVisibility(View.VISIBLE);
            }
            changeSizeSeekbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClickMove() {
            if (changeSizeSeekbar.getVisibility() == View.VISIBLE) {
                changeSizeSeekbar.setVisibility(View.INVISIBLE);
            }
            if (changeTextSizeSeekbar.getVisibility() == View.VISIBLE) {
                changeTextSizeSeekbar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClickDown() {
            // Both seekbars are hidden when a touch starts; onClickUp shows them again.
            changeSizeSeekbar.setVisibility(View.INVISIBLE);
            changeTextSizeSeekbar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClickItem(StickerView speechBubbleView) {
            // Touch moves from the previous focused sticker to the tapped one, so exactly one
            // sticker accepts gestures.
            if (mFocusSpeechBubbleView != null) {
                mFocusSpeechBubbleView.setEnableTouch(false);
            }
            mFocusSpeechBubbleView = speechBubbleView;
            mFocusSpeechBubbleView.setEnableTouch(true);
        }

        @Override
        public void onClickText(StickerView speechBubbleView) {
            // Tapping a bubble's text also makes its text view the typing target and opens the
            // keyboard with the text it already shows.
            if (mFocusSpeechBubbleView != null) {
                mFocusSpeechBubbleView.setEnableTouch(false);
            }
            mFocusSpeechBubbleView = speechBubbleView;
            mFocusSpeechBubbleView.setEnableTouch(true);
            mFocusBubbleTextView = speechBubbleView.getBubbleTextView();
            String bubbleText = mFocusBubbleTextView.getText().toString();
            showKeyboard(bubbleText);
        }

        @Override
        public void onDeleteItem() {
            // Clears both references after a sticker deletes itself, so later seekbar and palette
            // calls find no target.
            if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
                AppConstent.soundEffectManager.play(0);
            }
            mFocusSpeechBubbleView = null;
            mFocusBubbleTextView = null;
            changeSizeSeekbar.setVisibility(View.INVISIBLE);
            changeTextSizeSeekbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies each change of mBubbleEditText into mFocusBubbleTextView. With no target but a
     * focused 12289 sticker, a change only attaches that sticker's text view; the text reaches it
     * with the next change, which copies the whole field.
     */
    private TextWatcher mBubbleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (mFocusBubbleTextView != null) {
                    mFocusBubbleTextView.setText(s.toString());
                } else {
                    if (mFocusSpeechBubbleView != null) {
                        if (mFocusSpeechBubbleView.getType() == 12289) {
                            mFocusBubbleTextView = mFocusSpeechBubbleView.getBubbleTextView();
                        }
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Touching empty canvas takes focus from the sticker, hides both seekbars and closes the
     * keyboard. Returning false lets the layout's own touch handling continue.
     */
    private View.OnTouchListener renderingViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (mFocusSpeechBubbleView != null) {
                    mFocusSpeechBubbleView.setEnableTouch(false);
                }
                changeSizeSeekbar.setVisibility(View.INVISIBLE);
                changeTextSizeSeekbar.setVisibility(View.INVISIBLE);
                hideKeyboard();
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
            return false;
        }
    };

    /**
     * Moves mBubbleEditText as KeyboardHelper reports window height changes. When the height grows
     * it is placed at oldH minus its own height, e.g. 1200 - 120 = 1080. Otherwise the text target
     * is detached first, the field goes back above the top edge and is cleared.
     */
    private KeyboardHelper.KeyboardHelperListener mKeyboardHelperListener = new KeyboardHelper.KeyboardHelperListener() {

        @Override
        public void onSizeChanged(int oldH, int newH) {
            try {
                if (mBubbleEditText != null) {
                    int mHeight = mBubbleEditText.getLayoutParams().height;
                    if ((newH - oldH) > 0) {
                        mBubbleEditText.setTranslationY(oldH - mHeight);
                    } else {
                        mFocusBubbleTextView = null;
                        mBubbleEditText.setTranslationY(-mHeight - 1);
                        mBubbleEditText.setText("");
                    }
                }
            } catch (Exception e) {
                if(AppConstent.IS_SHOW_ERROR_MSG) {
                    Log.d(AppConstent.TAG_MYWTCMINI, e.toString());
                }
            }
        }
    };
}
