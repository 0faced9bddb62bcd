package net.allanex.android.games.ars;

public final class R {
	public static final class attr {
		public static final int adSize=0x7f010000;
		public static final int adSizes=0x7f010001;
		public static final int adUnitId=0x7f010002;
		public static final int buttonSize=0x7f010006;
		public static final int circleCrop=0x7f010005;
		public static final int colorScheme=0x7f010007;
		public static final int imageAspectRatio=0x7f010004;
		public static final int imageAspectRatioAdjust=0x7f010003;
		public static final int scopeUris=0x7f010008;
	}
	public static final class color {
		public static final int blue=0x7f060000;
		public static final int common_google_signin_btn_text_dark=0x7f06000d;
		public static final int common_google_signin_btn_text_dark_default=0x7f060001;
		public static final int common_google_signin_btn_text_dark_disabled=0x7f060002;
		public static final int common_google_signin_btn_text_dark_focused=0x7f060003;
		public static final int common_google_signin_btn_text_dark_pressed=0x7f060004;
		public static final int common_google_signin_btn_text_light=0x7f06000e;
		public static final int common_google_signin_btn_text_light_default=0x7f060005;
		public static final int common_google_signin_btn_text_light_disabled=0x7f060006;
		public static final int common_google_signin_btn_text_light_focused=0x7f060007;
		public static final int common_google_signin_btn_text_light_pressed=0x7f060008;
		public static final int common_google_signin_btn_tint=0x7f06000f;
		public static final int g_green=0x7f060009;
		public static final int green=0x7f06000a;
		public static final int green_white=0x7f06000b;
		public static final int red=0x7f06000c;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines.

		Customize dimensions originally defined in res/values/dimens.xml (such as
		screen margins) for sw600dp devices (e.g. 7" tablets) here.
		 */
		public static final int activity_horizontal_margin=0x7f040000;
		/** Default screen margins, per the Android Design guidelines.
		 */
		public static final int activity_vertical_margin=0x7f040001;
		public static final int sign_in_why_text_size=0x7f040002;
	}
	public static final class drawable {
		public static final int common_full_open_on_phone=0x7f020000;
		public static final int common_google_signin_btn_icon_dark=0x7f020001;
		public static final int common_google_signin_btn_icon_dark_focused=0x7f020002;
		public static final int common_google_signin_btn_icon_dark_normal=0x7f020003;
		public static final int common_google_signin_btn_icon_dark_normal_background=0x7f020004;
		public static final int common_google_signin_btn_icon_disabled=0x7f020005;
		public static final int common_google_signin_btn_icon_light=0x7f020006;
		public static final int common_google_signin_btn_icon_light_focused=0x7f020007;
		public static final int common_google_signin_btn_icon_light_normal=0x7f020008;
		public static final int common_google_signin_btn_icon_light_normal_background=0x7f020009;
		public static final int common_google_signin_btn_text_dark=0x7f02000a;
		public static final int common_google_signin_btn_text_dark_focused=0x7f02000b;
		public static final int common_google_signin_btn_text_dark_normal=0x7f02000c;
		public static final int common_google_signin_btn_text_dark_normal_background=0x7f02000d;
		public static final int common_google_signin_btn_text_disabled=0x7f02000e;
		public static final int common_google_signin_btn_text_light=0x7f02000f;
		public static final int common_google_signin_btn_text_light_focused=0x7f020010;
		public static final int common_google_signin_btn_text_light_normal=0x7f020011;
		public static final int common_google_signin_btn_text_light_normal_background=0x7f020012;
		public static final int googleg_disabled_color_18=0x7f020013;
		public static final int googleg_standard_color_18=0x7f020014;
		public static final int ic_launcher=0x7f020015;
	}
	public static final class id {
		public static final int adjust_height=0x7f080000;
		public static final int adjust_width=0x7f080001;
		/** Auto-detect sign-in button size
		*/
		public static final int auto=0x7f080006;
		public static final int dark=0x7f080007;
		public static final int icon_only=0x7f080003;
		public static final int light=0x7f080008;
		public static final int none=0x7f080002;
		public static final int standard=0x7f080004;
		public static final int wide=0x7f080005;
	}

