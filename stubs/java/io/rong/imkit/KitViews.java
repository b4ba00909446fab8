// Part of the RongCloud IMKit stand-in: finds the kit's rc_ layouts and ids by name in the app's resources (the kit's R),
// and gives the one-line summary and portrait of a message for the kit's screens.
package io.rong.imkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public final class KitViews {

	private KitViews() {
	}

	public static int layout(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int id(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static CharSequence summary(MessageContent content) {
		IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.getTemplate(content.getClass());
		if (template != null) {
			return template.getContentSummary(content);
		}
		if (content instanceof TextMessage) {
			return ((TextMessage) content).getContent();
		}
		if (content instanceof ImageMessage) {
			return "[图片]";
		}
		if (content instanceof VoiceMessage) {
			return "[语音]";
		}
		if (content instanceof RichContentMessage) {
			return "[图文] " + ((RichContentMessage) content).getTitle();
		}
		if (content instanceof InformationNotificationMessage) {
			return ((InformationNotificationMessage) content).getMessage();
		}
		if (content instanceof ContactNotificationMessage) {
			return ((ContactNotificationMessage) content).getMessage();
		}
		return "[" + content.getClass().getSimpleName() + "]";
	}

	/** Local pictures only; a remote portrait keeps the placeholder. */
	public static void showPicture(ImageView view, Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
			if (bitmap != null) view.setImageBitmap(bitmap);
		} else if (uri != null && "content".equals(uri.getScheme())) {
			view.setImageURI(uri);
		}
	}
}
