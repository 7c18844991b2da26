/*
 * Shows how full the device's storage is and how much space each file category takes, as a gauge
 * plus seven category cards (apps, images, audio, videos, APKs, documents, other). onCreate arms
 * one static flag per category and shows a loading dialog, and onResume starts a background load
 * of the installed apps. When that load finishes, control runs through a chain of delayed Handler
 * posts: apps, then images, audio, videos, APKs, documents and other. Each step scans its
 * category, shows or hides its card, counts its size up on a worker thread, and then triggers the
 * next step. The scanned lists stay in fields so that a card tap can pass them to the detail
 * screen for that category.
 */
package com.lorreVik.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorreVik.R;
import com.lorreVik.adapters.RecycleMemoryBostAdapter;
import com.lorreVik.extras.Constants;
import com.lorreVik.extras.NameComparator;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AnalyseUtils;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.MemoryDetailUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Implements View.OnClickListener itself, so all seven category cards share one onClick switch
 * that is keyed by view id.
 */
public class StorageAnalyzerActivity extends AppCompatActivity implements View.OnClickListener {
    private CustomGauge gauge2;
    private TextView text2;
    private RelativeLayout rel_haderMain;
    private RelativeLayout rl_storageMain;
    private ImageView img_haderBack;
    private ArrayList<AppInfoModel> appInfoModelsList;
    private TextView tv_StorageData;
    private TextView tv_haderTitle;
    private RecyclerView recycler_view;
    private RecycleMemoryBostAdapter recycleMemoryBostAdapter;
    private CardView card_apps;
    private CardView card_images;
    private CardView card_audio;
    private CardView card_videos;
    private CardView card_others;
    private CardView card_apks;
    private CardView card_documents;
    private CheckBox ck_SelectAll;
    private RoundCornerProgressBar progress_apps;
    private RoundCornerProgressBar progress_images;
    private RoundCornerProgressBar progress_audios;
    private RoundCornerProgressBar progress_videos;
    private RoundCornerProgressBar progress_apks;
    private RoundCornerProgressBar progress_documents;
    private RoundCornerProgressBar progress_Other;
    private TextView tv_totalAppsSize;
    private TextView tv_totalImageSize;
    private TextView tv_totalAudioSize;
    private TextView tv_totalVideoSize;
    private TextView tv_totalAPKsize;
    private TextView tv_totalDocumentsSize;
    private TextView tv_totalOtherSize;
    /**
     * Assigned nowhere in the shown code, so it stays null.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * Holds the SpotsDialog that initView shows; loadData dismisses it once the storage figures
     * are drawn.
     */
    AlertDialog dialog;
    /**
     * Each list holds the result of the latest scan for one category, and onClick hands these
     * lists to the detail screens; they are null until their scan has run.
     */
    ArrayList<AnalyseModel> imageList;
    ArrayList<AnalyseModel> apkList;
    ArrayList<AnalyseModel> documentList;
    ArrayList<AnalyseModel> AudioList;
    ArrayList<AnalyseModel> videoList;
    ArrayList<AnalyseModel> OtherList;
    ArrayList<AppInfoModel> unInstallList;
    String TotalImageSize;
    String TotalAudioSize;
    /**
     * Each flag gates one category scan. onCreate sets them all true, and each get* wrapper clears
     * its flag after scanning, so a category is scanned at most once per activity creation. They
     * are static, so every instance of this activity shares them.
     */
    public static boolean isApps;
    public static boolean isImage;
    public static boolean isAudio;
    public static boolean isVideo;
    public static boolean isDocumrnt;
    public static boolean isAPK;
    public static boolean isOther;


