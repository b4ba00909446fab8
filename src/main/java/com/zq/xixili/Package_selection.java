/*
 * Lets the user pick one price range and one group-size range from two grids, then broadcasts the
 * chosen bounds and closes. initView fills each grid with five fixed options, each a label plus
 * two bound strings, and gives each grid its own OptionAdapter and item-click listener. Each
 * adapter keeps a single selected position, -1 when nothing is picked, and highlights that cell.
 * The confirm button reads both selections, turns them into min and max strings and sends them in
 * a broadcast with ACTION_PACKAGE_SELECT.
 */
package com.zq.xixili;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.Package_selection_personbean;
import com.zq.xixili.view.SquareGridView;

import java.util.ArrayList;

/**
 * 套餐选择
 */
public class Package_selection extends BaseActivity {

    /**
     * Receivers registered for this action get the num_min, num_max, price_min and price_max
     * extras.
     */
    private static final String ACTION_PACKAGE_SELECT = "com.zq.packageselect.SENDBROADCAST";
    @ViewInject(R.id.gv)
    private SquareGridView priceGrid;
    @ViewInject(R.id.gv1)
    private SquareGridView peopleGrid;

    @ViewInject(R.id.package_selecttion_sure)
    private Button sureButton;

    OptionAdapter priceAdapter;
    OptionAdapter peopleAdapter;

    private ArrayList<Package_selection_personbean> priceOptions = new ArrayList<Package_selection_personbean>();
    private ArrayList<Package_selection_personbean> peopleOptions = new ArrayList<Package_selection_personbean>();

    /**
     * These keep their empty values when a grid has no selection, and empty strings are what the
     * broadcast then carries.
     */
    private String selectedNumMin = "";
    private String selectedNumMax = "";
    private String selectedPriceMin = "";
    private String selectedPriceMax = "";

    @Override
    protected void initData() {

        setContentView(R.layout.package_selection);
        initTitleBar();
        ViewUtils.inject(this);
        titleView.setText(getString(R.string.package_selection_title));
    }

    @Override
    protected void initView() {
        // Each option holds its label and two bound strings that getMin and getMax read; the last
        // option of each list has an empty second string.
        priceOptions.add(new Package_selection_personbean("1000元以内", "1000", "0"));
        priceOptions.add(new Package_selection_personbean("1K-3K以内", "3000", "1000"));
        priceOptions.add(new Package_selection_personbean("3K-5K元以内", "5000", "3000"));
        priceOptions.add(new Package_selection_personbean("5K-10K元以内", "10000", "5000"));
        priceOptions.add(new Package_selection_personbean("一万以上", "", "10001"));
        priceAdapter = new OptionAdapter(priceOptions);
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new PackagePriceItemClickListener(this));

        // Five group-size options on the same pattern as the price list, each with its own label
        // and two bound strings.
        peopleOptions.add(new Package_selection_personbean("3-5人", "5", "3"));
        peopleOptions.add(new Package_selection_personbean("5-8人", "8", "5"));
        peopleOptions.add(new Package_selection_personbean("8-12人", "12", "8"));
        peopleOptions.add(new Package_selection_personbean("12-15人", "15", "12"));
        peopleOptions.add(new Package_selection_personbean("15人以上", "", "16"));
        peopleAdapter = new OptionAdapter(peopleOptions);
        peopleGrid.setAdapter(peopleAdapter);
        peopleGrid.setOnItemClickListener(new PackagePeopleItemClickListener(this));
        // Button clicks go to this activity, whose onViewClicked handles them by view id.
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.package_selecttion_sure:
                // The null checks cover a confirm press before initView has built the adapters;
                // the bound strings then stay as they were.
                if (priceAdapter != null) {
                    if (priceAdapter.getSelectedPosition() == -1) {
                        // 全部
                        selectedPriceMin = "";
                        selectedPriceMax = "";
                    } else {
                        // E.g. selecting the second price cell (position 1) sends the min and max
                        // strings of the "1K-3K以内" option.
                        selectedPriceMin = priceOptions.get(priceAdapter.getSelectedPosition()).getMin();
                        selectedPriceMax = priceOptions.get(priceAdapter.getSelectedPosition()).getMax();
                    }
                }

                if (peopleAdapter != null) {
                    if (peopleAdapter.getSelectedPosition() == -1) {
                        // 全部
                        selectedNumMin = "";
                        selectedNumMax = "";
                    } else {
                        selectedNumMin = peopleOptions.get(peopleAdapter.getSelectedPosition()).getMin();
                        selectedNumMax = peopleOptions.get(peopleAdapter.getSelectedPosition()).getMax();
                    }
                }
                // All four extras are strings, so a receiver has to parse any numbers itself, and
                // an empty string stands for no choice.
                Intent intent = new Intent();
                intent.setAction(ACTION_PACKAGE_SELECT);
                intent.putExtra("num_min", selectedNumMin);
                intent.putExtra("num_max", selectedNumMax);
                intent.putExtra("price_max", selectedPriceMax);
                intent.putExtra("price_min", selectedPriceMin);
                // The broadcast is sent before finish, so receivers get the values as this screen
                // closes.
                context.sendBroadcast(intent);
                finish();
                break;
        }
    }

    class OptionAdapter extends BaseAdapter {

        private ArrayList<Package_selection_personbean> options;
        /**
         * -1 means no cell is selected; any other value is an index into options.
         */
        private int selectedPosition = -1;

        public OptionAdapter(ArrayList<Package_selection_personbean> options) {
            this.options = options;
        }

        /**
         * Swaps the backing list; getCount and getView read the new list on their next call.
         */
        public void setOptions(ArrayList<Package_selection_personbean> options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call, so each cell's look depends only on its
            // position and selectedPosition.
            View itemView = LayoutInflater.from(context).inflate(R.layout.package_selecttion_item1, null);
            TextView nameText = (TextView) itemView.findViewById(R.id.tx);

            nameText.setText(options.get(position).getName());

            // The selected cell gets the orange drawable with white text; every other cell gets
            // the plain drawable with the dark text color.
            if (selectedPosition == position) {
                nameText.setBackgroundResource(R.drawable.bg2_orange_icon);
                nameText.setTextColor(Color.WHITE);
            } else {

                nameText.setBackgroundResource(R.drawable.bg2_fff_icon);
                nameText.setTextColor(getResources().getColor(R.color.my_balck_tx1));

            }
            return itemView;
        }

        /**
         * 设置被选中的序号
         * 
         * @param position
         */
        public void setSelectedPosition(int position) {

            // Only stores the index; the grid shows the new highlight when it next redraws, for
            // example after notifyDataSetChanged.
            selectedPosition = position;

        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

    }

}
