package com.zq.xixili.activity;

import android.content.Intent;
import android.net.Uri;

import com.zq.xixili.R;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 功能 : 会话页
 */
public class ConversationActivity extends BaseSupportActivity {
    private String targetId;
    private String title;
    private Conversation.ConversationType conversationType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void initViews() {
        setTitleBarColor(getResources().getColor(R.color.bg_title));

        parseIntent(getIntent());

        setTitleAndLeftButton(title, true);
    }

    /**
     * 解析参数
     * @param intent
     */
    private void parseIntent(Intent intent) {
        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        // The segment is upper-cased with the default locale to match an enum constant name, so
        // "private" becomes "PRIVATE". A segment matching no constant makes valueOf throw.
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));

        // Runs inside parseIntent, before initViews sets the title.
        loadConversation(conversationType, targetId);
    }

    /**
     * 加载会话页面
     * @param type
     * @param targetId 标志Id
     */
    private void loadConversation(Conversation.ConversationType type, String targetId) {
        // The fragment must be declared in the layout under R.id.conversation.
        ConversationFragment fragment= (ConversationFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);
    }

}
