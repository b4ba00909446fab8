package com.zq.xixili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class SquareGridView extends GridView {  
    
    public SquareGridView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    // measure with an unbounded AT_MOST height so every row is laid out
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                        MeasureSpec.AT_MOST));  
    }  
}
