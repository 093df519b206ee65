/*
 * Screen where the user watches a rewarded ad to earn one point, which is stored in
 * SharedPreferences and mirrored in AppConstent.MY_HANGERS_POINT. onCreate loads an ad into the
 * static mRewardedVideoAd. A tap opens a confirm popup whose OK listener shows the ad, and the
 * reward callback sets isGetRewared; after the ad is dismissed the point is granted and the next
 * ad is loaded. AppConstent.CURRENT_ACTIVITY, set to 4 here, decides whether onResume and onStop
 * touch the background music, and is handed back to the parent screen on exit.
 */
package com.sylavio.mywebtooncharactermini.style;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.sylavio.mywebtooncharactermini.R;
import com.sylavio.mywebtooncharactermini.data.AppConstent;
import com.sylavio.mywebtooncharactermini.dialog.PopupManager;
import com.sylavio.mywebtooncharactermini.util.CustomIndicator;

import java.util.Arrays;

public class AdsCandyActivity extends AppCompatActivity {
	private ImageView hangerMainImageView;
	private TextView storeHangerPointTextView;
	private AnimationDrawable hangerAnimationDrawable ;

	/**
	 * Set just before finishing by back or exit, so onStop leaves the music running for the parent
	 * screen.
	 */
	private boolean isBackPress = false;
	/**
	 * Static, so the loaded ad outlives this instance; it is cleared once shown and in onDestroy.
	 */
	public static RewardedAd mRewardedVideoAd;
	public static AdRequest request;
	/**
	 * Set by onUserEarnedReward while the ad plays and read after dismissal; closing the ad
	 * without the reward leaves it false, so no point is given.
	 */
	private boolean isGetRewared = false;
	private boolean isTwiceRewardFail = false;
	private int rewardFailCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// 4 marks this screen as current; onResume and onStop compare against it.
			AppConstent.CURRENT_ACTIVITY = 4;
			setContentView(R.layout.activity_ads_candy);

