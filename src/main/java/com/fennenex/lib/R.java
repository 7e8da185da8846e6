package com.fennenex.lib;

public final class R
{
	private R() {}

	public static final class attr
	{
		private attr() {}

		public static final int adSize = 2130903074;
		public static final int adSizes = 2130903075;
		public static final int adUnitId = 2130903076;
		public static final int animDuration = 2130903084;
		public static final int autoScaleTextViewStyle = 2130903088;
		public static final int beginStopped = 2130903105;
		public static final int buttonSize = 2130903139;
		public static final int circleCrop = 2130903176;
		public static final int colorScheme = 2130903201;
		public static final int customTypefacePath = 2130903243;
		public static final int font = 2130903301;
		public static final int fontProviderAuthority = 2130903303;
		public static final int fontProviderCerts = 2130903304;
		public static final int fontProviderFetchStrategy = 2130903305;
		public static final int fontProviderFetchTimeout = 2130903306;
		public static final int fontProviderPackage = 2130903307;
		public static final int fontProviderQuery = 2130903308;
		public static final int fontStyle = 2130903309;
		public static final int fontWeight = 2130903311;
		public static final int gravity = 2130903317;
		public static final int imageAspectRatio = 2130903362;
		public static final int imageAspectRatioAdjust = 2130903363;
		public static final int innerColor = 2130903367;
		public static final int max = 2130903483;
		public static final int maxDuration = 2130903486;
		public static final int min = 2130903491;
		public static final int minTextSize = 2130903492;
		public static final int minTextSizeAutoFix = 2130903493;
		public static final int onHeight = 2130903502;
		public static final int precision = 2130903528;
		public static final int progress = 2130903531;
		public static final int progressBarThickness = 2130903534;
		public static final int progressbarColor = 2130903535;
		public static final int scopeUris = 2130903562;
		public static final int scrollDirection = 2130903566;
		public static final int scrollGap = 2130903567;
		public static final int scrollSpeed = 2130903568;
		public static final int sizeToFit = 2130903584;
		public static final int tapLimit = 2130903650;
	}

	public static final class bool
	{
		private bool() {}

		public static final int abc_action_bar_embed_tabs = 2130968576;
	}

	public static final class color
	{
		private color() {}

		public static final int green = 2131034267;
		public static final int common_google_signin_btn_text_dark = 2131034207;
		public static final int common_google_signin_btn_text_dark_default = 2131034208;
		public static final int common_google_signin_btn_text_dark_disabled = 2131034209;
		public static final int common_google_signin_btn_text_dark_focused = 2131034210;
		public static final int common_google_signin_btn_text_dark_pressed = 2131034211;
		public static final int common_google_signin_btn_text_light = 2131034212;
		public static final int common_google_signin_btn_text_light_default = 2131034213;
		public static final int common_google_signin_btn_text_light_disabled = 2131034214;
		public static final int common_google_signin_btn_text_light_focused = 2131034215;
		public static final int common_google_signin_btn_text_light_pressed = 2131034216;
		public static final int common_google_signin_btn_tint = 2131034217;
		public static final int notification_action_color_filter = 2131034353;
		public static final int notification_icon_bg_color = 2131034354;
		public static final int notification_material_background_media_default_color = 2131034355;
		public static final int primary_text_default_material_dark = 2131034369;
		public static final int ripple_material_light = 2131034375;
		public static final int secondary_text_default_material_dark = 2131034379;
		public static final int secondary_text_default_material_light = 2131034380;
		public static final int white = 2131034411;
	}

	public static final class dimen
	{
		private dimen() {}

		public static final int _1dp = 2131099774;
		public static final int _3dp = 2131100019;
		public static final int _4dp = 2131100142;

		public static final int compat_button_inset_horizontal_material = 2131101907;
		public static final int compat_button_inset_vertical_material = 2131101908;
		public static final int compat_button_padding_horizontal_material = 2131101909;
		public static final int compat_button_padding_vertical_material = 2131101910;
		public static final int compat_control_corner_material = 2131101911;
		public static final int notification_action_icon_size = 2131102859;
		public static final int notification_action_text_size = 2131102860;
		public static final int notification_big_circle_margin = 2131102861;
		public static final int notification_content_margin_start = 2131102862;
		public static final int notification_large_icon_height = 2131102863;
		public static final int notification_large_icon_width = 2131102864;
		public static final int notification_main_column_padding_top = 2131102865;
		public static final int notification_media_narrow_margin = 2131102866;
		public static final int notification_right_icon_size = 2131102867;
		public static final int notification_right_side_padding_top = 2131102868;
		public static final int notification_small_icon_background_padding = 2131102869;
		public static final int notification_small_icon_size_as_large = 2131102870;
		public static final int notification_subtext_size = 2131102871;
		public static final int notification_top_pad = 2131102872;
		public static final int notification_top_pad_large_text = 2131102873;
	}

