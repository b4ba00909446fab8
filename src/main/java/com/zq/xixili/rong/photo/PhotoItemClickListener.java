/*
 * Toggles one grid photo in the adapter's selection on tap and updates its check icon and
 * darkening filter in place. Paths are compared and stored in the same full folderPath/name form
 * that PhotoGridAdapter uses when it checks the selection.
 */
package com.zq.xixili.rong.photo;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zq.xixili.R;

class PhotoItemClickListener implements View.OnClickListener {
	private final ImageView selectView;

	private final String path;

	private final ImageView imageView;
	final PhotoGridAdapter owner;

	PhotoItemClickListener(PhotoGridAdapter photoGridAdapter, String path, ImageView selectView, ImageView imageView) {
		owner = photoGridAdapter;
		 this.path = path;
		 this.selectView = selectView;
		 this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		 // An already selected path is removed and its normal look is restored.
		 if(owner.selectedPaths.contains(new StringBuilder(String.valueOf(owner.folderPath)).append("/").append(path).toString())){
		 owner.selectedPaths.remove(new StringBuilder(String.valueOf(owner.folderPath)).append("/").append(path).toString());
		 selectView.setImageResource(R.drawable.picture_unselected);
		 imageView.setColorFilter(null);
		 } else {
		 // A path is added only while fewer than maxCount are selected. With maxCount 9 and 9
		 // already chosen, the tap only shows a toast stating the limit, and the selection stays
		 // as it is.
		 if (owner.selectedPaths.size()<owner.maxCount) {
		 owner.selectedPaths.add(new StringBuilder(String.valueOf(owner.folderPath)).append("/").append(path).toString());
		 selectView.setImageResource(R.drawable.pictures_selected);
		 imageView.setColorFilter(Color.parseColor("#77000000"));
		 } else {
		 Toast.makeText(owner.context, "最多选择" + owner.maxCount + "张图片", Toast.LENGTH_SHORT).show();
		 }
		 }
		 Log.i("size", "count-->"+owner.selectedPaths.size());
		
	}
}
