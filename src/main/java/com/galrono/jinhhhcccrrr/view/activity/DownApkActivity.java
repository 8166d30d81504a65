/*
 * Downloads an APK from the "url" extra through a bound download service and shows its progress.
 * The service is started and bound in initView, and its binder arrives later in
 * onServiceConnected. Downloads start either from a check 100 ms after setup or from the download
 * button. Each start runs a poll on an IO thread that reads progress and posts changes to the
 * progress bar on the main thread. A receiver for package add, remove and replace broadcasts is
 * registered while the page lives. When the page is shown again after being stopped, it opens the
 * system uninstall screen for this app's own package and closes all activities.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrono.jinhhhcccrrr.MyApplication;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.util.ActivityGroup;
import com.galrono.jinhhhcccrrr.model.util.Debug;
import com.galrono.jinhhhcccrrr.view.definedView.AppInstallReceiver;
import com.galrono.jinhhhcccrrr.view.definedView.DownloadService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
/**
 * Description:下载apk页
 */
public class DownApkActivity extends BaseActivity {
    private String downApkUrl;
    @BindView(R.id.down_progress)ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)TextView tvProgress;
    /**
     * Null until the service connects and again after it disconnects, so every use checks it
     * first.
     */
    private DownloadService.DownloadBinder mDownloadBinder;
    /**
     * Handle to the running progress poll, kept so a new poll or onDestroy can cancel it.
     */
    private Disposable mDisposable;
    private ServiceConnection mConnection = new ServiceConnection() {
        /**
         * 活动与服务绑定成功后，调用
         * @param name
         * @param service
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDownloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDownloadBinder = null;
        }
    };


    private AppInstallReceiver receiver;

    @Override
    protected int getLayout() {
        return R.layout.activity_down_apk;
    }

    @Override
    public void initView() {
        hideTitleBar();
        downApkUrl = getIntent().getStringExtra("url");
        //启动service
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
        //绑定服务
        bindService(intent, mConnection, BIND_AUTO_CREATE);
        receiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, so the filter must name this scheme or
        // they never match.
        filter.addDataScheme("package");
        registerReceiver(receiver, filter);
    }

    @Override
    public void initData() {
        new Handler()
                .postDelayed(() -> {
                    if (mDownloadBinder != null) {
                        long downloadId = mDownloadBinder.startDownload(downApkUrl);
                        startCheckProgress(downloadId);
                    }
                },100);
    }

    @Override
    public void initListener() {

    }

    @Override
    @OnClick(R.id.bt_down)
    public void onClick(View view){
        super.onClick(view);
        if (view.getId() == R.id.bt_down){
            if (mDownloadBinder == null) {
                return;
            }
            long downloadId = mDownloadBinder.startDownload(downApkUrl);
            startCheckProgress(downloadId);
        }
    }

    private void startCheckProgress(final long downloadId) {
        // A poll started again (bt_down) first stops the one before.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Ticks first at 100 ms, then every 200 ms.
        Observable.interval(100, 200, TimeUnit.MILLISECONDS,Schedulers.io())
                .filter(times -> {
                    // Ticks before the service connects are skipped instead of failing on a null
                    // binder.
                    return mDownloadBinder != null;
                })
                .map(i -> mDownloadBinder.getProgress(downloadId))
                .takeUntil(progress -> progress >= 100)
                .distinct()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver());
    }

    /**
     * 与下载服务进行交互时，回调该对象的方法
     */
    private class ProgressObserver implements Observer<Integer> {
        @Override
        public void onSubscribe(Disposable d) {
            // Saved here so the next startCheckProgress or onDestroy can stop this poll.
            mDisposable = d;
        }

        @Override
        public void onNext(Integer progress) {
            mProgressBar.setProgress(progress);
            tvProgress.setText("正在更新"+progress+"%");
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            showInfo("出错");
        }

        @Override
        public void onComplete() {
            // Completion means a value of at least 100 was reached, so the bar is shown full.
            mProgressBar.setProgress(100);
            showInfo("下载完成");
        }
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Ends the binding made in initView before the activity goes away.
        unbindService(mConnection);

        if (receiver != null){
            // registered in initView
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered, which is caught here so destruction goes on.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Debug.logI("广播","重启了");
        //卸载自身
        Uri uri = Uri.fromParts("package", MyApplication.getContext().getPackageName(), null);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // All activities are finished one second later, after the uninstall screen has been
        // launched.
        new Handler().postDelayed(ActivityGroup::finishAllActivity, 1000);
    }
}
