/*
 * Collects the string keys under which values are saved in `LIISettings`, plus fixed integers used
 * as tags, ids and request codes. Each string key's value is its own name, with one exception, and
 * that text is what gets stored. Changing a value therefore leaves earlier saved data under the
 * old key. `LIIParsePushReceiver` writes every pushed "adjustdata" entry under the key it names,
 * so a push can set any of these settings directly. It also reads `TOTAL_COIN_COUNT` and adds to
 * it when a push carries "coingift".
 */
package com.talnodex.games.util;

/**
 * This class consists exclusively of static fields. It contains
 * constants used in the app i.e static variables or final static variables.
 * 
 */
public class LIIConstants 
{
	
	/**
	 * To save first run.
	 */
	
	public static final String FIRST_RUN = "FIRST_RUN";
	
	/**
	 * Shared pref key for current puzzle level.
	 */
	
	public static final String CURRENT_PUZZLE_LEVEL = "CURRENT_PUZZLE_LEVEL";
	
	/**
	 * Shared pref key for current index of level.
	 */
	
	public static final String CURRENT_PUZZLE_INDEX = "CURRENT_PUZZLE_INDEX";
	public static final String USER_APP_OPEN_AT = "USER_APP_OPEN_AT";
	/**
	 * The counter key holds a number and `USER_APP_OPEN_AT` holds a separate value, so they are
	 * saved and read independently.
	 */
	public static final String USER_APP_OPEN_COUNTER = "USER_APP_OPEN_COUNTER";
	
	public static final String SAW_VIDEO_AD = "SAW_VIDEO_AD";
	
	public static final String USER_PURCHASE_COUNTER = "USER_PURCHASE_COUNTER";
	public static final String USER_PURCHASE_ATTEMPT = "USER_PURCHASE_ATTEMPT";
	
	public static final String LIKED_ON_FB = "LIKED_ON_FB";
	public static final String FOLLOWED_ON_TWT = "FOLLOWED_ON_TWT";
	public static final String USER_RATED_THIS_APP = "USER_RATED_THIS_APP";
	
	/**
	 * To save users game rated. i.e. user has rated the game or not.
	 */
	
	public static final String GAME_RATE_GIVEN = "GAME_RATE_GIVEN";
	
	/**
	 * To save whether the game finish mail alert was shown.
	 */
	
	public static final String GAME_FINISH_MAIL_SHOWN = "GAME_FINISH_MAIL_SHOWN";
	
	/**
	 * To save total Share count by user.
	 */
	
	public static final String FB_SHARE_COUNT = "FB_SHARE_COUNT";
	public static final String TWT_SHARE_COUNT = "TWT_SHARE_COUNT";
	public static final String GP_SHARE_COUNT = "GP_SHARE_COUNT";
	public static final String MAIL_SHARE_COUNT = "MAIL_SHARE_COUNT";
	
	/**
	 * To save total coin count.
	 */
	
	public static final String TOTAL_COIN_COUNT = "TOTAL_COIN_COUNT";	
	public static final String TOTAL_BONUS_COIN = "TOTAL_BONUS_COIN";	
	/**
	 * The stored key text is "APP_BONUS_OFFER", not the constant's name. A pushed "adjustdata"
	 * entry must use that text to reach this setting.
	 */
	public static final String BONUS_OFFER = "APP_BONUS_OFFER";	

	public static final String APP_LOAD_TIME = "APP_LOAD_TIME";
	public static final String RATE_COUNT = "RATE_COUNT";
	public static final String MORE_CLICK_COUNT = "MORE_CLICK_COUNT";
	
	/**
	 * To save cross promo count.
	 */
	
	public static final String CROSS_PROMO_COUNT = "CROSS_PROMO_COUNT";
	
	/**
	 * To save ad counter for more option.
	 */
	
	public static final String CROSS_PROMO_COUNTER = "CROSS_PROMO_COUNTER";

	
	/**
	 * To save ad value for more option.
	 */
	
	public static final String CROSS_PROMO_VALUE = "CROSS_PROMO_VALUE";
	/**
	 * These are settings key names, not URLs or tags themselves; the values are read from storage
	 * under these names.
	 */
	public final static String GPLUS_URL = "GPLUS_URL";
	public final static String GPLUS_TAG = "GPLUS_TAG";
	
