/*
 * Routes the RongIM (Rong Cloud IM kit) callbacks for the app through one process-wide object.
 * initialize builds that object, and its constructor registers it as the group info provider and
 * as the conversation and conversation-list behavior listener. A later call to
 * registerRongListeners attaches it for received messages, sent messages and connection changes,
 * and installs the input extensions for private chats. Most callbacks only log and return false;
 * contact notifications store the sender as an IMFriend row through xUtils DbUtils, and tapping an
 * image message opens RongPhotoActivity. getInstance returns null until initialize has run, so
 * registerRongListeners can only be reached after it.
 */
package com.zq.xixili.base;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.zq.xixili.activity.RongPhotoActivity;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.rong.message.DeAgreedFriendRequestMessage;
import com.zq.xixili.rong.photo.PhotoInputProvider;

import io.rong.imkit.PushNotificationManager;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIM.ConversationBehaviorListener;
import io.rong.imkit.RongIM.ConversationListBehaviorListener;
import io.rong.imkit.RongIM.GroupInfoProvider;
import io.rong.imkit.RongIM.LocationProvider;
import io.rong.imkit.RongIM.LocationProvider.LocationCallback;
import io.rong.imkit.RongIM.OnSendMessageListener;
import io.rong.imkit.RongIM.SentMessageErrorCode;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.OnReceivePushMessageListener;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.Message.SentStatus;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

/**
 * This class implements each callback interface itself, so every RongIM hook registered in
 * setupListeners and registerRongListeners lands on this single instance and shares its context
 * and friendDb.
 */
