/*
 * Adapts a list of bars for a single-choice picker grouped by the first pinyin letter of each bar
 * name. getView shows a letter header at the start of each letter run and a checkbox ticked only
 * on the selected row. getPositionForSection maps a letter to a row for a side index. Selection
 * starts at row 0 and is changed through setSelectedPosition, which redraws the list only when the
 * position actually changes.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.base.BaseListAdapter;
import com.zq.xixili.R;
import com.zq.xixili.bean.gettoplaylistbean.barslists;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.PinyinUtil;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

public class BarSelectAdapter extends BaseListAdapter<barslists> implements SectionIndexer {

    private int selectedPosition = 0;
    BitmapUtils imageLoader;

    public BarSelectAdapter(Context context, List<barslists> list) {
        super(context, list);
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
        imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_bar, null);
        }
        TextView tvZiMu = ViewHolder.get(convertView,
                R.id.item_select_bar_tv_zimu);
        CircleImageView mImg = ViewHolder.get(convertView,
                R.id.item_select_bar_img);
        TextView mBarName = ViewHolder.get(convertView,
                R.id.item_select_bar_tv_bar_name);
        TextView mBarAddress = ViewHolder.get(convertView,
                R.id.item_select_bar_tv_bar_address);
        CheckBox cb = ViewHolder.get(convertView,
                R.id.item_select_bar_cb);

        barslists myClient = getItem(position);
        // getFirstLetters must return at least one character, or substring(0, 1) throws
        // StringIndexOutOfBoundsException; this letter is compared exactly as returned, without
        // upper-casing.
        String firstZimu = PinyinUtil.getFirstLetters(myClient.getBarname()).substring(0, 1);
        // A header shows on row 0 and on any row whose letter differs from the previous row's. For
        // example, letters A, A, B give headers on rows 0 and 2, so the list must be sorted by
        // letter for each letter to get one header. Both branches set visibility because the row
        // view may be recycled.
        if (position == 0) {
            tvZiMu.setVisibility(View.VISIBLE);
            tvZiMu.setText(firstZimu);
        } else {
            String preZimu = PinyinUtil.getFirstLetters(items.get(position - 1).getBarname()).substring(0, 1);
            if (firstZimu.equals(preZimu)) {
                tvZiMu.setVisibility(View.GONE);
            } else {
                tvZiMu.setVisibility(View.VISIBLE);
                tvZiMu.setText(firstZimu);
            }
        }
        imageLoader.display(mImg, myClient.getBaricon());
        mBarName.setText(AppUtils.emptyIfNull(myClient.getBarname()));
        mBarAddress.setText("[" + AppUtils.emptyIfNull(myClient.getAddress()) + "]");
        cb.setChecked(position == selectedPosition);
        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            String l = PinyinUtil.getFirstLetters(items.get(i).getBarname())
                    .substring(0, 1).toUpperCase();

            char firstChar = l.charAt(0);
            // section is compared as a char code against the upper-cased letter. For example,
            // section 'B' first matching row 3 returns 4, and no match returns 0.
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

    public barslists getSelectedItem() {
        return getItem(selectedPosition);
    }


}
