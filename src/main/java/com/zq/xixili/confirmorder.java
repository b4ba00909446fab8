/*
 * Shows an order-confirmation screen: the cart ids passed in the launching intent are sent in a
 * list request, and the returned merchant and item rows are drawn by CartAdapter while managers
 * are drawn by VipAdapter with one selectable row. The request callbacks and click listeners are
 * all given this activity and reach its package-visible fields, such as cartItems, vipUsers,
 * checkUserId and the adapters, rather than receiving data directly. submitOrder sends the same
 * ids together with checkUserId. initView uses views that exist only after initData has set the
 * layout and run injection.
 */
package com.zq.xixili;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Cart_personbean;
import com.zq.xixili.bean.Cartbean;
import com.zq.xixili.view.SquareListView;

import java.util.ArrayList;
import java.util.List;

public class confirmorder extends BaseActivity {

    @ViewInject(R.id.pay_btn)
    private Button payButton;
    @ViewInject(R.id.confirm_lv)
    SquareListView confirmList;
    @ViewInject(R.id.vip_lv)
    SquareListView vipList;

    List<Cart_personbean> cartItems; // 购物车-商家列表
    CartAdapter cartAdapter;
    VipAdapter vipAdapter;

    /**
     * Taken from the "ids" intent extra in initView and sent unchanged as the "ids" parameter by
     * both loadCartList and submitOrder; it becomes null if the extra is missing.
     */
    private String ids = "";
    /**
     * Nothing in this class adds to this list.
     */
    ArrayList<Cartbean.managerLists> vipUsers = new ArrayList<>();
    /**
     * Sent as "checkuserid" by submitOrder; this class never assigns it, so it stays empty unless
     * changed through package access.
     */
    String checkUserId = "";

    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    protected void initView() {
        // Read before loadCartList, which sends it in the list request.
        ids = getIntent().getStringExtra("ids");
        loadCartList();

        // Both listeners receive this activity itself instead of any data, and the manager list
        // gets its listener before any adapter is set on it.
        payButton.setOnClickListener(new ManagerSelectClickListener(this));
        vipList.setOnItemClickListener(new ManagerItemClickListener(this));
    }

    /**
     * Shows a wait dialog before sending; ConfirmOrderCallback gets this activity, and the dialog
     * is not closed in this method.
     */
    final void submitOrder() {
        showLoadingDialog(context.getString(R.string.app_wait));
        RequestParams params = new RequestParams();
        params.addBodyParameter("ids", ids);
        params.addBodyParameter("checkuserid", checkUserId);
        sendRequest(HttpMethod.GET, "http://www.shop.example/lieyu/cartAction.do?action=addToOrder", params,
                new ConfirmOrderCallback(this));
    }

    @Override
    protected void initData() {
        // The layout must be set before ViewUtils.inject, which fills the @ViewInject fields from
        // it; titleView is written only after initTitleBar.
        setContentView(R.layout.confirmorder);
        initTitleBar();
        ViewUtils.inject(this);
        titleView.setText("确认订单");
    }

    /**
     * Shows the loading view and asks for the cart rows of ids; ConfirmOrderCartCallback handles
     * the reply.
     */
    private void loadCartList() {
        showLoadingView();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ids", ids);
        sendRequest(HttpMethod.GET, "http://www.shop.example/lieyu/cartAction.do?action=list", params,
                new ConfirmOrderCartCallback(this));
    }

