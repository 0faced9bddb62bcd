/*
 * Holds the game's shared constants: string keys, camera and background sizes, integer codes for
 * targets, buttons, menus and scene loading, an enum of game actions, and per-level tables for
 * maximum score, time and bullet count. Nothing here is computed. Other classes read the fields
 * directly, so equal values in different groups cannot be told apart once passed as plain ints.
 */
package net.allanex.android.games.ars;

public class Const {
    
    /**
     * Every string key here is distinct, but LEVEL_BEST_SCORE and LEVEL differ only in letter
     * case, which Java string equality treats as different.
     */
    public static final String PREFS = "prefs";
    public static final String OTHER_VALUES = "other_values";
    public static final String PHONE_ANGLE = "phone_angle";
    public static final String CONTROLS = "controls";
    public static final String GLOBAL_SCORE = "global_score";
    public static final String ALL_LEVELS_SCORE = "all_levels_score";
    public static final String ALL_TIME_SCORE = "all_time_score";
    public static final String SOUND = "sound";
    public static final String VIBRATION = "vibration";
    public static final String OLD_READY_FOR_CLOUD = "old_ready_for_cloud";
    public static final String AUTOCALIBRATION = "auto_calibration";
    public static final String X_DIFFERENCE = "x_difference";
    public static final String Y_DIFFERENCE = "y_difference";
    public static final String INVERT_UP_DOWN = "invert_up_down";
    public static final String INVERT_LEFT_RIGHT = "invert_left_right";
    public static final String LEVEL_BEST_SCORE = "LEVEL_";
    public static final String SHOOTER_SPEED = "shooter_speed";
    public static final String BOTTLE_SHOT_MULTIPLIER = "bottle_shot_multiplier";
    public static final String BOTTLES_COUNT = "bottles_count";
    public static final String CENTER_SHOT_MULTIPLIER = "center_shot_multiplier";
    public static final String CENTER_SHOTS_COUNT = "center_shots_count";
    public static final String HEAD_SHOT_MULTIPLIER = "head_shot_multiplier";
    public static final String HEAD_SHOTS_COUNT = "head_shots_count";
    public static final String POPPER_SHOT_MULTIPLIER = "popper_shot_multiplier";
    public static final String POPPERS_COUNT = "poppers_count";
    public static final String TARGET_EFFICIENCY = "efficiency";
    public static final String MULTIPLY_BY_THREE = "three";
    public static final String MULTIPLY_BY_FIVE = "five";
    public static final String MULTIPLY_BY_SEVEN = "seven";
    public static final String NEVER_ENDING = "never_ending";
    public static final String LEVEL = "level_";
    public static final String MAX_LEVEL = "max_level_";
    public static final String GOOD = "good";
    public static final String BAD = "bad";
    
    public static final String LEVEL_STATS = "level_stats";
    
    
    /**
     * These match BACKGROUND_PART_WIDTH and HEIGHT below in size but are typed float rather than
     * int, and BackgroundCreator repeats 800 and 480 as literals instead of reading either pair.
     */
    public static final float CAMERA_WIDTH = 800;
    public static final float CAMERA_HEIGHT = 480;
    
    public static final int BACKGROUND_PART_WIDTH = 800;
    public static final int BACKGROUND_PART_HEIGHT = 480;
    
    /**
     * HEAD and CENTER are 601 and 602, apart from every other int code in this class.
     */
    public static final int HEAD = 601;
    public static final int CENTER = 602;
    
    /**
     * Enum constants get ordinals in declaration order, PLAY_SCENE_ONE 0 through STATS 4, so
     * reordering them changes any stored or compared ordinal.
     */
    public enum GameEnums {
        PLAY_SCENE_ONE,
        PLAY_SEPARATE_SCENE,
        RESET,
        EXIT,
        STATS
    };
    
    /**
     * The popper codes skip 3111, and none of the popper or circle codes equals any other int
     * here.
     */
    public static final int POPPER = 3110;
    public static final int CIRCLE = 801;
    public static final int CIRCLE_MIDDLE = 802;
    public static final int CIRCLE_SMALL = 803;
    public static final int POPPER_SMALL = 3112;
    public static final int POPPER_GOOD = 3113;
    public static final int POPPER_GOOD_SMALL = 3114;
    
    public static final int LOCATION_PLAY = 723;
    public static final int LOCATION_5 = 724;
    public static final int LOCATION_15 = 725;
    public static final int LOCATION_25 = 726;

    /**
     * SIGN_IN_BUTTON and SIGN_OUT_BUTTON share 1202 and 1203 with BOTTLE and BOTTLE_SMALL, so a
     * bare int cannot tell a button from a bottle.
     */
    public static final int SIGN_IN_BUTTON = 1202;
    public static final int SIGN_OUT_BUTTON = 1203;
    
    /**
     * These run from 0 to 2, and MENU_RESET also equals LOAD_MENU_SCENE and LOAD_LEVEL_SCENE.
     */
    public static final int MENU_RESET = 0;
    public static final int MENU_EXIT = 1;
    public static final int MENU_BACK = 2;
    
    public static final int BOTTLE = 1202;
    public static final int BOTTLE_SMALL = 1203;
    
    /**
     * Menu and level share 0 for load and 1 for reload, so these ints tell only whether to load or
     * reload, not which scene.
     */
    public static final int LOAD_MENU_SCENE = 0;
    public static final int LOAD_LEVEL_SCENE = 0;
    public static final int RELOAD_MENU_SCENE = 1;
    public static final int RELOAD_LEVEL_SCENE = 1;
    
