package com.dortavex.nfc;

/**
 * Class Used to Make the Different for the Key code of different mobile 
 */
public class Constants {
    /**
     * Code for Up Arrow Key of Mobile device.
     */
    public static final int UP_KEY = -1;
    /**
     *  Code for Down Arrow Key of Mobile device.
     */
    public static final int DOWN_KEY = -2;
    /**
     *  Code for Right Arrow Key of Mobile device.
     */
    public static final int RIGHT_KEY = -4;
    /**
     *  Code for Left Arrow Key of Mobile device.
     */
    public static final int LEFT_KEY = -3;
    /**
     *  Code for Fire/Ok Key of Mobile device.
     */
    public static final int OK_KEY = -5;
    /**
     *  Code for RightSoft Key Of Mobile Device.
     */
    public static final int RIGHT_SOFT_KEY = -7;
    /**
     *  Code for LeftSoft Key of Mobile Device.
     */
    public static final int LEFT_SOFT_KEY = -6;
    /**
     *  Code for 0 Key of Mobile device.
     */
    public static final int ZERO_KEY = 48;
    /**
     *  Code for 1 Key of Mobile device.
     */
    public static final int ONE_KEY = 49;
    /**
     * Code for 2 Key of Mobile device.
     */
    public static final int TWO_KEY = 50;
    /**
     *  Code for 3 Key Of Mobile device.
     */
    public static final int THREE_KEY = 51;
    /**
     *  Code for 4 Key of Mobile device.
     */
    public static final int FOUR_KEY = 52;
    /**
     *  Code for 5 Key of Mobile device.
     */
    public static final int FIVE_KEY = 53;
    /**
     *  Code for 6 Key of Mobile device.
     */
    public static final int SIX_KEY = 54;
    /**
     *  Code for 7 Key of Mobile device.
     */
    public static final int SEVEN_KEY = 55;
    /**
     *  Code for 8 Key of Mobile device.
     */
    public static final int EIGHT_KEY = 56;
    /**
     *  Code for 9 Key of Mobile device.
     */
    public static final int NINE_KEY = 57;
    /**
     *  Code for Asterick Key of Mobile device.
     */
    public static final int ASTERIC_KEY = 42;
    /**
     *  Code for Hash Key of Mobile device.
     */
    public static final int HASH_KEY = 35;
    /**
     *  Code for Clear Key of Mobile device.
     */
    public static final int CLEAR_KEY = -8;
    /**
     * Privacy Policy URL.
     */
    public static String privacy_Policy_URL = "http://studio.example/privacypolicy.html";
    /**
     * HelpUS  String.
     */
    public static String HelpUS = "If you like our application please support us, " +
                                  "by clicking the ads, to provide you with these kind of " +
                                  "lovely application in future also. Please click on ads " +
                                  "and enable us to keep you provide more application.";
   /**
    *  disclaimer String.
    */
    public static String disclaimer = "This game is developed purely for fun by Demo Studio.";
   /**
    * helpText String.
    */
    public static String helpText = "The greatest cut the bugs game for J2me devices." +
                                    "Cut all the snake by slicing them into pieces." +
                                    "Your aim is to cut the bugs when they bounced up from bottom of the screen." +
                                    "Cut them before they fall down." +
                                    "You will get three chances to do this." +
                                    "But BE CAREFUl!!!!!!!donot cut the bombs otherwise you will loose one chance.";
    /**
     *  LevelComText String
     */
    public static String LevelComText = "Level Successfully Completed.You will automatically "
            + "redirect to next level";
    /**
     *  GameOverText String.
     */
    public static String GameOverText = "Game Over . Please try again to achieved your target";
    /**
     *  GameComText String
     */
    public static String GameComText = "You have successfully achieved your target." +
                                       "Please give your valuable time to write your Feedback/Comment.";
    /**
     *  GameStory String
     */
    public static String GameStory = "Run on Line is inspired from steeplechase. Here you need to " +
                                     "clear an obstacle course by making the character jump over "+
                                     "various obstacles at the right time. or you can also avoid "+
                                     "by sliding Beware of the barrier or otherwise you might get "+
                                     "yourself hurt end this will result in game over. ! Tap on "+
                                     "the screen or press up arrow key to make the character jump over the obstacle." +
                                     " ! If you fall from Line your game will be over."+
                                     " ! Collect energy boosters to keep up your energy, otherwise you will slow down in the obstacle race.";
}
