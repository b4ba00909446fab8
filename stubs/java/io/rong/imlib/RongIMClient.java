// Stand-in for RongCloud IMLib io.rong.imlib.RongIMClient: the connection to the IM service and this process's message store.
// connect asks the backend (through the JVM proxy) whose IM token it is; messages are kept in memory for this process.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

	/** Where the service looks a token up: answers the backend envelope with data = the IM user id the token was issued to. */
	static final String TOKEN_CHECK_URL = "http://www.party-app.example/app/imAction.do?action=connect&token=";

	private static final String TAG = "RongIMClient";

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	/**
	 * Only one code exists here; IMLib's ErrorCode has many more.
	 */
	public enum ErrorCode {
		RC_NET_UNAVAILABLE
	}

	public interface ConnectionStatusListener {
		/**
		 * There are only two states here; IMLib's enum also has connecting, network unavailable
		 * and kicked offline.
		 */
		enum ConnectionStatus {
			CONNECTED("Connect Success."), DISCONNECTED("Disconnected");

			private final String message;

			ConnectionStatus(String message) {
				this.message = message;
			}

			public String getMessage() {
				return message;
			}
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	/** Told of every message that enters the store (the screens refresh on it). */
	public interface MessageObserver {
		void onMessageStored(Message message);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnReceiveMessageListener receiveListener;
	private ConnectionStatusListener connectionStatusListener;
	private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	private String currentUserId;
	private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
	private final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
	private final List<Message> waiting = new ArrayList<Message>();
	private final List<MessageObserver> observers = new ArrayList<MessageObserver>();
	private int nextMessageId = 1;

	public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		this.receiveListener = listener;
	}

	public void setConnectionStatusListener(ConnectionStatusListener listener) {
		this.connectionStatusListener = listener;
	}

	/** Checks the token with the service on a worker thread; the callback runs on the main thread. */
	public void connect(final String token, final ConnectCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = null;
				boolean reached = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(TOKEN_CHECK_URL
							+ URLEncoder.encode(token == null ? "" : token, "UTF-8")).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					int n;
					while (in != null && (n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					if (in != null) in.close();
					reached = true;
					JSONObject json = new JSONObject(out.toString("UTF-8"));
					if ("1".equals(json.optString("errorcode")) && json.optString("data").length() > 0) {
						userId = json.optString("data");
					}
				} catch (Exception e) {
					Log.w(TAG, "connect: " + e);
				}
				final String id = userId;
				final boolean serviceReached = reached;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (id != null) {
							onConnected(id, callback);
						} else if (serviceReached) {
							callback.onTokenIncorrect();
						} else {
							callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
						}
					}
				});
			}
		}).start();
	}

	private void onConnected(String userId, ConnectCallback callback) {
		currentUserId = userId;
		status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
		callback.onSuccess(userId);
		if (connectionStatusListener != null) {
			connectionStatusListener.onChanged(status);
		}
		// messages that came while not connected are handed on now
		List<Message> arrived = new ArrayList<Message>(waiting);
		waiting.clear();
		for (int i = 0; i < arrived.size(); i++) {
			hand(arrived.get(i), arrived.size() - 1 - i);
		}
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return status;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	/** Sends a message from this user: sent when connected, else failed; either way kept. */
	public void sendMessage(Message message) {
		// The status is set at once and is never SENDING, while IMLib reports the send outcome
		// later through a callback.
		message.setSentStatus(status == ConnectionStatusListener.ConnectionStatus.CONNECTED
				? Message.SentStatus.SENT : Message.SentStatus.FAILED);
		store(message);
	}

	/**
	 * The service's side: a message another user sent to this user arrives. It is handed to the
	 * app once connected.
	 */
	public void receive(Message message) {
		message.setSentStatus(Message.SentStatus.RECEIVED);
		if (status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			hand(message, 0);
		} else {
			waiting.add(message);
		}
	}

	private void hand(Message message, int left) {
		store(message);
		if (receiveListener != null) {
			receiveListener.onReceived(message, left);
		}
	}

	private void store(Message message) {
		MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
		if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0) {
			return;
		}
		message.setMessageId(nextMessageId++);
		String key = key(message.getConversationType(), message.getTargetId());
		Conversation conversation = conversations.remove(key);
		if (conversation == null) {
			conversation = new Conversation(message.getConversationType(), message.getTargetId());
			messages.put(key, new ArrayList<Message>());
		}
		conversation.setLatestMessage(message);
		conversations.put(key, conversation);
		messages.get(key).add(message);
		for (MessageObserver observer : new ArrayList<MessageObserver>(observers)) {
			observer.onMessageStored(message);
		}
	}

	/** The conversations, the latest active first. */
	public List<Conversation> getConversationList() {
		List<Conversation> list = new ArrayList<Conversation>(conversations.values());
		Collections.reverse(list);
		return list;
	}

	/** The messages of one conversation, oldest first. */
	public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = messages.get(key(type, targetId));
		return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
	}

	public void addMessageObserver(MessageObserver observer) {
		observers.add(observer);
	}

	public void removeMessageObserver(MessageObserver observer) {
		observers.remove(observer);
	}

	private static String key(Conversation.ConversationType type, String targetId) {
		return type.getName() + ":" + targetId;
	}
}