	public static final class drawable
	{
		private drawable() {}

		public static final int common_full_open_on_phone = 2131165676;
		public static final int common_google_signin_btn_icon_dark = 2131165677;
		public static final int common_google_signin_btn_icon_dark_focused = 2131165678;
		public static final int common_google_signin_btn_icon_dark_normal = 2131165679;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2131165680;
		public static final int common_google_signin_btn_icon_disabled = 2131165681;
		public static final int common_google_signin_btn_icon_light = 2131165682;
		public static final int common_google_signin_btn_icon_light_focused = 2131165683;
		public static final int common_google_signin_btn_icon_light_normal = 2131165684;
		public static final int common_google_signin_btn_icon_light_normal_background = 2131165685;
		public static final int common_google_signin_btn_text_dark = 2131165686;
		public static final int common_google_signin_btn_text_dark_focused = 2131165687;
		public static final int common_google_signin_btn_text_dark_normal = 2131165688;
		public static final int common_google_signin_btn_text_dark_normal_background = 2131165689;
		public static final int common_google_signin_btn_text_disabled = 2131165690;
		public static final int common_google_signin_btn_text_light = 2131165691;
		public static final int common_google_signin_btn_text_light_focused = 2131165692;
		public static final int common_google_signin_btn_text_light_normal = 2131165693;
		public static final int common_google_signin_btn_text_light_normal_background = 2131165694;
		public static final int googleg_disabled_color_18 = 2131166030;
		public static final int googleg_standard_color_18 = 2131166031;
		public static final int green_circle = 2131166034;
		public static final int ic_launcher = 2131166055;
		public static final int notification_action_background = 2131166377;
		public static final int notification_bg = 2131166378;
		public static final int notification_bg_low = 2131166379;
		public static final int notification_bg_low_normal = 2131166380;
		public static final int notification_bg_low_pressed = 2131166381;
		public static final int notification_bg_normal = 2131166382;
		public static final int notification_bg_normal_pressed = 2131166383;
		public static final int notification_icon_background = 2131166384;
		public static final int notification_template_icon_bg = 2131166385;
		public static final int notification_template_icon_low_bg = 2131166386;
		public static final int notification_tile_bg = 2131166387;
		public static final int notify_panel_notification_icon_bg = 2131166388;
		public static final int white_circle = 2131166815;
	}

	public static final class id
	{
		private id() {}

		public static final int action0 = 2131296262;
		public static final int action_container = 2131296270;

		public static final int action_divider = 2131296272;
		public static final int action_image = 2131296273;
		public static final int action_text = 2131296279;
		public static final int actions = 2131296280;
		public static final int adjust_height = 2131296292;
		public static final int adjust_width = 2131296293;
		public static final int async = 2131296337;
		public static final int auto = 2131296338;

		public static final int backCircle = 2131296349;
		public static final int blocking = 2131296355;
		public static final int bottom = 2131296357;

		public static final int button = 2131296372;
		public static final int cancel_action = 2131296491;
		public static final int center = 2131296495;
		public static final int chronometer = 2131296500;
		public static final int dark = 2131296572;
		public static final int end_padder = 2131296627;
		public static final int forever = 2131296752;

		public static final int frontCircle = 2131296812;
		public static final int icon = 2131296905;
		public static final int icon_group = 2131296906;
		public static final int icon_only = 2131296907;
		public static final int info = 2131297615;
		public static final int italic = 2131297618;
		public static final int left = 2131298618;
		public static final int light = 2131298697;
		public static final int line1 = 2131298698;
		public static final int line3 = 2131298699;
		public static final int media_actions = 2131298860;

		public static final int middleCircle = 2131298888;
		public static final int none = 2131298938;
		public static final int normal = 2131298939;
		public static final int notification_background = 2131298953;
		public static final int notification_main_column = 2131298954;
		public static final int notification_main_column_container = 2131298955;
		public static final int progressBar = 2131299084;
		public static final int radio = 2131299094;
		public static final int right = 2131299359;

