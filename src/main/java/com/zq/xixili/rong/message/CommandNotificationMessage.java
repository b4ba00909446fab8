package com.zq.xixili.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 命令通知消息：不在会话中显示，只交给消息接收监听
 */
@MessageTag(value = "XL:CmdNtf", flag = MessageTag.NONE)
public class CommandNotificationMessage extends MessageContent {
}
