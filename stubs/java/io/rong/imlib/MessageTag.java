// Stand-in for RongCloud IMLib io.rong.imlib.MessageTag: names a message type and says whether it is kept in the conversation.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

	/** Not kept: handed to the receive listener only. */
	int NONE = 0;
	/** Kept in the conversation and shown. */
	int ISPERSISTED = 1;

	String value();

	int flag() default ISPERSISTED;
}
