/*
 * Reports app events to a remote HTTP API as multipart POSTs queued through the shared Volley
 * queue. A network-gated accessor hands out one lazily created instance. Each request method
 * builds a MultipartRequest and adds its fields with putString, including the application package
 * name plus a suffix derived from the recorded installer. It then calls buildMultipartEntity after
 * the last putString and enqueues the request. Only the user-content submission reports its
 * outcome, through a RequestCompletionListener. The JSON getters return a type default instead of
 * throwing, and the response handler relies on that.
 */
package com.talnodex.games.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ApiManager {

    private static ApiManager mApiManager;
    private static final String TAG="ApiManager";

    /**
     * Endpoint base, overridable through the api.urlprefix system property; each endpoint name
     * below is appended directly with no separator, so the prefix must end with a slash.
     */
    private static final String URLPREFIX = System.getProperty("api.urlprefix", "https://apps.studio.example/api/");


    private static final String new_install= "new_install";

    private static final String content_from_user= "content_from_user";


    private ApiManager() {

    }

    /**
     * Throws when LIIUtils reports no network, so callers must catch it and skip the request;
     * otherwise returns the shared instance, created on the first call that passes the network
     * check.
     */
    public static ApiManager getInstance(Context _mContext,boolean showdialog) throws Exception
    {

        if(!LIIUtils.isNetworkPresent(_mContext))
        	throw new Exception("ApiManager is null.");
        
        if(mApiManager==null)
        	mApiManager=new ApiManager();
        
        
        return mApiManager;
    }

    
    /**
     * Returns "" when the key is absent or JSON null (isNull covers both) and also when getString
     * throws; any other value comes back as getString converts it.
     */
    public String getStringFromJson(JSONObject mJSONObject, String key){
    	String ret="";
    	if(mJSONObject.isNull(key))
    		ret="";
    	else try {
    		ret=mJSONObject.getString(key);
    	}catch(Exception e){

    	}
    	
    	return ret;
    }
    
    
    /**
     * Same pattern as getStringFromJson: 0 for a missing, null or unconvertible value, so a real 0
     * cannot be told apart from a failed read.
     */
    public long getLongFromJson(JSONObject mJSONObject, String key){
    	long ret=0;
    	if(mJSONObject.isNull(key))
    		ret=0;
    	else try {
    		ret=mJSONObject.getLong(key);
    	}catch(Exception e){

    	}
    	
    	return ret;
    }
    
    /**
     * false for a missing, null or non-boolean value; onSubmitContentFromUser relies on this, so a
     * response without "success" counts as failure.
     */
    public boolean getBoolFromJson(JSONObject mJSONObject, String key){
    	boolean ret=false;
    	if(mJSONObject.isNull(key))
    		ret=false;
    	else try {
    		ret=mJSONObject.getBoolean(key);
    	}catch(Exception e){

    	}
    	
    	return ret;
    }

    /**
     * Both listeners are empty, so the server's answer and any error are dropped and the caller
     * gets no result.
     */
    public void onNewInstall(final Context _mContext) {
    	
    
        String url = URLPREFIX + new_install;

        MultipartRequest mMultipartRequest=new MultipartRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        
        
        String installerName;
        try{
        	 installerName= _mContext.getPackageManager().getInstallerPackageName(_mContext.getApplicationContext().getPackageName());
        	 // throws when no installer is recorded, falling back to ""
        	 installerName.length();
        }catch(Exception e){
        	installerName="";
        }
        
        String packagename = _mContext.getApplicationContext().getPackageName();
        
        // Markers are checked in order and only the first match counts. For a package com.x, an
        // empty installer gives com.x_others, but a non-empty installer that matches none of the
        // markers leaves com.x with no suffix at all.
        if(installerName.length() > 0){
        	if(installerName.contains("aptoide")){
        		packagename = packagename + "_aptoide";
        	}else if(installerName.contains("amazon")){
        		packagename = packagename + "_amazon";
        	}else if(installerName.contains("android")){
        		packagename = packagename + "_android";
        	}
        }else packagename = packagename + "_others";
        

        
        mMultipartRequest.putString("package_name",packagename);
        
        
        mMultipartRequest.buildMultipartEntity();
        
        VolleySingleton.getInstance(_mContext).addToRequestQueue(mMultipartRequest);
        
    }

    
    /**
     * The listener receives true only when the response has a true "success" field. A null
     * response, a missing or false field, or any Volley error gives false. A null listener is
     * allowed, and each branch checks for it.
     */
    public void onSubmitContentFromUser(final Context _mContext,String useremail, String userphone,final  RequestCompletionListener<Boolean> mRequestCompletionListener){
    	 String url = URLPREFIX + content_from_user;

         MultipartRequest mMultipartRequest=new MultipartRequest(url, new Response.Listener<JSONObject>() {
             @Override
             public void onResponse(JSONObject response) {
            	
            	 if(response!=null){
            		 	
                		 if(getBoolFromJson(response,"success")){
                			 if(mRequestCompletionListener!=null)
                				 mRequestCompletionListener.requestComplete(true);
                		 }	 
                		 else if(mRequestCompletionListener!=null)
            				 mRequestCompletionListener.requestComplete(false);
            			 }
            		 else if(mRequestCompletionListener!=null)
            				 mRequestCompletionListener.requestComplete(false);
            		 
            	 
             }

         },
                 new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                    	 if(mRequestCompletionListener!=null)
                			 mRequestCompletionListener.requestComplete(false);
                     }
                 });

         // Phone and email are sent only when non-null and non-empty, so the server sees the field
         // absent rather than blank.
         if(userphone!=null && userphone.length() > 0)
         mMultipartRequest.putString("phone_no",userphone);
         
         if(useremail!=null && useremail.length() > 0)
         mMultipartRequest.putString("email",useremail);
         
         
         String installerName;
         
         try{
        	 installerName= _mContext.getPackageManager().getInstallerPackageName(_mContext.getApplicationContext().getPackageName());
        	 // throws when no installer is recorded, falling back to ""
        	 installerName.length();
         }catch(Exception e){
         	installerName="";
         }
         
         String packagename = _mContext.getApplicationContext().getPackageName();
         
         // Same installer classification as onNewInstall, but each branch also sends a
         // market_place label. A non-empty installer that matches no marker sends neither a suffix
         // nor market_place.
         if(installerName.length() > 0){
         	if(installerName.contains("aptoide")){
         		packagename = packagename + "_aptoide";
         		 mMultipartRequest.putString("market_place","Aptoide");
         	}else if(installerName.contains("amazon")){
         		packagename = packagename + "_amazon";
         		 mMultipartRequest.putString("market_place","Amazon");
         	}else if(installerName.contains("android")){
         		packagename = packagename + "_android";
         		 mMultipartRequest.putString("market_place","GooglePlay");
         	}
         }else{ 
        	 
        	 packagename = packagename + "_others";
        	 mMultipartRequest.putString("market_place","Others");
        	 
         }
         
         
         
         mMultipartRequest.putString("package_name",packagename);
         // Concatenating with "" means a null stored ID is sent as the text null instead of
         // throwing.
         mMultipartRequest.putString("device_key",""+LIISettings.getInstance(_mContext).getStringValue("USER_UNIQUE_ID"));

         mMultipartRequest.buildMultipartEntity();
        
         VolleySingleton.getInstance(_mContext).addToRequestQueue(mMultipartRequest);

    }
   


  
}
