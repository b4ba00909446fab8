/*
 * Adapts the user's client list into rows grouped by the first pinyin letter of each username,
 * showing avatar, name and order count, with a letter header at the start of each run. Each row
 * carries its Client in a view tag for click handlers. Selection starts at row 0, and
 * setSelectedPosition redraws only when the position changes. getPositionForSection finds the row
 * for a side-index letter.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.base.BaseListAdapter;
import com.zq.xixili.R;
import com.zq.xixili.bean.ClientsBean.Client;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.PinyinUtil;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

public class ClientsAdapter extends BaseListAdapter<Client> implements SectionIndexer {

    private int selectedPosition = 0;
    BitmapUtils imageLoader;

    public ClientsAdapter(Context context, List<Client> list) {
        super(context, list);
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
        imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_clients, null);
        }
        TextView tvZiMu = ViewHolder.get(convertView,
                R.id.item_my_clients_tv_zimu);
        CircleImageView mImg = ViewHolder.get(convertView,
                R.id.item_my_clients_img);
        TextView mName = ViewHolder.get(convertView,
                R.id.item_my_clients_tv_name);
        TextView mOrderNum = ViewHolder.get(convertView,
                R.id.item_my_clients_tv_num);

        Client myClient = getItem(position);
        // Header letters go through getSectionLetter, so "b" and "B" fall in one group and any
        // letter outside A-Z joins the "#" group.
        String firstZimu = getSectionLetter(myClient.username);
        if (position == 0) {
            tvZiMu.setVisibility(View.VISIBLE);
            tvZiMu.setText(firstZimu);
        } else {
            String preZimu = getSectionLetter(items.get(position - 1).username);
            // Headers appear on row 0 and wherever the letter changes from the previous row; for
            // example, letters A, A, # give headers on rows 0 and 2. Visibility is set in both
            // branches because convertView may be a recycled row.
            if (firstZimu.equals(preZimu)) {
                tvZiMu.setVisibility(View.GONE);
            } else {
                tvZiMu.setVisibility(View.VISIBLE);
                tvZiMu.setText(firstZimu);
            }
        }
        imageLoader.display(mImg, myClient.getAvatar_img());
        mName.setText(AppUtils.emptyIfNull(myClient.getUsername()));
        mOrderNum.setText(myClient.getOrdernum());

        // Stored under a resource-id key so the row's bean can be read back from the clicked view.
        convertView.setTag(R.id.tag_myclient_bean, myClient);
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            // Unlike the headers, this compares the upper-cased raw first letter without the "#"
            // mapping; a first match at row 3 returns 4, and no match returns 0.
            String l = PinyinUtil.getFirstLetters(items.get(i).getUsername())
                    .substring(0, 1).toUpperCase();

            char firstChar = l.charAt(0);
            if (firstChar == section) {
                position = i + 1;
                break;
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public Client getSelectedItem() {
        return getItem(selectedPosition);
    }

    private String getSectionLetter(String str) {
        // Requires getFirstLetters to return at least one character; a name whose first letter
        // comes back as '3' yields "#".
        String l = PinyinUtil.getFirstLetters(str).substring(0, 1).toUpperCase();
        if (!l.matches("[A-Z]")) l = "#";
        return l;
    }
}
