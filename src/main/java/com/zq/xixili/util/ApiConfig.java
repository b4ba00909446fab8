/*
 * Holds the server endpoint strings and a set of mutable, process-wide fields that screens read
 * and write between each other. Each endpoint is a fixed URL on one host. Its path names a server
 * action class, and its action query parameter picks the operation, such as list, add, update,
 * delete, custom, expand or save. Every full URL already carries a query string, so
 * RequestHelper.sendRequest can append its token parameter with an ampersand. The non-final fields
 * have no synchronization and start as empty strings, zeros or null, so every reader has to cope
 * with those defaults until a screen fills them in.
 */
package com.zq.xixili.util;

public class ApiConfig {
	/**
	 * Grouping only: every member is static, so no instance of Urls or ApiConfig is needed.
	 * Constants are read as ApiConfig.Urls.NAME, and the mutable fields are assigned the same way.
	 */
	public static class Urls {
		public static String successData; // last heartbeat reply
		public static final String EMPTY_URL_A = "";
		public static final String EMPTY_URL_B = "";
		/**
		 * The part of the path before .do names the server action, and the action value after it
		 * is sent exactly as written. Renaming a constant therefore changes nothing on the wire,
		 * while editing its text changes which operation the server runs.
		 */
		public static final String PLAY_LIST_URL = "http://www.party-app.example/app/toPlayAction.do?action=list";
		public static final String REGISTER_ADD_URL = "http://www.party-app.example/app/registerAction.do?action=add";
		public static final String REGISTER_CUSTOM_URL = "http://www.party-app.example/app/registerAction.do?action=custom";
		public static final String REGISTER_LIST_URL = "http://www.party-app.example/app/registerAction.do?action=list";
		public static final String LOGIN_URL = "http://www.party-app.example/app/accountAction.do?action=login";
		public static final String ACCOUNT_SAVE_URL = "http://www.party-app.example/app/accountAction.do?action=save";
		public static final String REGISTER_UPDATE_URL = "http://www.party-app.example/app/registerAction.do?action=update";
		/**
		 * Holds the same string as VIP_APPLY_ADD_URL. Editing one of the two does not change the
		 * other, so callers that use different names would then reach different operations.
		 */
		public static final String VIP_APPLY_REGISTER_URL = "http://www.party-app.example/app/lyUsersVipApplyAction.do?action=add";
		/**
		 * Differs from PLAY_CUSTOM_URL only by the missing .do suffix in the path, so the two
		 * constants reach different paths on the server.
		 */
		public static final String PLAY_CUSTOM_NO_DO_URL = "http://www.party-app.example/app/toPlayAction?action=custom";
		public static final String PLAY_CUSTOM_URL = "http://www.party-app.example/app/toPlayAction.do?action=custom";
		public static final String DRINKS_LIST_URL = "http://www.party-app.example/app/drinksAction.do?action=list";
		public static final String DRINKS_CUSTOM_URL = "http://www.party-app.example/app/drinksAction.do?action=custom";
		public static final String CATEGORY_LIST_URL = "http://www.party-app.example/app/productcategoryAction.do?action=list";
		public static final String BRAND_LIST_URL = "http://www.party-app.example/app/brandAction.do?action=list";
		public static final String TOGETHER_LIST_URL = "http://www.party-app.example/app/togetherAction.do?action=list";
		public static final String TOGETHER_CUSTOM_URL = "http://www.party-app.example/app/togetherAction.do?action=custom";
		public static final String TOGETHER_NEED_EXPAND_URL = "http://www.party-app.example/app/togetherneedAction.do?action=expand";
		public static final String PLAY_SAVE_URL = "http://www.party-app.example/app/toPlayAction.do?action=save";
		public static final String PLAY_EXPAND_URL = "http://www.party-app.example/app/toPlayAction.do?action=expand";
		public static final String CART_ADD_URL = "http://www.party-app.example/app/cartAction.do?action=add";
		public static final String PINKER_ORDER_ADD_URL = "http://www.party-app.example/app/pinkerOrderAction.do?action=add";
		public static final String SM_ORDER_ADD_URL = "http://www.party-app.example/app/smOrderAction.do?action=add";
		/**
		 * This one, USER_CANCEL_URL and the PORTAL_FRIEND constants sit under /portal/ rather than
		 * /app/. A change to the host or base path has to be made in both groups.
		 */
		public static final String FILE_SERVER_CANCEL_URL = "http://www.party-app.example/portal/fileServerAction.do?action=cancel";
		public static final String VERSION_LIST_URL = "http://www.party-app.example/app/versionAction.do?action=list";
		public static final String PLAY_VIP_LIST_URL = "http://www.party-app.example/app/toPlayGetVipAction.do?action=list";
		public static final String VIP_STORE_ADD_URL = "http://www.party-app.example/app/lyUsersVipStoreAction.do?action=add";
		public static final String DECK_FULL_LIST_URL = "http://www.party-app.example/app/lySetDeckFullAction.do?action=list";
		public static final String DECK_FULL_ADD_URL = "http://www.party-app.example/app/lySetDeckFullAction.do?action=add";
		public static final String DECK_FULL_DELETE_URL = "http://www.party-app.example/app/lySetDeckFullAction.do?action=delete";
		public static final String VIP_STORE_LIST_URL = "http://www.party-app.example/app/lyUsersVipStoreAction.do?action=list";
		public static final String VIP_STORE_DELETE_URL = "http://www.party-app.example/app/lyUsersVipStoreAction.do?action=delete";
		public static final String CART_LIST_URL = "http://www.party-app.example/app/cartAction.do?action=list";
		public static final String CART_UPDATE_URL = "http://www.party-app.example/app/cartAction.do?action=update";
		public static final String CART_DELETE_URL = "http://www.party-app.example/app/cartAction.do?action=delete";
		public static final String CART_ADD_TO_ORDER_URL = "http://www.party-app.example/app/cartAction.do?action=addToOrder";
		public static final String ORDER_LIST_URL = "http://www.party-app.example/app/lyOrderAction.do?action=list";
		public static final String ORDER_CANCEL_URL = "http://www.party-app.example/app/lyOrderAction.do?action=cancel";
		public static final String ORDER_DELETE_URL = "http://www.party-app.example/app/lyOrderAction.do?action=delete";
		public static final String ORDER_CUSTOM_URL = "http://www.party-app.example/app/lyOrderAction.do?action=custom";
		public static final String SM_ORDER_CUSTOM_URL = "http://www.party-app.example/app/smOrderAction.do?action=custom";
		public static final String SM_ORDER_LIST_URL = "http://www.party-app.example/app/smOrderAction.do?action=list";
		/**
		 * The three manager actions share the lyOrderAction path with the list, cancel, delete and
		 * custom calls above; only the action value tells them apart.
		 */
		public static final String ORDER_MANAGER_CONFIRM_URL = "http://www.party-app.example/app/lyOrderAction.do?action=managerConfirmOrder";
		public static final String ORDER_CONFIRM_SEAT_URL = "http://www.party-app.example/app/lyOrderAction.do?action=managerConfirmSeat";
		public static final String ORDER_MANAGER_CANCEL_URL = "http://www.party-app.example/app/lyOrderAction.do?action=mangerCancel";
		public static final String PINKER_ORDER_UPDATE_URL = "http://www.party-app.example/app/pinkerOrderAction.do?action=update";
		public static final String PINKER_ORDER_DELETE_URL = "http://www.party-app.example/app/pinkerOrderAction.do?action=delete";
		public static final String PINKER_ORDER_CUSTOM_URL = "http://www.party-app.example/app/pinkerOrderAction.do?action=custom";
		public static final String SHAKE_ADD_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=add";
		public static final String SET_MEAL_LIST_URL = "http://www.party-app.example/app/lySetMealAction.do?action=list";
		public static final String PINKER_LIST_URL = "http://www.party-app.example/app/lyPinkerAction.do?action=list";
		public static final String PRODUCT_LIST_URL = "http://www.party-app.example/app/lyProductAction.do?action=list";
		public static final String ITEM_PRODUCT_LIST_URL = "http://www.party-app.example/app/lyItemProductAction.do?action=list";
		public static final String SET_MEAL_UPDATE_URL = "http://www.party-app.example/app/lySetMealAction.do?action=update";
		public static final String PRODUCT_UPDATE_URL = "http://www.party-app.example/app/lyProductAction.do?action=update";
		public static final String VIP_APPLY_ADD_URL = "http://www.party-app.example/app/lyUsersVipApplyAction.do?action=add";
		public static final String FRIEND_LIST_URL = "http://www.party-app.example/app/lyUsersFriendAction.do?action=list";
		public static final String PORTAL_FRIEND_CUSTOM_URL = "http://www.party-app.example/portal/friendAction.do?action=custom";
		public static final String PORTAL_FRIEND_LIST_URL = "http://www.party-app.example/portal/friendAction.do?action=list";
		public static final String PORTAL_FRIEND_DELETE_URL = "http://www.party-app.example/portal/friendAction.do?action=delete";
		public static final String PORTAL_FRIEND_ADD_URL = "http://www.party-app.example/portal/friendAction.do?action=add";
		public static final String SHAKE_UPDATE_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=update";
		public static final String BRAND_CUSTOM_URL = "http://www.party-app.example/app/brandAction.do?action=custom";
		public static final String USER_CANCEL_URL = "http://www.party-app.example/portal/usersAction.do?action=cancel";
		public static final String FRIEND_EXPAND_URL = "http://www.party-app.example/app/lyUsersFriendAction.do?action=expand";
		public static final String SHAKE_CUSTOM_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=custom";
		public static final String SHAKE_EXPAND_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=expand";
		public static final String SHAKE_SAVE_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=save";
		public static final String SHAKE_DELETE_URL = "http://www.party-app.example/app/lyUserShakeAction.do?action=delete";
		/**
		 * userName and password start empty and keep whatever was last assigned for the life of
		 * the process, visible to every class that reads ApiConfig.Urls.
		 */
		public static String userName = "";
		public static String password = "";
		/**
		 * The coordinates and distance start at 0.0, and the shown code does not separate that
		 * default from a real value of zero.
		 */
		public static double latitude = 0.0D;
		public static String address = "";
		public static double longitude = 0.0D;
		public static double distance = 0.0D;
		public static String dateValue; // order list date filter chosen on Viporder

		/**
		 * Declared without an initializer, so it is null until some code assigns an array; check
		 * for null before indexing.
		 */
		public static String urlList[];
	}
}
