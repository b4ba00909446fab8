// Stand-in for RongCloud IMKit io.rong.imkit.RongIM: the IM kit's entry (init, connect, the app's providers and listeners,
// sending, and the conversation list / private conversation screens reached by rong:// URIs).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface LocationProvider {
		interface LocationCallback {
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
	}

	public enum SentMessageErrorCode {
		NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST, NOT_CONNECTED
	}

	private static RongIM instance;

	private static UserInfoProvider userInfoProvider;
	private static boolean cacheUserInfo;
	private static final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private static ConversationBehaviorListener conversationBehaviorListener;
	private static ConversationListBehaviorListener conversationListBehaviorListener;
	private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider<?>>();

	private RongIMClient client;
	private boolean messageAttachedUserInfo;
	private OnSendMessageListener sendMessageListener;
	private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();

	/** Starts the kit for this process: not connected, no messages. */
	public static void init(Context context) {
		if (instance == null) {
			instance = new RongIM();
		}
		instance.client = new RongIMClient();
		userInfoCache.clear();
		RongContext.init(context.getApplicationContext());
	}

	public static RongIM getInstance() {
		return instance;
	}

	public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
		instance.client.connect(token, callback);
		return instance;
	}

	/** The type must carry a MessageTag (the name it is known by). */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		// Only the MessageTag is checked and the type is recorded nowhere, unlike RongCloud IMKit,
		// which registers the type so that messages carrying that tag can be recognised.
		if (type.getAnnotation(MessageTag.class) == null) {
			throw new IllegalArgumentException(type.getName() + " has no MessageTag");
		}
	}

	/** The template shows, in conversations, the content type named by its ProviderTag. */
	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
		ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
		if (tag == null) {
			throw new IllegalArgumentException(provider.getClass().getName() + " has no ProviderTag");
		}
		templates.put(tag.messageContent(), provider);
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		userInfoProvider = provider;
		cacheUserInfo = isCacheUserInfo;
		userInfoCache.clear();
	}

	/**
	 * Both arguments are ignored, so no group info provider is kept and nothing caches group info,
	 * unlike RongCloud IMKit, which stores the provider and asks it for group names and portraits.
	 */
	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		conversationListBehaviorListener = listener;
	}

	public void setMessageAttachedUserInfo(boolean state) {
		this.messageAttachedUserInfo = state;
	}

	public RongIMClient getRongIMClient() {
		return client;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		this.sendMessageListener = listener;
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
		extendProviders.put(type, providers);
	}

	public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("publicServiceProfile")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId).build();
		start(context, new Intent(Intent.ACTION_VIEW, uri), true);
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		start(context, new Intent(Intent.ACTION_VIEW, uri), false);
	}

	public void startConversationList(Context context) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist").build();
		start(context, new Intent(Intent.ACTION_VIEW, uri), false);
	}

	private static void start(Context context, Intent intent, boolean onlyIfDeclared) {
		intent.setPackage(context.getPackageName());
		if (onlyIfDeclared && intent.resolveActivity(context.getPackageManager()) == null) {
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Sends content from this user: the app's send listener may change or drop the message, then
	 * hears how it went.
	 */
	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
		if (messageAttachedUserInfo && content.getUserInfo() == null) {
			content.setUserInfo(getUserInfo(client.getCurrentUserId()));
		}
		Message message = new Message(type, targetId, client.getCurrentUserId(), content);
		if (sendMessageListener != null) {
			message = sendMessageListener.onSend(message);
			if (message == null) {
				return null;
			}
		}
		client.sendMessage(message);
		if (sendMessageListener != null) {
			// Every failed send is reported here as NOT_CONNECTED, and the result is known before
			// the call returns; in RongCloud IMKit, onSent receives the error that matches the
			// actual failure, such as REJECTED_BY_BLACKLIST or NOT_IN_GROUP.
			sendMessageListener.onSent(message,
					message.getSentStatus() == Message.SentStatus.FAILED ? SentMessageErrorCode.NOT_CONNECTED : null);
		}
		return message;
	}

	/** The app's user-info provider's answer, cached when the app asked for that. */
	public UserInfo getUserInfo(String userId) {
		if (userId == null || userInfoProvider == null) {
			return null;
		}
		if (cacheUserInfo && userInfoCache.containsKey(userId)) {
			return userInfoCache.get(userId);
		}
		UserInfo info = userInfoProvider.getUserInfo(userId);
		if (cacheUserInfo && info != null) {
			userInfoCache.put(userId, info);
		}
		return info;
	}

	public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] providers = extendProviders.get(type);
		return providers == null ? new InputProvider.ExtendProvider[0] : providers;
	}

	public static ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	@SuppressWarnings("unchecked")
	public static IContainerItemProvider.MessageProvider<MessageContent> getTemplate(Class<?> contentType) {
		return (IContainerItemProvider.MessageProvider<MessageContent>) templates.get(contentType);
	}
}