public final class RongEventHandler implements Handler.Callback,
		ApiCallback, ConversationBehaviorListener,
		ConversationListBehaviorListener, GroupInfoProvider,
		LocationProvider, OnSendMessageListener, ConnectionStatusListener,
		OnReceiveMessageListener, OnReceivePushMessageListener {

	private static final String TAG = RongEventHandler.class.getSimpleName();

	/**
	 * This is the Context passed to initialize. It is used for broadcasts and, in
	 * onUserPortraitClick, to open the public-service profile in place of the callback's own
	 * context.
	 */
	private Context context;
	private DbUtils friendDb;
	/**
	 * Set once by initialize and null before that.
	 */
	private static RongEventHandler instance;
	/**
	 * This Handler's callback is this object. handleMessage returns false for every message, so
	 * anything posted through it falls through to the Handler's own handleMessage.
	 */
	private Handler handler;

	/**
	 * Creation is double-checked. The outer test skips the lock once the instance exists, and the
	 * inner test under the class lock keeps two concurrent first calls from both building it and
	 * registering listeners twice. Later calls with a different Context are ignored.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			synchronized (RongEventHandler.class) {
				if (instance == null) {
					instance = new RongEventHandler(context);
				}
			}
		}
	}

	/**
	 * setupListeners hands this to RongIM before handler and friendDb are assigned. onReceived
	 * relies on friendDb being set.
	 */
	private RongEventHandler(Context context) {
		this.context = context;
		setupListeners();
		handler = new Handler(this);
		friendDb = DbUtils.create(context);
	}

	/**
	 * 设置融云监听事件
	 */
	private void setupListeners() {

		// 群组信息提供者
		RongIM.setGroupInfoProvider(this, true);
		// 监听会话界面事件
		RongIM.setConversationBehaviorListener(this);
		// 监听会话列表界面事件
		RongIM.setConversationListBehaviorListener(this);
		// 消息携带用户信息
		RongIM.getInstance().setMessageAttachedUserInfo(true);
	}

	/**
	 * 注册融云监听设置
	 */
	public void registerRongListeners() {

		// Hooks this instance into message receipt (onReceived), sending (onSend and onSent) and
		// connection changes (onChanged). These setters go through RongIM.getInstance(), so this
		// is a separate public step run after construction.
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
		RongIM.getInstance().setSendMessageListener(this);
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);

		// 图片、拍照和音视频消息拓展
		InputProvider.ExtendProvider[] providers = {
				new PhotoInputProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()),
				new VoIPInputProvider(RongContext.getInstance()), };

		// Only PRIVATE conversations get this set of photo, camera and VoIP providers; the
		// extension panel of other conversation types is left alone here.
		RongIM.getInstance().resetInputExtensionProvider(
				ConversationType.PRIVATE, providers);

	}

	/**
	 * The ApiCallback methods are empty, so HTTP results delivered here are dropped.
	 */
	@Override
	public void onComplete(AbstractHttpRequest request, Object result) {
	}

	@Override
	public void onFailure(AbstractHttpRequest request, BaseException exception) {
	}

	// ----------------------------------消息推送的接收 、发送--------------------------------------- //

	@Override
	public boolean handleMessage(android.os.Message msg) {
		return false;
	}

	@Override
	public boolean onReceivePushMessage(PushNotificationMessage message) {
		// The push is handed to PushNotificationManager first. The method then builds a VIEW
		// intent for the conversation list wrapped in a PendingIntent, and returning true reports
		// the push as handled.
		Log.d(TAG,
				"onReceived-onPushMessageArrive:"
						+ message.getContent());

		// 判断消息是否需要弹出通知
		PushNotificationManager.getInstance().onReceivePush(message);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		message.getConversationType();

		Uri uri = Uri
				.parse("rong://" + RongContext.getInstance().getPackageName())
				.buildUpon()
				.appendPath("conversationlist").build();

		intent.setData(uri);
		Log.d(TAG, "onPushMessageArrive-url:" + uri.toString());
		// 系统的Notification设置
		PendingIntent pendInt = PendingIntent.getActivity(
				RongContext.getInstance(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// A Notification is built only below API 11, with the old constructor and
		// setLatestEventInfo, because Notification.Builder starts at API 11.
		if (Build.VERSION.SDK_INT < 11) {
			Notification notification = new Notification(RongContext
					.getInstance().getApplicationInfo().icon,
					"自定义 notification", System.currentTimeMillis());

			notification.setLatestEventInfo(RongContext.getInstance(),
					"自定义 title", "这是 Content:" + message.getObjectName(),
					pendInt);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		
		return true;
	}

	/**
	 * 获取APP图标
	 */
	private Bitmap getAppIconBitmap() {

		// The loaded icon is cast to BitmapDrawable, so an app icon of any other drawable type
		// throws ClassCastException.
		return ((BitmapDrawable) RongContext.getInstance()
				.getApplicationInfo()
				.loadIcon(RongContext.getInstance().getPackageManager()))
				.getBitmap();
	}

	public static RongEventHandler getInstance() {
		return instance;
	}

	@Override
	public boolean onReceived(Message message, int left) {

		// Dispatches on the content's runtime type. Every branch logs, only the
		// ContactNotificationMessage branch does more, and the method returns false for every
		// message.
		MessageContent msg = message.getContent();

		if (msg instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) msg;
			Log.d(TAG, "onReceived-TextMessage:"
					+ textMessage.getContent());

			if (textMessage.getContent().equals("11")) {

				Log.e(TAG, "---onReceived--111111--");
			}

		} else if (msg instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) msg;
			Log.d(TAG, "onReceived-ImageMessage:"
					+ imageMessage.getRemoteUri());
		} else if (msg instanceof VoiceMessage) {
			VoiceMessage voiceMessage = (VoiceMessage) msg;

			Log.d(TAG, "onReceived-voiceMessage:"
					+ voiceMessage.getUri().toString());
		} else if (msg instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) msg;
			Log.d(TAG, "onReceived-RichContentMessage:"
					+ richContentMessage.getContent());
		} else if (msg instanceof InformationNotificationMessage) {

			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) msg;
			Log.d(TAG,
					"onReceived-informationNotificationMessage:"
							+ informationNotificationMessage
									.getMessage());
		} else if (msg instanceof ContactNotificationMessage) {

			ContactNotificationMessage contactNotificationMessage = (ContactNotificationMessage) msg;
			Log.d(TAG,
					"onReceived-ContactNotificationMessage:getExtra;"
							+ contactNotificationMessage.getExtra());
			Log.d(TAG,
					"onReceived-ContactNotificationMessage:+getmessage:"
							+ contactNotificationMessage.getMessage()
									.toString());

			// The broadcast goes out before the friend is saved, so a receiver that reads friendDb
			// at once may not yet see the new row.
			Intent intent = new Intent();
			context.sendBroadcast(intent);

			try {
				// The sender comes from the UserInfo attached to the message, which setupListeners
				// turns on with setMessageAttachedUserInfo(true). When no UserInfo is attached,
				// nothing is stored.
				UserInfo entity = msg.getUserInfo();
				if (null != entity) {

					IMFriend friend = new IMFriend(entity.getUserId(),
							entity.getName(),
							entity.getPortraitUri() == null ? ""
									: (entity.getPortraitUri().getPath()));
					// 新增好友
					friendDb.saveOrUpdate(friend);
				}
			} catch (DbException e) {
				// A failed write is only printed, and the message is still reported as not handled
				// (false).
				e.printStackTrace();
			}

		} else {
			Log.d(TAG, "onReceived-其他消息，自己来判断处理");
		}
		return false;
	}

	/**
	 * Sends an Intent whose only content is the extra AGREE_REQUEST=true.
	 */
	@SuppressWarnings("unused")
	private void broadcastFriendAgreed(
			DeAgreedFriendRequestMessage msg) {

		// 更新好友信息
		Intent intent = new Intent();
		intent.putExtra("AGREE_REQUEST", true);
		context.sendBroadcast(intent);
	}

	@Override
	public Message onSend(Message message) {

		// Returns the same message object, so outgoing messages are sent as they are.
		return message;
	}

	@Override
	public boolean onSent(Message message,
			SentMessageErrorCode sentMessageErrorCode) {

		if (message.getSentStatus() == SentStatus.FAILED) {
			if ((sentMessageErrorCode == SentMessageErrorCode.NOT_IN_CHATROOM)
					|| (sentMessageErrorCode == SentMessageErrorCode.NOT_IN_DISCUSSION)
					|| (sentMessageErrorCode == SentMessageErrorCode.NOT_IN_GROUP)) {

			} else if (sentMessageErrorCode == SentMessageErrorCode.REJECTED_BY_BLACKLIST) {

			} else {

			}
		}
		// Logging runs for every sent message, failed or not, and the method always returns false.
		MessageContent messageContent = message.getContent();

		if (messageContent instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) messageContent;
			Log.d(TAG, "onSent-TextMessage:"
					+ textMessage.getContent());

		} else if (messageContent instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:"
					+ imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;

			Log.d(TAG, "onSent-voiceMessage:"
					+ voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:"
					+ richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		return false;
	}

	@Override
	public void onStartLocation(Context context, LocationCallback callback) {

	}

	// 群组信息提供者
	@Override
	public Group getGroupInfo(String groupId) {

		return null;
	}

	// ---------------------------ConversationBehaviorListener------------------------------ //
	/**
	 * 当头像被点击时
	 */
	@Override
	public boolean onUserPortraitClick(Context context,
			ConversationType conversationType, UserInfo user) {
		// Only a non-null user in a PUBLIC_SERVICE or APP_PUBLIC_SERVICE conversation opens the
		// public-service profile, and it uses the stored context rather than the parameter; other
		// taps only log.
		Log.e(TAG, "----onUserPortraitClick");
		if (user != null) {
			if (conversationType.equals(ConversationType.PUBLIC_SERVICE)
					|| conversationType
							.equals(ConversationType.APP_PUBLIC_SERVICE)) {
				RongIM.getInstance().startPublicServiceProfile(
						RongEventHandler.this.context, conversationType,
						user.getUserId());
			}
		}
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context,
			ConversationType conversationType, UserInfo user) {

		Log.e(TAG, "----onUserPortraitLongClick");

		// Returns true, unlike every other click callback in this class.
		return true;
	}

	@Override
	public boolean onMessageClick(Context context, View item,
			Message message) {

		Log.e(TAG, "----onMessageClick");
		// For image messages, opens RongPhotoActivity with photo set to the local URI when it is
		// known and the remote URI otherwise, plus thumbnail when one exists. Other message types
		// only log.
		if (message.getContent() instanceof ImageMessage) {
			// 图片消息打开大图
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			// The activity is started from the callback's context, not the stored one.
			Intent intentPhoto = new Intent(context, RongPhotoActivity.class);
			intentPhoto.putExtra("photo",
					imageMessage.getLocalUri() == null ? imageMessage
							.getRemoteUri() : imageMessage.getLocalUri());
			if (imageMessage.getThumUri() != null)
				intentPhoto.putExtra("thumbnail", imageMessage.getThumUri());
			context.startActivity(intentPhoto);
		}
		Log.d("Begavior", message.getObjectName() + ":"
				+ message.getMessageId());

		return false;
	}

	@Override
	public boolean onMessageLinkClick(String link) {

		Log.e(TAG, "----onMessageLongClick:" + link);
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view,
			Message message) {

		Log.e(TAG, "----onMessageLongClick");
		return false;
	}

	@Override
	public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
		Log.d(TAG, "onChanged:" + connectionStatus);

		if (connectionStatus.getMessage().equals(
				ConnectionStatus.DISCONNECTED.getMessage())) {

		}

	}

	@Override
	public boolean onConversationClick(Context context, View v,
			UIConversation conversation) {
		conversation.getMessageContent();
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View v,
			UIConversation conversation) {
		return false;
	}

}