    /**
     * Holds a manager row's child views and rides in the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class VipHolder {
        TextView nameText;
        TextView ageText;
        ImageView selectedIcon;
        ImageView noSelectedIcon;
        ImageView avatarIcon;
    }

    /**
     * Lists managers with a photo, display name, age and a selected/unselected icon pair driven by
     * selectedPosition.
     */
    class VipAdapter extends
            BaseSharedListAdapter<Cartbean.managerLists, SquareListView> {
        BitmapUtils imageLoader;
        /**
         * -1 means nothing is selected, so every row shows the unselected icon; a single int
         * allows at most one selected manager.
         */
        private int selectedPosition = -1;

        public VipAdapter(Context context, List<Cartbean.managerLists> list) {
            super(context, list);
            imageLoader = new BitmapUtils(context);
            imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
            imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VipHolder holder;
            Cartbean.managerLists manager = items.get(position);
            if (convertView == null) {
                holder = new VipHolder();
                convertView = View.inflate(context, R.layout.confirmvip,
                        null);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.vip_name_tx);
                holder.ageText = (TextView) convertView
                        .findViewById(R.id.vip_age_tx);
                holder.selectedIcon = (ImageView) convertView
                        .findViewById(R.id.selected_iv);
                holder.noSelectedIcon = (ImageView) convertView
                        .findViewById(R.id.noselected_iv);
                holder.avatarIcon = (ImageView) convertView
                        .findViewById(R.id.vip_iv);
                convertView.setTag(holder);
            } else {
                holder = (VipHolder) convertView.getTag();
            }
            // Shows icon_moren while loading and if loading fails, as configured in the
            // constructor.
            imageLoader.display(holder.avatarIcon, manager.avatar_img);
            if (manager.usernick == null || "".equals(manager.usernick)) {
                holder.nameText.setText(manager.username);
            } else {
                holder.nameText.setText(manager.usernick);
            }
            holder.ageText.setText("年龄：" + manager.age);
            // Both icons are set on every bind because a recycled row keeps the visibility it had
            // for its last position.
            if (selectedPosition == position) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.noSelectedIcon.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.noSelectedIcon.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Only stores the index; rows show the change when getView next binds them.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

    }