		public static final int right_icon = 2131299362;

		public static final int right_side = 2131299363;

		public static final int standard = 2131299629;

		public static final int status_bar_latest_event_content = 2131299654;

		public static final int tag_transition_group = 2131299817;
		public static final int text = 2131299928;
		public static final int text2 = 2131299929;
		public static final int time = 2131299947;
		public static final int title = 2131299948;
		public static final int top = 2131299953;
		public static final int wide = 2131300126;
		public static final int wrap_content = 2131300153;
	}

	public static final class integer
	{
		private integer() {}
		public static final int cancel_button_image_alpha = 2131361796;
		public static final int google_play_services_version = 2131361800;
		public static final int status_bar_notification_info_maxnum = 2131361807;
	}

	public static final class layout
	{
		private layout() {}
		public static final int improve_player_status_circle = 2131492972;

		public static final int notification_action = 2131493217;

		public static final int notification_action_tombstone = 2131493218;

		public static final int notification_media_action = 2131493219;

		public static final int notification_media_cancel_action = 2131493220;

		public static final int notification_template_big_media = 2131493221;

		public static final int notification_template_big_media_custom = 2131493222;

		public static final int notification_template_big_media_narrow = 2131493223;

		public static final int notification_template_big_media_narrow_custom = 2131493224;

		public static final int notification_template_custom_big = 2131493225;

		public static final int notification_template_icon_group = 2131493226;

		public static final int notification_template_lines_media = 2131493227;

		public static final int notification_template_media = 2131493228;

		public static final int notification_template_media_custom = 2131493229;

		public static final int notification_template_part_chronometer = 2131493230;

		public static final int notification_template_part_time = 2131493231;
	}

	public static final class string
	{
		private string() {}
		public static final int app_name = 2131689517;
		public static final int common_google_play_services_enable_button = 2131689565;
		public static final int common_google_play_services_enable_text = 2131689566;
		public static final int common_google_play_services_enable_title = 2131689567;
		public static final int common_google_play_services_install_button = 2131689568;
		public static final int common_google_play_services_install_text = 2131689569;
		public static final int common_google_play_services_install_title = 2131689570;

		public static final int common_google_play_services_notification_ticker = 2131689572;
		public static final int common_google_play_services_unknown_issue = 2131689573;
		public static final int common_google_play_services_unsupported_text = 2131689574;
		public static final int common_google_play_services_update_button = 2131689575;
		public static final int common_google_play_services_update_text = 2131689576;
		public static final int common_google_play_services_update_title = 2131689577;
		public static final int common_google_play_services_updating_text = 2131689578;
		public static final int common_google_play_services_wear_update_text = 2131689579;
		public static final int common_open_on_phone = 2131689582;
		public static final int common_signin_button_text = 2131689586;
		public static final int common_signin_button_text_long = 2131689587;
		public static final int fcm_fallback_notification_channel_label = 2131689597;
		public static final int gamehelper_app_misconfigured = 2131689606;
		public static final int gamehelper_license_failed = 2131689607;
		public static final int gamehelper_sign_in_failed = 2131689608;
		public static final int gamehelper_unknown_error = 2131689609;
		public static final int s1 = 2131689735;
		public static final int s2 = 2131689736;
		public static final int s3 = 2131689737;
		public static final int s4 = 2131689738;
		public static final int s5 = 2131689739;
		public static final int s6 = 2131689740;
		public static final int s7 = 2131689741;
		public static final int status_bar_notification_info_overflow = 2131689757;
	}

	public static final class style
	{
		private style() {}
		public static final int AppBaseTheme = 2131755014;

		public static final int Theme_IAPTheme = 2131755373;

		public static final int TextAppearance_Compat_Notification = 2131755310;
		public static final int TextAppearance_Compat_Notification_Info = 2131755311;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131755312;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755313;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755314;
		public static final int TextAppearance_Compat_Notification_Media = 2131755315;
		public static final int TextAppearance_Compat_Notification_Time = 2131755316;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131755317;
		public static final int TextAppearance_Compat_Notification_Title = 2131755318;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131755319;
		public static final int Widget_Compat_NotificationActionContainer = 2131755486;
		public static final int Widget_Compat_NotificationActionText = 2131755487;
		public static final int autoScaleTextView = 2131755539;
	}

