/*
 * Loads and shows Google Mobile Ads banner, interstitial and rewarded ads for an activity, and
 * reports the results through a MyAdsListener. The constructor sets child-directed treatment,
 * initializes the SDK and starts one load for each format. Each full-screen ad then reloads itself
 * when dismissed, through the shared FullScreenContentListener tagged with an AdType. Enable flags
 * gate every load and show, and the param strings given to the show methods stay in fields until
 * the dismissal callback hands them to the listener. The context must be an AppActivity, since it
 * is cast to Activity and AppActivity for views, showing and UI-thread work.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.MyAdsListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsModel {
    private static final String BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";
    private static final String REWARDED_VIDEO_ID = "";

    /**
     * Must be an AppActivity: it is cast to Activity to add the banner and show full-screen ads,
     * and to AppActivity for runOnUiThread.
     */
    private final Context context;

    /**
     * Tags a FullScreenContentListener so its callbacks know whether to clear and reload the
     * interstitial or the rewarded ad.
     */
    enum AdType {
        BANNER, INTERSTITIAL, REWARDED
    }

    /**
     * Becomes true on the first banner load and goes back to false only when a load fails while
     * the banner is disabled.
     */
    private boolean isBannerAdsExist = false;
    /**
     * Set when an interstitial finishes loading; cleared on load failure and on dismissal.
     */
    private boolean isInterstitialAdsExist = false;
    private boolean isBannerEnabled = true;
    private boolean isInterstitialEnabled = true;
    private boolean isRewardedVideoEnabled = true;
    /**
     * Param from showRewardedVideoAds, handed to onAdsRewarded when the rewarded ad is dismissed
     * after a reward was earned.
     */
    private String rewardedVideoAdsParam = "";
    /**
     * Param from showInterstitialAds(String). While it is non-empty, a failed interstitial load
     * calls onInterstitialAdsFailed and shows a toast. Dismissal reports it and then resets it to
     * empty.
     */
    private String interstitialAdsParam = "";
    /**
     * The banner and dismissal paths check for null, but the show methods and several failure
     * paths call it directly, so it has to be set before any show call.
     */
    private MyAdsListener listener = null;

    private InterstitialAd mInterstitialAd;
    private RewardedAd mVideoAds;
    private AdView adView;
    /**
     * Set by the earn-reward callback passed to show, then read and reset on dismissal, so the
     * reward is reported only after the ad closes.
     */
    boolean hasRewarded = false;

    public AdsModel(Context activity) {
        this.context = activity;
        init();
    }

    private void init() {
        // The child-directed tag goes into the global request configuration before initialize and
        // before any ad request, so every load below carries it.
        RequestConfiguration configuration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(context, initializationStatus -> Log.d("cocos", initializationStatus.getAdapterStatusMap().toString()));

        // Each init method only starts an asynchronous load; results arrive later in the load
        // callbacks.
        initRewardedVideoAds();
        initBannerAds();
        initInterstitialAds();

    }

    /**
     * Tracks whether a banner has loaded and applies the current enable flag to its visibility.
     */
    class BannerAdListener extends AdListener {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("cocos", "Banner Ads failed to load");
            // While the banner is still enabled, a failed reload leaves isBannerAdsExist as it
            // was, so an earlier successful load still counts.
            if (!isBannerEnabled) {
                isBannerAdsExist = false;
            }
        }

        @Override
        public void onAdLoaded() {
            Log.d("cocos", "Banner Ads loaded");
            isBannerAdsExist = true;
            // A banner that finishes loading while disabled is kept but set to GONE, so it takes
            // no layout space.
            adView.setVisibility(isBannerEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One callback class serves both full-screen formats; adType picks which fields are cleared
     * and which load is restarted.
     */
    class FullScreenContentListener extends FullScreenContentCallback {
        private final AdType adType;

        FullScreenContentListener(AdType adType) {
            this.adType = adType;
        }

        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
            Log.d("cocos", "Ad was clicked.");

        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            Log.d("cocos", "Ad dismissed fullscreen content.");

            // A dismissed ad cannot be shown again, so the reference is dropped and the next one
            // is requested at once.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;
                // The reward is reported only here, on close, and only if the earn callback fired;
                // an ad closed without a reward produces no listener call.
                if (hasRewarded && listener != null) {
                    listener.onAdsRewarded(rewardedVideoAdsParam);
                }
                hasRewarded = false;
                loadRewardedVideoAds();
            } else if (adType == AdType.INTERSTITIAL) {
                Log.d("cocos", "Intertitial Ads closed");
                mInterstitialAd = null;
                // The reload starts before the listener is told, and the param is cleared only
                // after it has been passed on.
                loadInterstitialAds();
                if (listener != null) {
                    listener.onInterstitialAdsClosed(interstitialAdsParam);
                }
                interstitialAdsParam = "";
                isInterstitialAdsExist = false;
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when ad fails to show.
            Log.e("cocos", "Ad failed to show fullscreen content.");

            // Neither branch reloads. The rewarded ad is fetched again when showRewardedVideoAds
            // next finds mVideoAds null, and the interstitial when showInterstitialAds does. A
            // failed interstitial show is reported through onInterstitialAdsClosed, not
            // onInterstitialAdsFailed.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;
            } else if (adType == AdType.INTERSTITIAL) {
                mInterstitialAd = null;
                listener.onInterstitialAdsClosed("gagal");
            }
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d("cocos", "Ad recorded an impression.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Log.d("cocos", "Ad showed fullscreen content.");

        }
    }

    private void initBannerAds() {
        // Builds a standard-size banner, issues its first request, then attaches it at the bottom
        // center over the existing content. addContentView changes the view tree, so construction
        // needs the UI thread.
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT_ID);
        adView.setAdListener(new BannerAdListener());
        loadBannerAds();
        ((Activity) context).addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void initInterstitialAds() {
        loadInterstitialAds();
    }

    private void initRewardedVideoAds() {
        loadRewardedVideoAds();
    }

    private void loadBannerAds() {
        // A disabled banner skips the request entirely; re-enabling only calls showBannerAds,
        // which resumes the existing view and does not load a new ad.
        if (!isBannerEnabled) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAds() {
        if (!isInterstitialEnabled) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // On success the ad is stored and given a FullScreenContentListener, so its dismissal
        // starts the next load.
        InterstitialAd.load(context, INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentListener(AdType.INTERSTITIAL));
                        Log.d("cocos", "Intertitial Ads loaded");
                        isInterstitialAdsExist = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("cocos", loadAdError.toString());
                        mInterstitialAd = null;
                        isInterstitialAdsExist = false;
                        Log.d("cocos", "Intertitial Ads failed to load");
                        // Failure reaches the listener and player only while an interstitial param
                        // is pending. Loads started by init, by dismissal (which clears the param
                        // right after) or by the no-argument show path normally stay silent.
                        if (!interstitialAdsParam.isEmpty()) {
                            Log.d("cocos", "Intertitial toast load");

                            listener.onInterstitialAdsFailed("gagal");
                            Toast.makeText(context, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadRewardedVideoAds() {
        if (!isRewardedVideoEnabled) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // No failure reaches the listener; mVideoAds stays null until a later load succeeds.
        RewardedAd.load(context, REWARDED_VIDEO_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("cocos", loadAdError.toString());
                        mVideoAds = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mVideoAds = rewardedAd;
                        mVideoAds.setFullScreenContentCallback(new FullScreenContentListener(AdType.REWARDED));
                        Log.d("cocos", "Ad was loaded.");
                    }
                });
    }

    /**
     * View changes are posted to the UI thread so callers on any thread can use this; the hidden
     * banner is also paused.
     */
    public void hideBannerAds() {
        if (!isBannerEnabled) {
            return;
        }

        ((AppActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.INVISIBLE);
                adView.pause();
            }
        });
    }

    public boolean isBannerAdsExist() {
        return isBannerAdsExist;
    }

    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    public boolean isInterstitialAdsExist() {
        return isInterstitialAdsExist;
    }

    public boolean isInterstitialEnabled() {
        return isInterstitialEnabled;
    }

    public boolean isRewardedVideoEnabled() {
        return isRewardedVideoEnabled;
    }

    public void onDestroy(Activity activity) {
        if (adView != null) {
            adView.destroy();
        }
    }

    public void onPause(Activity activity) {
        if (adView != null) {
            adView.pause();
        }
    }

    public void onResume(Activity activity) {
        if (adView != null) {
            adView.resume();
        }
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void setAdsListener(MyAdsListener adsListener) {
        this.listener = adsListener;
    }

    /**
     * Order matters: enabling sets the flag before showBannerAds, and disabling calls
     * hideBannerAds before clearing it, because both methods return early when the flag is false.
     */
    public void setBannerEnabled(boolean bannerEnabled) {
        if (isBannerEnabled == bannerEnabled) {
            return;
        }

        if (bannerEnabled) {
            isBannerEnabled = true;
            showBannerAds();
        } else hideBannerAds();

        isBannerEnabled = bannerEnabled;
    }

    /**
     * Only the flag changes: an interstitial already loaded stays in memory, and re-enabling does
     * not start a load. showInterstitialAds checks the flag at call time and reloads when no ad is
     * held.
     */
    public void setInterstitialEnabled(boolean interstitialEnabled) {
        if (isInterstitialEnabled == interstitialEnabled) {
            return;
        }

        isInterstitialEnabled = interstitialEnabled;
    }

    public void setRewardedVideoEnabled(boolean rewardedVideoEnabled) {
        if (isRewardedVideoEnabled == rewardedVideoEnabled) {
            return;
        }

        isRewardedVideoEnabled = rewardedVideoEnabled;
    }

    /**
     * Makes the existing banner visible and resumes it without requesting a new ad, so nothing
     * appears if no banner ever loaded.
     */
    public void showBannerAds() {
        if (!isBannerEnabled) {
            return;
        }

        ((AppActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            }
        });
    }

    /**
     * The no-param path empties the param field, so dismissal reports an empty string and a later
     * load failure raises no toast. With no ad loaded, failure is reported and a reload starts;
     * with interstitials disabled, failure is reported and the loaded ad is kept.
     */
    public void showInterstitialAds() {
        if (mInterstitialAd != null) {
            if (!isInterstitialEnabled) {
                Log.d("cocos", "Pengguna Premi Tanpa Ads");

                listener.onInterstitialAdsFailed("gagal");
            } else {
                interstitialAdsParam = "";
                mInterstitialAd.show((Activity) context);
            }
        } else {
            listener.onInterstitialAdsFailed("gagal");
            Log.d("cocos", "Tidak Ada Intertitial Ads");
            loadInterstitialAds();
        }
    }

    /**
     * Same flow as the no-argument version, but the param is stored for the dismissal callback and
     * marks the show as pending for load-failure reporting.
     */
    public void showInterstitialAds(String param) {
        Log.d("cocos", "Param: " + param);
        if (mInterstitialAd != null) {
            if (!isInterstitialEnabled) {
                Log.d("cocos", "Pengguna Premi Tanpa Ads");

                listener.onInterstitialAdsFailed("gagal");
            } else {
                interstitialAdsParam = param;
                mInterstitialAd.show((Activity) context);
            }
        } else {
            listener.onInterstitialAdsFailed("gagal");
            loadInterstitialAds();
        }
    }

    /**
     * Both the disabled case and the not-loaded case return without any listener call; the
     * not-loaded case only starts a load, so the caller must try again later.
     */
    public void showRewardedVideoAds(String param) {
        if (!isRewardedVideoEnabled) {
            return;
        }

        if (mVideoAds != null) {
            mVideoAds.show((Activity) context, rewardItem -> {
                Log.d("cocos", "The user earned the reward.");
                hasRewarded = true;

            });

            // Stored for onAdDismissedFullScreenContent, which passes it to onAdsRewarded if a
            // reward was earned.
            rewardedVideoAdsParam = param;
        } else {
            loadRewardedVideoAds();
        }
    }
}
