/*
 * Receives Parse push broadcasts and reads the JSON string in the "com.parse.Data" extra. The
 * nested "data" object can write settings from "adjustdata", add "coingift" coins to the saved
 * coin total, and post a custom notification through `NotificationUtils`. That notification opens
 * either the "directlink" URI or `AppActivity`. The instance fields `parseIntent`, `title`,
 * `message`, `isBackground` and `largePushBitmap` are set while the push is parsed and read later
 * by the icon download callbacks and `showNotificationMessage`. `getLargeIcon` uses the last
 * downloaded bitmap, else a bundled drawable.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selmedex.games.dbzquiz.R;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Iterator;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class LIIParsePushReceiver extends ParsePushBroadcastReceiver{
	private final String TAG = LIIParsePushReceiver.class.getSimpleName();
	/**
	 * Set only after a successful icon download and never cleared by this class, so a later push
	 * without "iconurl" on the same instance reuses it.
	 */
	private Bitmap largePushBitmap;
	private Intent parseIntent;
	
	@Override
	protected int getSmallIconId(Context context, Intent intent) {
		return R.drawable.icon_not_small;
	}
	
	@Override
    protected Bitmap getLargeIcon(Context context, Intent intent) {
    	return largePushBitmap != null? largePushBitmap : BitmapFactory.decodeResource(
                context.getResources(), R.drawable.icon_not_large);
    }
	
	@Override
	protected void onPushReceive(Context context, Intent intent) {
		// The library's default handling runs before the custom parsing below, whatever the
		// payload contains.
		super.onPushReceive(context, intent);
		if(intent == null)
			return;
		try
		{
			JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
			
			Log.e(TAG, "Push received: " + json);
			// Must be assigned before `parsePushJson`, because `showNotificationMessage` copies
			// this intent's extras.
			parseIntent = intent;
			parsePushJson(context, json);
			
		}catch (JSONException e){
			Log.e(TAG, "Push message json exception: " + e.getMessage());
		} 
	}
	
	@Override
	protected void onPushDismiss(Context context, Intent intent) {
		super.onPushDismiss(context, intent);
	}
	
	@Override
	protected void onPushOpen(Context context, Intent intent) {
		
		super.onPushOpen(context, intent);
	}
	
	private String title = "";
	private String message = "";
	private boolean isBackground = false;
	
	private void parsePushJson(final Context context, JSONObject json)
	{
		// Reset for every push so one push's flag does not carry over to the next.
		isBackground = false;
		try
		{
			final JSONObject data = json.getJSONObject("data");
			
			// Both levels are checked and the "data" level is read last, so it wins; top-level
			// true with data-level false gives false.
			if(json.has("is_background"))
				isBackground = json.getBoolean("is_background");
			
			if(data.has("is_background"))
				isBackground = data.getBoolean("is_background");
			
			
			// Stores each pushed "adjustdata" entry in the settings by its value type
			try {
			// Only Integer, String, Boolean, Long and Double values are stored, so nested objects,
			// arrays and nulls are skipped. An exception stops the remaining entries, but the rest
			// of the push is still processed. For example, {"SOLVE_COST_VALUE":30} is saved with
			// `setIntValue`.
			if(data.has("adjustdata"))
			{
				JSONObject adjustdataObject = data.getJSONObject("adjustdata");
				Iterator<String> keys = adjustdataObject.keys();
		
		        while (keys.hasNext()) {
		        	 String key = keys.next();
		        	 
		        	 Object value = adjustdataObject.get(key);
		        	 
		        	 if(value instanceof Integer)
		        	 {
		        		 
		        		 LIISettings.getInstance(context).setIntValue(key, adjustdataObject.getInt(key));
		        	 }
		        	 else if (value instanceof String)
		        	 {
		        		 LIISettings.getInstance(context).setStringValue(key, adjustdataObject.getString(key));
		        	 }
		        	 else if (value instanceof Boolean)
		        	 {
		        		 LIISettings.getInstance(context).setBoolValue(key, adjustdataObject.getBoolean(key));
		        	 }
		        	 else if (value instanceof Long)
		        	 {
		        		LIISettings.getInstance(context).setLongValue(key, adjustdataObject.getLong(key));
		        	 }
		        	 else if (value instanceof Double)
		        	 {
		        		 LIISettings.getInstance(context).setDoubleValue(key, adjustdataObject.getDouble(key));
		        	 }
		        	 
		         }
			}
			}catch (Exception e) {}
			
			
			// Cleared so a push without "title" or "message" never shows the previous push's text.
			title = "";
			message = "";
			
			if(data.has("title"))
				title = data.getString("title");

			if(data.has("message"))
				message = data.getString("message");
			
			if(data.has("coingift"))
			{
				// A non-numeric value makes `getInt` throw, and the outer catch then skips all
				// notification handling. With 120 coins saved and a gift of 50, the new total is
				// 170.
				int coinGift = data.getInt("coingift");
				
				LIISettings.getInstance(context).setIntValue(LIIConstants.TOTAL_COIN_COUNT,
						LIISettings.getInstance(context).getIntValue(LIIConstants.TOTAL_COIN_COUNT)+coinGift);
			}
			
			try
			{
				if(data.has("iconurl"))
				{
					String iconURL = data.getString("iconurl");
					// Volley loads the image asynchronously, and both callbacks read the instance
					// fields as they stand when they run.
					VolleySingleton.getInstance(context).getImageLoader().get(iconURL, new ImageLoader.ImageListener()
					{
						@Override
						public void onErrorResponse(VolleyError error) {
							// The icon could not be loaded: show the push without it
							if(!isBackground && title.length()>0)
							{
								// The notification is still shown after a failed download, with
								// the same target rule as on success and no new bitmap.
								Intent resultIntent = data.has("directlink") ? new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("directlink")))
										: new Intent(context, AppActivity.class);
								showNotificationMessage(context, title, message, resultIntent);
							}
						}
				
						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							// Volley may first call this immediately with a null bitmap, before
							// the download finishes; the check skips that call and waits for the
							// real image.
							if(response.getBitmap() != null)
							{
								largePushBitmap = response.getBitmap();
								
								if(!isBackground && title.length()>0)
								{
									try
									{
										if(data.has("directlink"))
										{
											String directapplink  = data.getString("directlink") ;
											Uri uri = Uri.parse(directapplink);
								    		Intent resultIntent = new Intent(Intent.ACTION_VIEW,uri);
								    		showNotificationMessage(context, title, message, resultIntent);
										}
										else
										{
											Intent resultIntent = new Intent(context, AppActivity.class);
								    		showNotificationMessage(context, title, message, resultIntent);
										}
									}catch (Exception e) {}
									
								}
							}
						}
					});
					// When an icon URL exists, only the callbacks post the notification, and the
					// paths below are skipped.
					return;
				}
			}catch (Exception e) {}
			
			
			try
			{
				if(data.has("directlink"))
				{

					// The direct-link path does not check `isBackground`, so any non-empty title
					// is shown here, even when "is_background" is true.
					if(title.length() > 0)
					{
						String directapplink  = data.getString("directlink") ;
		
			    		Uri uri = Uri.parse(directapplink);
			    		Intent resultIntent = new Intent(Intent.ACTION_VIEW,uri);
			    		showNotificationMessage(context, title, message, resultIntent);
			    		return;
					}
				}
			}catch (Exception e) {}
			
			
			// The default path opens `AppActivity`, and only for foreground pushes that have a
			// title.
			if(!isBackground && title.length()>0)
			{
				Intent resultIntent = new Intent(context, AppActivity.class);
	    		showNotificationMessage(context, title, message, resultIntent);
			}
			
		}catch (JSONException e){
			Log.e(TAG, "Push message json exception: " + e.getMessage());
		}
	}
	
	private void showNotificationMessage(Context context, String title, String message, Intent resultIntent) {
		// Copies the original push extras into the intent, so the opened screen receives the full
		// payload.
		resultIntent.putExtras(parseIntent.getExtras());
		// `FLAG_ACTIVITY_NEW_TASK` is needed to start an activity from a non-activity context, and
		// `FLAG_ACTIVITY_CLEAR_TASK` clears that task's existing activities first.
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // `largePushBitmap` may be null if this instance never downloaded an icon.
        NotificationUtils.showNotificationMessage(context, title, message, resultIntent, largePushBitmap);
    }
}
