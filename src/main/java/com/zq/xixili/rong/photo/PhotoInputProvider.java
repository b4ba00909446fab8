/*
 * Adds an image button to the conversation's extension panel. A click scans the public camera and
 * pictures folders into PhotoDir entries, then builds a full-screen dialog with a photo grid and a
 * folder popup, and shows the first folder. Choosing a folder through DirPickerView swaps in a new
 * PhotoGridAdapter. The send button sends each selected path as an ImageMessage to the current
 * conversation and closes the dialog. context, the views, the popup and the dialog are reassigned
 * on every click, so each opening starts from a fresh scan.
 */
package com.zq.xixili.rong.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zq.xixili.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

/**
 * 会话"+"面板中的图片按钮：打开图片选择（按文件夹），发送选中的图片
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider implements DirPickerView.OnDirSelectedListener {
	/**
	 * The selection limit handed to every PhotoGridAdapter.
	 */
	private static final int MAX_COUNT = 9;

	private Context context;
	private Dialog dialog;
	private GridView photoGrid;
	private TextView dirText;
	private PopupWindow dirPopup;
	private PhotoGridAdapter adapter;

	public PhotoInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable getPluginDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.icon_album);
	}

	@Override
	public CharSequence getPluginTitle(Context context) {
		return "图片";
	}

	@Override
	public void onPluginClick(View view) {
		// context comes from the clicked view, not from the RongContext given to the constructor.
		// onDirSelected uses it to build each grid adapter.
		context = view.getContext();
		// The scan runs synchronously in the click handler, before any view is built.
		List<PhotoDir> dirs = findPhotoDirs();
		final View mainView = LayoutInflater.from(context).inflate(R.layout.de_ph_photo_picker, null);
		photoGrid = (GridView) mainView.findViewById(R.id.id_photo_grid);
		dirText = (TextView) mainView.findViewById(R.id.id_photo_dir);

		View dirView = LayoutInflater.from(context).inflate(R.layout.de_ph_list_dir, null);
		DirPickerView dirPicker = new DirPickerView(0, dirs.size(), dirs, dirView);
		// This provider registers as the folder list's selection listener, so a pick arrives in
		// onDirSelected.
		dirPicker.setListener(this);
		// A full-width popup, shown at the bottom of the picker whenever the folder label is
		// tapped.
		dirPopup = new PopupWindow(dirView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		dirText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dirPopup.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
			}
		});
		mainView.findViewById(R.id.id_photo_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSelected();
			}
		});
		// With no folders, the label says so and the grid gets no adapter from this click.
		if (dirs.isEmpty()) {
			dirText.setText("没有图片");
		} else {
			// Showing the first folder reuses onDirSelected. The popup is not showing yet, so its
			// dismiss step is skipped.
			onDirSelected(dirs.get(0));
		}
		// A full-screen light theme without a title bar.
		dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(mainView);
		dialog.show();
	}

	@Override
	public void onDirSelected(PhotoDir dir) {
		// Each folder gets a new adapter, so a selection does not carry over when another folder
		// is picked. The adapter receives the folder path alongside the bare file names.
		adapter = new PhotoGridAdapter(context, dir.images, R.layout.de_ph_grid_item, dir.path, MAX_COUNT);
		photoGrid.setAdapter(adapter);
		dirText.setText(dir.getName());
		// Closes the folder list after a pick made from it.
		if (dirPopup.isShowing()) dirPopup.dismiss();
	}

	private void sendSelected() {
		if (adapter != null) {
			// Each selected file goes out as its own ImageMessage, with the same file Uri passed
			// twice, to the conversation this panel belongs to.
			for (String path : adapter.getSelectedPaths()) {
				Uri uri = Uri.fromFile(new File(path));
				RongIM.getInstance().sendMessage(getCurrentConversation().getConversationType(),
						getCurrentConversation().getTargetId(), new ImageMessage(uri, uri, null));
			}
		}
		// The dialog closes even when nothing was selected.
		dialog.dismiss();
	}

	/**
	 * 相机和图片目录下含图片的文件夹
	 */
	private static List<PhotoDir> findPhotoDirs() {
		List<PhotoDir> dirs = new ArrayList<PhotoDir>();
		// DCIM is scanned before Pictures, so dirs.get(0), the folder shown first, comes from DCIM
		// whenever DCIM holds any images.
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), dirs);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirs);
		return dirs;
	}

	private static void collect(File dir, List<PhotoDir> dirs) {
		// listFiles returns null for a missing or unreadable folder, which ends that branch of the
		// scan.
		File[] files = dir.listFiles();
		if (files == null) return;
		// Sorting makes the cover the alphabetically first image and visits subfolders in name
		// order.
		Arrays.sort(files);
		PhotoDir photoDir = new PhotoDir();
		for (File f : files) {
			// The lower-cased copy makes the extension check case-insensitive, so IMG_1.JPG
			// matches, while the stored name keeps its original case.
			String name = f.getName().toLowerCase();
			if (f.isDirectory()) {
				// Subfolders are added during the loop, before this folder itself, so a nested
				// folder appears ahead of its parent in the list.
				collect(f, dirs);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				if (photoDir.coverPath == null) photoDir.coverPath = f.getAbsolutePath();
				photoDir.images.add(f.getName());
			}
		}
		// Only folders holding at least one image are kept, and their path and name are set just
		// at this point.
		if (!photoDir.images.isEmpty()) {
			photoDir.path = dir.getAbsolutePath();
			photoDir.name = dir.getName();
			dirs.add(photoDir);
		}
	}
}
