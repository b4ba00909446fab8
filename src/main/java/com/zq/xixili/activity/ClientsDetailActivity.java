/*
 * Shows one client passed in the "clientdetail" extra: avatar, a sex icon, name, tags and order
 * count. The chat button starts a private chat through RongImManager, using the client's IM id,
 * name and avatar URI.
 */
package com.zq.xixili.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.view.CircleImageView;

public class ClientsDetailActivity extends BaseActivity {

    /**
     * xUtils loader that fetches the avatar from its URL into avatarImg.
     */
    private BitmapUtils imageLoader;

    @ViewInject(id = R.id.activity_clients_detail_btn_im, click = "onClick")
    private Button btnIm;
    private ClientsBean.Client client;
    @ViewInject(id = R.id.layout_clients_item_img_bar)
    private CircleImageView avatarImg;
    @ViewInject(id = R.id.item_dxf_client_img_sex)
    private ImageView sexImg;
    @ViewInject(id = R.id.layout_clients_item_tv_bar_name)
    private TextView nameText;
    @ViewInject(id = R.id.layout_clients_item_tv_type)
    private TextView typeText;
    @ViewInject(id = R.id.tv_client_detail_count)
    private TextView countText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clients_detail;
    }

    @Override
    protected void initViews() {
        setTitleAndLeftButton(getString(R.string.clients_detail), true);

        imageLoader = new BitmapUtils(this);
        client = (ClientsBean.Client) getIntent().getSerializableExtra("clientdetail");
        // If the extra is missing, the views keep their layout defaults.
        if (client != null) {
            imageLoader.display(avatarImg, client.getAvatar_img());
            // Only "1" selects the male icon; any other value, including null, selects the female
            // one.
            sexImg.setImageResource("1".equals(client.getSex()) ? R.drawable.shake_player_man : R.drawable.shake_player_woman);
            nameText.setText(client.getUsername());
            typeText.setText(client.getTagsStr(" "));
            // Only the literal text "null" is shown as 0; any other value is shown as it is. For
            // example, "5" gives 消费次数:5.
            if("null".equals(client.getOrdernum())){
                countText.setText("消费次数:0");
            }else{
                countText.setText("消费次数:"+client.getOrdernum());
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_clients_detail_btn_im:
                // Reads client's fields directly, so it relies on the extra having been supplied.
                RongImManager.startPrivateChat(context,client.imuserid,client.username, Uri.parse(client.avatar_img));
                break;
        }
    }
}
