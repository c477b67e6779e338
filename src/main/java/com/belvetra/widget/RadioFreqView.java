/*
 * Shows a frequency string as a row of up to six image tiles, one tile per character. Every
 * constructor leads to the three-argument one, which calls initViews to build six child TextViews
 * chained left to right. setFrequency relies on those tiles existing: it picks a digit or dot
 * drawable for each character and sets it as that tile's background. The sixth tile is shown only
 * when the string has more than five characters.
 */
package com.belvetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resource.ResourceIds;

/*
 * 显示频率数字的控件
 */
public class RadioFreqView extends RelativeLayout {

	private Context context;
	
	/**
	 * Indexed by digit value, so entry k must be the image for digit k; keep the order 0 to 9.
	 */
	private int[] frequencyDrawables = new int[] {
	        ResourceIds.getInstance().frequencyNum0,
	        ResourceIds.getInstance().frequencyNum1,
	        ResourceIds.getInstance().frequencyNum2,
	        ResourceIds.getInstance().frequencyNum3,
	        ResourceIds.getInstance().frequencyNum4,
	        ResourceIds.getInstance().frequencyNum5,
	        ResourceIds.getInstance().frequencyNum6,
	        ResourceIds.getInstance().frequencyNum7,
	        ResourceIds.getInstance().frequencyNum8,
	        ResourceIds.getInstance().frequencyNum9
	};
	
	private TextView digitView1;
	private TextView digitView2;
	private TextView digitView3;
	private TextView digitView4;
	private TextView digitView5;
	private TextView digitView6;
	
	private TextView[] digitViews = new TextView[6];
	
	public RadioFreqView(Context context) {
		this(context, null);
	}
	
	public RadioFreqView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public RadioFreqView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		digitView1 = new TextView(context);
		digitView2 = new TextView(context);
		digitView3 = new TextView(context);
		digitView4 = new TextView(context);
		digitView5 = new TextView(context);
		digitView6 = new TextView(context);
		
		// The ids 1 to 6 let each tile's RIGHT_OF rule point to the tile before it, so they must
		// be set before getId is read below.
		digitView1.setId(1);
		digitView2.setId(2);
		digitView3.setId(3);
		digitView4.setId(4);
		digitView5.setId(5);
		digitView6.setId(6);
				
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		addView(digitView1, params1);
		
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params2.addRule(RIGHT_OF, digitView1.getId());
		addView(digitView2, params2);
		
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params3.addRule(RIGHT_OF, digitView2.getId());
		addView(digitView3, params3);
		

		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.addRule(RIGHT_OF, digitView3.getId());
		addView(digitView4, params4);
		
		LayoutParams params5 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params5.addRule(RIGHT_OF, digitView4.getId());
		addView(digitView5, params5);
		
		LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params6.addRule(RIGHT_OF, digitView5.getId());
		addView(digitView6, params6);
		
	    // The array gives setFrequency positional access: index i shows character i of the string.
	    digitViews[0] = digitView1;
		digitViews[1] = digitView2;
		digitViews[2] = digitView3;
		digitViews[3] = digitView4;
		digitViews[4] = digitView5;
		digitViews[5] = digitView6;
	}
	
	// 每个字符显示为一张背景图片，"."使用小数点图片
	public void setFrequency(String freq)
	{
		char[] freqArray = freq.toCharArray();
		
		// For example, "98.5" has 4 characters, so the sixth tile is set to GONE and takes no
		// width, while "101.7" with 5 characters also hides it.
		if(freqArray.length > 5)
		{
			digitViews[5].setVisibility(View.VISIBLE);
		}
		else
		{
			digitViews[5].setVisibility(View.GONE);
		}
		// Character i goes to tile i. Any character other than '.' goes through parseInt, so only
		// the digits 0 to 9 have images here.
		for(int i = 0; i < freqArray.length; i++)
		{
			if(String.valueOf(freqArray[i]).equals("."))
			{
				digitViews[i].setBackgroundResource(ResourceIds.getInstance().frequencyNumDot);
			}
			else
			{
				// For example, '7' parses to 7 and selects frequencyNum7.
				int k = Integer.parseInt(String.valueOf(freqArray[i]));
				digitViews[i].setBackgroundResource(frequencyDrawables[k]);
			}
		}
	}

}
