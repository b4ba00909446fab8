// Stand-in for the Alipay SDK demo's PayDemoActivity (billing): shows the price and order id it is
// given; paying answers unpaid, unless a test has called setPaidForTest(true).
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zq.xixili.R;

public class PayDemoActivity extends Activity implements View.OnClickListener {

	private static boolean answerPaid;

	String price;
	String orderId;
	private TextView resultText;

	/** For tests only: the app never calls it, so a payment made in the app stays unpaid. */
	public static void setPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_demo);
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderid");
		((TextView) findViewById(R.id.pay_demo_price)).setText("￥" + price);
		((TextView) findViewById(R.id.pay_demo_orderid)).setText("订单号：" + orderId);
		resultText = (TextView) findViewById(R.id.pay_demo_result);
		findViewById(R.id.pay_demo_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (answerPaid) {
			resultText.setText("支付成功");
			setResult(RESULT_OK);
		} else {
			resultText.setText("支付失败");
			setResult(RESULT_CANCELED);
		}
	}
}