			initViews();
			setAdsReward();
		} catch (Exception e){
		}
	}
	public void setAdsReward(){
		loadRewardedVideoAd();
	}
	// 광고 로드
	private void loadRewardedVideoAd() {

		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(Arrays.asList(
								"8C064F2D40FFE333608F4F3F97CFB828", "A8D0AA490A5FE807112060E2AFF58F0A", "421D215748C2FE3492EC9582C3459F6A"))
						.build();
		MobileAds.setRequestConfiguration(configuration);

		Bundle extras = new Bundle();

		AdRequest request = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.build();

		RewardedAd.load(this, getString(R.string.reward_ad_unit_id),request, new RewardedAdLoadCallback() {
			@Override
			public void onAdLoaded(RewardedAd rewardedAd) {
				mRewardedVideoAd = rewardedAd;
				mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback(){
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						CustomIndicator.showStop();
					}

					@Override
					public void onAdShowedFullScreenContent() {
						// Cleared as soon as the ad is on screen, so a tap before the next load
						// completes takes the reload path instead of showing this ad again.
						mRewardedVideoAd= null;
						CustomIndicator.showStop();
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Waits 100 ms after dismissal, then grants the point and shows the dialog
						// only if a reward was earned. A new ad is always requested and the flags
						// are reset either way.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if(isGetRewared){
									setStoreHangerAdsDone();
									PopupManager.showCandyGetDialog(AdsCandyActivity.this, 1, new GetCandyDoneActivity());
									if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
										AppConstent.soundEffectManager.play(2);
									}
								}
								loadRewardedVideoAd();
								isGetRewared = false;
								CustomIndicator.showStop();
								isTwiceRewardFail = false;
								rewardFailCount = 0;
							}
						}, 100);
					}

					@Override
					public void onAdImpression() {
						CustomIndicator.showStop();
					}
				});
			}

			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				try{

					CustomIndicator.showStop();
					isGetRewared = false;
					isTwiceRewardFail = false;
					rewardFailCount = 0;
				}catch (Exception e){
					CustomIndicator.showStop();
				}
			}
		});
	}

	/**
	 * Needs a loaded ad; with none it only calls CustomIndicator.showStop, pairing with the
	 * showStart made by the caller.
	 */
	public void showAd() {
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.show(AdsCandyActivity.this, new OnUserEarnedRewardListener() {
				@Override
				public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
					isGetRewared = true;
				}
			});
		} else {
			CustomIndicator.showStop();
			// 광고 로드 일어나지 않아 광고 노출 할 수 없음.
		}
	}
	public void OnClickAdsCandy(View v){
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
			AppConstent.soundEffectManager.play(0);
		}
		// OK runs OneHangerAdsActivity; Cancel runs a listener whose onClick does nothing.
		PopupManager.showTwoButtonPopup(AdsCandyActivity.this, getString(R.string.candy_item_ads_button), getString(R.string.response_ok), getString(R.string.response_cancel), new OneHangerAdsActivity(), new CancelOneHangerAdsActivity());
	}
	public void OnClickExit(View v){
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
			AppConstent.soundEffectManager.play(0);
		}
		isBackPress = true;
		AppConstent.CURRENT_ACTIVITY = AppConstent.CURRENT_PARENT_ACTIVITY;
		setResult(4100, new Intent());
		finish();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			mRewardedVideoAd = null;

		} catch (Exception e){
			//do nothing
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music restarts only while this screen is still marked current.
		if (AppConstent.CURRENT_ACTIVITY == 4) {
			AppConstent.startMediaPlayer(AdsCandyActivity.this);
		}
	}
	@Override
	public void onRestart() {
		super.onRestart();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Stops the music when the app leaves the foreground from this screen, but not when the
		// user closes it, since isBackPress is set then.
		if (AppConstent.CURRENT_ACTIVITY == 4 && !isBackPress) {
			AppConstent.stopMediaPlayer(AdsCandyActivity.this);
		}
		CustomIndicator.showStop();
	}

	@Override
	public void onBackPressed() {
		if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
			AppConstent.soundEffectManager.play(0);
		}
		isBackPress = true;
		AppConstent.CURRENT_ACTIVITY = AppConstent.CURRENT_PARENT_ACTIVITY;
		setResult(4100, new Intent());
		finish();
	}
	public void initViews(){
		try{
			hangerMainImageView = findViewById(R.id.activity_store_hanger_btn);
			hangerMainImageView.setImageResource(R.drawable.btn_hanger_animation);
			// The drawable is kept so GetCandyDoneActivity can replay it; unlike the candy
			// animation below, it is not started here.
			hangerAnimationDrawable = (AnimationDrawable) hangerMainImageView.getDrawable();
			ImageView candyMainImageView = findViewById(R.id.activity_candy_imageview);
			candyMainImageView.setImageResource(R.drawable.btn_hanger_animation_white_1);
			AnimationDrawable candyAnimationDrawable = (AnimationDrawable) candyMainImageView.getDrawable();
			candyAnimationDrawable.start();
			storeHangerPointTextView = findViewById(R.id.activity_store_hanger_point_textview);
			storeHangerPointTextView.setText(String.valueOf(AppConstent.MY_HANGERS_POINT));
		} catch (Exception e){
		}
	}
	public void setStoreHangerAdsDone(){
		// Reads the stored count with default 0 and adds one, so a first reward stores 1 and a
		// stored 5 becomes 6. commit writes synchronously before the in-memory copy and the label
		// are updated.
		SharedPreferences pref = getSharedPreferences("MY_HANGER_POINT", MODE_PRIVATE);
		if(pref != null){
			int nowHangers = pref.getInt("MY_HANGER_POINT_VALUE", 0) + 1;
			SharedPreferences.Editor editor = pref.edit() ;
			editor.putInt("MY_HANGER_POINT_VALUE", nowHangers) ;
			editor.commit() ;
			AppConstent.MY_HANGERS_POINT = nowHangers;
			storeHangerPointTextView.setText(String.valueOf(AppConstent.MY_HANGERS_POINT));
		}

	}

	private class GetCandyDoneActivity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (AppConstent.soundEffectManager != null && AppConstent.isOnSoundEffect) {
				AppConstent.soundEffectManager.play(4);
			}
			// AnimationDrawable.start has no effect while the animation runs, so stop comes first
			// to replay it from the first frame.
			hangerAnimationDrawable.stop();
			hangerAnimationDrawable.start();
		}
	}

	private class OneHangerAdsActivity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try{
				// With an ad ready it shows the indicator and pauses the music before showing the
				// ad; otherwise it starts a new load and shows a one-button failure popup.
				if (mRewardedVideoAd != null) {
					CustomIndicator.showStart(AdsCandyActivity.this);
					if (AppConstent.CURRENT_ACTIVITY == 4) {
						AppConstent.stopMediaPlayer(AdsCandyActivity.this); // 배경음 중지
					}
					showAd();
				} else {
					loadRewardedVideoAd();
					PopupManager.showOneButtonPopup(AdsCandyActivity.this,getString(R.string.dialog_style_load_ads_connect_fail),getString(R.string.response_ok));
				}
			}catch (Exception e){

			}
		}
	}

	private class CancelOneHangerAdsActivity implements View.OnClickListener {
		@Override
		public void onClick(View v) { }
	}

}
