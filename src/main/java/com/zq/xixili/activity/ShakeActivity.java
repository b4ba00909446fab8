/*
 * Runs the shake-to-find screen: a ShakeSensorManager reports shakes to ShakeFinishListener, and
 * initViews also starts a LocationHelper whose ShakeLocationListener receives the helper itself.
 * The phone animation, the sound plus vibration and the location upload are separate public steps.
 * uploadLocation depends on the location field being filled first, and its reply goes to
 * ShakeUserCallback. Tapping the result row forwards shakeUser to ShakePlayerActivity. The sensor
 * is started in onResume, stopped in onStop and dropped in onDestroy.
 */
package com.zq.xixili.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.ShakeUserInfo;
import com.zq.xixili.util.LocationHelper;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.ShakeSensorManager;
import com.zq.xixili.util.UserSession;

import java.util.List;

public class ShakeActivity extends BaseActivity
{
	@ViewInject(id = R.id.iv_phone_up) private LinearLayout phoneUpLayout;
	@ViewInject(id = R.id.iv_phone_dn) private LinearLayout phoneDnLayout;
	@ViewInject(id = R.id.iv_phone_up_line) ImageView phoneUpLine;
	@ViewInject(id = R.id.iv_phone_dn_line) ImageView phoneDnLine;
	@ViewInject(id = R.id.shake_note) TextView shakeNote;
	@ViewInject(id = R.id.ll_shake_loading) RelativeLayout loadingLayout;
	@ViewInject(id = R.id.rl_shake_player_item,click="onClick") RelativeLayout playerItemLayout;
	BitmapUtils imageLoader;
	ShakeSensorManager shakeSensor;
	Vibrator vibrator;
	ShakeUserInfo.ShUser shakeUser;
	BDLocation location;

	public static void start(Context context)
	{
		context.startActivity(new Intent(context, ShakeActivity.class));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_shake;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.found_shake_title), true);
		setTitleBarColor(getResources().getColor(R.color.found_shake_title_bg));
		setRightImageButton(R.drawable.selector_title_bar_right_setting, new ShakeClickListener(this), 15f, 10f, 15f,
				10f);
		imageLoader = new BitmapUtils(this);
		vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		shakeSensor = new ShakeSensorManager(this);
		shakeSensor.setShakeListener(new ShakeFinishListener(this));
		initLocation();
	}

	/***
	 * 上传位置信息
	 */
	public void uploadLocation()
	{
		// Without a fix no request is sent: the loading view is hidden and the shake hint shown
		// again, so the screen returns to its idle state.
		if (location == null)
		{
			showToast("无法获取位置信息！", 2000);
			loadingLayout.setVisibility(View.INVISIBLE);
			shakeNote.setVisibility(View.VISIBLE);
		}
		else
		{
			RequestParams params = new RequestParams();
			params.addBodyParameter("userid", UserSession.getCurrentUser().data.getUserid() + "");
			params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
			// Coordinates are sent as their default double strings, e.g. 39.9 becomes "39.9".
			params.addBodyParameter("longitude", location.getLongitude() + "");
			params.addBodyParameter("latitude", location.getLatitude() + "");
			new RequestHelper().getInstance().sendRequest(HttpMethod.POST,
					"http://www.server.example/app/lyUserShakeAction.do?action=add", params, context,
					new ShakeUserCallback(this));
		}
	}

	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.rl_shake_player_item:
			Intent intent=new Intent(this,ShakePlayerActivity.class);
			// ShakePlayerActivity reads this extra as a Serializable and uses its fields without a
			// null check, so shakeUser must be set before the row is tapped.
			intent.putExtra("shuser", shakeUser);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/****
	 * 手机动画效果
	 */
	public void startPhoneAnimation()
	{
		AnimationSet upAnimationSet = new AnimationSet(true);
		// Moves the upper part up by 20% of its own height over 1000 ms; upBack starts at 1000 ms
		// and adds +20%, so after 2000 ms the net offset is zero.
		TranslateAnimation upOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.2f);
		upOut.setDuration(1000);
		TranslateAnimation upBack = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f);
		upBack.setDuration(1000);
		upBack.setStartOffset(1000);
		upAnimationSet.addAnimation(upOut);
		upAnimationSet.addAnimation(upBack);
		phoneUpLayout.startAnimation(upAnimationSet);
		AnimationSet dnAnimationSet = new AnimationSet(true);
		// The lower part mirrors this: down 20%, then back.
		TranslateAnimation dnOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.2f);
		dnOut.setDuration(1000);
		TranslateAnimation dnBack = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.2f);
		dnBack.setDuration(1000);
		dnBack.setStartOffset(1000);
		dnAnimationSet.addAnimation(dnOut);
		dnAnimationSet.addAnimation(dnBack);
		phoneDnLayout.startAnimation(dnAnimationSet);
		// The listener sits on the return leg, so it fires at the end of the 2000 ms sequence.
		dnBack.setAnimationListener(new PhoneAnimationListener(this));
	}
	
	/****
	 * 震动效果
	 */
	public void playShakeEffect()
	{
		MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.wx);
		mediaPlayer.setLooping(false);
		mediaPlayer.start();
		// Pattern: wait 500 ms, vibrate 200 ms, wait 500 ms, vibrate 200 ms; repeat index -1 plays
		// it once.
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Started only when getStatus() returns 0; this check runs on every resume, including
		// after onStop has stopped the sensor.
		if (shakeSensor != null && shakeSensor.getStatus() == 0)
		{
			shakeSensor.start();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		shakeSensor.stop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (shakeSensor != null)
		{
			shakeSensor.stop();
			shakeSensor = null;
		}
		if (vibrator != null)
		{
			vibrator = null;
		}
	}

	public Location getLastLocation()
	{

		// 获取位置管理服务
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		// 查找到服务信息
		List<String> providers = locationManager.getProviders(true);
		String provider = "";
		// Prefers GPS, then network, then the first enabled provider; with no enabled provider
		// get(0) throws, and getLastKnownLocation can return null.
		if (providers.contains(LocationManager.GPS_PROVIDER))
		{
			// 如果是GPS
			provider = LocationManager.GPS_PROVIDER;
		}
		else if (providers.contains(LocationManager.NETWORK_PROVIDER))
		{
			// 如果是Network
			provider = LocationManager.NETWORK_PROVIDER;
		}
		else
		{
			provider = providers.get(0);
		}

		return locationManager.getLastKnownLocation(provider);
	}
	
	public void initLocation()
	{
		// The helper is set up with its listener before start, and the listener also receives the
		// helper.
		final LocationHelper locationHelper=new LocationHelper();
		locationHelper.setup(this,new ShakeLocationListener(this,locationHelper));
		locationHelper.start();
	}

}
