/*
 * Handles the shake-match reply for ShakeActivity. On errorcode "1" it hides the loading view and
 * shows the note, and if at least one user came back it fills the player card from the first one.
 * Success and failure paths both cancel vibration (when a vibrator exists) and start the shake
 * sensor again. ShakeFinishListener stopped that sensor, so restarting it lets the next shake be
 * detected.
 */
package com.zq.xixili.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.R;
import com.zq.xixili.bean.ShakeUserInfo;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

class ShakeUserCallback extends RequestCallBack<String> {
	final ShakeActivity activity;
	
	public void onSuccess(ResponseInfo<String> responseinfo) {	
        ShakeUserInfo info = JsonUtils.parseJson(responseinfo.result, ShakeUserInfo.class);
        if (info == null) {
            // Routing through onFailure means a reply that does not parse still cancels vibration
            // and restarts the sensor.
            onFailure(null, responseinfo.result);
            return;
        }
        if("1".equals(info.getErrorcode())){
        	List<ShakeUserInfo.ShUser> users = info.getData();
        	activity.loadingLayout.setVisibility(View.INVISIBLE);
        	activity.shakeNote.setVisibility(View.VISIBLE);
        	// With zero users the card stays invisible, as ShakeFinishListener left it, and only
        	// the note shows.
        	if(users.size()>0)
        	{
        		// Only the first match is kept on the activity; any later entries in the list are
        		// not read.
        		activity.shakeUser = info.getData().get(0);
        		CircleImageView photoView = (CircleImageView)activity.playerItemLayout.findViewById(R.id.iv_shake_player_photo);
        		activity.imageLoader.display(photoView, activity.shakeUser.avatar_img);
        		TextView nickTextView = (TextView)activity.playerItemLayout.findViewById(R.id.tv_yao_player_name);
        		nickTextView.setText(activity.shakeUser.usernick);
        		ImageView sexImageView = (ImageView)activity.playerItemLayout.findViewById(R.id.iv_yao_palyer_sex);
        		// Sex "1" selects the man icon; any other value, null included, selects the woman
        		// icon.
        		if("1".equals(activity.shakeUser.sex)){
        			sexImageView.setImageResource(R.drawable.shake_player_man);
            	}else{
            		sexImageView.setImageResource(R.drawable.shake_player_woman);
            	}
        		TextView distanceTextView = (TextView)activity.playerItemLayout.findViewById(R.id.tv_yao_player_distance);
        		// distance is turned into text with + "" because formatDistance takes a String.
        		distanceTextView.setText("相距" + DistanceFormatter.formatDistance(activity.shakeUser.distance + ""));
        		activity.playerItemLayout.setVisibility(View.VISIBLE);
        	}
        }else{
        	// A server error code still falls through to the vibration and sensor reset below.
        	activity.showToast(info.getMessage(), 3000);
        }
        if(activity.vibrator != null)
        {
            activity.vibrator.cancel();
        }
        if(activity.shakeSensor != null)
        {
            activity.shakeSensor.start();
        }
	}

	public void onFailure(HttpException error, String msg) {
		activity.showToast("摇一摇失败！", 3000);
        if(activity.vibrator != null)
        {
            activity.vibrator.cancel();
        }
        activity.shakeSensor.start();
	}
	
	ShakeUserCallback(ShakeActivity shakeactivity) {
        super();
        activity = shakeactivity;
    }
}
