package com.zq.xixili.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 好友请求已同意的通知消息
 */
@MessageTag(value = "XL:AgreedFriendRequest", flag = MessageTag.NONE)
public class DeAgreedFriendRequestMessage extends MessageContent {
}
