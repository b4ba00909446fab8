/*
 * Fills each directory row with the folder name, cover image and image count taken from a
 * PhotoDir.
 */
package com.zq.xixili.rong.photo;

import android.content.Context;

import com.zq.xixili.R;

import java.util.List;

class DirListAdapter extends BaseListAdapter<PhotoDir> {
	@Override
	public void bindView(ViewHolder holder, PhotoDir obj) {
		holder.setText(R.id.id_dir_item_name, obj.getName());
        // Names containing "Camera" or "/Screenshots" are first set and then overwritten with an
        // empty label, so those rows show no name; the two checks run independently.
        if (obj.getName().contains("Camera")) {
            holder.setText(R.id.id_dir_item_name, "");
        }
        if (obj.getName().contains("/Screenshots")) {
            holder.setText(R.id.id_dir_item_name, "");
        }
		holder.setImage(R.id.id_dir_item_image, obj.getCoverPath());
		holder.setText(R.id.id_dir_item_count, obj.getImageCount()+"");
	}

    final DirPickerView owner;

    DirListAdapter(DirPickerView dirPickerView, Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        owner = dirPickerView;
    }
}