	public static final class styleable
	{
		private styleable() {}
		/**
		 * Attributes that can be used with a AdsAttrs.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#adSize com.fennenex:adSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#adSizes com.fennenex:adSizes}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#adUnitId com.fennenex:adUnitId}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #AdsAttrs_adSize
		 * @see #AdsAttrs_adSizes
		 * @see #AdsAttrs_adUnitId
		 */

		public static final int[] AdsAttrs = {
				2130903074, 2130903075, 2130903076
		};

		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * Attributes that can be used with a AutoScaleTextView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#minTextSize com.fennenex:minTextSize}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #AutoScaleTextView_minTextSize
		 */

		public static final int[] AutoScaleTextView = {
				2130903492
		};

		public static final int AutoScaleTextView_minTextSize = 0;
		/**
		 * Attributes that can be used with a AutofitTextView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#minTextSize com.fennenex:minTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#minTextSizeAutoFix com.fennenex:minTextSizeAutoFix}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#precision com.fennenex:precision}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#sizeToFit com.fennenex:sizeToFit}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #AutofitTextView_minTextSize
		 * @see #AutofitTextView_minTextSizeAutoFix
		 * @see #AutofitTextView_precision
		 * @see #AutofitTextView_sizeToFit
		 */
		public static final int[] AutofitTextView = {
				2130903492, 2130903493, 2130903528, 2130903584
		};

		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_minTextSizeAutoFix = 1;
		public static final int AutofitTextView_precision = 2;
		public static final int AutofitTextView_sizeToFit = 3;
		/**
		 * Attributes that can be used with a CircleProgressBarView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#max com.fennenex:max}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#min com.fennenex:min}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#progress com.fennenex:progress}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#progressBarThickness com.fennenex:progressBarThickness}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#progressbarColor com.fennenex:progressbarColor}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #CircleProgressBarView_max
		 * @see #CircleProgressBarView_min
		 * @see #CircleProgressBarView_progress
		 * @see #CircleProgressBarView_progressBarThickness
		 * @see #CircleProgressBarView_progressbarColor
		 */

		public static final int[] CircleProgressBarView = {
				2130903483, 2130903491, 2130903531, 2130903534, 2130903535
		};

		public static final int CircleProgressBarView_max = 0;
		public static final int CircleProgressBarView_min = 1;
		public static final int CircleProgressBarView_progress = 2;
		public static final int CircleProgressBarView_progressBarThickness = 3;
		public static final int CircleProgressBarView_progressbarColor = 4;
		/**
		 * Attributes that can be used with a CustomTypefaceTextView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#customTypefacePath com.fennenex:customTypefacePath}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #CustomTypefaceTextView_customTypefacePath
		 */

		public static final int[] CustomTypefaceTextView = {
				2130903243
		};

		public static final int CustomTypefaceTextView_customTypefacePath = 0;
		/**
		 * Attributes that can be used with a EasterEggTextView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#maxDuration com.fennenex:maxDuration}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#tapLimit com.fennenex:tapLimit}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #EasterEggTextView_maxDuration
		 * @see #EasterEggTextView_tapLimit
		 */

		public static final int[] EasterEggTextView = {
				2130903486, 2130903650
		};

		public static final int EasterEggTextView_maxDuration = 0;
		public static final int EasterEggTextView_tapLimit = 1;
		/**
		 * Attributes that can be used with a FontFamily.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderAuthority com.fennenex:fontProviderAuthority}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderCerts com.fennenex:fontProviderCerts}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderFetchStrategy com.fennenex:fontProviderFetchStrategy}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderFetchTimeout com.fennenex:fontProviderFetchTimeout}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderPackage com.fennenex:fontProviderPackage}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontProviderQuery com.fennenex:fontProviderQuery}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #FontFamily_fontProviderAuthority
		 * @see #FontFamily_fontProviderCerts
		 * @see #FontFamily_fontProviderFetchStrategy
		 * @see #FontFamily_fontProviderFetchTimeout
		 * @see #FontFamily_fontProviderPackage
		 * @see #FontFamily_fontProviderQuery
		 */

