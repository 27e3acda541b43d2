/*
 * Hosts the game's Android activity and gives the script side static entry points, reached through
 * the JS-Java bridge, for ads, in-app purchase, external links, device and package info, and zip
 * extraction. Every static method works through the one instance stored in _appActiviy by
 * onCreate, and most ad and billing work is handed to the ActivityPresenter. Results flow back the
 * other way: the ad and purchase listeners registered in onCreate call the call* methods, which
 * post evalString calls to the game thread to run window callbacks in script. Lifecycle overrides
 * forward events to SDKWrapper, and the start, resume, pause, stop and destroy events also to the
 * presenter.
 */
package com.cocos.game;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.cocos.game.mvp.handler.MyAdsListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.presenter.ActivityPresenter;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import java.io.File;

import p.ZipExtractor;

public class AppActivity extends CocosActivity {

    /**
     * Set in onCreate. Every static method dereferences it, so a bridge call that arrives before
     * onCreate has run throws NullPointerException.
     */
    private static AppActivity _appActiviy;
  /**
   * Created in onCreate after SDKWrapper.init. It holds the ad and billing state that the static
   * query methods read.
   */
  public ActivityPresenter presenter;

  /**
   * Price text for the "removeads" product as the presenter reports it. That product is registered
   * in onCreate through addInAppProduct.
   */
  public static String GetPriceRemoveAds() {
    return _appActiviy.presenter.getPrice("removeads");
  }

    public static void GetPurchaseHistory() {
      _appActiviy.presenter.getPurchasedHistory();
    }

    public static boolean IsConnected() {
    return _appActiviy.presenter.isConnected();
  }

    public static boolean IsShowMoreInterstitialAd() {
          return _appActiviy.presenter.isMoreInterstitialShow();
      }

      public static boolean IsShowMoreOfferPurchase() {
            return _appActiviy.presenter.isMoreOfferPurchase();
        }

  public  static void LogFirebaseEvent(String event) {
    _appActiviy.presenter.logEvent(event);
  }