	public static final class integer {
		public static final int google_play_services_version=0x7f070000;
	}
	public static final class string {
		public static final int accept=0x7f030000;
		public static final int achievement=0x7f03001b;
		public static final int achievement_advanced=0x7f03001c;
		public static final int achievement_arrogant_toast_text=0x7f03001d;
		public static final int achievement_beginner=0x7f03001e;
		public static final int achievement_bottle_shots_advanced=0x7f03001f;
		public static final int achievement_bottle_shots_beginner=0x7f030020;
		public static final int achievement_bottle_shots_expert=0x7f030021;
		public static final int achievement_center_shots_advanced=0x7f030022;
		public static final int achievement_center_shots_beginner=0x7f030023;
		public static final int achievement_center_shots_expert=0x7f030024;
		public static final int achievement_expert=0x7f030025;
		public static final int achievement_head_shots_advanced=0x7f030026;
		public static final int achievement_head_shots_beginner=0x7f030027;
		public static final int achievement_head_shots_expert=0x7f030028;
		public static final int achievement_humble_toast_text=0x7f030029;
		public static final int achievement_leet_toast_text=0x7f03002a;
		public static final int achievement_points_collector_advanced=0x7f03002b;
		public static final int achievement_points_collector_beginner=0x7f03002c;
		public static final int achievement_points_collector_expert=0x7f03002d;
		public static final int achievement_popper_shots_advanced=0x7f03002e;
		public static final int achievement_popper_shots_beginner=0x7f03002f;
		public static final int achievement_popper_shots_expert=0x7f030030;
		public static final int achievement_prime_toast_text=0x7f030031;
		public static final int achievements_not_available=0x7f030032;
		public static final int achievements_text=0x7f030033;
		public static final int action_settings=0x7f030034;
		public static final int app_id=0x7f030035;
		public static final int app_name=0x7f030036;
		public static final int best_score=0x7f030037;
		public static final int center_shot=0x7f030038;
		public static final int choose_difficulty=0x7f030039;
		public static final int clear=0x7f03003a;
		public static final int common_google_play_services_enable_button=0x7f030001;
		public static final int common_google_play_services_enable_text=0x7f030002;
		public static final int common_google_play_services_enable_title=0x7f030003;
		public static final int common_google_play_services_install_button=0x7f030004;
		public static final int common_google_play_services_install_text=0x7f030005;
		public static final int common_google_play_services_install_title=0x7f030006;
		public static final int common_google_play_services_notification_ticker=0x7f030007;
		public static final int common_google_play_services_unknown_issue=0x7f030008;
		public static final int common_google_play_services_unsupported_text=0x7f030009;
		public static final int common_google_play_services_update_button=0x7f03000a;
		public static final int common_google_play_services_update_text=0x7f03000b;
		public static final int common_google_play_services_update_title=0x7f03000c;
		public static final int common_google_play_services_updating_text=0x7f03000d;
		public static final int common_google_play_services_wear_update_text=0x7f03000e;
		public static final int common_open_on_phone=0x7f03000f;
		public static final int common_signin_button_text=0x7f030010;
		public static final int common_signin_button_text_long=0x7f030011;
		public static final int create_calendar_message=0x7f030012;
		public static final int create_calendar_title=0x7f030013;
		public static final int debug_menu_ad_information=0x7f030014;
		public static final int debug_menu_creative_preview=0x7f030015;
		public static final int debug_menu_title=0x7f030016;
		public static final int debug_menu_troubleshooting=0x7f030017;
		public static final int decline=0x7f030018;
		public static final int digit0=0x7f03003b;
		public static final int digit1=0x7f03003c;
		public static final int digit2=0x7f03003d;
		public static final int digit3=0x7f03003e;
		public static final int digit4=0x7f03003f;
		public static final int digit5=0x7f030040;
		public static final int digit6=0x7f030041;
		public static final int digit7=0x7f030042;
		public static final int digit8=0x7f030043;
		public static final int digit9=0x7f030044;
		public static final int done=0x7f030045;
		public static final int easy=0x7f030046;
		public static final int easy_mode_explanation=0x7f030047;
		public static final int empty=0x7f030048;
		public static final int excellent=0x7f030049;
		public static final int exit_dialog=0x7f03004a;
		public static final int gamehelper_app_misconfigured=0x7f03004b;
		public static final int gamehelper_license_failed=0x7f03004c;
		public static final int gamehelper_sign_in_failed=0x7f03004d;
		public static final int gamehelper_unknown_error=0x7f03004e;
		public static final int global_text=0x7f03004f;
		public static final int good=0x7f030050;
		public static final int hard=0x7f030051;
		public static final int hard_mode_explanation=0x7f030052;
		public static final int head_shot=0x7f030053;
		public static final int hello_world=0x7f030054;
		public static final int initial_input=0x7f030055;
		public static final int leaderboard_all_time_points=0x7f030056;
		public static final int leaderboard_highest_score=0x7f030057;
		public static final int leaderboard_level_10_score=0x7f030058;
		public static final int leaderboard_level_11_score=0x7f030059;
		public static final int leaderboard_level_12_score=0x7f03005a;
		public static final int leaderboard_level_13_score=0x7f03005b;
		public static final int leaderboard_level_14_score=0x7f03005c;
		public static final int leaderboard_level_15_score=0x7f03005d;
		public static final int leaderboard_level_16_score=0x7f03005e;
		public static final int leaderboard_level_17_score=0x7f03005f;
		public static final int leaderboard_level_18_score=0x7f030060;
		public static final int leaderboard_level_19_score=0x7f030061;
		public static final int leaderboard_level_1_score=0x7f030062;
		public static final int leaderboard_level_20_score=0x7f030063;
		public static final int leaderboard_level_21_score=0x7f030064;
		public static final int leaderboard_level_22_score=0x7f030065;
		public static final int leaderboard_level_23_score=0x7f030066;
		public static final int leaderboard_level_24_score=0x7f030067;
		public static final int leaderboard_level_25_score=0x7f030068;
		public static final int leaderboard_level_26_score=0x7f030069;
		public static final int leaderboard_level_27_score=0x7f03006a;
		public static final int leaderboard_level_28_score=0x7f03006b;
		public static final int leaderboard_level_29_score=0x7f03006c;
		public static final int leaderboard_level_2_score=0x7f03006d;
		public static final int leaderboard_level_30_score=0x7f03006e;
		public static final int leaderboard_level_3_score=0x7f03006f;
		public static final int leaderboard_level_4_score=0x7f030070;
		public static final int leaderboard_level_5_score=0x7f030071;
		public static final int leaderboard_level_6_score=0x7f030072;
		public static final int leaderboard_level_7_score=0x7f030073;
		public static final int leaderboard_level_8_score=0x7f030074;
		public static final int leaderboard_level_9_score=0x7f030075;
		public static final int leaderboard_text=0x7f030076;
		public static final int leaderboards_not_available=0x7f030077;
		public static final int level=0x7f030078;
		public static final int menu=0x7f030079;
		public static final int next=0x7f03007a;
		public static final int nice=0x7f03007b;
		public static final int no=0x7f03007c;
		public static final int not_bad=0x7f03007d;
		public static final int not_me=0x7f03007e;
		public static final int ok=0x7f03007f;
		public static final int one_left=0x7f030080;
		public static final int perfect=0x7f030081;
		public static final int please_sign_in_achievements=0x7f030082;
		public static final int please_sign_in_leaderboard=0x7f030083;
		public static final int see_your_progress=0x7f030084;
		public static final int show_achievements=0x7f030085;
		public static final int show_leaderboards=0x7f030086;
		public static final int sign_in_to_upload_this_score=0x7f030087;
		public static final int sign_in_why=0x7f030088;
		public static final int sign_out=0x7f030089;
		public static final int signed_out_greeting=0x7f03008a;
		public static final int signing_in=0x7f03008b;
		public static final int signing_out=0x7f03008c;
		public static final int store_picture_message=0x7f030019;
		public static final int store_picture_title=0x7f03001a;
		public static final int try_again=0x7f03008d;
		public static final int two_left=0x7f03008e;
		public static final int very_nice=0x7f03008f;
		public static final int what_score_do_you_deserve=0x7f030090;
		public static final int wrong=0x7f030091;
		public static final int yes=0x7f030092;
		public static final int you_are_signed_in=0x7f030093;
		public static final int you_win=0x7f030094;
		public static final int your_progress_will_be_uploaded=0x7f030095;
	}
	public static final class style {
		/**
        Base application theme for API 11+. This theme completely replaces
        AppBaseTheme from res/values/styles.xml on API 11+ devices.
    
        API 11 theme customizations can go here.
		 */
		public static final int AppBaseTheme=0x7f050000;
		/** Application theme.

            All customizations that are NOT specific to a particular API-level can go here.
		 */
		public static final int AppTheme=0x7f050001;
		public static final int Theme_IAPTheme=0x7f050002;
	}
	public static final class styleable {
		/** Attributes that can be used with a AdsAttrs.
		
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize net.allanex.android.games.ars:adSize}</code></td><td>Specifies the size of ads to use for the AdView.</td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes net.allanex.android.games.ars:adSizes}</code></td><td>Specifies a comma separated list of ad sizes to allow for the AdView.</td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId net.allanex.android.games.ars:adUnitId}</code></td><td>Specifies the ad unit ID to use for the AdView.</td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
		 */
		public static final int[] AdsAttrs={0x7f010000,0x7f010001,0x7f010002};
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#adSize}
		  attribute's value can be found in the {@link #AdsAttrs} array.
		@attr name net.allanex.android.games.ars:adSize
		*/
		public static final int AdsAttrs_adSize=0;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#adSizes}
		  attribute's value can be found in the {@link #AdsAttrs} array.
		@attr name net.allanex.android.games.ars:adSizes
		*/
		public static final int AdsAttrs_adSizes=1;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#adUnitId}
		  attribute's value can be found in the {@link #AdsAttrs} array.
		@attr name net.allanex.android.games.ars:adUnitId
		*/
		public static final int AdsAttrs_adUnitId=2;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#circleCrop}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		@attr name net.allanex.android.games.ars:circleCrop
		*/
		public static final int LoadingImageView_circleCrop=2;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#imageAspectRatio}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		@attr name net.allanex.android.games.ars:imageAspectRatio
		*/
		public static final int LoadingImageView_imageAspectRatio=1;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#imageAspectRatioAdjust}
		  attribute's value can be found in the {@link #LoadingImageView} array.
		@attr name net.allanex.android.games.ars:imageAspectRatioAdjust
		*/
		public static final int LoadingImageView_imageAspectRatioAdjust=0;
		/** Attributes that can be used with a LoadingImageView.
		
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #LoadingImageView_circleCrop net.allanex.android.games.ars:circleCrop}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatio net.allanex.android.games.ars:imageAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust net.allanex.android.games.ars:imageAspectRatioAdjust}</code></td><td></td></tr>
           </table>
           @see #LoadingImageView_circleCrop
           @see #LoadingImageView_imageAspectRatio
           @see #LoadingImageView_imageAspectRatioAdjust
		 */
		public static final int[] LoadingImageView={0x7f010003,0x7f010004,0x7f010005};
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#buttonSize}
		  attribute's value can be found in the {@link #SignInButton} array.
		<p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>icon_only</code></td><td>0</td><td></td></tr>
		<tr><td><code>standard</code></td><td>1</td><td></td></tr>
		<tr><td><code>wide</code></td><td>2</td><td></td></tr>
		<tr><td><code>auto</code></td><td>3</td><td></td></tr>
		</table>
		@attr name net.allanex.android.games.ars:buttonSize
		*/
		public static final int SignInButton_buttonSize=0;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#colorScheme}
		  attribute's value can be found in the {@link #SignInButton} array.
		<p>must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		<tr><td><code>dark</code></td><td>0</td><td></td></tr>
		<tr><td><code>light</code></td><td>1</td><td></td></tr>
		</table>
		@attr name net.allanex.android.games.ars:colorScheme
		*/
		public static final int SignInButton_colorScheme=1;
		/**
		  <p>This symbol is the offset where the {@link net.allanex.android.games.ars.R.attr#scopeUris}
		  attribute's value can be found in the {@link #SignInButton} array.
		@attr name net.allanex.android.games.ars:scopeUris
		*/
		public static final int SignInButton_scopeUris=2;
		/** Attributes that can be used with a SignInButton.
		
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SignInButton_buttonSize net.allanex.android.games.ars:buttonSize}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_colorScheme net.allanex.android.games.ars:colorScheme}</code></td><td></td></tr>
           <tr><td><code>{@link #SignInButton_scopeUris net.allanex.android.games.ars:scopeUris}</code></td><td></td></tr>
           </table>
           @see #SignInButton_buttonSize
           @see #SignInButton_colorScheme
           @see #SignInButton_scopeUris
		 */
		public static final int[] SignInButton={0x7f010006,0x7f010007,0x7f010008};
	}
}
