/*
 * Holds one mutable static path shared across the app; it is null until something assigns it.
 */
package com.zq.xixili.util;

/**
 * Local path of the avatar just uploaded; shown instead of the server's avatar_img until logout.
 */
public class Globals {
	public static String uploadedAvatarPath;
}
