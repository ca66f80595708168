/*
 * Runs a slicing game on a MIDP canvas: objects are thrown upward from a spawn height set per
 * screen size, slowed and pulled back by a gravity step, and the player cuts them by dragging a
 * finger or with number keys that sweep a whole screen row. A thread started in the constructor
 * ticks at least 35 ms apart, dispatching on the integer mode to a run method and then calling
 * repaint, while paint dispatches on the same mode to draw. Key and pointer callbacks on the event
 * thread change the mode and the shared slot arrays; runGame, slice, keySlice and resetSlice share
 * this canvas' lock. Endless play scores hits and combos until the lives run out, while arcade
 * play takes per-level target counts from setLevel and unlocks the next level in checkWin. Win,
 * game over, game completed and the right soft key all pass through mode 13, where a full-screen
 * ad is drawn and advertisementsCallBack then picks the next mode from skipActionCode.
 */
package com.dortavex.game;

import com.dortavex.nfc.CommanFunctions;
import com.dortavex.nfc.NFCProMidlet;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainGameCanvas extends Canvas implements Runnable, AdvertisementsListner {

	/**
	 * Sentinel for an empty value: a free object, part or splash slot, an unset trail point or
	 * pointer position, a locked level in levelScore, and no record yet in recordScore.
	 */
	public final static int INT_NULL = -9999;

	/**
	 * Both static self references, this one and mainGameCanvas, are set to the new instance in the
	 * constructor.
	 */
	static MainGameCanvas canvas;

	public String[] scoreStr;

	public static boolean POW = false;

	// splash
	// <editor-fold defaultstate="collapsed" desc=" Splashes ">
	public int[] splashesX;
	public int[] splashesY;
	/**
	 * A splash slot is free while splashesX is INT_NULL; addSplash sets the duration to 20 ticks
	 * and updateObjects frees the slot once it reaches zero.
	 */
	public int[] splashesDuration;
	/**
	 * Colour group 0, 1 or 2 chosen by addSplash from the cut object's type.
	 */
	public int[] splashesColor;
	// </editor-fold>

	// animations
	// <editor-fold defaultstate="collapsed" desc=" Objects ">
	public int[] objectX;
	/**
	 * Each object spreads over these parallel arrays by slot index, and objectX equal to INT_NULL
	 * marks a free slot. X and Y are the sprite centre, objectSpeed is the horizontal step per
	 * tick, and objectSpeedY is a vertical velocity in sub-pixel units that updateObjects divides
	 * by bufferRatio.
	 */
	public int[] objectY;
	public int[] objectW;
	public int[] objectH;
	public int[] objectSpeed;
	public int[] objectSpeedY;
	public int[] objectType;
	public int[] objectFrame;
	/**
	 * Carries the sub-pixel remainder of the vertical motion from tick to tick, so that small
	 * speeds still move the object.
	 */
	public int[] objectSpeedBuffer;
	/**
	 * Also sizes the four splash arrays in initObjects.
	 */
	public int MAX_OBJECTS = 10;
	// </editor-fold>

	// parts
	// <editor-fold defaultstate="collapsed" desc=" Parts ">
	public int[] partX;
	/**
	 * Part slots mirror the object slots, with the same fields and the same free marker;
	 * updateObjects steps them with a divisor of bufferRatio - 1.
	 */
	public int[] partY;
	public int[] partW;
	public int[] partH;
	public int[] partSpeed;
	public int[] partSpeedY;
	public int[] partType;
	public int[] partFrame;
	public int[] partSpeedBuffer;
	public int MAX_PARTS = 30;
	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc=" Levels and score ">
	public int MAX_LEVELS = 20;
	/**
	 * One entry per arcade level: INT_NULL while locked, otherwise the best result checkWin
	 * stored, which paintLevelIcon and paintWin turn into lit stars.
	 */
	public int[] levelScore = new int[MAX_LEVELS];
	/**
	 * Index of the arcade level being played, counted from 0; the screens show level + 1.
	 */
	public int level = 0;
	// current score
	public int score = 0;
	/**
	 * Raised by removeLife at the end of a game whenever the score beats it.
	 */
	public int recordScore = INT_NULL;

	// player life Hit Count
	public int playerLife = 4;
	// Max Hit Count
	public int MAX_LIFE = 3;
	// </editor-fold>

	// tech
	// <editor-fold defaultstate="collapsed" desc="Techs">
	public static boolean touchDevice = false;

	/**
	 * True for a level picked in level select and false for endless play from startGame; it
	 * switches the spawn odds, the life-loss rules, the score display and the win check.
	 */
	public boolean arcade = false;

	/**
	 * Ticks of runCounter the logo stays up; runSplash waits until twice this count.
	 */
	public int logoDelay = 50;

	public static Font fontSN = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Whether sound is on; changeMusic toggles it and playMusic does nothing while it is false.
	 */
	public boolean music = false;

	/**
	 * Loaded on first need by paintWarningLandscape and kept afterwards.
	 */
	public Image landscape = null;

	public Image GameOver;

	public BmpFont scoreFont;

	public BmpFont instFont;

	public BmpFont menuFont;

	public CFont cfont = new CFont();

	public Texts texts = new Texts();

	public State state;

	public String source = "";

	/**
	 * showNotify and hideNotify flip these two flags together, so each callback does its work only
	 * once per show/hide cycle.
	 */
	public boolean showNotify = false;

	public boolean hideNotify = false;

	// </editor-fold>

	// fonts
	// <editor-fold defaultstate="collapsed" desc="fonts">
	public Image imgScoreFont;

	public Image imgInstFont;

	public Image imgMenuFont;

	/**
	 * Scratch fields for loadFonts: KFontCharXPos receives the running x offsets of the glyphs and
	 * controlLength the running total while each bitmap font is built.
	 */
	public static short KFontChar[];

	public static byte KFontCharWidth[];

	public static short KFontCharXPos[];

	public static int controlLength;
	// </editor-fold>

	// objects
	// <editor-fold defaultstate="collapsed" desc="objects">
	public int OBJ_CIBULA = 0;
	public int OBJ_HUBA = 1;
	public int OBJ_OLIVA = 2;
	public int OBJ_PARADAJKA = 3;
	public int OBJ_SALAMA = 4;
	public int OBJ_SYR = 5;
	public int TYPE_COUNT = 7;

	/**
	 * Remaining cuts per type for the current arcade level: setLevel fills it, collison counts it
	 * down, and checkWin declares the win once no entry is above zero.
	 */
	public int levelTask[] = new int[TYPE_COUNT - 1];
	public int levelProgress[] = new int[TYPE_COUNT - 1];

	/**
	 * Frames per object strip: loadGameObjects cuts each image into this many equal columns and
	 * updateObjects cycles through them.
	 */
	public int OBJECT_FRAMES = 7;

	public Image imgCombo;

	/**
	 * Five frames. paintCombo shows combo values 3 to 6 as frames 0 to 3 through comboValue - 3,
	 * and draws the fifth frame beside that value.
	 */
	public Sprite sprComboValue;

	/**
	 * Frame 0 marks a life still held and frame 1 a lost one, as paintLives uses them.
	 */
	public Sprite sprLife;

	// 13 frames
	public Sprite sprParticles[] = new Sprite[3];
	public Sprite sprGameObjectPart[] = new Sprite[TYPE_COUNT * 2];
	public Sprite sprGameObject[] = new Sprite[TYPE_COUNT];

	/**
	 * Image names by type index; the last entry is type 6, the poison.
	 */
	public String objectFile[] = { "bug1", "bug2", "bug3", "bug4", "bug5", "bug6", "anim_poison" };

	/**
	 * Largest object frame size seen by loadGameObjects, used to lay out the task rows. It only
	 * ever grows.
	 */
	public int objectMaxW = 0;
	public int objectMaxH = 0;

	/**
	 * Moving point of the current cut sweep: slice stores it in the trail, and dda steps it toward
	 * newX, newY.
	 */
	public int startX, startY;
	// </editor-fold>

	// menu
	// <editor-fold defaultstate="collapsed" desc="menu">
	public Image imgBackground;
	public Image imgSplash;

	public Image imgLogo;

	public Image imgGameLogo;

	public Sprite sprStars;

	// menu selected x,y
	public int menuSelected = 1;
	public int gameMenuSelected = 0;

	// selection inc (for animation)
	public int selectedOffset = 0;
	public int selectedInc = 1;

	// buttons
	public Image imgButton;

	// icons
	public Sprite sprIcon;

	/**
	 * Frame indices into sprIcon, whose strip loadIcons cuts into 13 frames numbered 0 to 12.
	 */
	public int BTN_RESET = 0;
	public int BTN_YES = 1;
	public int BTN_NO = 2;
	public int BTN_SOUND = 3;
	public int BTN_NOSOUND = 4;
	public int BTN_MENU = 5;
	public int BTN_QUIT = 6;
	public int BTN_UP = 7;
	public int BTN_DOWN = 8;
	public int BTN_BACK = 9;
	public int BTN_PAUSE = 10;
	public int BTN_PLAY = 11;
	public int BTN_LOCK = 12;

	// board
	public Image imgBoard;

	// table
	public Sprite sprTable;

	// imgKeys
	public Sprite sprSipky;

	/**
	 * Height of one key-cut band, a quarter of the screen; the three cut rows lie on its multiples
	 * 1 to 3.
	 */
	public int keySliceH = 0;

	// level selection

	public int levelY;

	/**
	 * Top-left corner of the level grid and the gap between its buttons, computed by initLevels
	 * and again when the arcade entry of the main menu is chosen.
	 */
	public int levelX;

	public int levelSpacing;
	// </editor-fold>

	// modes
	// <editor-fold defaultstate="collapsed" desc="modes">
	// 0-menu,1-game,2-logo,3-Splash,4-instructions,5-gamemenu,6-levelselect,7-leveltask,8-after splash
	// 9- win, 10-gameOver,11-loading,12-gamecompleted,13-full screen ad
	public int mode = 2;

	/**
	 * Ticks before the win or game over panel appears; runWin counts it down from 10.
	 */
	public int winCounter = 0;
	// </editor-fold>

	// program
	// <editor-fold defaultstate="collapsed" desc="program">
	public boolean wrongSize = false;

	/**
	 * The run loop keeps going only while this field holds the thread that is running it.
	 */
	Thread mainThread;

	/**
	 * End time of the last frame and its length in milliseconds; run compares the clock with
	 * lastRun to keep frames at least 35 ms apart.
	 */
	public static long lastRun, runLen;

	/**
	 * Copies of the arrow bits in keyStates, refreshed by updateKeysForRun at the start of each
	 * tick and read by the scrolling screens.
	 */
	boolean playerLeft, playerRight, playerUp, playerDown;
	// </editor-fold>

	// DEVICE SPECIFIC CONSTANTS
	// <editor-fold defaultstate="collapsed" desc="DEVICE SPECIFIC CONSTANTS">
	final static Random randGenerator = new Random();

	public int startSpeed; // initial upward speed of generated objects

	public int bufferRatio; // divisor applied to the vertical speed buffer

	public int SPACING; // screen margin and gap between elements

	public int DDA_SHIFT = 1; // fixed point shift used by dda()

	public int SHAKE_BOUNCE = 0; // shake amplitude
	// </editor-fold>

	// DEVICE SPECIFIC CONSTANTS
	public int generatingH = 0;
	/**
	 * Width of the random part of an object's horizontal speed, added to xSpeedBase.
	 */
	public int objectXVel = 2;
	/**
	 * Cooldown in ticks after a spawn before generateObject rolls again.
	 */
	public int generateCounter = 0;

	// generator x speed
	public int xSpeedBase = 2;
	// object update counter
	public int updateCounter = 0;
	// generator ySpeed
	public int speedUpdate = 1;

	// game menu frame (for animation)
	public int gameMenuFrame = 0;

	/**
	 * Tick counts for shaking the score and the life icons; updateEffects counts them down while
	 * it sets shakeX and shakeY.
	 */
	public int shakeScore = 0;

	public int shakeLives = 0;

	public int shakeX = 0;
	public int shakeY = 0;
	/**
	 * Cursor column (0 to 3) and row (0 to 4) in the level grid; the arrow keys wrap both around.
	 */
	public int levelSelectedX = 0;
	public int levelSelectedY = 0;

	// instructions
	public Vector vecInstructions = new Vector();
	public int instMoveY = 0;
	/**
	 * Geometry of the scrolled text panel shared by the instructions and game completed screens:
	 * the table's top and height, the clip window inside its caps, and the full height of the
	 * text.
	 */
	public int instY = 0;
	public int instH = 0;
	public int instClipY = 0;
	public int instClipH = 0;
	public int instTextH = 0;

	/**
	 * Visible height of the task list, the total height of its rows, and their scroll offset,
	 * which is 0 or negative.
	 */
	public int levelTaskH;
	public int levelTaskY = 0;
	public int levelTaskItemsH;

	/**
	 * Scroll offset of the instructions text: 0 at the top and negative as the text moves up.
	 */
	public static int tableMove = 0;
	public static int moveTableAcc = 0;
	public static int tableAccDec = 2;
	public static boolean instructionReleased = true;

	/**
	 * Last pointer y during a drag, so each drag event scrolls by the difference from it.
	 */
	public int moveTableY = 0;

	/**
	 * Tick count that wraps to 0 after 9999. Animations read it modulo 2 or 3, while the logo and
	 * splash timers read its absolute value.
	 */
	public int runCounter = 0;

	/**
	 * Latest pointer point of the cut; the previous one is kept in oldX, oldY, and the two are the
	 * ends of each swept segment.
	 */
	public int newX = INT_NULL;
	public int newY = INT_NULL;

	public int oldX = INT_NULL;
	public int oldY = INT_NULL;
	/**
	 * Ticks left before updateslice clears the trail; slice sets it to 4.
	 */
	public int sliceCounter = 0;

	/**
	 * Trail capacity. slice fills at most the first SLICE_PARTS - 1 slots, so the last slot stays
	 * INT_NULL and stops paintSlice before it reads past the end of the array.
	 */
	public int SLICE_PARTS = 500;

	public int[] slicePartX = new int[SLICE_PARTS];

	public int[] slicePartY = new int[SLICE_PARTS];

	/**
	 * Refilled with values from -4 to 4 by resetSlice.
	 */
	public int[] slicePartRand = new int[SLICE_PARTS];

	/**
	 * Direction of the first trail segment on each axis, set when the second point arrives.
	 */
	public boolean xUp = false;

	public boolean yUp = false;

	/**
	 * Set once a later segment runs against that first direction; when both are set, slice ends
	 * the cut.
	 */
	public boolean xChange = false;
	public boolean yChange = false;

	/**
	 * Hits in the current cut. resetSlice turns more than two into a bonus, and collison closes
	 * the cut at six.
	 */
	public int comboCounter = 0;
	public int comboValue = 0;

	/**
	 * Ticks left for the combo display; resetSlice sets it to 50.
	 */
	public int comboDelay = 0;

	public String keyText;

	/**
	 * Game action of the key last pressed or released, or 9999 when none applies.
	 */
	static int gameKey = 9999;

	/**
	 * Bits built by keyPressed_Game and cleared one by one by keyReleased.
	 */
	static int keyStates = 0;
	static int lastKeyStates = 0;
	static boolean keyDown = false;
	static int actualKeyCode = 0;
	static long startTimer, endTimer;
	static boolean key_fn1, key_fn2, key_fire, key_left, key_right, key_up, key_down;
	static boolean key_num0, key_num1, key_num2, key_num3, key_num4, key_num5, key_num6,
			key_num7, key_num8, key_num9;
	/**
	 * Key codes treated as the left and right soft keys; fnKeyTouch also sends them for touches on
	 * the bottom corner buttons.
	 */
	final static public int iLeftKey = -6, iRightKey = -7;

	/**
	 * Banner and full-screen ad layer. It also receives every key press, and every touch that hits
	 * no soft button.
	 */
	private Advertisements advertisements;

	public static MainGameCanvas mainGameCanvas;

	/**
	 * Game constructor
	 */
	public MainGameCanvas() {
		// Full-screen mode is set before the first size read, so getResolution sees the whole
		// display.
		super.setFullScreenMode(true);
		mainGameCanvas = this;
		canvas = this;
		// State loads and saves through GameHandler.game, which the loading below already needs.
		GameHandler.game = this;
		// The tick thread starts here, before the graphics below are loaded; its loop updates
		// nothing until this canvas is the display's current screen.
		mainThread = new Thread(this);
		mainThread.start();
		System.gc();
		initilizeAdd();

		// Defines.WIDTH and HEIGHT must be set before setPort, which picks its tuning from them,
		// and before any of the layout below.
		getResolution();
		setPort();

		// load graphics
		loadFonts();
		loadTable();
		loadIcons();
		loadBackground();
		// Allocates the slot arrays with every slot free and clears the trail.
		initObjects();
		// Reads imgButton for the grid layout, so it must follow loadIcons.
		initLevels();

		scoreStr = new String[] { texts.getHashedString("ENTER_NAME") };

		state = new State();

		// load game on start
		if (State.canLoadGame(State.RS_LOADSAVE)) {
			trace("loading game");
			state.loadGame(State.RS_LOADSAVE);
		} else {
			// With no stored record yet, a first save is written straight away.
			state.saveGame(State.RS_LOADSAVE);
		}
	}

	/**
	 * Creates or fetches the ad layer, sized to the canvas. This canvas implements
	 * AdvertisementsListner, and its advertisementsCallBack handles the end of a full-screen ad.
	 */
	private void initilizeAdd() {
		advertisements = Advertisements.getInstanse(NFCProMidlet.midlet, getWidth(),
				getHeight(), this, this, NFCProMidlet.isRFWP);
	}

	/**
	 * Called when the game canvas is shown
	 */
	protected void showNotify() {
		// Retunes for the current size every time the canvas is shown; the music start below runs
		// only once per show/hide cycle.
		setPort();
		if (showNotify == false) {
			playMusic();
			showNotify = true;
			hideNotify = false;
		}
	}

	/**
	 * Called when the game canvas is hidden
	 */
	protected void hideNotify() {
		// hideNotify also runs from paint when the screen turns landscape; the flag keeps repeated
		// calls from stopping the sound again.
		if (hideNotify == false) {
			if (music == true)
				GameHandler.soundManager.Stop();
			showNotify = false;
			hideNotify = true;
		}
	}

	
	// <editor-fold defaultstate="collapsed" desc="load">

	/**
	 * Loads Fonts
	 */
	public void loadFonts() {
		try {
			GameOver = Image.createImage(source + "/gameOver.png");
			imgScoreFont = Image.createImage(
					source + "/numbers.png");
			imgMenuFont = Image.createImage(source + "/font.png");
			imgInstFont = Image.createImage(source + "/font_instructions.png");
		} catch (Exception e) {
			trace("Error loading font");
		}
		short[] fntChar = null;
		byte[] fntW = null;
		int spacing = 1;
		boolean fixedW = false;
		// The atlas width tells which screen size the font art was drawn for, and selects the
		// matching glyph tables from Fnt.
		if (imgScoreFont.getWidth() == 106) {
			fntChar = Fnt.fntNumbers240;
			fntW = Fnt.fntNumbersW240;
		} else if (imgScoreFont.getWidth() == 191) {
			fntChar = Fnt.fntNumbers480;
			fntW = Fnt.fntNumbersW480;
		} else if (imgScoreFont.getWidth() == 79) {
			fntChar = Fnt.fntNumbers176;
			fntW = Fnt.fntNumbersW176;
		} else if (imgScoreFont.getWidth() == 148) {
			fntChar = Fnt.fntNumbers360;
			fntW = Fnt.fntNumbersW360;
		}

		// The x offsets are running sums of the glyph widths: widths 5, 3 and 4 give offsets 0, 5
		// and 8, and leave controlLength at 12.
		KFontCharXPos = new short[fntW.length];
		// generate xpos for chars
		for (int i = 0; i < fntW.length; i++) {
			KFontCharXPos[i] = (short) controlLength;
			controlLength += fntW[i];
		}
		scoreFont = new BmpFont(imgScoreFont, fntChar, KFontCharXPos, fntW, spacing, fixedW);

		// The scratch fields are cleared here so that the menu font's offsets start again from 0.
		fntChar = null;
		fntW = null;
		KFontChar = null;
		KFontCharWidth = null;
		KFontCharXPos = null;
		controlLength = 0;
		// The menu font uses a glyph spacing of 2 unless one of the smaller atlases below sets its
		// own.
		spacing = 2;
		fixedW = false;
		if (imgMenuFont.getWidth() == 925) {
			fntChar = Fnt.KFontChar240;
			fntW = Fnt.KFontCharXPos240;
		} else if (imgMenuFont.getWidth() == 1735) {
			fntChar = Fnt.KFontChar480;
			fntW = Fnt.KFontCharXPos480;
		} else if (imgMenuFont.getWidth() == 831) {
			fntChar = Fnt.KFontChar176;
			fntW = Fnt.KFontCharXPos176;
			spacing = 0;
		} else if (imgMenuFont.getWidth() == 550) {
			fntChar = Fnt.KFontChar128;
			fntW = Fnt.KFontCharXPos128;
			spacing = 1;
		} else if (imgMenuFont.getWidth() == 1331) {
			fntChar = Fnt.KFontChar360;
			fntW = Fnt.KFontCharXPos360;
		}

		KFontCharXPos = new short[fntW.length];
		// generate xpos for chars
		for (int i = 0; i < fntW.length; i++) {
			KFontCharXPos[i] = (short) controlLength;
			controlLength += fntW[i];
		}
		menuFont = new BmpFont(imgMenuFont, fntChar, KFontCharXPos, fntW, spacing, fixedW);

		fntChar = null;
		fntW = null;
		KFontChar = null;
		KFontCharWidth = null;
		KFontCharXPos = null;
		controlLength = 0;
		// The instruction font uses a glyph spacing of 0 unless one of the atlases below sets 1.
		spacing = 0;
		fixedW = false;
		if (imgInstFont.getWidth() == 831) {
			fntChar = Fnt.KFontCharInst240;
			fntW = Fnt.KFontCharXPosInst240;
		} else if (imgInstFont.getWidth() == 1481) {
			fntChar = Fnt.KFontCharInst480;
			fntW = Fnt.KFontCharXPosInst480;
		} else if (imgInstFont.getWidth() == 304) {
			fntChar = Fnt.KFontCharInst176;
			fntW = Fnt.KFontCharXPosInst176;
			spacing = 1;
		} else if (imgInstFont.getWidth() == 239) {
			fntChar = Fnt.KFontCharInst128;
			fntW = Fnt.KFontCharXPosInst128;
			spacing = 1;
		} else if (imgInstFont.getWidth() == 1162) {
			fntChar = Fnt.KFontCharInst360;
			fntW = Fnt.KFontCharXPosInst360;
			spacing = 1;
		}
		KFontCharXPos = new short[fntW.length];
		// generate xpos for chars
		for (int i = 0; i < fntW.length; i++) {
			KFontCharXPos[i] = (short) controlLength;
			controlLength += fntW[i];
		}
		instFont = new BmpFont(imgInstFont, fntChar, KFontCharXPos, fntW, spacing, fixedW);
	}

	/**
	 * Loads Game objects
	 */
	public void loadGameObjects() {
		Image tmpImg = null;
		String tmpStr = null;
		try {
			// Type i loads objectFile[i] and cuts it into OBJECT_FRAMES equal frames; the largest
			// frame size is kept for the task layout.
			for (int i = 0; i < TYPE_COUNT; i++) {
				tmpStr = source + "/" + objectFile[i] + ".png";
				tmpImg = Image.createImage(tmpStr);
				sprGameObject[i] = new Sprite(tmpImg, tmpImg.getWidth() / OBJECT_FRAMES, tmpImg
						.getHeight());
				tmpImg = null;
				// The temporary reference is dropped and a collection requested between loads,
				// keeping peak memory down while the next image is decoded.
				System.gc();
				if (sprGameObject[i].getWidth() > objectMaxW) {
					objectMaxW = sprGameObject[i].getWidth();
				}
				if (sprGameObject[i].getHeight() > objectMaxH) {
					objectMaxH = sprGameObject[i].getHeight();
				}
			}
			tmpImg = Image.createImage(source + "/lives.png");
			// Two frames, one for a life still held and one for a lost life.
			sprLife = new Sprite(tmpImg, tmpImg.getWidth() / 2, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			tmpImg = Image
					.createImage(source + "/partikle.png");
			// Each of the three particle sprites is built from its own load of the same 13-frame
			// strip.
			sprParticles[0] = new Sprite(tmpImg, tmpImg.getWidth() / 13, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			tmpImg = Image
					.createImage(source + "/partikle.png");
			sprParticles[1] = new Sprite(tmpImg, tmpImg.getWidth() / 13, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			tmpImg = Image
					.createImage(source + "/partikle.png");
			sprParticles[2] = new Sprite(tmpImg, tmpImg.getWidth() / 13, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			tmpImg = Image.createImage(source + "/3456X.png");
			// Five frames for the combo value display.
			sprComboValue = new Sprite(tmpImg, tmpImg.getWidth() / 5, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			imgCombo = Image.createImage(source + "/combo.png");
		} catch (Exception e) {
			trace("Error loadGameObjects() ->" + tmpStr + " :" + e);
		}
	}

	/**
	 * Release Game Objects
	 */
	public void releaseGameObjects() {
		// Drops the game sprites so the heap can reclaim them on the way back to the menu;
		// loadGameObjects rebuilds them before the next game.
		for (int i = 0; i < TYPE_COUNT; i++) {
			sprGameObject[i] = null;
			sprGameObjectPart[i * 2] = null;
			sprGameObjectPart[(i * 2) + 1] = null;
		}
		sprLife = null;
		sprParticles[0] = null;
		imgCombo = null;
		sprComboValue = null;
		System.gc();
	}

	/**
	 * Steps startX, startY one increment toward the destination along a straight line: the longer
	 * axis moves by 1 << shift pixels and the other by its share, truncated. From (0,0) to (20,10)
	 * with shift 2, count is 20, xAdd = 320 / 80 = 4 and yAdd = 160 / 80 = 2, so five calls reach
	 * (20,10).
	 */
	public void dda(int destX, int destY, int shift) {
		int deltaX = destX - startX;
		int deltaY = destY - startY;
		int count = 0;
		int xAdd = 0;
		int yAdd = 0;
		if (Math.abs(deltaX) > Math.abs(deltaY)) {
			count = Math.abs(deltaX);
		} else {
			count = Math.abs(deltaY);
		}

		// No step is taken when either coordinate already matches, and that is also the point at
		// which the loop in slice stops.
		if (startX != destX && startY != destY) {
			xAdd = ((deltaX << shift) << shift) / (count << shift);
			yAdd = ((deltaY << shift) << shift) / (count << shift);
		}

		startX += xAdd;
		startY += yAdd;
		// Snaps to the destination when both remaining distances are shorter than a step, so the
		// last partial step lands exactly on it.
		if (Math.abs(deltaX) < Math.abs(xAdd) && Math.abs(deltaY) < Math.abs(yAdd)) {
			startX = destX;
			startY = destY;
		}
	}

	/**
	 * Loads Background
	 */
	public void loadBackground() {
		try {
			imgBackground = Image.createImage(source + "/bg.png");
			// Stretched through CommanFunctions.scale to the canvas size.
			imgBackground = CommanFunctions.scale(imgBackground, getWidth(), getHeight());
		} catch (Exception e) {
			trace("Error loadBackground" + e);
		}
	}

	/**
	 * Releases Background
	 */
	public void releaseBackground() {
		imgBackground = null;
		System.gc();
	}

	/**
	 * Loads splash
	 */
	public void loadSplash() {
		try {
			// This path does not use the source prefix.
			imgSplash = Image.createImage("/res/splash/Splash.png");
		} catch (Exception e) {
			trace("Error loadSplash" + e);
		}
	}

	/**
	 * Releases splash
	 */
	public void releaseSplash() {
		imgSplash = null;
		System.gc();
	}

	/**
	 * Loads logo
	 */
	public void loadLogo() {
		try {
			imgLogo = Image.createImage(source + "/l.png");
		} catch (Exception e) {
			trace("Error loadLogo" + e);
		}
	}

	public void loadMenu() {
	}

	/**
	 * Releases Menu
	 */
	public void releaseMenu() {
		System.gc();
	}

	/**
	 * Loads Icons
	 */
	public void loadIcons() {
		try {
			// button
			imgButton = Image.createImage(source + "/buton.png");

			// icons
			Image tmpImg = Image.createImage(source + "/icons.png");
			// Thirteen icon frames, indexed by the BTN_ constants.
			sprIcon = new Sprite(tmpImg, tmpImg.getWidth() / 13, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			// stars
			tmpImg = Image.createImage(source + "/stars.png");
			// Two star frames: 0 lit and 1 unlit.
			sprStars = new Sprite(tmpImg, tmpImg.getWidth() / 2, tmpImg.getHeight());
			tmpImg = null;
			System.gc();

			// board
			imgBoard = Image.createImage(source + "/board.png");

		} catch (Exception e) {
			trace("Error loadIcons" + e);
		}
	}

	/**
	 * Releases Icons
	 */
	public void releaseIcons() {
		sprIcon = null;
		System.gc();
	}

	/**
	 * Loads Table image
	 */
	public void loadTable() {
		try {
			Image tmpImg = Image.createImage(source + "/dcSkin.png");
			// The table skin is stretched to the canvas width at its own height and cut into three
			// frames: top cap, repeating middle and bottom cap, as paintTable uses them.
			tmpImg = CommanFunctions.scale(tmpImg, getWidth(), tmpImg.getHeight());
			sprTable = new Sprite(tmpImg, tmpImg.getWidth(), tmpImg.getHeight() / 3);
			tmpImg = null;
			System.gc();

			tmpImg = Image.createImage(source + "/sipky.png");
			// Two arrow frames, drawn at the left and right edges by paintKeySlice.
			sprSipky = new Sprite(tmpImg, tmpImg.getWidth(), tmpImg.getHeight() / 2);
			tmpImg = null;
			System.gc();

			// The three key-cut rows sit at one, two and three quarters of the height.
			keySliceH = Defines.HEIGHT >> 2;
		} catch (Exception e) {
			trace("Error loadTable" + e);
		}
	}

	/**
	 * Release Table Image
	 */
	public void releasetable() {
		sprTable = null;
		System.gc();
	}

	// </editor-fold>

	/**
	 * Inits Levels
	 */
	public void initLevels() {

		// first level

		for (int i = 0; i < MAX_LEVELS; i++) {
			levelScore[i] = INT_NULL;
		}
		// Only the first level starts unlocked.
		levelScore[0] = 0;
		// hi score
		recordScore = INT_NULL;

		// Three screen heights use fixed gaps. Otherwise the leftover width is split into five
		// gaps around four columns: with a 240-pixel width and 48-pixel buttons, (240 - 192) / 5 =
		// 9.
		if (Defines.HEIGHT == 128) { // 6x4
			levelSpacing = 1;
		} else if (Defines.HEIGHT == 208) { // 6x4
			levelSpacing = 2;
		} else if (Defines.HEIGHT == 260) { // s60 5x4
			levelSpacing = 2;
		} else if (Defines.WIDTH > Defines.HEIGHT) { // landscape 6x4
			levelSpacing = (Defines.HEIGHT - (imgButton.getWidth() * 5)) / 6;
		} else {
			levelSpacing = (Defines.WIDTH - (imgButton.getWidth() * 4)) / 5;
		}
		// levelY centres the grid with room for six button heights and four gaps, and levelX
		// centres four columns with four gaps; with the numbers above, levelX = (240 - 192 - 36)
		// >> 1 = 6.
		levelY = ((Defines.HEIGHT - SPACING - (imgButton.getHeight() * 6) - (levelSpacing * 4)) >> 1);
		levelX = (Defines.WIDTH - (imgButton.getWidth() * 4) - (levelSpacing * 4)) >> 1;

	}

	/**
	 * Inits Objects
	 */
	public void initObjects() {
		// splashes
		splashesX = new int[MAX_OBJECTS];
		splashesY = new int[MAX_OBJECTS];
		splashesDuration = new int[MAX_OBJECTS];
		splashesColor = new int[MAX_OBJECTS];
		// objects
		objectX = new int[MAX_OBJECTS];
		objectY = new int[MAX_OBJECTS];
		objectW = new int[MAX_OBJECTS];
		objectH = new int[MAX_OBJECTS];
		objectSpeed = new int[MAX_OBJECTS];
		objectSpeedY = new int[MAX_OBJECTS];
		objectFrame = new int[MAX_OBJECTS];
		objectType = new int[MAX_OBJECTS];
		objectSpeedBuffer = new int[MAX_OBJECTS];
		// Every field of every slot starts as INT_NULL, so all slots are free.
		for (int i = 0; i < MAX_OBJECTS; i++) {
			// splashes
			splashesX[i] = INT_NULL;
			splashesY[i] = INT_NULL;
			splashesDuration[i] = INT_NULL;
			splashesColor[i] = INT_NULL;
			// objects
			objectX[i] = INT_NULL;
			objectY[i] = INT_NULL;
			objectW[i] = INT_NULL;
			objectH[i] = INT_NULL;
			objectSpeed[i] = INT_NULL;
			objectSpeedY[i] = INT_NULL;
			objectFrame[i] = INT_NULL;
			objectType[i] = INT_NULL;
			objectSpeedBuffer[i] = INT_NULL;
		}
		// parts
		partX = new int[MAX_PARTS];
		partY = new int[MAX_PARTS];
		partW = new int[MAX_PARTS];
		partH = new int[MAX_PARTS];
		partSpeed = new int[MAX_PARTS];
		partSpeedY = new int[MAX_PARTS];
		partFrame = new int[MAX_PARTS];
		partType = new int[MAX_PARTS];
		partSpeedBuffer = new int[MAX_PARTS];
		for (int i = 0; i < MAX_PARTS; i++) {
			// parts
			partX[i] = INT_NULL;
			partY[i] = INT_NULL;
			partW[i] = INT_NULL;
			partH[i] = INT_NULL;
			partSpeed[i] = INT_NULL;
			partSpeedY[i] = INT_NULL;
			partFrame[i] = INT_NULL;
			partType[i] = INT_NULL;
			partSpeedBuffer[i] = INT_NULL;
		}
		// Clears the trail; with comboCounter still 0, no bonus is added.
		resetSlice();
	}

	// <editor-fold defaultstate="collapsed" desc="level">
	/**
	 * Sets Level properties to Arcade mode
	 */
	public void setLevel(int lvl) {
		// Clearing first leaves every count at zero for a level number outside 0 to 19.
		for (int i = 0; i < this.TYPE_COUNT - 1; i++) {
			levelTask[i] = 0;
		}
		// Each case sets how many of each type must be cut: level 0 asks for one OBJ_PARADAJKA,
		// and level 19 asks for 18 objects in all.
		switch (lvl) {
		case 0:
			levelTask[OBJ_PARADAJKA] = 1;

			levelTask[OBJ_OLIVA] = 0;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 0;
			break;
		case 1:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 1;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 1;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 0;
			break;
		case 2:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 1;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 2;
			levelTask[OBJ_SYR] = 0;
			break;
		case 3:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 1;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 0;
			break;
		case 4:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 0;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 1;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 1;
			break;
		case 5:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 1;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 1;
			break;
		case 6:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 2;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 1;
			break;
		case 7:
			levelTask[OBJ_PARADAJKA] = 3;
			levelTask[OBJ_OLIVA] = 0;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 1;
			break;
		case 8:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 1;
			break;
		case 9:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 1;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 3;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 3;
			break;
		case 10:
			levelTask[OBJ_PARADAJKA] = 0;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 2;
			levelTask[OBJ_CIBULA] = 3;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 1;
			break;
		case 11:
			levelTask[OBJ_PARADAJKA] = 3;
			levelTask[OBJ_OLIVA] = 0;
			levelTask[OBJ_SALAMA] = 2;
			levelTask[OBJ_CIBULA] = 3;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 0;
			break;
		case 12:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 1;
			levelTask[OBJ_SALAMA] = 3;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 0;
			levelTask[OBJ_SYR] = 2;
			break;

		case 13:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 3;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 2;
			levelTask[OBJ_SYR] = 0;
			break;
		case 14:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 3;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 3;
			levelTask[OBJ_SYR] = 1;
			break;
		case 15:
			levelTask[OBJ_PARADAJKA] = 3;
			levelTask[OBJ_OLIVA] = 0;
			levelTask[OBJ_SALAMA] = 1;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 4;
			levelTask[OBJ_SYR] = 2;
			break;
		case 16:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 2;
			levelTask[OBJ_CIBULA] = 3;
			levelTask[OBJ_HUBA] = 1;
			levelTask[OBJ_SYR] = 1;
			break;
		case 17:
			levelTask[OBJ_PARADAJKA] = 1;
			levelTask[OBJ_OLIVA] = 4;
			levelTask[OBJ_SALAMA] = 0;
			levelTask[OBJ_CIBULA] = 2;
			levelTask[OBJ_HUBA] = 3;
			levelTask[OBJ_SYR] = 1;
			break;
		case 18:
			levelTask[OBJ_PARADAJKA] = 3;
			levelTask[OBJ_OLIVA] = 2;
			levelTask[OBJ_SALAMA] = 3;
			levelTask[OBJ_CIBULA] = 0;
			levelTask[OBJ_HUBA] = 2;
			levelTask[OBJ_SYR] = 4;
			break;
		case 19:
			levelTask[OBJ_PARADAJKA] = 4;
			levelTask[OBJ_OLIVA] = 3;
			levelTask[OBJ_SALAMA] = 2;
			levelTask[OBJ_CIBULA] = 3;
			levelTask[OBJ_HUBA] = 2;
			levelTask[OBJ_SYR] = 4;
			break;
		}
	}

	// </editor-fold>

	/**
	 * @param s
	 *            trace
	 */
	public static void trace(String s) {
	}

	// <editor-fold defaultstate="collapsed" desc="paint">
	/**
	 * Paints Background
	 * 
	 * @param g
	 *            graphic
	 */
	public void paintBck(Graphics g) {
		// A black fill comes first so that any area the background image does not cover is
		// cleared.
		g.setColor(0);
		g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
		g.drawImage(imgBackground, 0, 0, 0);
	}

	/**
	 * Paints in-game Menu
	 * 
	 * @param g
	 *            graphic
	 */
	public void paintGameMenu(Graphics g) {
		// Centres three buttons with two gaps. With height 320, 40-pixel buttons and SPACING 5,
		// menuY = (320 - 120 - 10) >> 1 = 95, and the rows start at 95, 140 and 185.
		int menuY = (Defines.HEIGHT - (imgButton.getHeight() * 3) - (SPACING << 1)) >> 1;
		int itemH = imgButton.getHeight() + SPACING;

		paintGame(g);

		int offset = 0;
		// Only the highlighted row is lifted by the bounce offset.
		if (gameMenuSelected == 0) {
			offset = selectedOffset;
		} else {
			offset = 0;
		}

		paintCenterButton(BTN_PLAY, menuY - offset, g);

		// sound
		if (gameMenuSelected == 1) {
			offset = selectedOffset;
		} else {
			offset = 0;
		}
		if (music == true) {
			paintCenterButton(BTN_SOUND, menuY + itemH - offset, g);
		} else {
			paintCenterButton(BTN_NOSOUND, menuY + itemH - offset, g);
		}

		if (gameMenuSelected == 2) {
			offset = selectedOffset;
		} else {
			offset = 0;
		}
		paintCenterButton(BTN_MENU, menuY + (itemH << 1) - offset, g);
	}

	// <editor-fold defaultstate="collapsed" desc="Draw Table">
	/**
	 * Paints Table
	 * 
	 * @param y
	 *            y position
	 * @param height
	 *            height of table
	 * @param g
	 *            graphic
	 */
	public void paintTable(int y, int height, Graphics g) {
		// clip
		g.setClip(0, y + sprTable.getHeight(), Defines.WIDTH, height - (sprTable.getHeight() << 1));
		// Middle frames are tiled down from just under the top cap, one more tile than fits so the
		// last gap is filled, and the clip cuts them off above the bottom cap. Height 100 with
		// 20-pixel frames paints six tiles, clipped to the 60 pixels between the caps.
		for (int i = 0; i < (height / sprTable.getHeight()) + 1; i++) {
			sprTable.setFrame(1);
			sprTable.setPosition(0, y + ((i + 1) * sprTable.getHeight()));
			sprTable.paint(g);
		}
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		// The caps are drawn last, without a clip, over the tile edges.
		sprTable.setFrame(0);
		sprTable.setPosition(0, y);
		sprTable.paint(g);
		sprTable.setFrame(2);
		sprTable.setPosition(0, y + height - sprTable.getHeight());
		sprTable.paint(g);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="Draw Button">
	/**
	 * Paints Left Button
	 * 
	 * @param icon
	 * @param g
	 *            graphic
	 */
	public void paintLeftButton(int icon, Graphics g) {
		// Shift binds looser than minus, so A - B >> 1 is (A - B) >> 1, which centres the icon
		// inside the button; the other button painters use the same form.
		g.drawImage(imgButton, SPACING, Defines.HEIGHT - SPACING - imgButton.getHeight(), 0);
		sprIcon.setFrame(icon);
		sprIcon.setPosition(SPACING + (imgButton.getWidth() - sprIcon.getWidth() >> 1), Defines.HEIGHT
				- SPACING - imgButton.getHeight()
				+ (imgButton.getHeight() - sprIcon.getHeight() >> 1));
		sprIcon.paint(g);
	}

	/**
	 * Paints Center Button
	 * 
	 * @param icon
	 * @param y
	 *            y position
	 * @param g
	 *            graphic
	 */
	public void paintCenterButton(int icon, int y, Graphics g) {
		// Centres the button horizontally at the given top y.
		g.drawImage(imgButton, Defines.WIDTH - imgButton.getWidth() >> 1, y, 0);
		sprIcon.setFrame(icon);
		sprIcon.setPosition(Defines.WIDTH - sprIcon.getWidth() >> 1,
				y + (imgButton.getHeight() - sprIcon.getHeight() >> 1));
		sprIcon.paint(g);
	}

	/**
	 * Paints Right Button
	 * 
	 * @param icon
	 * @param g
	 *            graphic
	 */
	public void paintRightButton(int icon, Graphics g) {
		g.drawImage(imgButton, Defines.WIDTH - SPACING - imgButton.getWidth(), Defines.HEIGHT - SPACING
				- imgButton.getHeight(), 0);
		sprIcon.setFrame(icon);
		sprIcon.setPosition(Defines.WIDTH - SPACING - imgButton.getWidth()
				+ (imgButton.getWidth() - sprIcon.getWidth() >> 1), Defines.HEIGHT - SPACING
				- imgButton.getHeight() + (imgButton.getHeight() - sprIcon.getHeight() >> 1));
		sprIcon.paint(g);
	}

	/**
	 * Adds splash
	 * 
	 * @param objId
	 */
	public void addSplash(int objId) {
		int ID = INT_NULL;
		// Takes the first free slot; setting i past the end stops the loop. With no free slot, no
		// splash is added.
		for (int i = 0; i < MAX_OBJECTS; i++) {
			if (splashesX[i] == INT_NULL) {
				ID = i;
				i = MAX_OBJECTS;
			}
		}
		if (ID != INT_NULL) {
			splashesX[ID] = objectX[objId];
			splashesY[ID] = objectY[objId];
			splashesDuration[ID] = 20;
			// Colour groups by type: 0 for types 3 and 4, 1 for types 0, 1 and 5, and 2 for type 2
			// and the poison.
			if (objectType[objId] == OBJ_PARADAJKA || objectType[objId] == OBJ_SALAMA) {
				splashesColor[ID] = 0;
			} else if (objectType[objId] == OBJ_CIBULA || objectType[objId] == OBJ_HUBA
					|| objectType[objId] == OBJ_SYR) {
				splashesColor[ID] = 1;
			} else if (objectType[objId] == OBJ_OLIVA || objectType[objId] == 6) {
				splashesColor[ID] = 2;
			}
		}
	}

	public void addParts(int objId) {
	}

	/**
	 * Collision function (update score, kill object ...)
	 * @param collisionX
	 * @param collisionY
	 */
	public void collison(int collisionX, int collisionY) {
		for (int i = 0; i < MAX_OBJECTS; i++) {
			if (objectX[i] != INT_NULL) {
				// Hit test against a box of half the sprite size around the object's centre; one
				// point can hit several objects.
				int dX = Math.abs(collisionX - objectX[i]);
				int dY = Math.abs(collisionY - objectY[i]);
				if (dX < objectW[i] >> 1 && dY < objectH[i] >> 1) {
					vibrate(100);
					// type 6 is the poison object
					if (objectType[i] == 6) {
						removeLife();
					} else {
						addParts(i);
						comboCounter++;
						score++;
						// A sixth hit in one cut closes the cut at once, so resetSlice banks a
						// combo of 6, the largest possible.
						if (comboCounter == 6) {
							resetSlice();
						}
					}
					addSplash(i);
					generateParticles(30, objectX[i], objectY[i], objectSpeed[i], objectSpeedY[i],
							objectType[i]);
					// In arcade play, cutting a type the level does not ask for, or no longer
					// needs, costs a life; a wanted type counts down instead.
					if (objectType[i] != 6) {
						if (arcade == true && levelTask[objectType[i]] < 1) {
							removeLife();
						} else if (arcade == true && levelTask[objectType[i]] > 0) {
							levelTask[objectType[i]]--;
						}
					}
					// The slot is freed only after the splash and the particles have read its
					// position and speed.
					removeObject(i);

					if (arcade == true) {
						checkWin();
					}
				}
			}
		}
	}

	/**
	 * Checks if player has level completed
	 */
	public void checkWin() {
		boolean win = true;
		for (int i = 0; i < TYPE_COUNT - 1; i++) {
			if (levelTask[i] > 0) {
				win = false;
			}
		}
		if (win) {
			// The stored value is lives left minus one. paintWin and paintLevelIcon light star i
			// when the value is >= i, so 3 lives left give three stars and 1 life gives one. A
			// replay keeps the better result.
			if (levelScore[level] < playerLife - 1) {
				levelScore[level] = playerLife - 1;
			}
			trace("score " + levelScore[level]);

			// Unlocks the next level by replacing its INT_NULL with 0; nothing follows the last one.
			if (level < MAX_LEVELS - 1) {
				if (levelScore[level + 1] == INT_NULL) {
					levelScore[level + 1] = 0;
				}
			}

			winCounter = 10;
			state.saveGame(State.RS_LOADSAVE); // save level progress
			// After the ad in mode 13, advertisementsCallBack reads skipActionCode 2 and switches
			// to mode 9, where paintWin waits out winCounter before showing the panel.
			mode = 13;
			skipActionCode = 2;
			resetShake();
		}
	}

	/**
	 * Paints Objects
	 * @param g
	 *            graphic
	 */
	public void paintGameObject(Graphics g) {
		// animations
		for (int i = 0; i < MAX_OBJECTS; i++) {
			if (objectX[i] != INT_NULL) {
				sprGameObject[objectType[i]].setFrame(objectFrame[i]);
				// Positions are centres, so each sprite is drawn from half its size up and to the
				// left.
				sprGameObject[objectType[i]].setPosition(objectX[i] - (objectW[i] >> 1), objectY[i]
						- (objectH[i] >> 1));
				sprGameObject[objectType[i]].paint(g);
			}
		}
		// parts
		for (int i = 0; i < MAX_PARTS; i++) {
			if (partX[i] != INT_NULL) {
				sprGameObjectPart[partType[i]].setFrame(partFrame[i]);
				sprGameObjectPart[partType[i]].setPosition(partX[i] - (partW[i] >> 1), partY[i]
						- (partH[i] >> 1));
				sprGameObjectPart[partType[i]].paint(g);
			}
		}
	}

	/**
	 * Paints Lives
	 * @param g
	 *            graphic
	 */
	public void paintLives(Graphics g) {
		int shakeLiveX = 0;
		int shakeLiveY = 0;
		if (shakeLives > 0) {
			shakeLiveX = shakeX;
			shakeLiveY = shakeY;
		}
		// Draws MAX_LIFE icons, using frame 1 for lost lives; all of them shake together while
		// shakeLives is positive.
		for (int i = 0; i < MAX_LIFE; i++) {
			if (playerLife <= i) {
				sprLife.setFrame(1);
			} else {
				sprLife.setFrame(0);
			}
			sprLife.setPosition(SPACING + (sprLife.getWidth() * i) + shakeLiveX, Defines.HEIGHT - SPACING
					- sprLife.getHeight() + shakeLiveY);
			sprLife.paint(g);
		}
	}

	/**
	 * Paints Score
	 * @param g
	 *            graphic
	 */
	public void paintScore(Graphics g) {
		// The score is shown only in endless play.
		if (!arcade) {
			int shakeScoreX = 0;
			int shakeScoreY = 0;
			if (shakeScore > 0) {
				shakeScoreX = shakeX;
				shakeScoreY = shakeY;
			}
			scoreFont.DrawText(g, SPACING + shakeScoreX, SPACING + shakeScoreY, score + "");
		}
	}

	/**
	 * Paints Slice
	 * @param g
	 *            graphic
	 */
	public void paintSlice(Graphics g) {
		g.setColor(0xFFFF00);
		// Joins consecutive trail points with two lines offset by a pixel or two, giving a thicker
		// stroke, and stops at the first unset point.
		for (int i = 0; i < SLICE_PARTS; i++) {
			if (slicePartX[i] != INT_NULL && slicePartX[i + 1] != INT_NULL) {
				g.drawLine(slicePartX[i], slicePartY[i], slicePartX[i + 1], slicePartY[i + 1]);
				g.drawLine(slicePartX[i] + 2, slicePartY[i] + 1, slicePartX[i + 1] + 1,
						slicePartY[i + 1] + 2);
			} else {
				i = SLICE_PARTS;
			}
		}
	}

	/**
	 * Paints combo
	 * @param g
	 *            graphic
	 */
	public void paintCombo(Graphics g) {
		if (comboDelay > 0) {
			int comboY = (Defines.HEIGHT >> 1) - imgCombo.getHeight();
			g.drawImage(imgCombo, Defines.WIDTH - imgCombo.getWidth() >> 1, comboY, 0);
			// comboValue runs from 3 to 6, giving frames 0 to 3, drawn just left of the centre.
			sprComboValue.setFrame(comboValue - 3);
			sprComboValue.setPosition((Defines.WIDTH >> 1) - sprComboValue.getWidth(), Defines.HEIGHT >> 1);
			sprComboValue.paint(g);

			sprComboValue.setFrame(4);
			sprComboValue.setPosition(Defines.WIDTH >> 1, Defines.HEIGHT >> 1);
			sprComboValue.paint(g);
		}
	}

	/**
	 * Key slice function
	 * @param y1
	 * @param y2
	 */
	public synchronized void keySlice(int y1, int y2) {
		if (!touchDevice) {
			resetSlice();
			// The cut runs from the left edge at row y1 to the right edge at row y2. Slot 0 gets
			// the far end, and slice then adds the start point as slot 1.
			startX = 0;
			startY = y1 * keySliceH;
			newX = Defines.WIDTH;
			// The extra pixel keeps both coordinates different, which dda and the loop in slice
			// need in order to move at all. From (0,60) to (240,61) with shift 2, each step moves
			// x by 4 and y by 0, until the last step from 236 to 240 also moves y by 1, so every 4
			// pixels along the row are tested.
			newY = (y2 * keySliceH) + 1;
			slicePartX[0] = newX;
			slicePartY[0] = newY;
			slice();
		}
	}

	/**
	 * Paint Key slice
	 * @param g
	 *            graphic
	 */
	public void paintKeySlice(Graphics g) {
		if (!touchDevice) {
			// Marks the three cut rows with arrows at both edges, on key devices only.
			for (int i = 1; i < 4; i++) {
				sprSipky.setFrame(0);
				sprSipky.setPosition(0, (i * keySliceH) - (sprSipky.getHeight() >> 1));
				sprSipky.paint(g);
				sprSipky.setFrame(1);
				sprSipky.setPosition(Defines.WIDTH - sprSipky.getWidth(), (i * keySliceH)
						- (sprSipky.getHeight() >> 1));
				sprSipky.paint(g);
			}
		}
	}

	/**
	 * Paints Win
	 * @param g
	 *            graphic
	 */
	public void paintWin(Graphics g) {
		paintGameObject(g);
		Particles.paintParticles(g);
		paintLives(g);
		paintScore(g);
		paintSlice(g);
		paintKeySlice(g);

		// The panel waits until runWin has counted winCounter down to zero.
		if (winCounter == 0) {
			int offset = sprTable.getHeight();
			// panel
			int tableH = instFont.getHeight() * 5 + (offset * 2);
			int tableY = (Defines.HEIGHT - tableH) >> 1;
			paintTable((Defines.HEIGHT - tableH) >> 1, tableH, g);
			instFont.DrawText(g, Defines.WIDTH - instFont.GetTextWidth("LEVEL") >> 1, tableY + offset,
					"LEVEL");
			instFont.DrawText(g, Defines.WIDTH - instFont.GetTextWidth("COMPLETED") >> 1, tableY + offset
					+ (instFont.getHeight() * 3 >> 1), "COMPLETED");

			// paint start detailed result
			int starX = Defines.WIDTH - (sprStars.getWidth() * 5) >> 1;
			for (int i = 0; i < 3; i++) {
				if (levelScore[level] >= i) {
					sprStars.setFrame(0);
				} else {
					sprStars.setFrame(1);
				}
				sprStars.setPosition(starX + (i * (sprStars.getWidth() << 1)), tableY + offset
						+ (instFont.getHeight() * 3));
				sprStars.paint(g);
			}
			paintRightButton(BTN_YES, g);
		}
	}

	/**
	 * Paints Gameover
	 * @param g
	 *            graphic
	 */
	public void paintGameOver(Graphics g) {
		paintGameObject(g);
		Particles.paintParticles(g);
		paintLives(g);
		paintScore(g);
		paintSlice(g);
		paintKeySlice(g);
		// The game over image and its button also wait for winCounter to reach zero.
		if (winCounter == 0) {
			g.drawImage(GameOver, Defines.WIDTH / 2, Defines.HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
			paintRightButton(BTN_YES, g);
		}
	}

	/**
	 * Paints Game
	 * @param g
	 *            graphic
	 */
	public void paintGame(Graphics g) {
		// Layer order: objects, particles, lives, score, trail and combo, with the key-row arrows
		// on top.
		paintGameObject(g);
		Particles.paintParticles(g);
		paintLives(g);
		paintScore(g);
		paintSlice(g);
		paintCombo(g);
		paintKeySlice(g);
	}

	/**
	 * Paints Instructions
	 * @param g
	 *            graphic
	 */
	public void paintInstructions(Graphics g) {
		paintTable(instY, instH, g);
		// Text is clipped to the inside of the table and shifted by tableMove as it scrolls.
		g.setClip(0, instClipY, Defines.WIDTH, instClipH);
		cfont.drawLineSeparatedText(vecInstructions, 0, SPACING, instClipY + tableMove, Defines.WIDTH
				- (SPACING << 1), instTextH, g);

		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		paintLeftButton(BTN_BACK, g);
	}

	/**
	 * Paints Game Completed
	 * @param g
	 *            graphic
	 */
	public void paintGameCompleted(Graphics g) {
		paintTable(instY, instH, g);
		g.setClip(0, instClipY, Defines.WIDTH, instClipH);
		// The same panel as the instructions, passing 1000 as the text height.
		cfont.drawLineSeparatedText(vecInstructions, 0, SPACING, instClipY + tableMove, Defines.WIDTH
				- (SPACING << 1), 1000, g);

		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
		paintRightButton(BTN_YES, g);
	}

	// logo

	/**
	 * Paints logo
	 * @param g
	 *            graphic
	 */
	public void paintLogo(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Defines.WIDTH, Defines.HEIGHT);
		g.drawImage(imgLogo, Defines.WIDTH - imgLogo.getWidth() >> 1, Defines.HEIGHT - imgLogo.getHeight() >> 1, 0);
	}

	/**
	 * Paints splash
	 * @param g
	 *            graphic
	 */
	public void paintsplash(Graphics g) {
		g.drawImage(imgSplash, Defines.WIDTH - imgSplash.getWidth() >> 1,
				Defines.HEIGHT - imgSplash.getHeight() >> 1, 0);
	}

	// <editor-fold defaultstate="collapsed" desc="SoundPanel">
	/**
	 * Paints a board with a centered caption
	 * 
	 * @param y
	 *            y position
	 * @param str
	 * @param g
	 *            graphic
	 */
	public void paintBoardDialog(int y, String str, Graphics g) {
		g.drawImage(imgBoard, Defines.WIDTH - imgBoard.getWidth() >> 1, y, 0);
		menuFont.DrawText(g, Defines.WIDTH - menuFont.GetTextWidth(str) >> 1, y
				+ (imgBoard.getHeight() - menuFont.getHeight() >> 1), str);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="BtnIcon">
	/**
	 * Paints Icon
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param icon
	 * @param g
	 *            graphic
	 */
	public void paintIcon(int x, int y, int icon, Graphics g) {
		g.drawImage(imgButton, x, y, 0);
		sprIcon.setFrame(icon);
		sprIcon.setPosition(x + (imgButton.getWidth() - sprIcon.getWidth() >> 1), y
				+ (imgButton.getHeight() - sprIcon.getHeight() >> 1));
		sprIcon.paint(g);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="paintLevelIcons">
	/**
	 * Paints Level Icon
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 * @param lvl
	 *            level no
	 * @param g
	 *            graphic
	 */
	public void paintLevelIcon(int x, int y, int lvl, Graphics g) {
		int ySpacing = (imgButton.getHeight() - menuFont.getHeight() - sprStars.getHeight()) / 3;

		g.drawImage(imgButton, x, y, 0);

		// lvl is the 1-based number shown on the button, so levelScore is read at lvl - 1.
		menuFont.DrawText(g, x
				+ (imgButton.getWidth() - menuFont.GetTextWidth(lvl + "") >> 1), y + ySpacing, lvl
				+ "");
		// draw stars
		int starX = (imgButton.getWidth() - (sprStars.getWidth() * 3)) >> 1;
		for (int i = 0; i < 3; i++) {
			// An unlocked level holding 0 lights its first star, and each higher value lights one
			// more.
			if (levelScore[lvl - 1] >= i) {
				sprStars.setFrame(0);
			} else {
				sprStars.setFrame(1);
			}
			sprStars.setPosition(x + starX + (i * sprStars.getWidth()), y + ySpacing
					+ menuFont.getHeight());
			sprStars.paint(g);
		}
	}

	/**
	 * Paints Level Icons
	 * @param g
	 *            graphic
	 */
	public void paintLevelIcons(Graphics g) {
		// 20 buttons with level number
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				// Five rows of four give the 20 levels; levelID counts row by row.
				int levelID = (i * 4) + j;
				// The cursor's button jitters by the shake offsets that updateEffects sets during
				// level select.
				if (levelID == (levelSelectedY * 4) + levelSelectedX) {
					// A level still at INT_NULL is drawn as a lock icon instead of its number and
					// stars.
					if (levelScore[levelID] != INT_NULL) {
						paintLevelIcon(levelSpacing + (j * (imgButton.getWidth() + levelSpacing))
								+ shakeX + levelX, levelY
								+ (i * (imgButton.getHeight() + levelSpacing)) + shakeY,
								levelID + 1, g);
					} else {
						paintIcon(levelSpacing + (j * (imgButton.getWidth() + levelSpacing))
								+ shakeY + levelX,
								levelY + (i * (imgButton.getHeight() + levelSpacing)) + shakeY,
								BTN_LOCK, g);
					}
				} else {
					if (levelScore[levelID] != INT_NULL) {
						paintLevelIcon(levelSpacing + (j * (imgButton.getWidth() + levelSpacing))
								+ levelX, levelY + (i * (imgButton.getHeight() + levelSpacing)),
								levelID + 1, g);
					} else {
						paintIcon(levelSpacing + (j * (imgButton.getWidth() + levelSpacing))
								+ levelX, levelY + (i * (imgButton.getHeight() + levelSpacing)),
								BTN_LOCK, g);
					}
				}
			}
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="paintLevelSelect">
	/**
	 * Paints Level Select
	 * @param g
	 *            graphic
	 */
	public void paintLevelSelect(Graphics g) {
		paintLevelIcons(g);

		paintLeftButton(BTN_BACK, g);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="paintLevelTask">
	/**
	 * Paints Task Items
	 * @param g
	 *            graphic
	 */
	public void paintTaskItems(Graphics g) {
		paintBoardDialog(SPACING, "LEVEL " + (level + 1), g);
		// Rows start below the header board and the table's top cap.
		int yOffset = (SPACING << 1) + imgBoard.getHeight() + sprTable.getHeight();
		int itemY = 0;
		// paint table
		paintTable(yOffset - sprTable.getHeight(), levelTaskH + (sprTable.getHeight() << 1), g);
		// The clip keeps scrolled rows inside the table.
		g.setClip(0, yOffset, Defines.WIDTH, levelTaskH);
		for (int i = 0; i < TYPE_COUNT - 1; i++) {
			if (levelTask[i] > 0) {
				int btnX = (Defines.WIDTH >> 1) - imgButton.getWidth() - SPACING;
				// Each wanted type gets one row: a button with its count left of the centre and
				// the object sprite right of it. Rows are objectMaxH + SPACING apart and shifted
				// by the scroll offset levelTaskY.
				int btnY = (itemY * (objectMaxH + SPACING))
						+ (objectMaxH - imgButton.getHeight() >> 1) + yOffset + levelTaskY;
				g.drawImage(imgButton, btnX, btnY, 0);

				String str = levelTask[i] + "X";
				menuFont.DrawText(g, btnX + (imgButton.getWidth() - menuFont.GetTextWidth(str) >> 1),
						btnY + (imgButton.getHeight() - menuFont.getHeight() >> 1), str);
				sprGameObject[i].setFrame(0);
				sprGameObject[i].setPosition((Defines.WIDTH >> 1) + SPACING
						+ (objectMaxW - sprGameObject[i].getWidth() >> 1), btnY
						+ (objectMaxH - sprGameObject[i].getHeight() >> 1));
				sprGameObject[i].paint(g);

				itemY++;
			}
		}
		g.setClip(0, 0, Defines.WIDTH, Defines.HEIGHT);
	}

	/**
	 * Paints Level Task
	 * @param g
	 *            graphic
	 */
	public void paintLevelTask(Graphics g) {
		paintTaskItems(g);
		paintLeftButton(BTN_BACK, g);
		paintRightButton(BTN_PLAY, g);
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="paintSounds">
	/**
	 * Paints Sounds
	 * @param g
	 *            graphic
	 */
	public void paintSounds(Graphics g) {
		paintsplash(g);
		paintBoardDialog(Defines.HEIGHT - imgBoard.getHeight() >> 1,
				texts.getHashedString("ENABLE_SOUNDS"), g);
		paintLeftButton(BTN_NOSOUND, g);
		paintRightButton(BTN_SOUND, g);
	}

	// </editor-fold>

	/**
	 * Paints Loading
	 * @param g
	 *            graphic
	 */
	public void paintLoading(Graphics g) {

		g.drawImage(imgBoard, Defines.WIDTH - imgBoard.getWidth() >> 1,
				Defines.HEIGHT - imgBoard.getHeight() >> 1, 0);
		menuFont.DrawText(g, Defines.WIDTH - menuFont.GetTextWidth("LOADING") >> 1,
				Defines.HEIGHT - menuFont.getHeight() >> 1, "LOADING");
	}

	// </editor-fold>

	int skipActionCode = -1;

	/**
	 * Paints
	 * @param g
	 *            graphic
	 */
	public void paint(Graphics g) {

		// callBackJugaar is set to 2 on every frame this canvas draws; advertisementsCallBack
		// forwards to the midlet's main canvas only when the value reads 1.
		NFCProMidlet.callBackJugaar = 2;

		// The size is read on every frame so that a rotation is noticed.
		getResolution();

		// A width more than 3 pixels beyond the height counts as landscape. The game pauses once
		// through hideNotify and resumes through showNotify when portrait returns.
		if ((Defines.WIDTH - 3) > Defines.HEIGHT) {
			if (!wrongSize) {
				hideNotify();
			}
			wrongSize = true;
		} else {
			if (wrongSize) {
				showNotify();
			}
			wrongSize = false;
		}

		paintBck(g);

		// The banner is drawn in every mode except 13, which shows the full-screen ad instead.
		if (mode != 13)
		{
			advertisements.setShowFullScreenAdd(false);
			advertisements.drawAdds(g, 0, 0);
		}

		if (!wrongSize) {

			// only the game completed and ad modes go on to the full screen ad
			switch (mode) {

			// Modes 0 and 4 to 8 are switched straight to game mode 1, drawing only the background
			// and banner on this frame.
			case 0:
				mode = 1;
				return;
			case 1:
				paintGame(g);
				paintRightButton(BTN_PAUSE, g);
				return;
			case 2:
				paintLogo(g);
				return;
			case 3:
				paintsplash(g);
				return;

			case 4:
				mode = 1;
				return;

			case 5:
				mode = 1;
				return;

			case 6:
				mode = 1;
				return;

			case 7:
				mode = 1;
				return;
			case 8:
				mode = 1;
				return;
			case 9:
				paintWin(g);
				return;
			case 10:
				paintGameOver(g);
				return;
			case 11:
				paintLoading(g);
				return;
			// Game completed draws its panel, then falls through to the full-screen ad in the same
			// way as mode 13.
			case 12:
				paintGameCompleted(g);
				break;
			case 13: 
				break;
			default:
				return;
			}

			// When drawFullScreenAdd returns false, the callback runs at once with skipAddCode, so
			// the screen chosen by skipActionCode follows without an ad.
			advertisements.setShowFullScreenAdd(true);
			if (!advertisements.drawFullScreenAdd(g)) {
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		} else {
			paintWarningLandscape(g);
		}
	}

	// to get the resolution of the screen
	public void getResolution() {
		// All layout reads the static Defines size, so it tracks the current canvas.
		Defines.WIDTH = getWidth();
		Defines.HEIGHT = getHeight();
	}

	/**
	 * Paints Landscape warning
	 * @param g
	 */
	public void paintWarningLandscape(Graphics g) {
		if (landscape == null) {
			try {
				landscape = Image.createImage(source + "/warning_landscape.png");
			} catch (IOException ex) {
				trace("Exception :" + ex);
			}
		}
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(landscape, getWidth() - landscape.getWidth() >> 1, getHeight()
				- landscape.getHeight() >> 1, 0);
	}

	/**
	 * update key 
	 */
	public void updateKeysForRun() {
		playerLeft = (keyStates & GameCanvas.LEFT_PRESSED) != 0;
		playerRight = (keyStates & GameCanvas.RIGHT_PRESSED) != 0;
		playerUp = (keyStates & GameCanvas.UP_PRESSED) != 0;
		playerDown = (keyStates & GameCanvas.DOWN_PRESSED) != 0;
	}

	/**
	 * returns random int (may be negative)
	 * @param max        bound
	 * @return          random int in (-max, max)
	 */
	final static int getRandomInt(int max) {
		// % keeps the sign of nextInt, so the result lies in (-max, max); max 7 gives -6 to 6.
		return randGenerator.nextInt() % max;
	}

	/**
	 * returns random unsigned int 
	 * @param max           max value
	 * @return              random unsigned int
	 */
	final static int getRandomUInt(int max) {
		// The absolute value of the remainder lies in [0, max); max 2 gives 0 or 1.
		return Math.abs(randGenerator.nextInt() % max);
	}

	// <editor-fold defaultstate="collapsed" desc="Device choose">
	/**
	 * updates device configuration and sets properties
	 */
	public void setPort() {

		// The default shake is 2% of the height, 6 pixels at 320; some branches below replace it.
		SHAKE_BOUNCE = (Defines.HEIGHT << 1) / 100;

		// Tuning by screen size. Each branch changes only the fields it names, and all other
		// fields keep their earlier values.
		if (Defines.WIDTH == 240) {

			objectXVel = 2;
			startSpeed = 50;
			bufferRatio = 4;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 320;
		} else if ((Defines.WIDTH == 480) && (Defines.HEIGHT > 600)) {

			// Tall 480-wide screens also raise the base side speed and the gravity step.
			xSpeedBase = 4;
			objectXVel = 2;
			startSpeed = 80;
			bufferRatio = 2;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 800;
			speedUpdate = 2;
		} else if (Defines.WIDTH == 208) {

			objectXVel = 2;
			startSpeed = 42;
			bufferRatio = 4;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 208;
		} else if (Defines.WIDTH == 220) {

			objectXVel = 2;
			startSpeed = 38;
			bufferRatio = 4;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 176;
			SHAKE_BOUNCE = 8;
		} else if ((Defines.WIDTH == 480) && (Defines.HEIGHT < 600)) {

			objectXVel = 4;
			startSpeed = 53;
			bufferRatio = 4;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 360;
		} else if (Defines.WIDTH == 176) {

			objectXVel = 1;
			startSpeed = 45;
			bufferRatio = 5;
			SPACING = 2;
			DDA_SHIFT = 2;
			generatingH = 220;
			SHAKE_BOUNCE = 8;
		} else if (Defines.WIDTH == 128) {

			objectXVel = 1;
			startSpeed = 43;
			bufferRatio = 6;
			SPACING = 2;
			DDA_SHIFT = 2;
			generatingH = 160;
			SHAKE_BOUNCE = 5;
		} else if (Defines.WIDTH == 360) {

			objectXVel = 3;
			startSpeed = 48;
			bufferRatio = 2;
			SPACING = 2;
			DDA_SHIFT = 2;
			generatingH = 640;
			SHAKE_BOUNCE = 5;
		} else if ((Defines.WIDTH == 320) && (Defines.HEIGHT < 480)) { // QVGA

			objectXVel = 2;
			startSpeed = 50;
			bufferRatio = 4;
			SPACING = 5;
			DDA_SHIFT = 2;
			generatingH = 320;
		} else {
			// Sizes not listed here change only the spawn height, setting it to the canvas height.
			generatingH = Defines.HEIGHT;
		}
	}

	/**
	 * Generate Objects
	 */
	public void generateObject() {
		// After a spawn, 10 ticks pass before the next roll. Each roll then spawns with odds of 1
		// in 40 in arcade play and 1 in 20 in endless play, provided a slot is free.
		if (generateCounter == 0) {
			int rand = getRandomUInt(arcade ? 40 : 20);
			if (rand == 0) {
				int id = INT_NULL;
				for (int i = 0; i < MAX_OBJECTS; i++) {
					if (objectX[i] == INT_NULL) {
						id = i;
						i = MAX_OBJECTS;
					}
				}
				if (id != INT_NULL) {
					generateCounter = 10;
					// Any of the seven types, the poison included.
					objectType[id] = getRandomUInt(TYPE_COUNT); // random object type
					objectFrame[id] = 0; // first frame

					objectW[id] = sprGameObject[objectType[id]].getWidth();
					objectH[id] = sprGameObject[objectType[id]].getHeight();

					int side = getRandomUInt(2);
					// The object enters from the right edge moving left or from the left edge
					// moving right; with xSpeedBase 2 and objectXVel 2 its speed is 2 or 3.
					if (side == 0) {
						objectX[id] = Defines.WIDTH + objectW[id];
						objectSpeed[id] = -(xSpeedBase + getRandomUInt(objectXVel));
					} else {
						objectX[id] = -objectW[id];
						objectSpeed[id] = xSpeedBase + getRandomUInt(objectXVel);
					}
					objectSpeedY[id] = -startSpeed; // initial upward speed
					objectSpeedBuffer[id] = 0; // clear buffer
					// Starts one object height below the spawn line and rises at startSpeed.
					objectY[id] = generatingH + objectH[id]; // bottom
				}
			}
		} else {
			generateCounter--;
		}
	}

	/**
	 * Clears bumps
	 */
	public void resetShake() {
		shakeX = 0;
		shakeY = 0;
		shakeLives = 0;
		shakeScore = 0;
	}

	/**
	 * Removes player's life
	 */
	public void removeLife()
	{
		playerLife--;
		shakeLives = 10; // shake player life bar
		// At zero lives the game ends: the record is raised, endless play saves, and mode 13 shows
		// the ad before advertisementsCallBack switches to game over, mode 10.
		if (playerLife == 0)
		{
			if (recordScore < score)
			{ // new record ?
				recordScore = score;
			}
			winCounter = 10; // delay
			if (!arcade)
			{
				state.saveGame(State.RS_LOADSAVE); // save game at game over only
			}
			skipActionCode = 1;
			mode = 13;
			resetShake();
		}
	}

	/**
	 * Updates all objects
	 */
	public void updateObjects() {
		for (int i = 0; i < MAX_OBJECTS; i++) {

			// update splashes
			if (splashesDuration[i] > 0) {
				splashesDuration[i]--;
			} else {
				// At zero, or from the INT_NULL start value, which is below zero, the splash slot
				// is freed.
				splashesX[i] = INT_NULL;
			}

			// update animations
			if (objectX[i] != INT_NULL) {
				// animate
				if (runCounter % 3 == 0) {
					// Frames advance every third tick and wrap at OBJECT_FRAMES.
					objectFrame[i]++;
					if (objectFrame[i] == OBJECT_FRAMES) {
						objectFrame[i] = 0;
					}
				}
				// update position
				objectSpeedBuffer[i] += objectSpeedY[i];
				// Vertical motion keeps its sub-pixel remainder. With bufferRatio 4 and a speed of
				// -50, the buffer moves the object 12 pixels up and keeps -2; the next tick at -49
				// moves 12 more and keeps -3. The speed then grows by speedUpdate as gravity.
				objectY[i] += objectSpeedBuffer[i] / bufferRatio;
				objectSpeedBuffer[i] = objectSpeedBuffer[i] % bufferRatio;
				objectSpeedY[i] += speedUpdate;
				objectX[i] += objectSpeed[i];
				// down screen collison detected
				if (objectY[i] - objectH[i] > Defines.HEIGHT && objectSpeedY[i] > 0) {
					// An object is removed only once it is wholly below the screen and falling, so
					// objects still rising from below are kept.
					if (objectType[i] != 6) { // missed object is not the poison
						// A missed object costs a life in endless play, and in arcade play only if
						// the level still wants that type.
						if ((arcade && levelTask[objectType[i]] > 0) || !arcade) {
							removeLife();
						}
					}
					removeObject(i);
				}
			}
		}
		for (int i = 0; i < MAX_PARTS; i++) {
			if (partX[i] != INT_NULL) {
				// animate
				if (runCounter % 3 == 0) {
					partFrame[i]++;
					if (partFrame[i] == OBJECT_FRAMES) {
						partFrame[i] = 0;
					}
				}
				// update position
				partSpeedBuffer[i] += partSpeedY[i];
				// Parts fall the same way, with divisor bufferRatio - 1 and a gravity step of 1.
				partY[i] += partSpeedBuffer[i] / (bufferRatio - 1);
				partSpeedBuffer[i] = partSpeedBuffer[i] % (bufferRatio - 1);
				partSpeedY[i]++;
				partX[i] += partSpeed[i];
				// down screen collison detected
				if (partY[i] - partH[i] > Defines.HEIGHT && partSpeedY[i] > 0) {
					removePart(i);
				}
			}
		}
	}

	/**
	 * runs the in-game Menu 
	 */
	// <editor-fold defaultstate="collapsed" desc="runGameMenu">
	public void runGameMenu() {
		if (!touchDevice) {
			// On key devices the highlight bounces every second tick, reversing each time it
			// leaves 0..SPACING, so it ranges from -1 to SPACING + 1; touch devices show it flat.
			if (runCounter % 2 == 0) {
				if (selectedOffset <= SPACING && selectedOffset >= 0) {
					selectedOffset += selectedInc;
				} else {
					selectedInc *= -1;
					selectedOffset += selectedInc;
				}
			}
		} else {
			selectedOffset = 0;
		}
	}

	// </editor-fold>

	/**
	 * Vibration 
	 * @param delay       duration
	 */
	static void vibrate(int delay) {
	}

	/**
	 * generate the particles at given position
	 * 
	 * @param count X,Y are x,y Position and [velX,velY] are velocity in (x,y)
	 *        axes,type specify color of particle
	 */
	static void generateParticles(int count, int x, int y, int velX, int velY, int type) {
		for (int i = 0; i < count; i++) {
			// Each particle inherits the object's horizontal speed plus -6 to 6, gets its own
			// vertical speed of -6 to 6, and accelerates downward by 1.
			int velocityX = velX + getRandomInt(7);
			int velocityY = getRandomInt(7);
			// gravity
			int accX = 0;
			int accY = 1;
			// color type
			int partColor = 0;
			// Colour groups by type: 1 for type 2 and the poison, 2 for types 0, 1 and 5, and 0
			// for the rest.
			if (type == 2 || type == 6) {
				partColor = 1;
			} else if (type == 0 || type == 1 || type == 5) {
				partColor = 2;
			}
			Particles.createParticle(x + getRandomInt(5), y + getRandomInt(5), Defines.HEIGHT, velocityX,
					velocityY, accX, accY, 6 + getRandomUInt(10), partColor, 15 + getRandomUInt(15),
					0, getRandomUInt(13));
		}
	}

	/**
	 * Removes Object
	 * 
	 * @param object
	 */
	public void removeObject(int object) {
		// Clears position, speed and size. Type and frame are left alone, but nothing reads them
		// while X is INT_NULL, and generateObject sets them again.
		objectX[object] = INT_NULL;
		objectY[object] = INT_NULL;
		objectSpeed[object] = INT_NULL;
		objectSpeedY[object] = INT_NULL;
		objectW[object] = INT_NULL;
		objectH[object] = INT_NULL;
	}

	/**
	 * Removes part
	 * 
	 * @param object
	 */
	public void removePart(int object) {
		partX[object] = INT_NULL;
		partY[object] = INT_NULL;
		partSpeed[object] = INT_NULL;
		partSpeedY[object] = INT_NULL;
		partW[object] = INT_NULL;
		partH[object] = INT_NULL;
	}

	/**
	 * Updates the combo
	 */
	public void updateCombo() {
		if (comboDelay > 0) {
			comboDelay--;
		}
	}

	/**
	 * updates Effects and bumps
	 */
	public void updateEffects() {
		// Shakes while either counter runs, and constantly in level select on key devices, where
		// the amplitude is halved.
		if (shakeScore > 0 || shakeLives > 0 || (mode == 6 && !touchDevice)) {
			if (mode == 6) {
				shakeX = getRandomInt(SHAKE_BOUNCE >> 1);
				shakeY = getRandomInt(SHAKE_BOUNCE >> 1);
			} else {
				shakeX = getRandomInt(SHAKE_BOUNCE);
				shakeY = getRandomInt(SHAKE_BOUNCE);
			}
			// The score shake is counted down before the lives shake.
			if (shakeScore > 0) {
				shakeScore--;
			} else {
				shakeLives--;
			}
		}
	}

	/**
	 * Runs levels select
	 */
	public void runLevelSelect() {
		updateEffects();
	}

	/**
	 * Runs the Game. It holds this canvas' lock, as the cuts do that keys and touches make on the
	 * event thread, so a cut never meets half-updated objects, score or lives.
	 */
	public synchronized void runGame() {
		generateObject();
		updateObjects();
		Particles.updateParticles();
		updateCombo();
		updateEffects();

		updateslice();

	}

	/**
	 * Runs the Logo
	 */
	public void runLogo() {
		if (runCounter >= logoDelay) {
			// load graphics
			mode = 11;
			// Mode 11 together with serviceRepaints paints the loading board before the splash
			// image is read.
			serviceRepaints();
			loadSplash();
			mode = 3;
		}
	}

	/**
	 * Runs the Splash
	 */
	public void runSplash() {
		// runCounter is not reset after the logo, so with logoDelay 50 the splash ends at tick
		// 100, about 50 ticks after it appears.
		if (runCounter >= logoDelay << 1) {
			mode = 8;
		}
	}

	/**
	 * Plays Background audio
	 */
	// <editor-fold defaultstate="collapsed" desc="run">
	public void playMusic() {
		if (music) {
			// Track 1 plays for the game, the in-game menu, win and game over, and track 0
			// otherwise; the current track is stopped first.
			GameHandler.soundManager.Stop();
			if (mode != 1 && mode != 5 && mode != 10 && mode != 9) {
				if (mode != 2 || mode != 3 || mode != 8) {
					GameHandler.soundManager.Play(0, -1);
				}
			} else {
				GameHandler.soundManager.Play(1, -1);
			}
		}
	}

	/**
	 * Change current music to off or vice versa
	 */
	public void changeMusic() {
		if (music) {
			GameHandler.soundManager.Stop();
			music = false;
		} else {
			music = true;
			playMusic();
		}
	}

	/**
	 * 
	 * @param selected      selecion value
	 */
	public void selectMenu(int selected) {
		menuSelected = selected;
		selectedInc = 1;
		selectedOffset = 0;
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="modes">
	/**
	 * Shows instructions
	 */
	public void modeInstructions() {
		tableMove = 0;
		String strInst;
		if (touchDevice) {
			strInst = texts.getHashedString("INST_TXT") + " \n \n "
					+ texts.getHashedString("TOUCH_CONTROLS");
		} else {
			strInst = texts.getHashedString("INST_TXT") + " \n \n "
					+ texts.getHashedString("KEY_CONTROLS");
		}
		cfont.reset();
		cfont.setFont(fontSN);
		cfont.bCentering = false;
		// The text is wrapped to the canvas width less both margins.
		vecInstructions = cfont.preprocessText(strInst, Defines.WIDTH - (SPACING << 1));
		instY = SPACING;
		// The table runs from SPACING down to SPACING above the bottom buttons, and the clip
		// leaves out its two caps.
		instH = Defines.HEIGHT - imgButton.getHeight() - (SPACING << 1) - SPACING;
		instClipY = instY + sprTable.getHeight();
		instClipH = instH - (sprTable.getHeight() << 1);
		// Full text height for the scroll limit in runInstruction: the line count times the
		// instruction font height plus line spacing.
		instTextH = vecInstructions.size() * (instFont.getHeight() + cfont.iLineSpacing);
		mode = 4;
	}

	/**
	 * Prepares the game completed screen
	 */
	public void modeGameCompleted() {
		tableMove = 0;
		String strInst = texts.getHashedString("GAME_COMPLETED");
		cfont.reset();
		cfont.setFont(fontSN);
		cfont.bCentering = true;
		vecInstructions = cfont.preprocessText(strInst, Defines.WIDTH - (SPACING << 1));
		instY = SPACING;
		instH = Defines.HEIGHT - imgButton.getHeight() - (SPACING << 1) - SPACING;
		instClipY = instY + sprTable.getHeight();
		instClipH = instH - (sprTable.getHeight() << 1);
		instTextH = vecInstructions.size() * (instFont.getHeight() + cfont.iLineSpacing);
		// Goes through the ad first; skipActionCode 3 makes advertisementsCallBack show mode 12.
		mode = 13;
		skipActionCode = 3;
	}

	/**
	 * Shows main menu and releases Game Objects
	 */
	public void modeMainMenu() {
		// The game sprites are released on every return to the menu.
		releaseGameObjects();
		menuSelected = 1;
		selectedInc = 1;
		selectedOffset = 0;
		mode = 0;
	}

	/**
	 * Shows in-game Menu
	 */
	public void modeGameMenu() {
		gameMenuSelected = 0;
		mode = 5;
	}

	/**
	 * Starts arcade level
	 */
	public void startArcadeLevel() {
		keySliceH = Defines.HEIGHT >> 2;
		mode = 1;
		playMusic();
	}

	// </editor-fold>

	/**
	 * Runs the selected main menu item
	 * 
	 * @param selected
	 */

	// <editor-fold defaultstate="collapsed" desc="enterMainMenuItem">
	public void enterMainMenuItem(int selected) {
		switch (selected) {
		case 0: // Game Score
			GameHandler.singleton.startScoreCanvas(true);
			break;
		case 1: // Instructions
			modeInstructions();
			break;
		case 2: // NEW GAME
			startGame();
			break;
		case 3: // ARCADE (level select)
			// Reloads the save before the level grid is shown.
			if (State.canLoadGame(State.RS_LOADSAVE)) {
				trace("loading game");
				state.loadGame(State.RS_LOADSAVE);
			}

			// Mode 11 plus serviceRepaints shows LOADING while the sprites load.
			mode = 11;
			serviceRepaints();
			releaseMenu();

			// load graphics
			loadGameObjects();

			// Same grid layout as in initLevels, recomputed for the current size.
			if (Defines.HEIGHT == 128) { // 6x4
				levelSpacing = 1;
			} else if (Defines.HEIGHT == 208) { // 6x4
				levelSpacing = 2;
			} else if (Defines.HEIGHT == 260) { // s60 5x4
				levelSpacing = 2;
			} else if (Defines.WIDTH > Defines.HEIGHT) { // landscape 6x4
				levelSpacing = (Defines.HEIGHT - (imgButton.getWidth() * 5)) / 6;
			} else {
				levelSpacing = (Defines.WIDTH - (imgButton.getWidth() * 4)) / 5;
			}
			levelY = ((Defines.HEIGHT - SPACING - (imgButton.getHeight() * 6) - (levelSpacing * 4)) >> 1);
			levelX = (Defines.WIDTH - (imgButton.getWidth() * 4) - (levelSpacing * 4)) >> 1;

			mode = 6;
			break;
		}
	}

	// </editor-fold>

	/**
	 * Starts a new Game
	 */
	public void startGame() {
		// Mode 11 plus serviceRepaints shows LOADING while the sprites load.
		mode = 11;
		serviceRepaints();
		releaseMenu();

		// load graphics
		loadGameObjects();

		// Endless play: the score starts from zero and resetGame gives three lives.
		arcade = false;
		score = 0;
		resetGame();
		keySliceH = Defines.HEIGHT >> 2;
		mode = 1;
		playMusic();
	}

	/**
	 * Enters arcade level
	 * @param lvl
	 */
	public void enterLevel(int lvl) {
		arcade = true;
		resetGame();
		levelTaskY = 0;
		// Only an unlocked level loads its task and opens the task screen, mode 7; a locked one
		// leaves the mode as it was.
		if (levelScore[lvl] != INT_NULL) {
			setLevel(lvl);
			mode = 7;
		}
		// Task list height: the canvas less four spacings, the bottom button, the header board and
		// the two table caps.
		levelTaskH = Defines.HEIGHT - (SPACING << 2) - imgButton.getHeight() - imgBoard.getHeight()
				- (sprTable.getHeight() << 1);
		levelTaskItemsH = 0;
		// The total row height, one objectMaxH + SPACING per wanted type, which runLevelTask
		// compares with the view height before it allows scrolling.
		for (int i = 0; i < TYPE_COUNT - 1; i++) {
			if (levelTask[i] > 0) {
				levelTaskItemsH += objectMaxH + SPACING;
			}
		}
	}

	/**
	 * Runs the selected in-game menu item
	 * @param selected      selected value
	 */
	public void enterGameMenuItem(int selected) {
		switch (selected) {
		case 0: // RESUME GAME
			mode = 1;
			break;
		case 1: // SOUND
			changeMusic();
			break;
		case 2: // MAIN MENU
			mode = 11;
			serviceRepaints();
			modeMainMenu();

			playMusic();

			break;
		}
	}

	/**
	 * runs menu
	 */
	public void runMenu() {
		// The same bounce as in runGameMenu, applied to the main menu highlight.
		if (!touchDevice) {
			if (runCounter % 2 == 0) {
				if (selectedOffset <= SPACING && selectedOffset >= 0) {
					selectedOffset += selectedInc;
				} else {
					selectedInc *= -1;
					selectedOffset += selectedInc;
				}
			}
		} else {
			selectedOffset = 0;
		}
	}

	/**
	 * Runs task
	 * 
	 */
	public void runLevelTask() {
		// Scrolls 3 pixels per tick only when the rows are taller than the view, clamped between
		// -(levelTaskItemsH - levelTaskH) and 0. For example, 300 pixels of rows in a 200-pixel
		// view allows offsets from -100 to 0.
		if (levelTaskItemsH > levelTaskH) {
			if (playerUp) {
				levelTaskY += 3;
			}
			if (playerDown) {
				levelTaskY -= 3;
			}
			if (levelTaskY > 0) {
				levelTaskY = 0;
			}
			if (levelTaskY < -(levelTaskItemsH - levelTaskH)) {
				levelTaskY = -(levelTaskItemsH - levelTaskH);
			}
		} else {
			levelTaskY = 0;
		}
	}

	// <editor-fold defaultstate="collapsed" desc="runInstruction">
	/**
	 * runs instruction
	 */
	public void runInstruction() {
		if (playerUp) {
			tableMove += 3;
		}
		if (playerDown) {
			tableMove -= 3;
		}

		if (tableMove > 0) {
			tableMove = 0;
		}

		// Stops when the bottom of the text reaches the bottom of the clip: with 500 pixels of
		// text in a 200-pixel window, tableMove stays between -300 and 0.
		if (Math.abs(tableMove) + instClipH > instTextH) {
			tableMove = -instTextH + instClipH;
		}
	}

	// </editor-fold>

	public void runWin() {
		if (winCounter > 0) {
			winCounter--;
		}
	}

	public void run() {
		// The loop ends once mainThread points at another thread.
		while (mainThread == Thread.currentThread()) {
			long startRun = System.currentTimeMillis();

			// run game only if current screen is the Game Canvas
			if (Display.getDisplay(NFCProMidlet.midlet).getCurrent() == this) {

				if (startRun - lastRun >= 35) { // at least 35 ms between frames

					updateKeysForRun();
					runCounter++;
					// runCounter wraps back to 0 after 9999.
					if (runCounter > 9999) {
						runCounter = 0;
					}
					// Modes 8, 11, 12 and 13 have no update step and only repaint.
					switch (mode) {
					case 0:
						runMenu();
						break;
					case 1:
						runGame();
						break;
					case 2:
						runLogo();
						break;
					case 3:
						runSplash();
						break;
					case 4:
						runInstruction();
						break;
					case 5:
						runGameMenu();
						break;
					case 6:
						runLevelSelect();
						break;
					case 7:
						runLevelTask();
						break;
					case 9:

						runWin();
						break;
					case 10:

						runWin();
						break;
					}
					repaint();

					lastRun = System.currentTimeMillis();
					runLen = lastRun - startRun;
				}
			}
		}
	}

	// <editor-fold defaultstate="collapsed" desc="touch events">
	/**
	 * Pointer released
	 * @param x = cordinate x
	 * @param y = cordinate y
	 */
	protected void pointerReleased(int x, int y) {
		switch (mode) {
		case 1: // GAME
			// Lifting the finger ends the cut and banks any combo.
			resetSlice();
			break;
		case 4:// instructions
			instructionReleased = true;
			// Clamps the instructions scroll to the top and bottom of the text after a drag.
			if (tableMove > 0) {
				tableMove = 0;
				moveTableAcc = 0;
			}
			if (tableMove < -(instTextH - instH)) {
				tableMove = -(instTextH - instH);
				moveTableAcc = 0;
			}
			break;
		case 7:// leveltask
			if (levelTaskY > 0) {
				levelTaskY = 0;
			}
			if (levelTaskY < -(levelTaskItemsH - levelTaskH)) {
				levelTaskY = -(levelTaskItemsH - levelTaskH);
			}
			break;
		}
	}

	/**
	 * Function called on soft keyPressed
	 * @param x
	 * @param y
	 */
	public void fnKeyTouch(int x, int y) {
		// Touches on the bottom-left or bottom-right button square act as the left or right soft
		// key; isSK keeps those touches from also going to the ads.
		if (y > Defines.HEIGHT - SPACING - imgButton.getHeight()) {
			if (x < SPACING + imgButton.getWidth()) {
				isSK = true;
				keyPressed_Game(iLeftKey);
			} else if (x > Defines.WIDTH - SPACING - imgButton.getWidth()) {
				isSK = true;
				keyPressed_Game(iRightKey);
			}
		}
	}

	/**
	 * Select the level using touch screen
	 * @param x
	 * @param y
	 */
	public void levelSelectTouch(int x, int y) {
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 4; j++) {
				int levelID = (i * 4) + j;
				// Same grid geometry as paintLevelIcons, without the shake. A hit moves the cursor
				// to that button and presses fire, which enters that level.
				if (x >= levelSpacing + (j * (imgButton.getWidth() + levelSpacing)) + levelX
						&& x < levelSpacing + (j * (imgButton.getWidth() + levelSpacing))
								+ imgButton.getWidth() + levelX) {
					if (y >= levelY + (i * (imgButton.getHeight() + levelSpacing))
							&& y < levelY + (i * (imgButton.getHeight() + levelSpacing))
									+ imgButton.getHeight()) {
						levelSelectedX = j;
						levelSelectedY = i;
						keyPressed_Game(KEY_NUM5);
					}
				}
			}
		}
	}

	/**
	 * select gameMenu using touch screen
	 * @param x
	 * @param y
	 */
	public void gameMenuTouch(int x, int y) {
		int menuY = (Defines.HEIGHT - (imgButton.getHeight() * 3) - (SPACING << 1)) >> 1;
		int itemH = imgButton.getHeight() + SPACING;
		// x must fall within the centred button column and y within the three rows.
		if (x > Defines.WIDTH - imgButton.getWidth() >> 1 && x < Defines.WIDTH + imgButton.getWidth() >> 1
				&& y > menuY && y < menuY + (3 * itemH)) {
			// The row is the offset divided by one button height: with menuY 95 and 40-pixel
			// buttons, y 150 gives (150 - 95) / 40 = 1, the sound item.
			gameMenuSelected = (y - menuY) / imgButton.getHeight();
			keyPressed_Game(KEY_NUM5);
		}
	}

	boolean isSK = false;

	/**
	 * Pointer Pressed of canvas using touch screen
	 * @param x
	 * @param y
	 */
	protected void pointerPressed(int x, int y) {
		// Any touch marks the device as touch, which turns off the key arrows and key cuts.
		// invalidateKeys clears gameKey so that a simulated press is not taken for the last key's
		// game action.
		touchDevice = true;
		invalidateKeys();
		isSK = false;

		switch (mode) {
		case 0:// menu
			fnKeyTouch(x, y);
			break;
		case 1:// game
			fnKeyTouch(x, y);
			// A new cut starts at the touch point, and drags add its segments.
			resetSlice();
			newX = x;
			newY = y;
			break;
		case 4:// instructions
			moveTableY = y;
			instructionReleased = false;
			fnKeyTouch(x, y);
			break;
		case 5:// gamemenu
			gameMenuTouch(x, y);
			break;
		case 6:// level select
			levelSelectTouch(x, y);
			fnKeyTouch(x, y);
			break;
		case 7:// level task

			moveTableY = y;
			fnKeyTouch(x, y);
			break;
		case 8:
			fnKeyTouch(x, y);
			break;
		case 9:
			fnKeyTouch(x, y);
			break;
		case 10:
			fnKeyTouch(x, y);
			break;
		case 12:
			fnKeyTouch(x, y);
			break;
		}

		if (!isSK) {
			advertisements.pointerPressed(x, y);
		}
	}

	/**
	 * pointer dragged using touch
	 * @param x
	 * @param y
	 */
	protected void pointerDragged(int x, int y) {
		switch (mode) {
		case 1:
			// Each drag event sweeps the segment from the previous point to this one.
			oldX = newX;
			oldY = newY;
			newX = x;
			newY = y;
			startX = oldX;
			startY = oldY;
			slice();
			break;
		case 4: // instructions
			// The scroll follows the finger by the difference since the last event;
			// pointerReleased clamps it.
			tableMove += y - moveTableY;
			moveTableY = y;
			instructionReleased = false;
			break;
		case 7: // level task
			if (levelTaskItemsH > levelTaskH) {
				levelTaskY += y - moveTableY;
				moveTableY = y;
			}
			break;
		}
	}

	// </editor-fold>
	// <editor-fold defaultstate="collapsed" desc="slice">
	/**
	 * Adds a slice point and checks collisions along the slice
	 */
	public synchronized void slice() {
		// Stores startX, startY in the first free trail slot; if slots 0 to SLICE_PARTS - 2 are
		// all used, the trail is cleared instead.
		for (int i = 0; i < SLICE_PARTS; i++) {
			if (i == SLICE_PARTS - 1) {
				resetSlice();
			} else {
				if (slicePartX[i] == INT_NULL) {
					slicePartX[i] = startX;
					slicePartY[i] = startY;

					// The second point fixes the direction on each axis, and later points flag a
					// reversal on each axis.
					if (i == 1) {
						if (slicePartX[0] < slicePartX[1]) {
							xUp = true;
						} else {
							xUp = false;
						}
						if (slicePartY[0] < slicePartY[1]) {
							yUp = true;
						} else {
							yUp = false;
						}
					} else if (i > 1) {
						if (slicePartX[i - 1] < slicePartX[i]) {
							if (!xUp) {
								xChange = true;
							}
						} else if (slicePartX[i - 1] > slicePartX[i]) {
							if (xUp) {
								xChange = true;
							}
						}
						if (slicePartY[i - 1] < slicePartY[i]) {
							if (!yUp) {
								yChange = true;
							}
						} else if (slicePartY[i - 1] > slicePartY[i]) {
							if (yUp) {
								yChange = true;
							}
						}
					}
					i = SLICE_PARTS;
				}
			}
		}

		// collision detect
		while (startX != newX && startY != newY) {
			// Tests every dda step between the stored start and the new point, so a fast drag
			// cannot skip over an object.
			dda(newX, newY, DDA_SHIFT);
			collison(startX, startY); // detect collision with last slice
										// position
		}

		// Reversing on both axes, as a zigzag does, ends the cut and banks its combo.
		if (yChange && xChange) {
			resetSlice();
		}
		sliceCounter = 4;
	}

	/**
	 * updates slice
	 */
	public void updateslice() {
		// The trail lasts 4 ticks after the last slice call.
		if (sliceCounter > 0) {
			sliceCounter--;
			if (sliceCounter == 0) {
				resetSlice();
			}
		}
	}

	/**
	 * Clears last slice 
	 */
	public synchronized void resetSlice() {
		// More than two hits in one cut score a bonus equal to the hit count and show the combo
		// for 50 ticks: a four-object cut scores 4 for the hits and 4 more here.
		if (comboCounter > 2) {
			comboValue = comboCounter;
			comboDelay = 50;
			score += comboCounter;
			shakeScore = 10;
		}

		comboCounter = 0;
		xUp = false;
		yUp = false;
		xChange = false;
		yChange = false;

		for (int i = 0; i < SLICE_PARTS; i++) {
			slicePartX[i] = INT_NULL;
			slicePartY[i] = INT_NULL;
			slicePartRand[i] = getRandomInt(5);
		}
	}

	// </editor-fold>

	// <editor-fold defaultstate="collapsed" desc="game">
	public void resetGame() {
		// Clears particles, every object, part and splash, and the trail, then sets three lives;
		// the score, the level task and the mode are left to the caller.
		Particles.resetParticles();
		for (int i = 0; i < MAX_OBJECTS; i++) {
			splashesX[i] = INT_NULL;
			splashesY[i] = INT_NULL;
			splashesDuration[i] = 0;

			removeObject(i);
		}
		for (int i = 0; i < MAX_PARTS; i++) {
			removePart(i);
		}

		// reset life
		playerLife = 3;

		resetSlice();
		// reset screen shake
		resetShake();
	}

	// </editor-fold>

	static final void updateKeys(int keyCode) {
		// Each flag holds only while keyDown is true, so after a release every flag turns false.
		key_fn1 = (keyDown) && (iLeftKey == keyCode);
		key_fn2 = (keyDown) && (iRightKey == keyCode);
		key_fire = (keyDown)
				&& ((keyCode == KEY_NUM5) || (gameKey == Canvas.FIRE));
		key_left = (keyDown)
				&& ((keyCode == KEY_NUM4) || (gameKey == Canvas.LEFT));
		key_right = (keyDown) && ((keyCode == KEY_NUM6) || (gameKey == Canvas.RIGHT));
		key_down = (keyDown) && ((keyCode == KEY_NUM8) || (gameKey == Canvas.DOWN));
		key_num0 = ((keyDown) && (keyCode == KEY_NUM0));
		key_num1 = (keyDown) && (keyCode == KEY_NUM1);
		key_num2 = (keyDown) && (keyCode == KEY_NUM2);
		key_num3 = (keyDown) && (keyCode == KEY_NUM3);
		key_num4 = (keyDown) && (keyCode == KEY_NUM4);
		key_num5 = (keyDown) && (keyCode == KEY_NUM5);
		key_num6 = (keyDown) && (keyCode == KEY_NUM6);
		key_num7 = (keyDown) && (keyCode == KEY_NUM7);
		key_num8 = (keyDown) && (keyCode == KEY_NUM8);
		key_num9 = (keyDown) && (keyCode == KEY_NUM9);
	}

	protected void keyPressed(int keyCode) {

		keyDown = true;
		actualKeyCode = keyCode;
		// Soft key codes skip getGameAction and leave gameKey at 9999, so they match no direction
		// and no fire.
		gameKey = 9999;
		if (iLeftKey != actualKeyCode && iRightKey != actualKeyCode)
			gameKey = getGameAction(actualKeyCode);
		keyPressed_Game(keyCode);

		// Every key is also passed to the ad layer.
		advertisements.keyPressed(keyCode);
	}

	void keyPressed_Game(int keyCode) {

		updateKeys(keyCode);
		// keyStates holds GameCanvas' key state bits, with 512 and 1024 for the soft keys. Diagonal
		// keys 1, 3, 7 and 9 set two bits and clear the opposite ones. In the game, keys 1..3 cut
		// row 1, 4..6 row 2 and 7..9 row 3.
		if (keyCode == KEY_NUM9) {
			keyStates |= GameCanvas.DOWN_PRESSED;
			keyStates |= GameCanvas.RIGHT_PRESSED;
			keyStates &= ~GameCanvas.UP_PRESSED;
			keyStates &= ~GameCanvas.LEFT_PRESSED;
			switch (mode) {
			case 1:
				keySlice(3, 3);
				break;
			}
		} else if (keyCode == KEY_NUM3) {
			keyStates |= GameCanvas.UP_PRESSED;
			keyStates |= GameCanvas.RIGHT_PRESSED;
			keyStates &= ~GameCanvas.DOWN_PRESSED;
			keyStates &= ~GameCanvas.LEFT_PRESSED;
			switch (mode) {
			case 1:
				keySlice(1, 1);
				break;
			}
		} else if (keyCode == KEY_NUM7) {
			keyStates |= GameCanvas.DOWN_PRESSED;
			keyStates |= GameCanvas.LEFT_PRESSED;
			keyStates &= ~GameCanvas.UP_PRESSED;
			keyStates &= ~GameCanvas.RIGHT_PRESSED;
			switch (mode) {
			case 1:
				keySlice(3, 3);
				break;
			}
		} else if (keyCode == KEY_NUM1) {
			keyStates |= GameCanvas.UP_PRESSED;
			keyStates |= GameCanvas.LEFT_PRESSED;
			keyStates &= ~GameCanvas.DOWN_PRESSED;
			keyStates &= ~GameCanvas.RIGHT_PRESSED;
			switch (mode) {
			case 1:
				keySlice(1, 1);
				break;
			}
		} else if (keyCode == KEY_NUM8 || gameKey == Canvas.DOWN) {
			keyStates |= GameCanvas.DOWN_PRESSED;
			// Up and down also move the ad selection.
			advertisements.selectAdds(false, true);
			switch (mode) {
			case 0: // main menu
				// Keys 2, 8, 4 and 6 pick main menu items 0, 1, 2 and 3.
				selectMenu(1);
				break;
			case 1:
				keySlice(3, 3);
				break;
			case 5: // GAME MENU
				if (gameMenuSelected < 2) {
					gameMenuSelected++;
				} else {
					gameMenuSelected = 0;
				}
				break;
			case 6:
				if (levelSelectedY < 4) {
					levelSelectedY++;
				} else {
					levelSelectedY = 0;
				}
				break;
			}
		} else if (keyCode == KEY_NUM2 || gameKey == Canvas.UP) {

			keyStates |= GameCanvas.UP_PRESSED;
			advertisements.selectAdds(true, false);
			switch (mode) {
			case 0: // main menu
				selectMenu(0);
				break;
			case 1:
				keySlice(1, 1);
				break;
			case 5: // GAME MENU
				if (gameMenuSelected > 0) {
					gameMenuSelected--;
				} else {
					gameMenuSelected = 2;
				}
				break;
			case 6: // LEVEL SELECTION
				if (levelSelectedY > 0) {
					levelSelectedY--;
				} else {
					levelSelectedY = 4;
				}
				break;
			}
		} else if (keyCode == KEY_NUM4 || gameKey == Canvas.LEFT) {
			advertisements.selectAdds(false, false);
			keyStates |= GameCanvas.LEFT_PRESSED;
			keyStates &= ~GameCanvas.RIGHT_PRESSED;
			switch (mode) {
			case 0: // main menu
				selectMenu(2);
				break;
			case 1:
				keySlice(2, 2);
				break;
			case 6: // LEVEL SELECTION
				if (levelSelectedX > 0) {
					levelSelectedX--;
				} else {
					levelSelectedX = 3;
				}
				break;
			}
		} else if (keyCode == KEY_NUM6 || gameKey == Canvas.RIGHT) {
			advertisements.selectAdds(false, false);
			keyStates |= GameCanvas.RIGHT_PRESSED;
			keyStates &= ~GameCanvas.LEFT_PRESSED;
			switch (mode) {
			case 0: // main menu
				selectMenu(3);
				break;
			case 1:
				keySlice(2, 2);
				break;
			case 6:
				if (levelSelectedX < 3) {
					levelSelectedX++;
				} else {
					levelSelectedX = 0;
				}
				break;
			}
		} else if (keyCode == KEY_NUM5 || gameKey == Canvas.FIRE) {
			keyStates += GameCanvas.FIRE_PRESSED;
			switch (mode) {
			case 0: // main menu
				enterMainMenuItem(menuSelected);
				break;
			case 1: // ingame
				keySlice(2, 2);
				break;
			case 5: // GAME MENU
				enterGameMenuItem(gameMenuSelected);
				break;
			case 6: // LEVEL SELECTION
				// Cursor row 2, column 1 gives level index 9, shown as level 10.
				level = levelSelectedY * 4 + levelSelectedX;
				enterLevel(level);
				break;
			}
		} else if (keyCode == iLeftKey) {
			keyStates |= 512; // FN

			// The left soft key toggles sound in the menu, and backs out of the instructions,
			// level select, the task screen and the after-splash screen.
			switch (mode) {
			case 0:
				changeMusic();
				break;
			case 4:
				modeMainMenu();
				break;
			case 6:
				modeMainMenu();
				break;
			case 7:
				// Going back to level select restores the grid's top position.
				levelY = ((Defines.HEIGHT - SPACING - (imgButton.getHeight() * 6) - (levelSpacing * 4)) >> 1);
				mode = 6;
				break;
			case 8:
				releaseSplash();
				modeMainMenu();
				break;
			}
		} else if (keyCode == iRightKey) {
			keyStates |= 1024; // FN
			// show the full screen ad, then return to the main canvas
			skipActionCode = 4;
			mode = 13;
		}
	}

	static final void invalidateKeys() {
		actualKeyCode = 9999;
		gameKey = 9999;
		updateKeys(9999);
	}

	void keyReleasedHandled() {
		invalidateKeys();
		repaint();
	}

	protected void keyReleased(int keyCode) {
		try {
			gameKey = 9999;
			// lastKeyStates keeps the bits as they were before this release.
			lastKeyStates = keyStates;
			if (iLeftKey != keyCode && iRightKey != keyCode)
				gameKey = getGameAction(keyCode);
			// Clears the bits the matching press set. Every branch ends the key-down state, so
			// updateKeys then clears all the flags.
			if (keyCode == KEY_NUM9) {
				keyStates &= ~(GameCanvas.RIGHT_PRESSED | GameCanvas.DOWN_PRESSED);
				keyDown = false;
			} else if (keyCode == KEY_NUM3) {
				keyStates &= ~(GameCanvas.RIGHT_PRESSED | GameCanvas.UP_PRESSED);
				keyDown = false;
			} else if (keyCode == KEY_NUM7) {
				keyStates &= ~(GameCanvas.LEFT_PRESSED | GameCanvas.DOWN_PRESSED);
				keyDown = false;
			} else if (keyCode == KEY_NUM1) {
				keyStates &= ~(GameCanvas.LEFT_PRESSED | GameCanvas.UP_PRESSED);
				keyDown = false;
			} else if (keyCode == KEY_NUM8 || gameKey == Canvas.DOWN) {
				keyStates &= ~GameCanvas.DOWN_PRESSED;
				keyDown = false;
			} else if (keyCode == KEY_NUM2 || gameKey == Canvas.UP) {
				keyStates &= ~GameCanvas.UP_PRESSED;
				keyDown = false;
			} else if (keyCode == KEY_NUM4 || gameKey == Canvas.LEFT) {
				keyStates &= ~GameCanvas.LEFT_PRESSED;
				keyDown = false;
			} else if (keyCode == KEY_NUM6 || gameKey == Canvas.RIGHT) {
				keyStates &= ~GameCanvas.RIGHT_PRESSED;
				keyDown = false;
			} else if (keyCode == KEY_NUM0) {
				keyDown = false;
			} else if (keyCode == KEY_NUM5 || gameKey == Canvas.FIRE) {
				keyStates &= ~GameCanvas.FIRE_PRESSED;
				keyDown = false;
			} else if (keyCode == KEY_POUND) {
				keyDown = false;
			} else if (keyCode == KEY_STAR) {
				keyDown = false;
			} else if (keyCode == iLeftKey) {
				keyDown = false;
			} else if (keyCode == iRightKey) {
				keyDown = false;
			} else {
				keyDown = false;
			}
			updateKeys(keyCode);
		} catch (Exception e) {
			trace("keys released error: " + e);
		}
	}

	public void advertisementsCallBack(int i)
	{
		// Called when the full-screen ad ends or is skipped. With callBackJugaar at 1 the call
		// belongs to the midlet's main canvas; otherwise skipActionCode picks what follows: 1 game
		// over (mode 10), 2 win (mode 9), 3 game completed (mode 12), and 4 a return to the main
		// canvas.
		if (NFCProMidlet.callBackJugaar == 1)
		{
			NFCProMidlet.midlet.mainCanvas.advertisementsCallBack(i);
		} else
		{
			if (skipActionCode == 1)
			{
				mode = 10;
			} else if (skipActionCode == 2)
			{
				mode = 9;
			} else if (skipActionCode == 3)
			{
				mode = 12;
			} else if (skipActionCode == 4)
			{
				// ad closed after the exit request: return to the main canvas
				NFCProMidlet.midlet.callMainCanvas();
			}
			// Redraws so that the chosen screen appears.
			repaint();
		}
	}

	public void doRepaint() {
		repaint();		
	}
}