    /**
     * Handle to the slide-in animation that is playing now, kept so animateView can stop it before
     * starting another.
     */
    private YoYo.YoYoString rope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_analyzer);
        // getSupportActionBar() is called without a null check, so the activity's theme must
        // supply a support action bar.
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0f707f"));
        }

        // Arming every flag here means a newly created activity scans all categories again, even
        // though an earlier instance cleared the shared static flags.
        isApps = true;
        isImage = true;
        isAudio = true;
        isVideo = true;
        isAPK = true;
        isDocumrnt = true;
        isOther = true;
        // Shows the loading dialog and binds the views before onResume starts the app load, so the
        // chain can rely on every view field being set.
        initView();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Resuming after a detail screen returns (the cards use startActivityForResult) finds
        // isApps already false, so the app load and the whole chain that follows it run only once.
        if (isApps) {
            new LongOperation().execute("");
            isApps = false;
        }
    }

    /**
     * Runs after getAppsData has started the category chain; it draws the storage gauge and then
     * closes the loading dialog. The category cards keep appearing in the background after the
     * dialog is gone.
     */
    public void loadData() {
        setStorageValue();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100L);
        // The isShowing check means a second call, or a dialog that was already dismissed, is
        // skipped without error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each of these wrappers runs its scan only while its flag is set, then clears the flag. The
     * flag is cleared after the call returns, and the scan method has by then only posted its
     * follow-up, so the next link cannot run this scan a second time.
     */
    public void getImage() {
        if (isImage) {
            getImageData();
            isImage = false;
        }
    }

    public void getAudio() {
        if (isAudio) {
            getAudioData();
            isAudio = false;
        }
    }

    public void getVideo() {
        if (isVideo) {
            getVideoData();
            isVideo = false;
        }
    }

    public void getApks() {
        if (isAPK) {
            getApkData();
            isAPK = false;
        }
    }

    public void getDocuments() {
        if (isDocumrnt) {
            getDocumentsData();
            isDocumrnt = false;
        }
    }

    public void getOther() {
        if (isOther) {
            getOtherData();
            isOther = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * All of this runs on the UI thread. The dialog appears before the views are looked up, and it
     * stays on screen until loadData dismisses it.
     */
    private void initView() {
        dialog = new SpotsDialog(StorageAnalyzerActivity.this);
        dialog.show();
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        gauge2 = (CustomGauge) findViewById(R.id.gauge2);
        text2 = (TextView) findViewById(R.id.textView2);
        tv_StorageData = (TextView) findViewById(R.id.tv_StorageData);
        tv_totalAppsSize = (TextView) findViewById(R.id.tv_totalAppsSize);
        tv_totalImageSize = (TextView) findViewById(R.id.tv_totalImageSize);
        tv_totalAudioSize = (TextView) findViewById(R.id.tv_totalAudioSize);
        tv_totalVideoSize = (TextView) findViewById(R.id.tv_totalVideoSize);
        tv_totalAPKsize = (TextView) findViewById(R.id.tv_totalAPKsize);
        tv_totalDocumentsSize = (TextView) findViewById(R.id.tv_totalDocumentsSize);
        tv_totalOtherSize = (TextView) findViewById(R.id.tv_totalOtherSize);
        card_apps = (CardView) findViewById(R.id.card_apps);
        card_images = (CardView) findViewById(R.id.card_images);
        card_audio = (CardView) findViewById(R.id.card_audio);
        card_videos = (CardView) findViewById(R.id.card_videos);
        card_apks = (CardView) findViewById(R.id.card_apks);
        card_documents = (CardView) findViewById(R.id.card_documents);
        card_others = (CardView) findViewById(R.id.card_others);
        // The cards start hidden, and a card becomes visible only when its scan finds at least one
        // item.
        card_apps.setVisibility(View.GONE);
        card_images.setVisibility(View.GONE);
        card_audio.setVisibility(View.GONE);
        card_videos.setVisibility(View.GONE);
        card_apks.setVisibility(View.GONE);
        card_documents.setVisibility(View.GONE);
        card_others.setVisibility(View.GONE);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        rel_haderMain = (RelativeLayout) findViewById(R.id.rel_haderMain);
        rl_storageMain = (RelativeLayout) findViewById(R.id.rl_storageMain);

        progress_apps = (RoundCornerProgressBar) findViewById(R.id.progress_apps);
        progress_images = (RoundCornerProgressBar) findViewById(R.id.progress_images);
        progress_audios = (RoundCornerProgressBar) findViewById(R.id.progress_audios);
        progress_videos = (RoundCornerProgressBar) findViewById(R.id.progress_videos);
        progress_apks = (RoundCornerProgressBar) findViewById(R.id.progress_apks);
        progress_documents = (RoundCornerProgressBar) findViewById(R.id.progress_documents);
        progress_Other = (RoundCornerProgressBar) findViewById(R.id.progress_Other);
        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The select-all checkbox in the shared header layout has no use on this screen, so it is
        // hidden.
        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.storageAnalyser));
        rel_haderMain.setBackgroundColor(Color.parseColor("#0f707f"));
        card_apps.setOnClickListener(this);
        card_images.setOnClickListener(this);
        card_audio.setOnClickListener(this);
        card_videos.setOnClickListener(this);
        card_apks.setOnClickListener(this);
        card_documents.setOnClickListener(this);
        card_others.setOnClickListener(this);
    }

    /**
     * super.onBackPressed() finishes this activity, and the dashboard is then started explicitly
     * instead of relying on whatever is below it in the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), DashBoardActivity.class));
    }

    /**
     * Adds internal and external totals together and treats used space as total minus available
     * for each volume, then animates the gauge and header and writes a "used GB/total GB" label.
     */
    public void setStorageValue() {
        long internalSize = MemoryDetailUtils.getTotalInternalMemorySize();
        long internalUsed = internalSize - MemoryDetailUtils.getAvailableInternalMemorySize();
        long externalSize = MemoryDetailUtils.getTotalExternalMemorySize();
        long externalUsed = externalSize - MemoryDetailUtils.getAvailableExternalMemorySize();
        long totalSize = externalSize + internalSize;
        long usedSize = externalUsed + internalUsed;
        // The long arithmetic truncates, so 24 GB used of 64 GB gives 2400/64 = 37.5, which
        // becomes 37. A totalSize of zero would throw ArithmeticException.
        final long percent = 100 * usedSize / totalSize;
        // Both the header and the storage panel fade toward the same teal over 8 seconds while the
        // gauge counts up.
        startColorANimation(rel_haderMain);
        startColorANimation(rl_storageMain);
        // Counting happens on a plain worker thread so the sleeps do not block the UI, and each
        // step is posted back with runOnUiThread because views may only be changed on the main
        // thread.
        Thread t = new Thread() {
            @Override
            public void run() {
                // Steps the gauge from 1 up to percent in steps of 1, one step every 200 ms, so a
                // 37% reading takes about 7.4 seconds to reach its final value.
                for (int j = 0; j < percent; j++) {
                    try {
                        final int finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gauge2.setValue(finalJ + 1);
                                // The label reads the value back from the gauge, so it shows
                                // whatever the gauge accepted rather than finalJ + 1.
                                text2.setText(Integer.toString(gauge2.getValue()) + "%");
                            }
                        });
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
        // Divides byte counts by this constant, so 2,097,152,000 used bytes produce 2.0 in the
        // label.
        double bytesPerGb = 1.048576E09;
        double usedBytes = (externalUsed + internalUsed);
        double totalGb = (totalSize / bytesPerGb);
        double usedGb = (usedBytes / bytesPerGb);
        tv_StorageData.setText(MemoryDetailUtils.returnToDecimalPlaces(usedGb) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(totalGb) + "GB");
        Log.d("ramValue", externalUsed + "");
    }


    /**
     * Animates the view's backgroundColor property from its current solid color to opaque teal.
     * View.getSolidColor() returns 0 (fully transparent) unless the view overrides it.
     */
    public void startColorANimation(View v) {
        int colorFrom = v.getSolidColor();
        int colorTo = 0xFF0F707F;

        ValueAnimator colorAnimation = ObjectAnimator.ofInt(v, "backgroundColor", colorFrom, colorTo);
        colorAnimation.setDuration(8000); // milliseconds
        // ArgbEvaluator blends each colour channel separately; without it, ObjectAnimator.ofInt
        // would step the packed int linearly and pass through unrelated colours.
        colorAnimation.setEvaluator(new ArgbEvaluator());
        // A repeat count of 0 plays the animation once, so the REVERSE repeat mode has no effect.
        colorAnimation.setRepeatCount(0);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }


    /**
     * The scan runs synchronously on the UI thread when this method is called. The post that shows
     * or hides the card and triggers the audio step goes out before the size is totalled.
     */
    public void getImageData() {
        imageList = new ArrayList<>();
        // The empty list created on the line above is replaced at once by the scan result, so a
        // null return from getAllFileList would fail at the size() check below.
        imageList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_IMAGES);

        // Both branches wait 200 ms and then call getAudio, so the chain moves on whether or not
        // any images were found; only the card's visibility differs.
        if (imageList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_images.setVisibility(View.VISIBLE);
                    animateView(card_images);
                    getAudio();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_images.setVisibility(View.GONE);
                    getAudio();
                }
            }, 200);
        }
        // Sums item lengths into a double, so very large totals lose precision instead of
        // overflowing.
        double imageSize = 0;
        for (int i = 0; i < imageList.size(); i++) {
            imageSize += imageList.get(i).getLength();
        }
        // The progress bar works in megabytes: 5,242,880 bytes give a max of 5.0.
        progress_images.setMax((float) (imageSize / (1024 * 1024)));
        final double finalImageSize = imageSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                // Counts whole megabytes, so 5.5 MB of images run j = 0 through 5 and finish
                // showing 6 MB and progress 6. An empty list never enters the loop, so the text
                // and bar keep their layout defaults. At 10 ms per step, 500 MB takes about 5
                // seconds.
                for (double j = 0; j < (finalImageSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalImageSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_images.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();

        Log.d("data", imageList.toString());
    }

    /**
     * Audio step of the chain, with the same scan, card and counter pattern as getImageData; it
     * moves on to getVideo after 200 ms.
     */
    public void getAudioData() {
        AudioList = new ArrayList<>();
        AudioList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_AUDIO);

        if (AudioList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_audio.setVisibility(View.VISIBLE);
                    animateView(card_audio);
                    getVideo();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_audio.setVisibility(View.GONE);
                    getVideo();
                }
            }, 200);
        }
        double AudioSize = 0;
        for (int i = 0; i < AudioList.size(); i++) {
            AudioSize += AudioList.get(i).getLength();
        }
        progress_audios.setMax((float) (AudioSize / (1024 * 1024)));
        final double finalAudioSize = AudioSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (double j = 0; j < (finalAudioSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalAudioSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_audios.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
        Log.d("data", AudioList.toString());
    }

    /**
     * Video step of the chain. It keeps its list for the video detail screen and moves on to
     * getApks after 200 ms.
     */
    public void getVideoData() {
        videoList = new ArrayList<>();
        videoList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_VIDEO);
        if (videoList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_videos.setVisibility(View.VISIBLE);
                    animateView(card_videos);
                    getApks();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_videos.setVisibility(View.GONE);
                    getApks();
                }
            }, 200);
        }
        double VideoSize = 0;
        for (int i = 0; i < videoList.size(); i++) {
            VideoSize += videoList.get(i).getLength();
        }
        progress_videos.setMax((float) (VideoSize / (1024 * 1024)));
        final double finalVideoSize = VideoSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (double j = 0; j < (finalVideoSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalVideoSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_videos.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
        Log.d("data", videoList.toString());
    }

    /**
     * APK step of the chain. It keeps its list for the APK detail screen and moves on to
     * getDocuments after 200 ms.
     */
    public void getApkData() {
        apkList = new ArrayList<>();
        apkList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_APK);
        if (apkList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_apks.setVisibility(View.VISIBLE);
                    animateView(card_apks);
                    getDocuments();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_apks.setVisibility(View.GONE);
                    getDocuments();
                }
            }, 200);
        }
        double ApkSize = 0;
        for (int i = 0; i < apkList.size(); i++) {
            ApkSize += apkList.get(i).getLength();
        }
        progress_apks.setMax((float) (ApkSize / (1024 * 1024)));
        final double finalApkSize = ApkSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (double j = 0; j < (finalApkSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalAPKsize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_apks.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
        Log.d("data", apkList.toString());
    }

    /**
     * Document step of the chain. It moves on to getOther after 200 ms and, unlike the other
     * categories, counts in kilobytes.
     */
    public void getDocumentsData() {
        documentList = new ArrayList<>();
        documentList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_DOC);

        if (documentList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_documents.setVisibility(View.VISIBLE);
                    animateView(card_documents);
                    getOther();
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_documents.setVisibility(View.GONE);
                    getOther();
                }
            }, 200);
        }
        double DocumentSize = 0;
        for (int i = 0; i < documentList.size(); i++) {
            DocumentSize += documentList.get(i).getLength();
        }
        // Unit here is kilobytes, not megabytes, so 3,072,000 bytes set a max of 3000 and the
        // counter takes 3000 steps of 10 ms, about 30 seconds.
        progress_documents.setMax((float) (DocumentSize / (1024)));
        final double finalDocumentsSize = DocumentSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                // With 1024-byte steps, the counter shows the total rounded up to the next whole
                // kilobyte.
                for (double j = 0; j < (finalDocumentsSize / (1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalDocumentsSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024)));
                                progress_documents.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * First link of the category chain, called only from LongOperation.onPostExecute after
     * appInfoModelsList has been filled.
     */
    public void getAppsData() {
        double AppSize = 0;
        for (int i = 0; i < appInfoModelsList.size(); i++) {
            // Each app size arrives as a String and is parsed here, so a value that is not numeric
            // throws NumberFormatException and the chain never starts; a null element list would
            // fail on size().
            AppSize += Double.parseDouble(appInfoModelsList.get(i).getAppTotalSize());
        }
        // The apps step waits 100 ms instead of 200 before starting getImage, which begins the 200
        // ms steps for the file categories.
        if (appInfoModelsList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_apps.setVisibility(View.VISIBLE);
                    animateView(card_apps);
                    getImage();
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_apps.setVisibility(View.GONE);
                    getImage();
                }
            }, 100);
        }
        // Apps use the same megabyte steps as images, so 1,048,576,000 bytes of apps set a max of
        // 1000 and count up for about 10 seconds.
        progress_apps.setMax((float) (AppSize / (1024 * 1024)));
        final double finalAppSize = AppSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (double j = 0; j < (finalAppSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalAppsSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_apps.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Last link of the chain: it shows its card when items exist and triggers no further step.
     */
    public void getOtherData() {
        OtherList = new ArrayList<>();
        OtherList = AnalyseUtils.getAllFileList(StorageAnalyzerActivity.this, Constants.FLD_OTHER);
        // There is no else branch, because the card is already hidden from initView and nothing
        // follows in the chain.
        if (OtherList.size() > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_others.setVisibility(View.VISIBLE);
                    animateView(card_others);
                }
            }, 200);
        }
        double OtherSize = 0;
        for (int i = 0; i < OtherList.size(); i++) {
            OtherSize += OtherList.get(i).getLength();
        }
        progress_Other.setMax((float) (OtherSize / (1024 * 1024)));
        final double finalOtherSize = OtherSize;
        Thread t = new Thread() {
            @Override
            public void run() {
                for (double j = 0; j < (finalOtherSize / (1024 * 1024)); j++) {
                    try {
                        final double finalJ = j;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalOtherSize.setText(AnalyseUtils.getFileSize((finalJ + 1) * (1024 * 1024)));
                                progress_Other.setProgress((float) (finalJ + 1));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        t.start();
        Log.d("data", OtherList.toString());
    }

    /**
     * Apps and images open their screens without extras. The other cards pass the list from the
     * latest scan, which is null if that step has not run yet; a card only becomes visible after
     * its scan, though.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_apps:
                startActivityForResult(new Intent(StorageAnalyzerActivity.this, AppsManagerActivity.class), 0);
                break;
            case R.id.card_images:
                startActivityForResult(new Intent(StorageAnalyzerActivity.this, ImagesListActivity.class), 0);
                break;
            case R.id.card_audio:
                Intent intent = new Intent(StorageAnalyzerActivity.this, AudioListActivity.class);
                // ArrayList goes through the putExtra(String, Serializable) overload, so every
                // element must itself be serializable when the Intent is delivered.
                intent.putExtra("audio", AudioList);
                startActivityForResult(intent, 0);
                break;
            case R.id.card_videos:
                Intent intent1 = new Intent(StorageAnalyzerActivity.this, VIdeoListActivity.class);
                intent1.putExtra("videos", videoList);
                startActivityForResult(intent1, 0);
                break;
            case R.id.card_apks:
                Intent intent2 = new Intent(StorageAnalyzerActivity.this, ApkListsActivity.class);
                intent2.putExtra("apks", apkList);
                startActivityForResult(intent2, 0);
                break;
            case R.id.card_documents:
                Intent intent3 = new Intent(StorageAnalyzerActivity.this, DocumentsListActivity.class);
                intent3.putExtra("documents", documentList);
                startActivityForResult(intent3, 0);
                break;
            case R.id.card_others:
                Intent intent4 = new Intent(StorageAnalyzerActivity.this, OtherListActivity.class);
                intent4.putExtra("others", OtherList);
                startActivityForResult(intent4, 0);
                break;
        }
    }

    /**
     * Stops any running slide-in before starting a new one, so when cards appear 200 ms apart
     * within a one-second animation, the card shown earlier is reset by stop(true) and only the
     * newest one slides.
     */
    private void animateView(View view) {
        if (rope != null) {
            rope.stop(true);
        }
        rope = YoYo.with(Techniques.SlideInRight)
                .duration(1000)
                .playOn(view);
    }

    /**
     * Loads the installed-app list off the main thread and then, back on the UI thread, starts the
     * category chain.
     */
    private class LongOperation extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            ArrayList<AppInfoModel> appInfoModels = new ArrayList<>();
            // Like the scans, the new list above is discarded and replaced by the result of
            // showAllApps.
            appInfoModels = AppsManagerUtils.showAllApps(StorageAnalyzerActivity.this);
            // Sorting happens here, on the background thread, so the UI thread never waits for it;
            // the order comes from NameComparator.
            Collections.sort(appInfoModels, new NameComparator());

            return appInfoModels;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ArrayList<AppInfoModel> appInfoModels) {
            super.onPostExecute(appInfoModels);
            // onPostExecute runs on the UI thread, so this field is written before any later step
            // reads it.
            appInfoModelsList = appInfoModels;
            // Waits 2 seconds, then starts the chain through getAppsData and, right after it,
            // draws the gauge and closes the dialog through loadData.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAppsData();
                    loadData();
                }
            }, 2000);

        }
    }
}
