/*
 * Lists system apps, loaded and sorted by name on a background task behind a spinner, and lets the
 * user tick entries and clear caches and storage for them after a confirmation dialog.
 * onCreateView makes the fragment its own checkbox listener, select-all hook and dialog callback,
 * then initView starts LongOperation, whose onPostExecute puts the list into a new adapter. Ticks
 * live on the AppInfoModel objects shared by fragment and adapter; the clear button gathers them
 * into unInstallList for dialogClearadataResponse.
 */
package com.lorreVik.fragments;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ListView;

import com.lorreVik.Application;
import com.lorreVik.R;
import com.lorreVik.activities.AppsManagerActivity;
import com.lorreVik.activities.StorageAnalyzerActivity;
import com.lorreVik.adapters.AppListAdapter;
import com.lorreVik.adapters.RecycleAppListAdapter;
import com.lorreVik.dialogs.ClearDataDialog;
import com.lorreVik.extras.NameComparator;
import com.lorreVik.interfaces.DialogClearadataResponse;
import com.lorreVik.interfaces.SelectAllInterface;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.CacheUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;

public class SystemAppsFrag extends Fragment
		implements
			CompoundButton.OnCheckedChangeListener,
			View.OnClickListener,
			SelectAllInterface,
			DialogClearadataResponse {

	private ArrayList<AppInfoModel> appInfoModelsList;
	/**
	 * Static hook through which other code reaches this fragment's selectAll; onDestroyView clears
	 * it only while it still points here.
	 */
	public static SelectAllInterface selectAllInterface;
	AppListAdapter appListAdapter;
	ListView lv_appLiset;
	private RecyclerView recycler_view;
	private RecycleAppListAdapter recycleAppListAdapter;
	CompoundButton.OnCheckedChangeListener checkedChangeListener;

	/**
	 * Ticked entries from the last clear button press, read back when the dialog answers yes.
	 */
	ArrayList<AppInfoModel> unInstallList;
	private Button btn_clearSystemCache;
	AlertDialog dialog;
	private View view;
	private CheckBox ck_SelectAll;

	public DialogClearadataResponse dialogClearadataResponse;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.frag_system_apps, container, false);
		checkedChangeListener = this;
		selectAllInterface = this;
		dialogClearadataResponse = this;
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

	private void initView() {
		lv_appLiset = (ListView) view.findViewById(R.id.lv_appLiset);
		recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
		btn_clearSystemCache = (Button) view
				.findViewById(R.id.btn_clearSystemCache);

		// Set Listeners
		btn_clearSystemCache.setOnClickListener(this);

		// Starts empty rather than null, so before loading ends the clear button finds nothing
		// ticked and selectAll loops zero times.
		appInfoModelsList = new ArrayList<>();

		new LongOperation().execute("");
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		switch (compoundButton.getId()) {
			case R.id.check_isDelete :
				// The checkbox tag is read as the row's index into appInfoModelsList; a
				// non-Integer tag throws ClassCastException.
				int pos = (Integer) compoundButton.getTag();
				appInfoModelsList.get(pos).setChecked(b);
				recycleAppListAdapter.appInfoModelsList = appInfoModelsList;
				break;
			case R.id.ck_SelectAll :
				// The cast requires the host to be AppsManagerActivity; on page 1 the branch only
				// logs.
				int currentScnNo = ((AppsManagerActivity) getActivity()).CurrentPageNo;
				if (currentScnNo == 1) {
					Log.d("hello", "hello");
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_appImage :
				// The image view's tag is taken as a whole replacement list, shared by fragment
				// and adapter.
				appInfoModelsList = (ArrayList<AppInfoModel>) v.getTag();
				recycleAppListAdapter.appInfoModelsList = appInfoModelsList;
				break;

			case R.id.btn_clearSystemCache :
				unInstallList = new ArrayList<>();
				// Only ticked entries are collected; with none ticked no dialog opens.
				for (int i = 0; i < appInfoModelsList.size(); i++) {
					if (appInfoModelsList.get(i).isChecked())
						unInstallList.add(appInfoModelsList.get(i));
				}
				if (unInstallList.size() > 0) {
					ClearDataDialog dialog = new ClearDataDialog(
							getActivity(), unInstallList,
							dialogClearadataResponse);
					dialog.show();
				}
				break;
		}
	}

	/**
	 * For each chosen package, clears its cache and then runs the three helpers that take no
	 * package name, so three chosen packages run each of those helpers three times; matching rows
	 * are unticked and shown with zero cache.
	 */
	private void clearDataOfAll(ArrayList<AppInfoModel> unInstallList) {

		for (int k = 0; k < unInstallList.size(); k++) {
			StorageAnalyzerActivity.isApps = true;
			CacheUtils.clearCacheForSingle(getActivity(),
					unInstallList.get(k).getAppPackageName());
			CacheUtils.freeStorage(getActivity());
			CacheUtils.freeSystemStorage(getActivity());
			CacheUtils.clearSystemCache(getActivity());
			for (int i = 0; i < appInfoModelsList.size(); i++) {
				// Package names match ignoring case, and the zero sizes are set here rather than
				// measured again.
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
	public void dialogClearadataResponse(boolean status) {
		if (status) {
			// Uses the list gathered by the most recent clear button press.
			clearDataOfAll(unInstallList);
		}

	}

	// asyncTask
	private class LongOperation
			extends
				AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before loading starts, and dismissed in onPostExecute or
			// onDestroyView.
			dialog = new SpotsDialog(getActivity());
			dialog.show();
		}

		@Override
		protected ArrayList<AppInfoModel> doInBackground(Object... params) {
			// Read through the application, as the fragment may have left its activity by now.
			ArrayList<AppInfoModel> appInfoModelsList = AppsManagerUtils
					.showSystemApps(Application.getInstance());
			// Sorting runs off the main thread, before the list reaches the adapter.
			Collections.sort(appInfoModelsList, new NameComparator());
			return appInfoModelsList;

		}

		@Override
		protected void onProgressUpdate(Object... values) {
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfoModel> result) {
			// Runs on the UI thread and replaces the empty starting list; a new adapter and layout
			// manager are built on each load.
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
}
