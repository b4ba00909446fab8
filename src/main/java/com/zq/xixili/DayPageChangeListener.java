/*
 * On every page selection, this first makes sure the selected day's BarDetailFragment has loaded
 * and records currentIndex. It then rewrites Wantorderlist's header for that day: cell
 * backgrounds, label colours, divider visibility and the month label. The listener keeps no state
 * of its own; all views, lists and the context belong to the activity. Each case sets all seven
 * cells, fourteen labels and seven dividers, so the header depends only on the selected index. The
 * exception is the scroll position, which builds up across selections because only some days
 * scroll. The month text is set last, after every other view.
 */
package com.zq.xixili;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps Wantorderlist's seven-day header in step with the pager. The selected day gets the
 * highlight drawable and green labels, and the dividers on either side of it are hidden.
 */
class DayPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Activity that holds the pager's fragments, the header views, the dates list and the context
     * used for colour lookups.
     */
    final Wantorderlist activity;
    DayPageChangeListener(Wantorderlist wantorderlist){
        this.activity = wantorderlist;
    }
    /**
     * Scroll state changes are ignored; the header changes only when a page is selected, not while
     * it is being dragged.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Offsets are ignored too, so the highlight jumps to the new day instead of sliding across.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Order matters here: the fragment is loaded and currentIndex is set before the header is
     * repainted. A failure while repainting therefore leaves the load and the index in place.
     */
    @Override
    public void onPageSelected(int index) {
        // dayViews needs an entry for every page, or get throws before the header changes. A
        // fragment loads only while its isShowing flag is false, so revisiting a day reuses its
        // data.
        BarDetailFragment page = activity.dayViews.get(index);
        if(!page.isShowing){
            // initData runs inside this callback on the UI thread, before any header view changes.
            page.initData();
        }
        // Set for any index, even one the switch below does not handle.
        activity.currentIndex = index;
        // An index outside 0-6 loads its fragment and updates currentIndex but leaves every header
        // view as it was.
        switch (index) {
        // Worked case, selecting day 0 after day 2: cell 2 loses its drawable through the green
        // repaint, labels 2 turn white, lineText2 and lineText3 reappear, and lineText0 and
        // lineText1 hide.
        case 0:
            // Days 0-2 scroll the header left, and days 3 and 5 scroll right. Days 4 and 6 do not
            // scroll, so the strip stays wherever the last scroll left it.
            activity.scrollView.arrowScroll(View.FOCUS_LEFT);
            // Only the selected cell gets the drawable. Its labels turn green, and all other
            // labels turn white to sit on the green fill below.
            activity.timeLayout0.setBackgroundResource(R.drawable.bg_navbar_time);
            // Colours are looked up from resources on every call. The same green serves as the
            // selected label colour and as the fill of unselected cells.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // All twelve other labels are reset, not just the last selected pair, because the
            // listener does not remember which day was selected before.
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));

            // Divider rule: lineText numbered index and index+1 are hidden and all others are
            // shown. For example, day 2 hides lineText2 and lineText3. Day 6 has no divider after
            // it, so it hides only lineText6.
            activity.lineText0.setVisibility(View.GONE);
            activity.lineText1.setVisibility(View.GONE);
            
            // Dividers 2 to 6 are forced visible whatever the last day was, so any pair hidden
            // earlier comes back.
            activity.lineText2.setVisibility(View.VISIBLE);
            activity.lineText3.setVisibility(View.VISIBLE);
            activity.lineText4.setVisibility(View.VISIBLE);
            activity.lineText5.setVisibility(View.VISIBLE);
            activity.lineText6.setVisibility(View.VISIBLE);

            // Every unselected cell is repainted green. setBackgroundColor replaces the drawable,
            // which is the only way a previously highlighted cell loses it.
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));

            // dates must hold at least index+1 entries. The label follows the selected day's
            // month, so it can change between days whose months differ.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(0)
                    .getMymonth()));
            // Each case ends with break; without it, the next case would run and repaint the
            // header for the following day.
            break;
        // Day 1 scrolls left like day 0. Each selection issues a single arrowScroll call in a
        // fixed direction rather than scrolling to the selected cell.
        case 1:
            activity.scrollView.arrowScroll(View.FOCUS_LEFT);
            
            // Only timeLayout1 gets the drawable; the other six cells are repainted green further
            // down.
            activity.timeLayout1.setBackgroundResource(R.drawable.bg_navbar_time);
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // The white resets cover every label pair except the selected day's pair 1.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            // lineText0 is shown again because day 0 hides it. For day 1 only lineText1 and
            // lineText2 stay hidden.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.GONE);
            activity.lineText2.setVisibility(View.GONE);

            // Dividers 3 to 6 are shown; with lineText0 shown above, only the pair around day 1
            // stays hidden.
            activity.lineText3.setVisibility(View.VISIBLE);
            activity.lineText4.setVisibility(View.VISIBLE);
            activity.lineText5.setVisibility(View.VISIBLE);
            activity.lineText6.setVisibility(View.VISIBLE);

            // timeLayout0 needs this reset because it holds the drawable whenever day 0 was the
            // last selection.
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            
            
            // dates.get(1) must exist, even though the fragment for index 1 was already loaded
            // above.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(1)
                    .getMymonth()));
            break;
        // Worked case, day 1 to day 2: timeLayout1 goes from drawable to green and timeLayout2
        // gets the drawable. lineText1 reappears, lineText3 hides and lineText2 stays hidden.
        case 2:
            // Day 2 is the last day that scrolls left.
            activity.scrollView.arrowScroll(View.FOCUS_LEFT);
            activity.timeLayout2.setBackgroundResource(R.drawable.bg_navbar_time);
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // The resets list day 1 before day 0; the order has no effect, since each label is set
            // once.
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            
            // Dividers 0 and 1 are shown here and 4 to 6 below, leaving only lineText2 and
            // lineText3 hidden.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.VISIBLE);
            activity.lineText2.setVisibility(View.GONE);
            activity.lineText3.setVisibility(View.GONE);
            
            activity.lineText4.setVisibility(View.VISIBLE);
            activity.lineText5.setVisibility(View.VISIBLE);
            activity.lineText6.setVisibility(View.VISIBLE);

            // Six green repaints, one for every cell except timeLayout2, so a drawable left by any
            // earlier day is cleared.
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            
            
            // The month label comes from dates entry 2.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(2)
                    .getMymonth()));
            break;
        // Worked case, day 2 to day 3: the scroll direction flips from left to right, lineText2
        // reappears, lineText4 hides and lineText3 stays hidden.
        case 3:
            // From day 3 the header scrolls right instead of left.
            activity.scrollView.arrowScroll(View.FOCUS_RIGHT);
            activity.timeLayout3.setBackgroundResource(R.drawable.bg_navbar_time);
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // Labels of days 0 to 2 and 4 to 6 go white.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            
            // The dividers before the hidden pair are shown explicitly; lineText2 has to be, since
            // day 2 hides it.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.VISIBLE);
            activity.lineText2.setVisibility(View.VISIBLE);
            
            // Day 3 hides the dividers on both of its sides, lineText3 and lineText4.
            activity.lineText3.setVisibility(View.GONE);
            activity.lineText4.setVisibility(View.GONE);
            
            // lineText5 and lineText6 are shown, clearing the pair hidden by day 5 or the single
            // divider hidden by day 6.
            activity.lineText5.setVisibility(View.VISIBLE);
            activity.lineText6.setVisibility(View.VISIBLE);

            // Cells 0 to 2 and 4 to 6 are repainted green; only timeLayout3 keeps the drawable.
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            
            // The month comes from dates entry 3.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(3)
                    .getMymonth()));
            
            break;
        // Worked case, day 3 to day 4: there is no scroll call, and timeLayout3 loses the
        // drawable. lineText3 reappears, lineText5 hides and lineText4 stays hidden.
        case 4:
            // No arrowScroll for day 4, unlike days 3 and 5. The header keeps its current scroll
            // position.
            activity.timeLayout4.setBackgroundResource(R.drawable.bg_navbar_time);
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // Every label pair except pair 4 goes white.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            
            // Dividers 0 to 3 are shown; lineText3 needs this after day 3 or day 2 hid it.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.VISIBLE);
            activity.lineText2.setVisibility(View.VISIBLE);
            activity.lineText3.setVisibility(View.VISIBLE);
            
            // Day 4 hides lineText4 and lineText5. Every other divider, including lineText6, is
            // shown.
            activity.lineText4.setVisibility(View.GONE);
            activity.lineText5.setVisibility(View.GONE);
            
            // lineText6 is shown because day 5 and day 6 both hide it.
            activity.lineText6.setVisibility(View.VISIBLE);

            // timeLayout4 is skipped and every other cell goes green.
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // The month comes from dates entry 4.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(4)
                    .getMymonth()));
            break;
        // Worked case, day 6 back to day 5: a right scroll is issued even though the move is
        // leftward. lineText5 hides and lineText6 stays hidden.
        case 5:
            // Scrolls right again after day 4 did not scroll.
            activity.scrollView.arrowScroll(View.FOCUS_RIGHT);
            // timeLayout5 gets the drawable; the six others are repainted green below.
            activity.timeLayout5.setBackgroundResource(R.drawable.bg_navbar_time);
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            
            // Labels of days 0 to 4 and day 6 go white.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            // Dividers 0 to 4 are visible, including lineText4, which day 3 or day 4 would have
            // left hidden.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.VISIBLE);
            activity.lineText2.setVisibility(View.VISIBLE);
            activity.lineText3.setVisibility(View.VISIBLE);
            activity.lineText4.setVisibility(View.VISIBLE);
            // Day 5 hides the last two dividers, lineText5 and lineText6.
            activity.lineText5.setVisibility(View.GONE);
            activity.lineText6.setVisibility(View.GONE);

            // timeLayout6 is repainted green here, which clears the drawable left by day 6.
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout6.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            
           
            
            // The month comes from dates entry 5.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(5)
                    .getMymonth()));
            break;
        // Worked case, day 5 to day 6: lineText5 reappears and lineText6 stays hidden, and the
        // scroll position left by day 5 is kept.
        case 6:
            // Last day: there is no scroll, and only lineText6 is hidden because no divider
            // follows it.
            activity.timeLayout6.setBackgroundResource(R.drawable.bg_navbar_time);
            // timeLayout6 gets the drawable.
            activity.weekLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.dateLabel6.setTextColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // Labels of days 0 to 5 go white.
            activity.weekLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel0.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel1.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel2.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel3.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel4.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.weekLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.dateLabel5.setTextColor(activity.context.getResources().getColor(R.color.my_white_bg));
            
            // Six dividers are shown and only lineText6 is hidden, so one more divider is visible
            // than on days 0 to 5, which each hide two.
            activity.lineText0.setVisibility(View.VISIBLE);
            activity.lineText1.setVisibility(View.VISIBLE);
            activity.lineText2.setVisibility(View.VISIBLE);
            activity.lineText3.setVisibility(View.VISIBLE);
            activity.lineText4.setVisibility(View.VISIBLE);
            activity.lineText5.setVisibility(View.VISIBLE);
            activity.lineText6.setVisibility(View.GONE);
            

            // Cells 0 to 5 are repainted green.
            activity.timeLayout0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            activity.timeLayout5.setBackgroundColor(activity.context.getResources().getColor(R.color.my_green_title));
            
            // dates needs a seventh entry here. If it is shorter, this throws after the other
            // header views have already been repainted.
            activity.monthText.setText(Wantorderlist.getMonthName(activity.dates.get(6)
                    .getMymonth()));
            break;
        // Reached for any index outside 0-6. By this point dayViews.get has already run for that
        // index.
        default:
            break;
        }
    }
}
