/*
 * Holds one folder's image file names, not full paths, so each file is path joined with a name.
 * coverPath, by contrast, is already absolute.
 */
package com.zq.xixili.rong.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹：路径、名称、封面和其中的图片文件名
 */
public class PhotoDir {
	public String path;
	public String name;
	public String coverPath;
	public List<String> images = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public int getImageCount() {
		return images.size();
	}
}
