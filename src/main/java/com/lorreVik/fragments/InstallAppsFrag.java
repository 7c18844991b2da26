/*
 * Lists installed apps, loaded and sorted on a background task behind a spinner, and lets the user
 * tick entries to clear their cache or uninstall them. onCreateView makes the fragment its own
 * checkbox listener, select-all hook and dialog callback, then initView starts LongOperation,
 * which fills appInfoModelsList and a new adapter. Ticks live on the AppInfoModel objects shared
 * with the adapter; each button gathers them into unInstallList behind a confirmation dialog.
 * Uninstalls run one at a time: uninstallAppLoop sends the queue head to the system uninstaller,
 * and each OK result advances the queue, reloading the list once it empties.
 */
package com.lorreVik.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lorreVik.Application;
import com.lorreVik.R;
import com.lorreVik.activities.AppsManagerActivity;
import com.lorreVik.activities.StorageAnalyzerActivity;
import com.lorreVik.adapters.RecycleAppListAdapter;
import com.lorreVik.dialogs.ClearDataDialog;
import com.lorreVik.dialogs.UninstallDialog;
import com.lorreVik.extras.NameComparator;
import com.lorreVik.interfaces.DialogClearadataResponse;
import com.lorreVik.interfaces.DialogResponseInterface;
import com.lorreVik.interfaces.SelectAllInterface;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.CacheUtils;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class InstallAppsFrag extends Fragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, SelectAllInterface,
		DialogResponseInterface, DialogClearadataResponse {

	private RecycleAppListAdapter recycleAppListAdapter;
	private RecyclerView recycler_view;
	CompoundButton.OnCheckedChangeListener checkedChangeListener;
	public static SelectAllInterface selectAllInterface;
	/**
	 * Null until LongOperation finishes, so the button, checkbox and select-all handlers rely on
	 * loading being done first.
	 */
	private ArrayList<AppInfoModel> appInfoModelsList;
	private Button btn_clearData, btn_uninstall;
	public DialogResponseInterface dialogResponseInterface;
	public DialogClearadataResponse dialogClearadataResponse;
	AlertDialog dialog;
	/**
	 * Ticked entries gathered by the last button press; for uninstalls it is used as a queue whose
	 * head is dropped once its request comes back OK.
	 */
	ArrayList<AppInfoModel> unInstallList;
	private static final int UNINSTALL_REQUEST_CODE = 55;
	/**
	 * Package of the last uninstall request sent; empty means no request has been sent for the
	 * current queue.
	 */
	private String pName = "";

	private CheckBox ck_SelectAll;
	private View view;
	private Method mFreeStorageAndNotifyMethod;
	private Method mGetPackageSizeInfoMethod;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_install_apps, container, false);
		checkedChangeListener = this;
		selectAllInterface = this;
		dialogResponseInterface = this;
		dialogClearadataResponse = this;
		try {
			// getMethod finds only public methods, inherited ones included; a failed lookup prints
			// the stack trace, leaves the field null, and loading still continues.
			mFreeStorageAndNotifyMethod = getActivity().getPackageManager()
					.getClass().getMethod("freeStorageAndNotify", long.class,
							IPackageDataObserver.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// Call initView() method
		initView();

		// Return view
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A list still loading must not leave its spinner on the closing screen, nor the static
		// hook holding this fragment.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (selectAllInterface == this) {
			selectAllInterface = null;
		}
	}

	/**
	 * Initialize all views from XML layout
	 */
	private void initView() {
		// Get RecyclerView ID from XML
		recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

		btn_clearData = (Button) view.findViewById(R.id.btn_clearData);
		btn_uninstall = (Button) view.findViewById(R.id.btn_uninstall);

		// Set Listeners
		btn_clearData.setOnClickListener(this);
		btn_uninstall.setOnClickListener(this);
		// The spinner stays up until LongOperation.onPostExecute or onDestroyView dismisses it.
		dialog = new SpotsDialog(getActivity());
		dialog.show();
		new LongOperation().execute("");
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		switch (compoundButton.getId()) {
		case R.id.check_isDelete:
			// The checkbox tag is read as the row's index into appInfoModelsList; a tag that is
			// not an Integer throws ClassCastException.
			int pos = (Integer) compoundButton.getTag();
			appInfoModelsList.get(pos).setChecked(b);
			recycleAppListAdapter.appInfoModelsList = appInfoModelsList;
			break;
		case R.id.ck_SelectAll:
			int currentScnNo = ((AppsManagerActivity) getActivity()).CurrentPageNo;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_appImage:
			appInfoModelsList = (ArrayList<AppInfoModel>) v.getTag();
			recycleAppListAdapter.appInfoModelsList = appInfoModelsList;
			break;

		case R.id.btn_clearData:
			unInstallList = new ArrayList<>();
			// Only ticked entries are collected; with none ticked no dialog opens and
			// unInstallList is left empty.
			for (int i = 0; i < appInfoModelsList.size(); i++) {
				if (appInfoModelsList.get(i).isChecked())
					unInstallList.add(appInfoModelsList.get(i));
			}
			if (unInstallList.size() > 0) {
				// A positive answer comes back through dialogClearadataResponse, which clears data
				// for this same unInstallList.
				ClearDataDialog dialog = new ClearDataDialog(
						getActivity(), unInstallList,
						dialogClearadataResponse);
				dialog.show();
			}
			break;
		case R.id.btn_uninstall:
			unInstallList = new ArrayList<>();
			for (int i = 0; i < appInfoModelsList.size(); i++) {
				if (appInfoModelsList.get(i).isChecked())
					unInstallList.add(appInfoModelsList.get(i));
			}
			if (unInstallList.size() > 0) {
				// A positive answer comes back through dialogResponse, which resets pName and
				// starts the uninstall queue.
				UninstallDialog dialog = new UninstallDialog(
						getActivity(), unInstallList,
						dialogResponseInterface);
				dialog.show();
			}

			break;
		}
	}

	/**
	 * For each chosen package, runs both cache-clearing helpers, then finds every row whose
	 * package name matches ignoring case, unticks it and shows zero for both cache sizes; the
	 * zeros are set here, not measured again.
	 */
	private void clearDataOfAll(ArrayList<AppInfoModel> unInstallList) {
		for (int k = 0; k < unInstallList.size(); k++) {
			StorageAnalyzerActivity.isApps = true;
			CacheUtils.clearCacheForSingle(getActivity(),
					unInstallList.get(k).getAppPackageName());
			CacheUtils.clearCachessss(getActivity(),
					unInstallList.get(k).getAppPackageName());
			for (int i = 0; i < appInfoModelsList.size(); i++) {
				if (appInfoModelsList.get(i).getAppPackageName()
						.equalsIgnoreCase(
								unInstallList.get(k).getAppPackageName())) {
					appInfoModelsList.get(i).setChecked(false);
					appInfoModelsList.get(i).setAppCacheSize("0");
					appInfoModelsList.get(i).setExternalCacheSize("0");
					recycleAppListAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Advances the uninstall queue: if the head matches pName, the request just answered, it is
	 * dropped; then the new head is sent to the uninstaller, or an empty queue reloads the list.
	 * Example: queue [a, b] with pName empty sends a; OK with pName a drops a and sends b; OK
	 * again drops b and reloads.
	 */
	public void uninstallAppLoop() {
		if (pName.isEmpty()) {
			if (unInstallList != null && unInstallList.size() > 0)
				unInstallApplication(unInstallList.get(0).getAppPackageName());
			else
				new LongOperation().execute("");
		} else if (unInstallList.get(0).getAppPackageName()
				.equalsIgnoreCase(pName)) {
			unInstallList.remove(0);
			if (unInstallList != null && unInstallList.size() > 0)
				unInstallApplication(unInstallList.get(0).getAppPackageName());
			else
				new LongOperation().execute("");
		} else {
			// The head is not the package last sent, so it is sent again without being dropped.
			if (unInstallList != null && unInstallList.size() > 0)
				unInstallApplication(unInstallList.get(0).getAppPackageName());
			else
				new LongOperation().execute("");
		}
	}

	@Override
	public void selectAll(boolean isSelectAll) {
		Log.d("hello", "hello");
		// Every entry gets the same tick; the adapter is refreshed once per entry, and not at all
		// when the list is empty.
		for (int i = 0; i < appInfoModelsList.size(); i++) {
			appInfoModelsList.get(i).setChecked(isSelectAll);
			recycleAppListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void dialogResponse(boolean status) {

		if (status) {
			// A new queue: a package left from an earlier, cancelled request must not count as
			// done when it heads this one.
			pName = "";
			uninstallAppLoop();
		}
	}

	@Override
	public void dialogClearadataResponse(boolean status) {
		if (status) {
			clearDataOfAll(unInstallList);
		}

	}

	/**
	 * Records the package as pending and asks the system uninstaller for it through a package:
	 * URI, asking for a result back; name x.y becomes package:x.y.
	 */
	public void unInstallApplication(String pckName) {
		pName = pckName;
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		Uri data = Uri.parse("package:" + pName);
		intent.setData(data);

		intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
		intent.putExtra("PackageName", pName);
		// Started from the activity, so the result reaches this fragment's onActivityResult only
		// if the activity passes it on.
		getActivity().startActivityForResult(intent, UNINSTALL_REQUEST_CODE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK advances the queue; cancel or failure just logs, leaving the head queued and
		// pName still naming it.
		if (requestCode == UNINSTALL_REQUEST_CODE) {
			if (resultCode == getActivity().RESULT_OK) {
				StorageAnalyzerActivity.isApps = true;
				Log.d("TAG", "onActivityResult: user accepted the (un)install");
				uninstallAppLoop();
			} else if (resultCode == getActivity().RESULT_CANCELED) {
				Log.d("TAG", "onActivityResult: user canceled the (un)install");
			} else if (resultCode == getActivity().RESULT_FIRST_USER) {
				Log.d("TAG", "onActivityResult: failed to (un)install");
			}
		}
	}

	// asyncTask
	private class LongOperation
			extends
				AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ArrayList<AppInfoModel> doInBackground(Object... params) {
			// Runs off the main thread; the list is sorted by app name before it is shown. It
			// reads through the application, as the fragment may have left its activity by now.
			ArrayList<AppInfoModel> appInfoModelsList = AppsManagerUtils
					.showInstallApps(Application.getInstance());
			Collections.sort(appInfoModelsList, new NameComparator());
			return appInfoModelsList;

		}

		@Override
		protected void onProgressUpdate(Object... values) {
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfoModel> result) {
			// Runs on the UI thread; each load, reloads after uninstalls included, builds a new
			// adapter and layout manager.
			appInfoModelsList = result;

			// The fragment is handed to the adapter as its checkbox listener, so row ticks come
			// back to onCheckedChanged.
			recycleAppListAdapter = new RecycleAppListAdapter(getActivity(),
					result, checkedChangeListener);

			// Set layout manager to position the items
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
					getActivity());
			recycler_view.setLayoutManager(linearLayoutManager);

			// Set Animator
			recycler_view.setItemAnimator(new DefaultItemAnimator());

			recycler_view.setAdapter(recycleAppListAdapter);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Asks the package manager, through the reflected method, to free as many bytes as the data
	 * partition holds in total, blocking the worker thread until the observer reports back.
	 * Example: 1,000,000 blocks of 4096 bytes requests 4,096,000,000 bytes.
	 */
	private class TaskClean extends AsyncTask<Object, Object, Double> {

		@Override
		protected void onPreExecute() {
		}

		// free storage and wait for the observer callback
		@Override
		protected Double doInBackground(Object... params) {
			final CountDownLatch latch = new CountDownLatch(1);
			final StatFs stats = new StatFs(Environment.getDataDirectory()
					.getAbsolutePath());
			try {
				mFreeStorageAndNotifyMethod.invoke(
						getActivity().getPackageManager(), new Long(
								stats.getBlockCount()
										* (long) stats.getBlockSize()),
						new IPackageDataObserver.Stub() {
							@Override
							public void onRemoveCompleted(
									String packageName,
									boolean succeeded)
									throws RemoteException {
								latch.countDown();
							}
						});
				// Blocks until onRemoveCompleted counts the latch down; if the observer is never
				// called this wait does not end.
				latch.await();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (InvocationTargetException e) {

				e.printStackTrace();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			return 5.0;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
		}

		@Override
		protected void onPostExecute(Double result) {
		}

	}
}