		public static final int[] FontFamily = {
				2130903303, 2130903304, 2130903305, 2130903306,
				2130903307, 2130903308
		};

		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		/**
		 * Attributes that can be used with a FontFamilyFont.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link android.R.attr#font android:font}</code></td><td></td></tr>
		 * <tr><td><code>{@link android.R.attr#fontStyle android:fontStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link android.R.attr#fontVariationSettings android:fontVariationSettings}</code></td><td></td></tr>
		 * <tr><td><code>{@link android.R.attr#fontWeight android:fontWeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link android.R.attr#ttcIndex android:ttcIndex}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#font com.fennenex:font}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontStyle com.fennenex:fontStyle}</code></td><td></td></tr>
		 * <tr><td><code>com.fennenex:fontVariationSettings</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#fontWeight com.fennenex:fontWeight}</code></td><td></td></tr>
		 * <tr><td><code>com.fennenex:ttcIndex</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #FontFamilyFont_android_font
		 * @see #FontFamilyFont_android_fontStyle
		 * @see #FontFamilyFont_android_fontVariationSettings
		 * @see #FontFamilyFont_android_fontWeight
		 * @see #FontFamilyFont_android_ttcIndex
		 * @see #FontFamilyFont_font
		 * @see #FontFamilyFont_fontStyle
		 * @see #FontFamilyFont_fontVariationSettings
		 * @see #FontFamilyFont_fontWeight
		 * @see #FontFamilyFont_ttcIndex
		 */

		public static final int[] FontFamilyFont = {
				16844082, 16844083, 16844095, 16844143,
				16844144, 2130903301, 2130903309, 2130903310,
				2130903311, 2130903722
		};

		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
		/**
		 * Attributes that can be used with a ImprovePlayerStatusCircle.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#animDuration com.fennenex:animDuration}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#beginStopped com.fennenex:beginStopped}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#innerColor com.fennenex:innerColor}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #ImprovePlayerStatusCircle_animDuration
		 * @see #ImprovePlayerStatusCircle_beginStopped
		 * @see #ImprovePlayerStatusCircle_innerColor
		 */

		public static final int[] ImprovePlayerStatusCircle = {
				2130903084, 2130903105, 2130903367
		};

		public static final int ImprovePlayerStatusCircle_animDuration = 0;
		public static final int ImprovePlayerStatusCircle_beginStopped = 1;
		public static final int ImprovePlayerStatusCircle_innerColor = 2;
		/**
		 * Attributes that can be used with a InfiniteBackground.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#scrollDirection com.fennenex:scrollDirection}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#scrollGap com.fennenex:scrollGap}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#scrollSpeed com.fennenex:scrollSpeed}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #InfiniteBackground_scrollDirection
		 * @see #InfiniteBackground_scrollGap
		 * @see #InfiniteBackground_scrollSpeed
		 */

		public static final int[] InfiniteBackground = {
				2130903566, 2130903567, 2130903568
		};

		public static final int InfiniteBackground_scrollDirection = 0;
		public static final int InfiniteBackground_scrollGap = 1;
		public static final int InfiniteBackground_scrollSpeed = 2;
		/**
		 * Attributes that can be used with a LoadingImageView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#circleCrop com.fennenex:circleCrop}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#imageAspectRatio com.fennenex:imageAspectRatio}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#imageAspectRatioAdjust com.fennenex:imageAspectRatioAdjust}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #LoadingImageView_circleCrop
		 * @see #LoadingImageView_imageAspectRatio
		 * @see #LoadingImageView_imageAspectRatioAdjust
		 */

		public static final int[] LoadingImageView = {
				2130903176, 2130903362, 2130903363
		};

		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		/**
		 * Attributes that can be used with a ResizableImageView.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#gravity com.fennenex:gravity}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#onHeight com.fennenex:onHeight}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #ResizableImageView_gravity
		 * @see #ResizableImageView_onHeight
		 */

		public static final int[] ResizableImageView = {
				2130903317, 2130903502
		};

		public static final int ResizableImageView_gravity = 0;
		public static final int ResizableImageView_onHeight = 1;
		/**
		 * Attributes that can be used with a SignInButton.
		 *
		 *
		 * Includes the following attributes:
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#buttonSize com.fennenex:buttonSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#colorScheme com.fennenex:colorScheme}</code></td><td></td></tr>
		 * <tr><td><code>{@link com.fennenex.lib.R.attr#scopeUris com.fennenex:scopeUris}</code></td><td></td></tr>
		 * </table>
		 *
		 * @see #SignInButton_buttonSize
		 * @see #SignInButton_colorScheme
		 * @see #SignInButton_scopeUris
		 */

		public static final int[] SignInButton = {
				2130903139, 2130903201, 2130903562
		};

		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	}
}