    /**
     * These are four consecutive codes from 1407 to 1410, followed by the two GPGS states at 1500
     * and 1501.
     */
    public static final int GOOGLE_SIGN_IN = 1407;
    public static final int GOOGLE_SIGN_OUT = 1408;
    public static final int ACHIEVEMENTS = 1409;
    public static final int LEADERBOARD = 1410;
    
    public static final int GPGS_CONNECTED = 1500;
    public static final int GPGS_NOT_CONNECTED = 1501;
    
    /**
     * The table has thirty entries, one for each LEVEL_ constant, and Java arrays are zero-based,
     * so LEVEL_1 lines up with index 0 and LEVEL_30 with index 29. Index 24 holds the largest
     * value, 2600, and index 18 the smallest, 750.
     */
    public static final int[] MAX_SCORE_ARRAY = { 800, 800, 1400, 1100, 1200,
                                                  1100, 1200, 1100, 1250, 1150,
                                                  1500, 1600, 1150, 1200, 1480,
                                                  1250, 1400, 1600, 750, 1400,
                                                  1900, 1600, 1600, 1700, 2600,
                                                  2000, 1500, 1800, 1400, 2100 };

    /**
     * These are three consecutive codes from 10000, above every other int in this class.
     */
    public static final int RC_SELECT_PLAYERS = 10000;
    public static final int RC_INVITATION_INBOX = 10001;
    public static final int RC_WAITING_ROOM = 10002;

    
    
    //Time for levels
    public static final int TIME_1 = 30;
    /**
     * TIME_1 through TIME_30 range from 25 to 55. TIME_30 alone exceeds 45, and 45 appears for 23,
     * 24 and 25.
     */
    public static final int TIME_2 = 25;
    public static final int TIME_3 = 35;
    public static final int TIME_4 = 25;
    public static final int TIME_5 = 30;
    public static final int TIME_6 = 30;
    public static final int TIME_7 = 25;
    public static final int TIME_8 = 30;
    public static final int TIME_9 = 35;
    public static final int TIME_10 = 40;
    public static final int TIME_11 = 37;
    public static final int TIME_12 = 37;
    public static final int TIME_13 = 35;
    public static final int TIME_14 = 25;
    public static final int TIME_15 = 30;
    public static final int TIME_16 = 25;
    public static final int TIME_17 = 30;
    public static final int TIME_18 = 35;
    public static final int TIME_19 = 35;
    public static final int TIME_20 = 35;
    public static final int TIME_21 = 35;
    public static final int TIME_22 = 35;
    public static final int TIME_23 = 45;
    public static final int TIME_24 = 45;
    public static final int TIME_25 = 45;
    public static final int TIME_26 = 30;
    public static final int TIME_27 = 30;
    public static final int TIME_28 = 30;
    public static final int TIME_29 = 35;
    public static final int TIME_30 = 55;
    
    
    //Bullets in levels
    public static final int BULLETS_1 = 15;
    /**
     * BULLETS_1 through BULLETS_30 range from 15 to 30. Given to BulletsCreator.createBullets as
     * pShoots, 15 stays in one column, 21 puts 6 in the second column, and 30 fills both columns
     * with tags 10 to 39.
     */
    public static final int BULLETS_2 = 15;
    public static final int BULLETS_3 = 20;
    public static final int BULLETS_4 = 18;
    public static final int BULLETS_5 = 18;
    public static final int BULLETS_6 = 18;
    public static final int BULLETS_7 = 16;
    public static final int BULLETS_8 = 18;
    public static final int BULLETS_9 = 20;
    public static final int BULLETS_10 = 20;
    public static final int BULLETS_11 = 20;
    public static final int BULLETS_12 = 20;
    public static final int BULLETS_13 = 20;
    public static final int BULLETS_14 = 15;
    public static final int BULLETS_15 = 18;
    public static final int BULLETS_16 = 18;
    public static final int BULLETS_17 = 18;
    public static final int BULLETS_18 = 18;
    public static final int BULLETS_19 = 18;
    public static final int BULLETS_20 = 16;
    public static final int BULLETS_21 = 20;
    public static final int BULLETS_22 = 20;
    public static final int BULLETS_23 = 20;
    public static final int BULLETS_24 = 20;
    public static final int BULLETS_25 = 20;
    public static final int BULLETS_26 = 21;
    public static final int BULLETS_27 = 20;
    public static final int BULLETS_28 = 18;
    public static final int BULLETS_29 = 18;
    public static final int BULLETS_30 = 30;
    
    //Levels
    public static final int LEVEL_1 = 1;
    /**
     * Like LEVEL_1, each of these equals its own suffix, which is also the suffix of the TIME_ and
     * BULLETS_ constants with the same number.
     */
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    public static final int LEVEL_9 = 9;
    public static final int LEVEL_10 = 10;
    public static final int LEVEL_11 = 11;
    public static final int LEVEL_12 = 12;
    public static final int LEVEL_13 = 13;
    public static final int LEVEL_14 = 14;
    public static final int LEVEL_15 = 15;
    public static final int LEVEL_16 = 16;
    public static final int LEVEL_17 = 17;
    public static final int LEVEL_18 = 18;
    public static final int LEVEL_19 = 19;
    public static final int LEVEL_20 = 20;
    public static final int LEVEL_21 = 21;
    public static final int LEVEL_22 = 22;
    public static final int LEVEL_23 = 23;
    public static final int LEVEL_24 = 24;
    public static final int LEVEL_25 = 25;
    public static final int LEVEL_26 = 26;
    public static final int LEVEL_27 = 27;
    public static final int LEVEL_28 = 28;
    public static final int LEVEL_29 = 29;
    public static final int LEVEL_30 = 30;
}
