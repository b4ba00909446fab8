/*
 * Binds a grid of image file names from one folder, building each full path as folderPath + "/" +
 * name. The selection is kept as full paths in selectedPaths, which PhotoItemClickListener edits
 * on tap and caps at maxCount. bindView redraws each cell's checked state from that list because
 * grid cells are reused.
 */
package com.zq.xixili.rong.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.zq.xixili.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseListAdapter<String> {
	String folderPath;
	public List<String> selectedPaths = new ArrayList<String>();
	int maxCount;
	public PhotoGridAdapter(Context context, List<String> datas, int itemLayoutId, String folderPath, int maxCount) {
		super(context, datas, itemLayoutId);
		this.folderPath = folderPath;
		this.maxCount = maxCount;
	}
	
	/**
	 * Recreates the list if the public field was set to null, then returns it cast to ArrayList.
	 */
	public ArrayList<String> getSelectedPaths() {
		if (selectedPaths==null){
			selectedPaths = new ArrayList<String>();
		}
		Log.e("list",selectedPaths.toString());
		return (ArrayList<String>)selectedPaths;
	}
	
	public void clearSelection() {
		selectedPaths.clear();
	}

	@Override
	public void bindView(ViewHolder v, String path) {
		
		// Resets the cell to the placeholder and unselected images before loading, so a reused
		// view does not show the previous item's picture or check mark.
		v.setImageResource(R.id.id_item_image, R.drawable.pictures_no_white);
		v.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		v.setImage(R.id.id_item_image, new StringBuilder(String.valueOf(folderPath)).append("/").append(path).toString());
		final ImageView imageView = (ImageView)v.getView(R.id.id_item_image);
		final ImageView selectView = (ImageView) v.getView(R.id.id_item_select);
		// Clears any darkening left by a previous item; it is applied again below only if this
		// path is selected.
		imageView.setColorFilter(null);
		imageView.setOnClickListener(new PhotoItemClickListener(this, path, selectView, imageView));
		
		if(selectedPaths.contains(new StringBuilder(String.valueOf(folderPath)).append("/").append(path).toString())) {
			selectView.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
