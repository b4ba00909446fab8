/*
 * Displays one image in the embedded PhotoFragment, fed from the intent's "photo" and optional
 * "thumbnail" URIs. The title-bar button saves the image into RongCloud/Image on external storage.
 * Saving needs savedPhotoUri to be non-null. The target name is the source file name with ".jpg"
 * appended, and a target that already exists is reported as saved without copying.
 */
package com.zq.xixili.activity;

import android.net.Uri;
import android.os.Environment;

import com.zq.xixili.R;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RongPhotoActivity extends BaseSupportActivity
{
	private PhotoFragment photoFragment;
	private Uri photoUri;
	Uri savedPhotoUri;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_rong_photo;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.title_activity_rong_photo), true);
		setRightButton(R.drawable.icon_title_btn_green, "保存", 65f, 35f, new RongPhotoClickListener(this));
		photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
		photoUri = getIntent().getParcelableExtra("photo");
		Uri thumbnailUri = getIntent().getParcelableExtra("thumbnail");
		// Without a "photo" extra the fragment is never initialised, though the save button is
		// still shown.
		if (photoUri != null) photoFragment.initPhoto(photoUri, thumbnailUri, new RongPhotoDownloadListener(this));
	}

	final void saveImage()
	{
		if (this.savedPhotoUri == null)
		{
			showToast("正在下载，请稍后保存！", 3000);
			return;
		}
		File storageDir = Environment.getExternalStorageDirectory();
		File imageDir = new File(storageDir, "RongCloud/Image");
		if (!imageDir.exists()) imageDir.mkdirs();
		File sourceFile = new File(savedPhotoUri.getPath());
		// Only the name of this relative File is used: a source named abc gives <external
		// storage>/RongCloud/Image/abc.jpg.
		File jpgFile = new File(sourceFile.getName() + ".jpg");
		File dstFile = new File(imageDir.getAbsolutePath(), jpgFile.getName());
		if (dstFile.exists())
		{
			showToast("保存图片成功！", 3000);
		}
		else
		{
			copyFile(sourceFile.getAbsolutePath(), dstFile.getAbsolutePath());
		}
	}

	public void copyFile(String oldPath, String newPath)
	{
		InputStream inStream=null;
		FileOutputStream outStream=null;
		try
		{
			int byteSum = 0;
			int byteRead = 0;
			File oldFile = new File(oldPath);
			// A missing source file ends the method silently, with no toast.
			if (oldFile.exists()) // 文件存在时
			{
				inStream = new FileInputStream(oldPath); // 读入原文件
				outStream = new FileOutputStream(newPath);
				// Bytes are copied in 1444-byte chunks until read returns -1; byteSum is only
				// printed as a running total.
				byte[] buffer = new byte[1444];
				while ((byteRead = inStream.read(buffer)) != -1)
				{
					byteSum += byteRead; // 字节数 文件大小
					System.out.println(byteSum);
					outStream.write(buffer, 0, byteRead);
				}
				inStream.close();
				outStream.close();
				showToast("保存图片成功:"+newPath+"!",3000);
			}
		}
		catch (Exception e)
		{
			// Any failure while opening or copying shows the error toast, then closes whichever
			// streams were opened.
			showToast("保存图片出错！", 3000);
			try
			{
				if(inStream!=null)inStream.close();
				if(outStream!=null)outStream.close();
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}
}