    /**
     * Pins the Instagram package so the profile opens in that app. If no activity can handle the
     * pinned intent, the same URL is started without a package so any viewer can open it.
     */
    public static void OpenInstagram(final String account) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + account));
      intent.setPackage("com.instagram.android");

      try {
          _appActiviy.startActivity(intent);
      } catch (ActivityNotFoundException anfe) {
          _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("http://instagram.com/_u/" + account)));
      }
    }

    /**
     * Unlike the other link helpers, this one does not catch ActivityNotFoundException, so a URL
     * that no installed app can handle throws to the caller.
     */
    public static void OpenIntentURL(final String url) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      _appActiviy.startActivity(intent);
    }

    public static void OpenYoutubeChannel() {
      // The first attempt uses an app-style URI. If no activity accepts it, the https web address
      // is used instead.
      try {
        _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube.com/channel/UC0000000000000000000000")));
      } catch (ActivityNotFoundException e) {
        _appActiviy.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
      }
    }

    public static void ShowRateReview() {
      // Targets the store listing of this app's own package name. When nothing can handle the
      // intent, a short toast is shown instead.
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + _appActiviy.getPackageName()));
      try {
          _appActiviy.startActivity(i);
      } catch (ActivityNotFoundException e) {
          Toast.makeText(_appActiviy, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
      }
    }

    /**
     * Posts the toast to the UI thread, because bridge calls can arrive on another thread.
     */
    public static void ShowToast(final String text) {
      _appActiviy.runOnUiThread(() ->
            Toast.makeText(_appActiviy, text, Toast.LENGTH_LONG).show());
    }

    /**
     * Reports the outcome to script by evaluating a log call. A file that does not exist is
     * skipped silently, with no message either way.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            boolean deleted = file.delete();

            if (deleted) {
                CocosJavascriptJavaBridge.evalString("log(\"File has been deleted!\")");
            } else {
                 CocosJavascriptJavaBridge.evalString("log(\"Failed to delete file!\")");
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static boolean isJellyBeanMr2OrHigher() {
        // Decides which StatFs getters getFreeSpace may call. API 18 and higher has the long
        // variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        }
        return false;
    }

    // Free space on external storage, in megabytes
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    static long getFreeSpace() {
        // Free bytes are block size times available blocks, then integer-divided by 1048576 (1024
        // times 1024). Example: 4096-byte blocks times 262144 free blocks gives 1073741824 bytes,
        // which returns 1024. Any partial megabyte is truncated.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long bytesAvailable = 0;
        if (isJellyBeanMr2OrHigher()) {
            bytesAvailable = stat.getBlockSizeLong()
                    * stat.getAvailableBlocksLong();
        } else {
            // Both ints are widened to long before the multiply, so the byte count on older APIs
            // cannot overflow int.
            bytesAvailable = (long) stat.getBlockSize()
                    * (long) stat.getAvailableBlocks();
        }
        return bytesAvailable / 1048576;
    }

  /**
   * Reads versionCode from this app's own PackageInfo. If the lookup fails, the checked exception
   * is rethrown as a RuntimeException to the caller.
   */
  public static int getVersionCode() {
      try {
          PackageInfo pInfo = _appActiviy.getPackageManager().getPackageInfo(_appActiviy.getPackageName(), 0);
          return pInfo.versionCode;
      } catch (PackageManager.NameNotFoundException e) {
          throw new RuntimeException(e);
      }
  }

  /**
   * Same lookup as getVersionCode, returning versionName. Failure is rethrown unchecked in the
   * same way.
   */
  public static String getVersionName() {
    try {
        PackageInfo pInfo = _appActiviy.getPackageManager().getPackageInfo(_appActiviy.getPackageName(), 0);
        return pInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
        throw new RuntimeException(e);
    }
  }

  /**
   * Ownership of "removeads" as the presenter tracks it. onCreate and the onQuery listener both
   * branch on this.
   */
  public static boolean hasBeenPurchase() {
    return _appActiviy.presenter.isPurchased("removeads");
  }

  /**
   * Unlike the ad-showing methods below, the banner hide and show calls run on the calling thread,
   * with no runOnUiThread.
   */
  public static void hideBannerAd() {
    _appActiviy.presenter.hideBannerAd();
  }

  /**
   * Returns true only when there is an active network that is both available and connected. A null
   * ConnectivityManager or no active network gives false.
   */
  public static boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager)_appActiviy.getSystemService(Context.CONNECTIVITY_SERVICE);
    boolean isOnline = false;
    if(cm != null) {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    
        if(activeNetwork != null && activeNetwork.isAvailable() &&
           activeNetwork.isConnected()) {
            isOnline = true;
        }
    }

    return isOnline;
  }

  public static void makeSimpleDialog(final String message) {
      // The dialog is built and shown on the UI thread. It is cancelable, so the back key also
      // closes it.
      _appActiviy.runOnUiThread(() -> {
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_appActiviy);
          alertDialogBuilder.setMessage(message);
          alertDialogBuilder.setTitle("Info");
          alertDialogBuilder.setPositiveButton("OK", (arg0, arg1) -> alertDialogBuilder.create().dismiss());
          alertDialogBuilder.setCancelable(true);
          alertDialogBuilder.create().show();
      });
  }

  public static void nativeLog(String content) {
    Log.d("cocos", content);
  }

  public static void openPublisherPage() {
    String url = "https://play.google.com/store/apps/dev?id=0000000000000000000";
    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    try {
        _appActiviy.startActivity(i);
    } catch (ActivityNotFoundException e) {
        Toast.makeText(_appActiviy, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
    }
  }

    public static void purchaseRemoveAds() {
      // The purchase flow is started on the UI thread rather than the bridge's calling thread.
      _appActiviy.runOnUiThread(() -> _appActiviy.presenter.purchase("removeads"));
    }

    public static void showAdInterstitial() {
       _appActiviy.runOnUiThread(() -> _appActiviy.presenter.showAdInterstitial());
    }

  /**
   * The param is passed to the presenter as a tag. The interstitial callbacks later receive an
   * adsParam, which callShowInterstitialAds hands back to script.
   */
  public static void showAdInterstitialDownload(String param) {
    Log.d("cocos", "Show Ad Interstitial Download: " + param);
    _appActiviy.runOnUiThread(() -> _appActiviy.presenter.showAdInterstitial(param));
  }

    public static void showAdInterstitialExit() {
       // Uses the fixed tag "exit", so script can tell this interstitial apart from tagged
       // download ones.
       _appActiviy.runOnUiThread(() -> _appActiviy.presenter.showAdInterstitial("exit"));
    }

    public static void showBannerAd() {
      _appActiviy.presenter.showBannerAd();
    }

    /**
     * The email subject is built from the app_name resource and the current versionName. If the
     * package lookup fails, only a stack trace is printed and no chooser opens.
     */
    public static void showMail() {
      try {
          PackageInfo pInfo = _appActiviy.getPackageManager().getPackageInfo(_appActiviy.getPackageName(), 0);
          String version = pInfo.versionName;
          String appName = _appActiviy.getResources().getString(R.string.app_name);

          Intent i = new Intent(Intent.ACTION_SEND);
          i.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@studio.example" });
          i.putExtra(Intent.EXTRA_SUBJECT, appName + " - " + version);
          i.putExtra(Intent.EXTRA_TEXT , "");
          i.setType("text/plain");
          _appActiviy.startActivity(Intent.createChooser(i, "Kirim Email ke Studio Contoh :"));
      } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
      }
    }

    public static void showRewardVideoAds(final String param) {
        Log.d("cocos","show ads cuy");
        // The param is handed to the presenter. A reward later reaches script through
        // onAdsRewarded and callShowVideoAds.
        _appActiviy.runOnUiThread(() -> _appActiviy.presenter.showRewardedAds(param));
    }

    public static void trackLayar(String layar) {
      _appActiviy.presenter.trackLayar(layar);
    }

    public static void unzip(String inputFile, String outputDir) {
        Log.d("cocos","mulai unzip file: "+ inputFile +" nichh...");
        ZipExtractor zipExtractor = new ZipExtractor(inputFile);

        // String.replace removes every occurrence anywhere in the path, not just a prefix or
        // suffix. Example: inputFile "/data/games/level1.zip" with outputDir "/data/games/" gives
        // "level1".
        String folderPath = inputFile.replace(outputDir, "").replace(".zip", "");
        Log.d("cocos","folder path: "+ folderPath);
        try {
            zipExtractor.extract(outputDir);

            // Runs only after extract returns without throwing. folderPath is placed inside single
            // quotes in the script call.
            CocosJavascriptJavaBridge.evalString("window.onZipFileExtracted('" + folderPath + "');");

        } catch (Exception e) {
            // Any exception from extraction ends here. Script gets no callback, only the toast.
            ShowToast("Error when extracting zip file: "+ folderPath);
        } finally {
            // Runs on both success and failure, so the input zip is always removed once extraction
            // has been attempted.
            File file = new File(inputFile);
            deleteFile(file);
        }

    }

    /**
     * An instance method, yet it starts the activity through the static instance. A failed start
     * shows a toast, as in ShowRateReview.
     */
    public void GoesToPlayStore(String packageName) {
          String url = "https://play.google.com/store/apps/details?id=" + packageName;
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          try {
              _appActiviy.startActivity(i);
          } catch (ActivityNotFoundException e) {
              Toast.makeText(_appActiviy, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
          }
        }

    public void callConsumeFailed(final String productId) {
       // Posted through runOnGameThread so the script callback runs on the game thread rather than
       // on the thread the billing listener fires on.
       CocosHelper.runOnGameThread(() -> {
           CocosJavascriptJavaBridge.evalString("window.onConsumeFailed(" + productId + ");");
       });
    }

     public void callConsumeSucceed(final String productId) {
       CocosHelper.runOnGameThread(() -> {
           CocosJavascriptJavaBridge.evalString("window.onConsumeSucceed(" + productId + ");");
       });
    }

      public void callPurchaseCanceled() {
        CocosHelper.runOnGameThread(() -> {
            CocosJavascriptJavaBridge.evalString("window.onPurchaseCanceled();");
        });
     }

       public void callPurchaseFailed() {
         CocosHelper.runOnGameThread(() -> {
             CocosJavascriptJavaBridge.evalString("window.onPurchaseFailed();");
         });
      }

        public void callPurchaseSucceed() {
          CocosHelper.runOnGameThread(() -> {
              CocosJavascriptJavaBridge.evalString("window.onPurchaseSucceed();");
          });
       }

  /**
   * A result of exactly "close" calls onAfterIntertitialAdsShow, and any other value calls
   * onAfterIntertitialAdsFailed. The listener in onCreate passes "close" or "failed". The param is
   * quoted in both calls.
   */
  public void callShowInterstitialAds(final String result, final String param) {
      CocosHelper.runOnGameThread(result.equals("close") ? () -> {
          CocosJavascriptJavaBridge.evalString("window.onAfterIntertitialAdsShow('" + param + "');");
      } : () -> {
          CocosJavascriptJavaBridge.evalString("window.onAfterIntertitialAdsFailed('" + param +"');");
      });
  }

    public void callShowVideoAds(final String param) {
      // Passes the rewarded-ad tag from onAdsRewarded to script on the game thread.
      CocosHelper.runOnGameThread(() -> {
          CocosJavascriptJavaBridge.evalString("window.onAfterVideoAdsShow(" + param +");");
      });
    }

    /**
     * Returns the application label from PackageManager. It falls back to "Unknown" when this
     * package's ApplicationInfo cannot be found. The purchase dialogs embed this name.
     */
    public String getAppName() {
        final PackageManager pm = getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo( this.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ai = null;
        }
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "Unknown");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SDKWrapper sees the result only after the base activity has handled it.
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper is told first, because the default back handling that follows may finish the
        // activity.
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. SDKWrapper is initialised, then the static instance and presenter
        // are set. The static helpers called later in this method, hideBannerAd and
        // hasBeenPurchase, need both to be in place.
        SDKWrapper.shared().init(this);
        _appActiviy = this;
        this.presenter = new ActivityPresenter(this);

        Log.d("cocos","tes 1");

        // Registers the product before ownership is checked, so hasBeenPurchase and the listeners
        // have a product to report on.
        presenter.addInAppProduct("removeads");


        Log.d("cocos","tes 2");

        hideBannerAd();

        Log.d("cocos","tes 3");

        // If removeads is already owned at startup, banner and interstitial ads are switched off
        // before any listener is attached.
        if (hasBeenPurchase()) {
          Log.d("cocos","Has Purchased");
          presenter.setBannerEnabled(false);
          presenter.setInterstitialEnabled(false);
        }

        // Rewarded and interstitial outcomes are forwarded to script. Load failures only show a
        // toast, and script is not told about them.
        presenter.setAdsListener(new MyAdsListener() {
          @Override
          public void onAdsRewarded(String adsParam) {
              AppActivity._appActiviy.callShowVideoAds(adsParam);
          }

          @Override
          public void onFailedToLoadInterstitialAds(String adsParam) {
              Toast.makeText(AppActivity._appActiviy, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFailedToLoadRewardedAds(String adsParam) {
              Toast.makeText(AppActivity._appActiviy, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onInterstitialAdsClosed(String adsParam) {
              AppActivity._appActiviy.callShowInterstitialAds("close", adsParam);
          }

          @Override
          public void onInterstitialAdsFailed(String adsParam) {
              AppActivity._appActiviy.callShowInterstitialAds("failed", adsParam);
          }
        });

        // Each billing outcome either notifies script through a call* method, shows a dialog, or
        // both. Success and restore also turn ads off.
        presenter.setPurchaseListener(new PurchaseListener() {
            @Override
            public void onConsumeFailed(String productId) {
               callConsumeFailed(productId);
            }

            @Override
            public void onConsumeSucceed(String productId) {
               callConsumeSucceed(productId);
            }

            @Override
            public void onPurchaseCanceled() {
               callPurchaseCanceled();
            }

            @Override
            public void onPurchaseFailed() {
                // Script is notified first. The failure dialog is then shown on the UI thread by
                // makeSimpleDialog.
                callPurchaseFailed();
                String message = "Pembelian "+ AppActivity._appActiviy.getAppName() +" versi Pro Gagal karena sesuatu hal, pastikan nominal pulsa anda lebih dari harga yang tertera karena ada Pajak PPN 10% dari harga serta sedikit biaya Operator Seluler. coba lagi yah";
                AppActivity.makeSimpleDialog(message);
            }

            @Override
            public void onPurchaseOwned() {
                String message = "Anda Sudah pernah melakukan pembelian "+ AppActivity._appActiviy.getAppName() +" versi PRO, silahkan lakukan restore dengan menekan tombol restore di halaman setting";
                AppActivity.makeSimpleDialog(message);
            }

            @Override
            public void onPurchaseSucceed(String token, String orderId, String productId, String payload) {
                // Ads are disabled before script hears of the success, so no ad is shown in reply
                // to the callback.
                presenter.setBannerEnabled(false);
                presenter.setInterstitialEnabled(false);

               callPurchaseSucceed();
            }

            @Override
            public void onQuery(String productId) {
              Log.d("cocos","query productID: "+ productId);
              // Only for "removeads" while the presenter does not yet report it as owned: shows a
              // dialog pointing the player to the restore button. Other product IDs are only
              // logged.
              if (productId.equals("removeads") && !hasBeenPurchase()) {
                String message = "Anda terdeteksi pernah melakukan pembelian "+ AppActivity._appActiviy.getAppName() +" versi Pro (bebas iklan). Silahkan pergi ke HALAMAN HAPUS IKLAN tekan TOMBOL PULIHKAN dan nikmati kembali Secil Transportasi versi Pro Gratis";
                AppActivity.makeSimpleDialog(message);
              }
            }

            @Override
            public void onRestorePurchaseFailed() {
              String message = "Restore Gagal karena anda belum pernah melakukan pembelian sebelumnya";
              AppActivity.makeSimpleDialog(message);
            }

            @Override
            public void onRestorePurchaseSucceed(String productId) {
              Log.d("cocos","restore productID: "+ productId);
              // A restored "removeads" is handled like a new purchase. A dialog is shown, ads are
              // disabled and script receives onPurchaseSucceed. Other product IDs are only logged.
              if (productId.equals("removeads")) {
                String message = "Selamat pembelian item " + AppActivity._appActiviy.getAppName() + " versi Pro telah berhasil di restore";
                AppActivity.makeSimpleDialog(message);
                Log.d("cocos","restore2 productID: "+ productId);

                presenter.setBannerEnabled(false);
                presenter.setInterstitialEnabled(false);

                Log.d("cocos","restore3 productID: "+ productId);
                   callPurchaseSucceed();

                Log.d("cocos","restore4 productID: "+ productId);
              }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When this activity is not the task root, the method returns right after super.
        // SDKWrapper and presenter teardown are skipped in that case.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        this.presenter.onDestroy(this);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In onPause, onResume and onStop, super runs first, then SDKWrapper, then the presenter.
        SDKWrapper.shared().onPause();
        this.presenter.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        this.presenter.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
         // onStart calls SDKWrapper before super and the presenter after it, unlike the other
         // lifecycle forwards.
         SDKWrapper.shared().onStart();
        super.onStart();
        this.presenter.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        this.presenter.onStop(this);
    }
}