	public final static String TWITTER_URL = "TWITTER_URL";
	public final static String OTHER_URL = "OTHER_URL";
	
	/**
	 * Only the settings key for a solve cost; `SOLVE_COST` below is a separate fixed number.
	 */
	public static final String SOLVE_COST_VALUE = "SOLVE_COST_VALUE";

    /**
     * Keys for saved coin pack amounts, separate from the numeric fields `ADD_Coin1` to
     * `ADD_Coin5` in `InAppConfig`.
     */
    public static final String Coin1_Amount = "Coin1_Amount";
    public static final String Coin2_Amount = "Coin2_Amount";
    public static final String Coin3_Amount = "Coin3_Amount";
    public static final String Coin4_Amount = "Coin4_Amount";
    public static final String Coin5_Amount = "Coin5_Amount";
	
	public static final String VIDEO_AD_ORDER = "VIDEO_AD_ORDER";
	public static final String VIDEO_AD_REQUEST = "VIDEO_AD_REQUEST";
	public static final String VIDEO_AD_SUCCESS = "VIDEO_AD_SUCCESS";

	/**
	 * Both Fortumo keys are plain setting names; pushed "adjustdata" can write them like any other
	 * key.
	 */
	public static final String FORTUMO_ENABLED_IN = "FORTUMO_ENABLED_IN";
	public static final String FORTUMO_ENABLED = "FORTUMO_ENABLED";
	public static final String ADMOB_I_ID = "ADMOB_I_ID";
	public static final String ADMOB_B_ID = "ADMOB_B_ID";

    public static final String USER_UNIQUE_ID = "USER_UNIQUE_ID";

	/**
	 * A `static final int` constant, so Java copies the value 40 into calling code at compile
	 * time; callers must be rebuilt after a change.
	 */
	public static final int SOLVE_COST = 40;
	
	public final static String HOME_SCREEN = "Home";
	
	public final static int NOTIFICATION_ID = 100;
	
	/**
	 * Differs from `InAppConfig.FORTUMO_REQUEST_CODE` (1239), so an activity result handler can
	 * tell the two requests apart by code.
	 */
	public static final int PLUS_ONE_REQUEST_CODE = 343;


	
	 /**
	  * Scene tags step by 100 from this base: level 200, game 300, more 400. Changing the base
	  * moves all three.
	  */
	 public static final int TAG_LEVEL_SCENE = 200;
	    public static final int TAG_GAME_SCENE = TAG_LEVEL_SCENE + 100;
	    public static final int TAG_MORE_SCENE = TAG_GAME_SCENE + 100;
	    
	    /**
	     * Equals `TAG_LEVEL_SCENE` (200), so the two values cannot be told apart where both are
	     * compared.
	     */
	    public static final int TAG_IN_APP_DATA = TAG_LEVEL_SCENE;
	    /**
	     * The remaining tags are distinct literals; a new tag should avoid every number used here,
	     * including 100 for `TAG_MENU_SCENE`.
	     */
	    public static final int TAG_R_CG = 144;
	    public static final int TAG_R_NCG = 244;
	    public static final int TAG_BONUS_TAPPED = 288;
	    public static final int TAG_SHOP_TAPPED = 188;
	    public static final int TAG_GAME_RESET = 32;
	    public static final int TAG_GAME_MORE_APP_ITEM= 38;
	    
	    /**
	     * For more scene
	     */
	    
	    public static final int TAG_DROID_OPENMORE= 20;
	    /**
	     * The more-scene tags run 20, 22, 24, two apart.
	     */
	    public static final int TAG_AD_OPENMORE= 22;
	    public static final int TAG_AD_INTERSTITIAL= 24;
	    
        public static final int TAG_SHARE_TAPPED = 488;
        public static final int TAG_HELP_TAPPED = 388;
       
        /**
         * The menu scene tag is 100, below the 200 base of the other scene tags.
         */
        public static final int TAG_MENU_SCENE = 100;
        public static final int TAG_MENU_SHOWN = 2001;
        public static final int TAG_MENU_BACK_PRESS = 989;
}