    /**
     * Draws the flat Cart_personbean list as three row kinds: a merchant header (is_title), a
     * plain item row, and an item row flagged is_bottom that adds the subtotal strip and the large
     * divider. Every branch sets the visibility of each view it depends on, since rows are
     * recycled across kinds.
     */
    public class CartAdapter extends
            BaseSharedListAdapter<Cart_personbean, SquareListView> {
        BitmapUtils imageLoader;

        public CartAdapter(Context context, List<Cart_personbean> list) {
            super(context, list);
            imageLoader = new BitmapUtils(context);
            imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
            imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
        }

        /**
         * Cached child views of one cart row, reused through the row's tag.
         */
        class CartHolder {
            TextView smallLineText;
            ImageView barIcon;
            TextView barNameText;
            TextView barAddressText;
            ImageView rpIcon;
            TextView rebateText;
            TextView perPriceText;
            TextView priceText;
            TextView rpNameText;
            TextView buyNumText;
            TextView unitText;
            TextView subtotalText;
            TextView bigLineText;
            LinearLayout barTopLayout;
            LinearLayout rpBarLayout;
            LinearLayout bottomLayout;

            RelativeLayout centerLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CartHolder holder;
            Cart_personbean item = items.get(position);
            if (convertView == null) {
                holder = new CartHolder();
                convertView = View.inflate(context, R.layout.confirm_item, null);
                holder.barIcon = (ImageView) convertView
                        .findViewById(R.id.top_iv_baricon);
                holder.barTopLayout = (LinearLayout) convertView
                        .findViewById(R.id.top_ll);
                holder.barNameText = (TextView) convertView
                        .findViewById(R.id.top_tx_barname);
                holder.barAddressText = (TextView) convertView
                        .findViewById(R.id.top_tx_baraddress);
                holder.centerLayout = (RelativeLayout) convertView
                        .findViewById(R.id.center_ll);
                holder.rpIcon = (ImageView) convertView
                        .findViewById(R.id.center_pic);
                holder.rebateText = (TextView) convertView
                        .findViewById(R.id.rp_rebate);
                holder.perPriceText = (TextView) convertView
                        .findViewById(R.id.rp_perprice);
                holder.priceText = (TextView) convertView
                        .findViewById(R.id.rp_price);
                holder.rpNameText = (TextView) convertView
                        .findViewById(R.id.rp_rpname_tx);
                holder.buyNumText = (TextView) convertView
                        .findViewById(R.id.rp_buynum);
                holder.unitText = (TextView) convertView
                        .findViewById(R.id.rp_unit);
                holder.rpBarLayout = (LinearLayout) convertView
                        .findViewById(R.id.rp_bar_ll);

                holder.bottomLayout = (LinearLayout) convertView
                        .findViewById(R.id.rp_bottom);
                holder.subtotalText = (TextView) convertView
                        .findViewById(R.id.hejiprice);
                holder.bigLineText = (TextView) convertView
                        .findViewById(R.id.line_big);
                holder.smallLineText = (TextView) convertView
                        .findViewById(R.id.line_small);
                convertView.setTag(holder);
            } else {
                holder = (CartHolder) convertView.getTag();
            }
            // Header rows show only merchant logo, name and address, with the item area hidden and
            // the small divider.
            if (item.isIs_title()) {
                holder.barTopLayout.setVisibility(View.VISIBLE);
                holder.centerLayout.setVisibility(View.GONE);
                holder.smallLineText.setVisibility(View.VISIBLE);
                holder.bigLineText.setVisibility(View.GONE);
                // 商家信息,商家logo、商家名称、地址
                imageLoader.display(holder.barIcon, item.getBar_icon());
                holder.barNameText.setText(item.getBar_name());
                holder.barAddressText.setText(item.getBar_address());

            } else {
                if (item.isIs_bottom()) {
                    holder.barTopLayout.setVisibility(View.GONE);
                    holder.centerLayout.setVisibility(View.VISIBLE);
                    holder.rpBarLayout.setVisibility(View.VISIBLE);
                    holder.smallLineText.setVisibility(View.GONE);
                    holder.bigLineText.setVisibility(View.VISIBLE);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    // 合计同一商家下已勾选的商品金额
                    float price = 0;
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (!cartItems.get(i).isIs_title()) {
                            if (cartItems.get(i).isItem_cb()) {
                                if (cartItems.get(i).getOurs() == item
                                        .getOurs()) {
                                    price += Float
                                            .parseFloat(cartItems.get(i)
                                                    .getRp_price())
                                            * Float.parseFloat(cartItems
                                            .get(i).getRp_num());
                                }
                            }
                        }
                    }
                    // Stores the subtotal as text, e.g. "55.0", on cartItems at this position; the
                    // subtotal shown below reads item, so it matches only when that bean is item
                    // itself.
                    cartItems.get(position).setRp_heiji(price + "");
                    // 热点信息，图片、现金券名称、热点价格、现金券原价、返利
                    imageLoader.display(holder.rpIcon, item.getRp_icon());
                    holder.rpNameText.setText(item.getRp_name());
                    holder.priceText.setText("￥" + item.getRp_price());
                    holder.perPriceText.setText("￥"
                            + item.getRp_preprice());
                    if (item.getRp_rebate() != null
                            && !"".equals(item.getRp_rebate())) {
                        // The rebate is a fraction turned into a percent with two decimals: 0.0525
                        // becomes 5.25, then round(525.0) / 100 gives 5.25, shown as 再返利:5.25%.
                        float rebate = Float.parseFloat(item.getRp_rebate())
                                * 100;
                        rebate = Math.round(rebate * 100) / (float) 100;
                        holder.rebateText.setText("再返利:" + rebate + "%");
                    } else {
                        // A null or empty rebate shows 0% instead of being parsed.
                        holder.rebateText.setText("再返利:0%");
                    }
                    holder.buyNumText.setText(item.getRp_num());
                    holder.unitText.setText(item.getRp_unit());
                    holder.subtotalText.setText("￥" + item.getRp_heiji());
                } else {
                    // Plain item rows show the same item fields as the bottom row but no subtotal
                    // strip, and use the small divider.
                    holder.barTopLayout.setVisibility(View.GONE);
                    holder.centerLayout.setVisibility(View.VISIBLE);
                    holder.rpBarLayout.setVisibility(View.VISIBLE);
                    holder.smallLineText.setVisibility(View.VISIBLE);
                    holder.bigLineText.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.GONE);
                    // 现金券信息
                    // 图片、现金券名称、热点价格、现金券原价、返利
                    imageLoader.display(holder.rpIcon, item.getRp_icon());
                    holder.rpNameText.setText(item.getRp_name());
                    holder.priceText.setText("￥" + item.getRp_price());
                    holder.perPriceText.setText("￥"
                            + item.getRp_preprice());
                    if (item.getRp_rebate() != null
                            && !"".equals(item.getRp_rebate())) {
                        // Same two-decimal percent rounding as in the bottom-row branch.
                        float rebate = Float.parseFloat(item.getRp_rebate())
                                * 100;
                        rebate = Math.round(rebate * 100) / (float) 100;
                        holder.rebateText.setText("再返利:" + rebate + "%");
                    } else {
                        holder.rebateText.setText("再返利:0%");
                    }
                    holder.buyNumText.setText(item.getRp_num());
                    holder.unitText.setText(item.getRp_unit());
                }
            }
            return convertView;
        }

    }
}
