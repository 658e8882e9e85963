/*
 * Holds a list of FFile entries together with the state a file list needs for its rows: the
 * selection set, a ThumbnailsManager, an inflater, and sizes derived from screen density and the
 * app's memory class. All of it is computed once in the constructor from the fragment's activity,
 * so the fragment must return a non-null activity when the adapter is built.
 */
package com.zalnorio.views.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnorio.DMApplication;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.ThumbnailsManager;
import com.zalnorio.views.AbstractFilesFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class FileManagerAdapter extends BaseAdapter {
	public static final String TAG = FileManagerAdapter.class.getSimpleName();
	protected ArrayList<FFile> files;
	protected Context context;
	protected ThumbnailsManager tManager;
	protected HashSet<FFile> selection;
	protected boolean onCheckedChangeDontTriggerAction = false;
	protected LayoutInflater inflater;
	/**
	 * Stays null until setListViewHeight is called.
	 */
	protected Integer listViewHeight;
	protected AbstractFilesFragment fragment;
	protected int depth; // depth of files in the list
	protected float density;
	protected DMApplication app;
	protected int memClass;
	protected int cacheSize;
	protected int thumbSize;


	/**
	 * Default constructor
	 * @param fragment
	 * @param files
	 * @param selection
	 */
	public FileManagerAdapter(AbstractFilesFragment fragment, ArrayList<FFile> files, HashSet<FFile> selection) {	
		this.files=files;
		this.selection=selection;
		this.context=fragment.getActivity();
		
		// Depth is read from the first file only; on a null or empty list it stays 0.
		if (files!=null && files.size()>0) {
			depth=files.get(0).depth();
		}
		
		this.tManager = new ThumbnailsManager(context);
		this.inflater = LayoutInflater.from(context);
		this.fragment=fragment;
		
        this.app = (DMApplication) context.getApplicationContext();
		 
        // Scale factor against the 160 dpi baseline, so a screen density of 320 gives 2.0.
        density = DMApplication.getScreenDensity() / (float) DisplayMetrics.DENSITY_DEFAULT;
		
		ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE ); // get the memory class of the app
		memClass = am.getMemoryClass();
		// The memory class is in megabytes, so this is an eighth of the app's heap in bytes: a
		// class of 64 gives 8,388,608.
		cacheSize = 1024*1024*memClass/8;
		
		// Thumbnails are 60 density-independent pixels, truncated to int, e.g. 120 px at scale
		// 2.0.
		thumbSize=(int)(60*density);
	}
	

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	public ArrayList<FFile> getItems(){
		return files;
	}

	public void setSelection(HashSet<FFile> selection) {
		this.selection=selection;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (files!=null) ? files.size():0;
	}

	@Override
	public long getItemId(int position) {
		return files.get(position).getId();
	}

	/**
	 * Stores the height of the list view.
	 * @param listViewHeight
	 */
	public void setListViewHeight(int listViewHeight){this.listViewHeight=listViewHeight;}

	/**
	 * @param duration is duration in seconds
	 * @return formatted time string like (mm:ss)
	 */
	public String getDurationString(int duration) {
		// Minutes are space-padded to width two and seconds zero-padded: 125 gives " 2:05", and
		// 3725 gives "62:05" since hours are not split out.
		return String.format("%2d:%02d", duration/60, duration%60);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		return null;
	}
	
}
