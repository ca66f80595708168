/*
 * Shows one of several high-score tables, lets the player enter a name for a qualifying score and
 * keeps each table in its own RMS record store. The constructor sets every table to default rows,
 * then reads each table from storage in turn, because loadRMS and saveRMS act only on the table
 * chosen by activeTable. prepareForGetNewName adds a provisional local row and switches to name
 * entry. Keys, touch and the VKey virtual keyboard then edit the name, and the left soft key
 * writes the name into the row and saves. setMode starts or stops the thread that toggles the
 * cursor and repaints while the player edits.
 */
package com.dortavex.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreCanvas extends Canvas implements Runnable {

	public final static String RMS_SCORE = "S";
	/**
	 * Caps name and password length.
	 */
	public final static int MODE_EDIT_LENGTH = 8;
	/**
	 * Number of rows in every table; each per-table array below has this many entries per table,
	 * and row 0 holds the highest score.
	 */
	public final static int TABLE_COUNT = 9;
	/**
	 * Limit on rows that can be local entries; isScoreForTable and insertScoreToTable compare
	 * getLocalCount against it, and the renumbering in insertScoreToTable looks only at the last
	 * this-many indices, 5 to 8.
	 */
	public final static int TABLE_LOCAL_COUNT = 4;
	public static  boolean chod = true;
	public static int mojaWidth;
	public static int scoreMusic = 0;
	public static int scoreNotifyMusic = 0;
	public static boolean scoreMenuMusic = false;
	public static int scoreResumeCounter = 0;
	/**
	 * Set by paintX whenever the canvas is wider than tall; a change of this flag calls hideNotify
	 * or showNotify once, so the cursor thread stops in landscape and restarts in portrait.
	 */
	public static boolean WRONG_SIZE = false;
	public static boolean firstPaint = true;

    // mode of score canvas
    public final static int MODE_NONE = -1;
    /**
     * Of these modes, paintX draws only the name-entry modes and the score view, keyPressed also
     * handles the password-dialog and error modes, and run animates the verify, sending and
     * synchro modes.
     */
    public final static int MODE_GET_NAME = 0;
    public final static int MODE_GET_NAME_PASS = 1;
    public final static int MODE_SHOW_SCORES = 2;
    public final static int MODE_VERIFY_ACCOUNT = 3;
    public final static int MODE_ENTER_PASS_DLG = 4;
    public final static int MODE_SENDING_SCORE = 5;
    public final static int MODE_ERROR_CONNECT = 6;
    public final static int MODE_WRONG_PASS = 7;
	public final static int MODE_SYNCHRO = 8;

    /**
     * Values held in activeEdit that choose which buffer, name or pass, the character insert and
     * delete methods change.
     */
    private final static int EDIT_NAME = 0;
    private final static int EDIT_PASS = 1;

    /**
     * Set to null when the left soft key leaves the score view.
     */
    public static Thread mojt;

	private Graphics scoreCanvas = null;
    /**
     * run loops only while this field equals the running thread, so assigning null or a new thread
     * ends the loop of the previous one.
     */
    private Thread blinkThread = null;
    private Font font = null;
    /**
     * Read by paintDlgTextToCenter, which draws every entry except the last two.
     */
    private Vector dlgStrings = null;
    private ScoreCanvasRendererInterface renderer = null;
    private StringBuffer  name               = new StringBuffer();
    private StringBuffer  pass               = new StringBuffer();
    private boolean       blink              = false;
    private boolean       scrollDialog       = false;
    /**
     * Characters available for the current input; setCharToComponent takes the one at
     * charOffsetIndex, which every caller resets to 0.
     */
    private String        chars              = null;
    private String        gameName           = null;
    public  int           activeEdit         = 0;
    public  int           activeTable        = 0;
    /**
     * Caret position in the edited buffer; setEditComponents puts it at the buffer length and the
     * insert and delete methods keep it equal to that length, capped at MODE_EDIT_LENGTH.
     */
    private int           activeCharIndex    = 0;
    public  int           activeItem         = 0;
    private int           charOffsetIndex    = 0;
    private int           countOfTables      = 0;
    /**
     * Soft-key codes are stored as absolute values, and keyPressed compares Math.abs(keyCode), so
     * a device that reports negative soft-key codes still matches.
     */
    private int           fnKeyLeft          = 0;
    private int           fnKeyRight         = 0;
    public  int           editBoxHeight      = 0;
    public  int           editNameTextY      = 0;
    public  int           editNameTextX      = 0;
    public  int           editNameColor      = 0;
    public  int           editNameBoxY       = 0;
    public  int           editNameBoxX       = 0;
    public  int           editNameBoxWidth   = 0;
    public  int           editNameMaxChar    = 0;
    public  int           editPassTextY      = 0;
    public  int           editPassTextX      = 0;
    public  int           editPassColor      = 0;
    public  int           editPassBoxY       = 0;
    public  int           editPassBoxX       = 0;
    public  int           editPassBoxWidth   = 0;
    public  int           editPassMaxChar    = 0;
    public  int           mode               = 0;
    public  int           screenWidth        = 0;
    public  int           screenHeight       = 0;
    private int           scrollOffset       = 0;
    public  int           scrollBarX         = 0;
    public  int           scrollBarY         = 0;
    public  int           scrollBarWidth     = 0;
	public  int           scrollBarColor     = 0xffffff;
	private int           sizeScrollBox      = 0;
    private int           stringPos          = 0;
    private int           tableOffsetY       = 5;
    private int           tableX             = 0;
    private int           tableY             = 0;
    private int           tableWidth         = 0;
    private int           tableHeight        = 0;
    private int           stringIdLeftKey    = 0;
    /**
     * 26 letters in keyboard-row order plus a space, indexed by charCnt when a touch is released.
     */
    private String[]      alphabet = new String []{"Q","W","E","R","T","Y","U","I","O","P","A","S","D","F","G","H","J","K","L","Z","X","C","V","B","N","M"," "};
    
    /**
     * boxSize, keyboardY, diffX and diffY are derived from the screen size in the constructor.
     */
    private int boxSize;
    private int keyboardY;
    private int row;
    
    int diffX;
    int diffY;
    
    /**
     * -99 means no virtual key is pending; pointerReleased types only when the value differs, then
     * sets it back.
     */
    int charCnt = -99;

    private long lastKeyPressTime      = 0;
    /**
     * Parallel arrays indexed [table][row]: the id, rank, name, password, score and flags of one
     * entry sit at the same row index in each array, so every shift must move all seven together.
     */
    private int[][]         tableId = null;
    /**
     * Displayed rank of each row; -1 means no rank is drawn, and paintScoreTable treats a -1 or a
     * gap after a row as the point to draw "..." instead.
     */
    private int[][]         tablePos = null;
    /**
     * True for an entry added on this device through prepareForGetNewName; the limit and eviction
     * logic in insertScoreToTable counts these.
     */
    private boolean[][]     tableIsLocal = null;
    private boolean[][]     tableIsSent = null;
    private String[][]      tableName = null;
    private String[][]      tablePass = null;
    private int[][]         tableScore = null;
	/**
	 * Name used to prefill the next entry; saveRMS writes it after the rows of every table, and
	 * loadRMS overwrites it with each table it reads.
	 */
	private static String   lastEditedName = "";

    /**
     * Ids into GameHandler.game.scoreStr for the label text; STRING_BACK and STRING_OK are also
     * stored in stringIdLeftKey to choose the left button image.
     */
    public static int STRING_ENTER_NAME = 0;
    public static int STRING_ENTER_PASS = 1;
	public static int STRING_OK = 2;
    public static int STRING_CLEAR= 3;
    public static int STRING_SEND= 4;
	public static int STRING_ENTER_PASS_FOR_USERNAME= 5;
    public static int STRING_VERIFYING_USER_PASS = 6;
    public static int STRING_CANNOT_CONNECT_TO_SRV = 7;
    public static int STRING_WRONG_PASSWORD = 8;
    public static int STRING_SENDING_SCORE = 9;
	public static int STRING_BACK = 10;
    public static int STRING_SYNCHRONIZE= 11;
    public static int STRING_SYNCHRONIZING = 12;

    /**
     * Table j lives in the record store named this prefix plus j, holding one record.
     */
    private final static String HISCORE_STORE = "HS";
    /**
     * Record id per table; -1 until loadRMS finds a record, and saveRMS adds a new record while it
     * is -1 and overwrites it otherwise.
     */
    private int[] RMSId = null;

	// pocet zaznamov v lokalnom hi score
	private int getLocalCount() {
		// Counts the local rows of the active table across all nine rows.
		int localCount = 0;
		for (int cnt = ScoreCanvas.TABLE_COUNT-1; cnt >= 0; cnt--) {
			if (tableIsLocal[activeTable][cnt]) localCount++;
		}
		return localCount;
	}

    // test ci je score vhodne vlozit do tabulky
    public boolean isScoreForTable(int sc) {
        // A score qualifies if it beats the last row or fewer than four local rows exist, and it
        // is positive; for example, with a last row of 120 and four local rows, 100 is refused
        // while 130 is accepted, and 0 never qualifies.
        return ((tableScore[activeTable][ScoreCanvas.TABLE_COUNT-1] < sc ||
			getLocalCount() < ScoreCanvas.TABLE_LOCAL_COUNT) && sc > 0);
    }
	
	

    /**
     * Takes the layout rectangle of the score table, the screen size and the soft-key codes; the
     * renderer draws backgrounds, borders and buttons for this canvas.
     */
    public ScoreCanvas(String gameName, ScoreCanvasRendererInterface renderer, Font font, int leftFnKeyCode, int rightFnKeyCode,
					   int countOfTables, int tableX, int tableY, int tableWidth,
                       int tableHeight, int screenWidth, int screenHeight) {

		setFullScreenMode(true);


        // Any exception during setup is caught and ignored, leaving the fields set before it as
        // they are.
        try{

            // inicializacia atributov
            this.gameName                   = gameName;
            this.renderer = renderer;
            this.font                       = font;
            this.mode                       = ScoreCanvas.MODE_SHOW_SCORES;
            this.countOfTables              = countOfTables;
            this.tableX                     = tableX;
            this.tableY                     = tableY;
            this.tableWidth                 = tableWidth;
            this.tableHeight                = tableHeight;
            this.screenWidth                = screenWidth;
            this.screenHeight               = screenHeight;
            

			
			// Ten keyboard boxes fill the width less 20 px, and the leftover is split as a margin;
			// for a 240 px screen boxSize is 22, keyboardY is 132 and diffX is (240 - 220) >> 1 =
			// 10.
			boxSize  = (screenWidth - 20) / 10;
			keyboardY = 6*boxSize;
			diffX = (screenWidth - 10*boxSize) >> 1;
			diffY = Defines.HEIGHT- keyboardY;
			
            this.stringIdLeftKey            = STRING_BACK;
            this.fnKeyLeft                  = Math.abs(leftFnKeyCode);
            this.fnKeyRight                 = Math.abs(rightFnKeyCode);
            this.chars                      = "";
			// Integer division comes first, so a 240 px width gives 240 / 50 = 4, times 5 = 20,
			// and widths under 50 give 0.
			this.sizeScrollBox = getWidth() / 50 * 5;

            // inicializacia scora
            RMSId                           = new int[countOfTables];
            tableId                         = new int[countOfTables][ScoreCanvas.TABLE_COUNT];
            tablePos                        = new int[countOfTables][ScoreCanvas.TABLE_COUNT];
            tableIsLocal                    = new boolean[countOfTables][ScoreCanvas.TABLE_COUNT];
            tableIsSent                     = new boolean[countOfTables][ScoreCanvas.TABLE_COUNT];
            tableName                       = new String[countOfTables][ScoreCanvas.TABLE_COUNT];
            tablePass                       = new String[countOfTables][ScoreCanvas.TABLE_COUNT];
            tableScore                      = new int[countOfTables][ScoreCanvas.TABLE_COUNT];

            // Defaults are rank i + 1, a single-space name, empty password, score 0, non-local and
            // sent; a table with no stored record keeps these.
            for (int j = 0; j < countOfTables ; j++){
                RMSId[j] = -1;
                for (int i = 0; i< ScoreCanvas.TABLE_COUNT; i++){
                    tableId[j][i] = -1;
                    tablePos[j][i] = i + 1;
                    tableName[j][i] = " ";
                    tablePass[j][i] = "";
                    tableScore[j][i] = 0;
                    tableIsLocal[j][i] = false;
                    tableIsSent[j][i]  = true;
                }
            }

            // Table 0 is read first with activeTable still 0; the loop then points activeTable at
            // each other table before calling loadRMS, and activeTable returns to 0 afterwards so
            // the first table is shown.
            loadRMS();

            for (int j = 1 ; j < countOfTables; j++){
                this.activeTable = j;
                loadRMS();
            }

            this.activeTable = 0;

            // One font line plus the edit border above and below.
            this.editBoxHeight = (GameHandler.game.instFont.getHeight()) + renderer.getBorderEditSize() * 2 ;
            setNameTextX(10);
            setNameTextY(0);
            setPassTextX(10);
            // The password label sits one font line below the bottom of the name box.
            setPassTextY(editNameBoxY + editBoxHeight + GameHandler.game.instFont.getHeight());

            int endDialogPix = (editPassBoxY + editBoxHeight);

            // If the dialog ends above the bottom of the table area, the spare height is split
            // into thirds; for example, a table ending at 300 and a dialog ending at 240 give i =
            // 20, placing the name label at 20 and the password label one third further down plus
            // the box and a font line.
            if (endDialogPix < tableY + tableHeight){

                int i = (tableY + tableHeight - endDialogPix) / 3;

                setNameTextY(i);
                setPassTextY(i * 2 + editBoxHeight + GameHandler.game.instFont.getHeight());

            } else {
                scrollDialog = true;
            }

            // inicializacia ostatnych premennych
            editNameColor              = 0xffffff;
            // Edit boxes take three quarters of the screen width, for example 240 - 60 = 180 px.
            editNameBoxWidth           = screenWidth - (screenWidth >> 2);
            editPassColor              = 0xffffff;
            editPassBoxWidth           = screenWidth - (screenWidth >> 2);
            scrollBarX                 = sizeScrollBox + 2;
            // The scroll bar sits above the bottom edge and is inset by one scroll-box size on
            // each side.
            scrollBarY                 = screenHeight- (sizeScrollBox << 1) - 2;
            scrollBarWidth             = screenWidth - (sizeScrollBox << 1) - 4;

            VKey.initVkey();
            // The virtual keyboard row is placed above the buttons, two table-sprite heights and
            // one font line.
            VKey.setPosition(Defines.HEIGHT - (GameHandler.game.SPACING<<1) - GameHandler.game.imgButton.getHeight() - (GameHandler.game.sprTable.getHeight()<<1) - GameHandler.game.instFont.getHeight());
        } catch(java.lang.Exception e) {

        }

    }

    protected void sizeChanged(int width, int height)
	{
		repaintX();
	}

    /**
     * Acts only for a qualifying score: it enters name entry, which starts the cursor thread,
     * inserts a local unsent row with the last used name and an empty password, and loads that row
     * into the edit buffers. insertScoreToTable sets activeItem to the new row, which is why the
     * following line reads the row at activeItem.
     */
    public void prepareForGetNewName(int sc){
        if (isScoreForTable(sc)){
            setMode(ScoreCanvas.MODE_GET_NAME);
            insertScoreToTable(-1, lastEditedName, "", sc, true, false);
            setEditComponents(tableName[activeTable][activeItem], tablePass[activeTable][activeItem], ScoreCanvas.EDIT_NAME);
            stringIdLeftKey = STRING_OK;
        }
    }





    public void repaintX()
    {
		repaint();
    }

    
    public void paint(Graphics g) {

		paintX(g);
	}

	public void paintWrongSize(Graphics g) {

		// The warning image is loaded once into the shared landscape field; if loading fails, only
		// a black screen is drawn.
		if(GameHandler.game.landscape == null){
			try {
				GameHandler.game.landscape = Image.createImage("/warning_landscape.png");
			} catch (IOException ex) {
				MainGameCanvas.trace("Exception :"+ex);
			}
		}
		
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);
		if (GameHandler.game.landscape != null )
            g.drawImage(GameHandler.game.landscape, (getWidth() - GameHandler.game.landscape.getWidth()) >> 1, (getHeight() - GameHandler.game.landscape.getHeight()) >> 1,0);
				
    }

    private void paintX(Graphics g) 
	{

		// Landscape is treated as the wrong size; the transitions call hideNotify or showNotify
		// only when the flag changes, not on every paint.
		if (getWidth() > getHeight()){
			if (!WRONG_SIZE) hideNotify();
			WRONG_SIZE = true;
		} else {
			if (WRONG_SIZE) showNotify();
			WRONG_SIZE = false;
		}


		if (!WRONG_SIZE){

			// Only the two name-entry modes and the score view draw here; any other mode leaves
			// the screen as it is.
			switch(mode) {
				case ScoreCanvas.MODE_GET_NAME :
				case ScoreCanvas.MODE_GET_NAME_PASS :
					
					renderer.paintScoreBackground(g, this);
					g.setFont(font);
					paintEnterNameComponent(g, activeEdit == ScoreCanvas.EDIT_NAME);
					if (mode ==  ScoreCanvas.MODE_GET_NAME_PASS) {
						g.setFont(font);
                        paintEnterPassComponent(g, activeEdit == ScoreCanvas.EDIT_PASS);
					}
					renderer.paintLeftButton(g, GameHandler.game.BTN_YES,this);
					renderer.paintRightButton(g, GameHandler.game.BTN_BACK,this);

                    VKey.paint(g);

					break;
                case ScoreCanvas.MODE_SHOW_SCORES :
					renderer.paintScoreBackground(g, this);
                    paintScoreTable(g);
                    break;
            }

		}else {
			paintWrongSize(g);
		}

	}

    private void paintScoreTable(Graphics g) {
		
		System.out.println("kreslim score table");
        int itemWidth             = tableWidth;
        // Row height is the font height plus the item border on both sides; the name column starts
        // after room for a three-digit rank such as "999".
        int itemHeight            = (renderer.getBorderScoreItemSize() * 2) + (GameHandler.game.instFont.getHeight());
        int playerNamePosX        = renderer.getBorderScoreItemSize() + GameHandler.game.instFont.GetTextWidth("999") + 3;
		int y					  = 0;
        int translateY            = 0;

        // scrolovanie tabulky
        if (itemHeight * (activeItem + 1) > tableHeight) {
            translateY += tableHeight - (itemHeight * (activeItem + 1));
        }
		
		if (translateY > 0) {
			System.out.println("sipkaaa");
		}

        // After translating, the clip's y of -translateY keeps the visible window on the original
        // table rectangle while rows move under it.
        g.translate(tableX, tableY + translateY);
        g.setFont(font);
        g.setClip(0, -translateY, tableWidth, tableHeight);

        boolean isDots = false;
        boolean noSentButton = false;
        int scoreLength = 0;
        int scorePosX = tableWidth - renderer.getBorderScoreItemSize() - 3;
        String scoreText = null;

        for (int i = 0; i < ScoreCanvas.TABLE_COUNT ; i++){
			y = itemHeight * i;
            // The first row whose next row has no rank (-1) or a rank gap is drawn as "..."
            // instead of its data, and isDots stops this happening twice; with ranks 1..7, -1, -1
            // row 6 becomes "...".
            if (!isDots && i < ScoreCanvas.TABLE_COUNT -1 && (tablePos[activeTable][i+1] == -1 || tablePos[activeTable][i+1] > tablePos[activeTable][i] + 1)){
                renderer.paintBorderScoreItem(g, 0, y, itemWidth, itemHeight, i,  false, i == activeItem, this);
                GameHandler.game.instFont.DrawText(g, playerNamePosX, y + renderer.getBorderScoreItemSize(), "...");
                isDots = true;
                noSentButton = i == activeItem;
            }else {
                // A normal row draws its rank right-aligned before the name column, then the name
                // cut to fit between the name column and the score, then the score right-aligned
                // to scorePosX.
                renderer.paintBorderScoreItem(g, 0, itemHeight * i, itemWidth, itemHeight, i,  tableIsLocal[activeTable][i], i == activeItem, this);

                // paintovanie score
                
                scoreText = String.valueOf(tableScore[activeTable][i]);
                scoreLength = GameHandler.game.instFont.GetTextWidth(scoreText);

                // paintovanie pozicie
                if (tablePos[activeTable][i] != -1) {
                    GameHandler.game.instFont.DrawText(g, playerNamePosX - 3 - GameHandler.game.instFont.GetTextWidth(String.valueOf(tablePos[activeTable][i])), y + renderer.getBorderScoreItemSize(),String.valueOf(tablePos[activeTable][i]));
                }

                // paintovanie mena hraca
                GameHandler.game.instFont.DrawText(g, playerNamePosX, y + renderer.getBorderScoreItemSize(),getPlayerName(tableName[activeTable][i], (scorePosX - scoreLength - playerNamePosX)));

                //paintovanie score
				GameHandler.game.instFont.DrawText(g, scorePosX - GameHandler.game.instFont.GetTextWidth(scoreText), y + renderer.getBorderScoreItemSize(), scoreText);
			}
		}
		
        // Undoes the translation and restores the full-screen clip before the buttons are drawn.
        g.translate(-tableX, -tableY - translateY);
        g.setClip(0, 0, screenWidth, screenHeight);
        
        if (stringIdLeftKey == STRING_BACK ) renderer.paintLeftButton(g,GameHandler.game.BTN_BACK,this);
        else if (stringIdLeftKey == STRING_OK) renderer.paintLeftButton(g,GameHandler.game.BTN_YES,this);

    }

    /**
     * Tries the full name, then ever shorter prefixes with "..." added, until one is narrower than
     * maxWidth; if none fits, the first three characters (or fewer) are returned, and an empty
     * name returns an empty string.
     */
    public String getPlayerName(String name, int maxWidth){
        int length = name.length();
        String newName = null;

        for (int i = 0; i < length; i++){
            newName = name.substring(0, length - i);
            if (i > 0) newName = newName.concat("...");
            int scoreNameLength = GameHandler.game.instFont.GetTextWidth(newName);
            if (scoreNameLength < maxWidth) return newName;
        }

        return name.substring(0, length < 3 ? length : 3);
    }

    /**
     * Draws each entry except the last two, centered horizontally, one font line apart starting at
     * y = 20; with fewer than three entries nothing is drawn.
     */
    private void paintDlgTextToCenter(Graphics g) {
		int y = 20;
        
        g.setColor(GameHandler.BG_C);
        for (int i = 0; i < dlgStrings.size() - 2; i++) {
            GameHandler.game.instFont.DrawText(g, (screenWidth -  GameHandler.game.instFont.GetTextWidth((String) dlgStrings.elementAt(i))) >> 1, y, (String) dlgStrings.elementAt(i));
			y += GameHandler.game.instFont.getHeight();
		}
	}

    private void paintEnterNameComponent(Graphics g, boolean active) {
        
        // The background panel starts one sprite height above the label and is tall enough for
        // three sprite heights, the box and a font line.
        GameHandler.game.paintTable(editNameTextY - GameHandler.game.sprTable.getHeight(),GameHandler.game.sprTable.getHeight() * 3 + editBoxHeight + GameHandler.game.instFont.getHeight(), g);
        g.setColor(0xffffff);
        GameHandler.game.instFont.DrawText(g ,  editNameTextX, editNameTextY, GameHandler.game.scoreStr[STRING_ENTER_NAME]);
        renderer.paintBorderEdit(g, editNameBoxX, editNameBoxY, editNameBoxWidth, editBoxHeight, this);
        
        GameHandler.game.instFont.DrawText(g ,  editNameBoxX + renderer.getBorderEditSize(), editNameBoxY + renderer.getBorderEditSize(), name.toString());

        // blikajuci kurzor
        if (active && blink){
            int posX = editNameBoxX + renderer.getBorderEditSize() + GameHandler.game.instFont.GetTextWidth(name.toString());
            g.drawLine(posX, editNameBoxY + renderer.getBorderEditSize(), posX ,editNameBoxY + renderer.getBorderEditSize() + GameHandler.game.instFont.getHeight());
        }
    }

    private void paintEnterPassComponent(Graphics g, boolean active) {
    }

    public void setNameTextY(int y) {
        // The box sits one font line below its label.
        this.editNameTextY = y;
        this.editNameBoxY = this.editNameTextY +  GameHandler.game.instFont.getHeight();
    }

    public void setNameTextX(int x){
        // The given x is the box position; the label is indented by the edit border.
        this.editNameBoxX = x;
        this.editNameTextX = this.editNameBoxX + renderer.getBorderEditSize();
    }

    public void setPassTextY(int y) {
        // On 480 px wide screens taller than 360 px the password row is pushed 20 px further down.
        if (Defines.WIDTH == 480 && Defines.HEIGHT > 360){
            y += 20;
        }
        this.editPassTextY = y;
        this.editPassBoxY = this.editPassTextY + GameHandler.game.instFont.getHeight();
    }

    public void setPassTextX(int x) {
        this.editPassBoxX = x;
        this.editPassTextX = this.editPassBoxX + renderer.getBorderEditSize();
    }

    protected void keyPressed(int keyCode){
        switch(mode) {
            case ScoreCanvas.MODE_GET_NAME :
            case ScoreCanvas.MODE_GET_NAME_PASS :
            
               
                // blokada rychleho mackania
                boolean setCh = false;
                lastKeyPressTime = 0;

                if (lastKeyPressTime + 500 < System.currentTimeMillis()) {
                if (setCh){
                    setCharToComponent(activeEdit, true);
				}else {
					// 9999 matches no Canvas game action, so a soft key, for which getGameAction
					// is not asked, falls through to the soft-key branches.
					int gameAction = 9999;

					if (Math.abs(keyCode) != fnKeyLeft && Math.abs(keyCode) != fnKeyRight)
                    {
						gameAction = getGameAction(keyCode);
					}

					// The right soft key works as backspace while the buffer has characters and
					// leaves to the score view once it is empty; setMode then stops the cursor
					// thread.
					if (activeCharIndex == 0 && Math.abs(keyCode) == fnKeyRight) {

                        setMode(ScoreCanvas.MODE_SHOW_SCORES);
						repaintX();

					} else if (Math.abs(keyCode) == fnKeyRight) {
						removeCharFromComponent(activeEdit);
                    }
                    else if (gameAction == Canvas.RIGHT || Math.abs(keyCode) == Canvas.KEY_NUM6)
                    {
                        VKey.moveLeft();
                    }
                    else if (gameAction == Canvas.LEFT || Math.abs(keyCode) == Canvas.KEY_NUM4)
                    {
                        VKey.moveRight();
                    }
                    
                    else if (( gameAction == Canvas.FIRE || Math.abs(keyCode) == Canvas.KEY_NUM5))
                    {
                        // Fire or 5 takes the string VKey is showing and appends its first
                        // character at the caret.
                        chars = VKey.getString();
                        charOffsetIndex = 0;
                        setCharToComponent(activeEdit, true);
                    }
                    else if ( gameAction == Canvas.DOWN || Math.abs(keyCode) == Canvas.KEY_NUM8 )
                    {
                        // Down moves focus from name to password only in name-and-password mode;
                        // rebuilding the buffers from their own contents puts the caret at the end
                        // of the password.
                        if (mode == MODE_GET_NAME_PASS && activeEdit == ScoreCanvas.EDIT_NAME) setEditComponents(name.toString(), pass.toString(), ScoreCanvas.EDIT_PASS);
                    }
                    else if ( gameAction == Canvas.UP || Math.abs(keyCode) == Canvas.KEY_NUM2 )
                    {
                        if (mode == MODE_GET_NAME_PASS && activeEdit == ScoreCanvas.EDIT_PASS) setEditComponents(name.toString(), pass.toString(), ScoreCanvas.EDIT_NAME);
                    }
					else if(Math.abs(keyCode) == fnKeyLeft) {

						// Left soft key confirms. With name and password it goes to sendScore. In
						// name-only mode the buffer is written into the provisional row and kept
						// as lastEditedName for the next entry; the table is saved, and only once
						// it is written is the record score reset and the game saved.
						if(mode == MODE_GET_NAME_PASS) {

							lastEditedName = tableName[activeTable][activeItem];

                            sendScore();
						} else {
							mode = MODE_NONE;
							tableName[activeTable][activeItem] = name.toString();
							lastEditedName = tableName[activeTable][activeItem];
							if (saveRMS()) {
								GameHandler.game.recordScore = MainGameCanvas.INT_NULL;
								GameHandler.game.state.saveGame(State.RS_LOADSAVE);
							}
							setMode(MODE_SHOW_SCORES);
							repaintX();
						}
					}
				}
                }
                
                // Every key in the edit modes repaints and records the press time.
                repaintX();
                lastKeyPressTime = System.currentTimeMillis();
                break;

            case ScoreCanvas.MODE_SHOW_SCORES :

				// Same sentinel as in the edit modes, so soft keys match no direction.
				int gameAction  = 9999;

				if (Math.abs(keyCode) != fnKeyLeft && Math.abs(keyCode) != fnKeyRight) gameAction = getGameAction(keyCode);

                if (Math.abs(keyCode) == fnKeyRight) {
				} else if (Math.abs(keyCode) == fnKeyLeft) {
					System.out.println("BEHEHEHEHEHEHEHE");
					
					// The left soft key clears mojt and asks the renderer to hide this canvas; the
					// right soft key does nothing in this view.
					mojt = null;
        			renderer.hideScoreCanvas();
					
				} else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
                    // Up and down move the selection within rows 0 to 8 and repaint only when it
                    // moves; paintScoreTable scrolls to keep it visible.
                    if (activeItem < ScoreCanvas.TABLE_COUNT - 1){
                        activeItem++;
                        repaintX();
                    }
                } else if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
                    if (activeItem > 0){
                        activeItem--;
                        repaintX();
                    }
                } else if (gameAction == Canvas.LEFT) {
                    // Left and right switch tables within 0 to countOfTables - 1; the selected row
                    // index is kept.
                    if (activeTable > 0) {
                        activeTable--;
                        repaintX();
                    }

				} else if (gameAction == Canvas.RIGHT) {
                    if (activeTable < countOfTables - 1) {
                        activeTable++;
                        repaintX();
                    }
                }
                break;

            case ScoreCanvas.MODE_ENTER_PASS_DLG :

                // The right soft key reopens editing on the selected row with focus on the
                // password.
                if (Math.abs(keyCode) == fnKeyRight) {
                    setMode(MODE_GET_NAME_PASS);
                    setEditComponents(tableName[activeTable][activeItem], tablePass[activeTable][activeItem], EDIT_PASS);
                    repaintX();
                } 
                break;

            case ScoreCanvas.MODE_ERROR_CONNECT :

                // The right soft key dismisses the connection error and returns to the score view.
                if (Math.abs(keyCode) == fnKeyRight) {
                    setMode(MODE_SHOW_SCORES);
                    repaintX();
                }
                break;

			case ScoreCanvas.MODE_WRONG_PASS :

                // The right soft key dismisses the wrong-password message and returns to the
                // password dialog.
                if (Math.abs(keyCode) == fnKeyRight) {
                    setMode(MODE_ENTER_PASS_DLG);
                    repaintX();
                }
                break;
        }

	}

	private void setEditComponents(String n, String p, int edit){
		// Both buffers are rebuilt from the strings, and the caret goes to the end of the chosen
		// field; for example, name "ANNA" with name focus gives caret 4.
		name = new StringBuffer(n);
        pass = new StringBuffer(p);
        activeEdit = edit;
        charOffsetIndex = 0;
        if (activeEdit == ScoreCanvas.EDIT_NAME) activeCharIndex = name.length();
        else activeCharIndex = pass.length();
	}

    private void sendScore(){
    }

	/**********************************************************************************************
	 * nastavenie charov
	 * @param keyCode
	 **********************************************************************************************/
	private boolean setChar(int keyCode) {
        // Maps a digit key to its multi-tap character set and returns true; any other key returns
        // false and zeroes lastKeyPressTime, and a change to a different set also zeroes it.
        boolean result = true;
        String oldChars = chars;
        switch(keyCode) {
            case Canvas.KEY_NUM0 : chars = "0000"; break;
            case Canvas.KEY_NUM1 : chars = "1111"; break;
            case Canvas.KEY_NUM2 : chars = "ABC22"; break;
            case Canvas.KEY_NUM3 : chars = "DEF33"; break;
            case Canvas.KEY_NUM4 : chars = "GHI44"; break;
            case Canvas.KEY_NUM5 : chars = "JKL55"; break;
            case Canvas.KEY_NUM6 : chars = "MNO66"; break;
            case Canvas.KEY_NUM7 : chars = "PQRS7"; break;
            case Canvas.KEY_NUM8 : chars = "TUV88"; break;
            case Canvas.KEY_NUM9 : chars = "WXYZ9"; break;
            default: result = false;
				lastKeyPressTime = 0 ;
		}

        if (!oldChars.equals(chars)) {
			lastKeyPressTime = 0 ;
        }

        return result;
    }

	/**********************************************************************************************
	 * vlozenie znaku do komponentu
	 * @param component
	 **********************************************************************************************/
	private void setCharToComponent(int component, boolean append) {
        // Below the 8-character limit the caret advances and the character is appended. At the
        // limit, the character before the caret is overwritten instead; for example, "ABCDEFGH"
        // with "Q" becomes "ABCDEFGQ".
        if (append && activeCharIndex < ScoreCanvas.MODE_EDIT_LENGTH ) {
            activeCharIndex++;
            charOffsetIndex = 0;
        }else append = false;

        switch(component) {
            case EDIT_NAME :
                if (append) name.append(chars.charAt(charOffsetIndex));
                else {
                    // An exception from the overwrite is caught and logged in the name branch; the
                    // password branch has no such catch.
                    try{
                        name.setCharAt(activeCharIndex - 1, chars.charAt(charOffsetIndex));
                    }catch(java.lang.Exception e){
                        System.out.println("prepisujeme znak");
                        System.out.println("activeCharIndex: " + activeCharIndex);
                        System.out.println("charOffsetIndex: " + charOffsetIndex);
                    }
                }
                break;

            case EDIT_PASS :
                if (append) pass.append(chars.charAt(charOffsetIndex));
                else pass.setCharAt(activeCharIndex - 1, chars.charAt(charOffsetIndex));
                break;

        }
    }

	/**********************************************************************************************
	 * remove znaku
	 * @param component
	 **********************************************************************************************/
	private void removeCharFromComponent(int component){
        switch(component){
            case ScoreCanvas.EDIT_NAME :
                // Deletes the character before the caret and moves the caret back; with the caret
                // at 0 nothing changes.
                if (activeCharIndex > 0) {
                    activeCharIndex--;
                    name.deleteCharAt(activeCharIndex);
                }
                break;

            case ScoreCanvas.EDIT_PASS :
                if (activeCharIndex > 0) {
                    activeCharIndex--;
                    pass.deleteCharAt(activeCharIndex);
                }
                break;
        }

    }

	/**********************************************************************************************
	 * zistenie hesla pre dane meno
	 * @param u
	 * @return heslo alebo null
	 **********************************************************************************************/
	private String getPasswordForUser(String u) {
        // Looks only at local rows of the active table with this name and a non-empty password; it
        // returns their shared password, or null if none exists or two disagree, for example "p"
        // and "p" give "p" while "p" and "q" give null.
        String foundPass = null;

        for (int i = 0; i < ScoreCanvas.TABLE_COUNT; i++)
            if (tableIsLocal[activeTable][i] && tableName[activeTable][i].equals(u) && !tablePass[activeTable][i].equals("")) {
                if (foundPass != null && !foundPass.equals(tablePass[activeTable][i])) {
                    foundPass = null;
                    break;
                }
                foundPass = tablePass[activeTable][i];
            }

        return foundPass;
    }

    /**********************************************************************************************
	 * run z threadu
	 **********************************************************************************************/
	public void run() {

		// Each pass repaints; in the edit modes it also flips blink and waits 20 ms, so with the
		// 100 ms wait below the cursor changes about every 120 ms. The verify, sending and synchro
		// modes only advance scrollOffset, and any other mode goes straight to the next pass
		// without waiting.
		while(blinkThread == Thread.currentThread()){

			Thread.yield();
            repaintX();


            switch(mode){
                case ScoreCanvas.MODE_GET_NAME :
                case ScoreCanvas.MODE_GET_NAME_PASS :

                    blink = !blink;
                    try
                    {
                            Thread.sleep(20);
                    }catch(java.lang.Exception e){
                    }
                    break;

                case ScoreCanvas.MODE_VERIFY_ACCOUNT :
                case ScoreCanvas.MODE_SENDING_SCORE :
				case ScoreCanvas.MODE_SYNCHRO :
                    break;

                default:
                    continue;
            }

            scrollOffset++;
            // scrollOffset counts from 0 up to 2 * sizeScrollBox - 1 and wraps; with sizeScrollBox
            // 20 that is 0 to 39.
            if (scrollOffset == 2 * sizeScrollBox) scrollOffset = 0;
            try
            {
                Thread.sleep(100);
            }catch(java.lang.Exception e){

            }
		}
	}
    
    protected void hideNotify() {
        // During account verification the thread keeps running while the canvas is hidden;
        // otherwise clearing the field ends the run loop.
        if (mode == MODE_VERIFY_ACCOUNT) return;
        blinkThread = null;
    }
    
    protected void showNotify() {
        if (mode == MODE_VERIFY_ACCOUNT) return;
        // Re-entering the current mode through setMode starts a fresh cursor thread if the mode is
        // a name-entry mode.
        this.setMode(this.mode);
    }
         
    public void setActiveTable(int tbl){
        // Out-of-range table indices are ignored.
        if (tbl >= 0 && tbl < countOfTables) activeTable = tbl;
    }
    
    public int getActiveTable() {
        return activeTable;
    }
    
    public int getMode() {
        return mode;
    }
    
    /**********************************************************************************************
     * seting mode
     * @param newMode
     **********************************************************************************************/
    private void setMode(int newMode){
        // Entering a name-entry mode starts a new thread and replaces the field, so any earlier
        // thread sees the mismatch and exits; every other mode clears the field and the running
        // loop ends.
        mode = newMode;
        switch(mode){
            case ScoreCanvas.MODE_GET_NAME :
            case ScoreCanvas.MODE_GET_NAME_PASS :
                blinkThread = new Thread(this);
                blinkThread.start();
                break;

			case ScoreCanvas.MODE_ERROR_CONNECT :
			case ScoreCanvas.MODE_WRONG_PASS :
            default:
                blinkThread = null;
                break;
        }
        
    }
    
    public static final Vector separateText(String str, Font fnt, int width) {
        // Uses the shared cfont, switching it to centering and fnt.
        GameHandler.game.cfont.bCentering = true;
		GameHandler.game.cfont.reset();
		GameHandler.game.cfont.setFont(fnt);
        // The wrapped lines come from preprocessText, and the centering and font set here stay on
        // the shared cfont for later callers.
        return GameHandler.game.cfont.preprocessText(str,width);
    }
    
    private int checkItemById(int itemId) {
        // Returns the first row of the active table with this id, or -1.
        for (int i = 0; i < ScoreCanvas.TABLE_COUNT; i++)
            if (tableId[activeTable][i] == itemId) return i;
        return -1;
    }
    
    /**
     * Inserts an entry into the active table in score order, first evicting a non-local row when
     * the local limit allows it, so that a local entry can enter even below every other score. For
     * example, with scores 900 down to 100 and no local rows, a local 250 zeroes the last row,
     * lands at index 7 ahead of 200, and the old 100 is gone.
     */
    private void insertScoreToTable(int i, String user, String pass, int sc,  boolean local, boolean sent){

        int  pos = getPositionForScore(sc);
        int localCount = getLocalCount();
        
        // A local entry may evict only while fewer than four local rows exist; a non-local one may
        // also evict at exactly four.
        if (local && localCount < TABLE_LOCAL_COUNT || !local && localCount <=TABLE_LOCAL_COUNT){
            // cnt walks up from the bottom past local rows to the lowest non-local row; the rows
            // below it move up one to remove it, with rank -1 until renumbered.
            int cnt = TABLE_COUNT-1;
            // zisti posledny nelokalny index
            while (tableIsLocal[activeTable][cnt]) {cnt--;}

            // vymaze ho posunutim nasledujucich zaznamov
            for (int k = cnt ; k < TABLE_COUNT-1 ; k++){
                tableId[activeTable][k]           = tableId[activeTable][k+1];
                tablePos[activeTable][k]          = -1;
                tableName[activeTable][k]         = tableName[activeTable][k+1];
                tablePass[activeTable][k]         = tablePass[activeTable][k+1];
                tableScore[activeTable][k]        = tableScore[activeTable][k+1];
				tableIsLocal[activeTable][k]      = tableIsLocal[activeTable][k+1];
				tableIsSent[activeTable][k]       = tableIsSent[activeTable][k+1];
            }

            // vynulovanie posledneho skore
                tableScore[activeTable][ScoreCanvas.TABLE_COUNT-1] = 0;
                // zisti dalsiu poziciu pre noove skore
                pos = getPositionForScore(sc);
        }



        // pos is -1 when the score beats no row; then the table and activeItem stay unchanged.
        if (pos != -1){
            // Rows from pos to 7 move down one, and the old content of row 8 is lost.
            for (int k = TABLE_COUNT - 2 ; k >= pos ; k--){
                tableId[activeTable][k+1]           = tableId[activeTable][k];
                tablePos[activeTable][k+1]          = tablePos[activeTable][k];
                tableName[activeTable][k+1]         = tableName[activeTable][k];
                tablePass[activeTable][k+1]         = tablePass[activeTable][k];
                tableScore[activeTable][k+1]        = tableScore[activeTable][k];
                tableIsLocal[activeTable][k+1]      = tableIsLocal[activeTable][k];
                tableIsSent[activeTable][k+1]       = tableIsSent[activeTable][k];
            }

            tableId[activeTable][pos]           = i;
            tablePos[activeTable][pos]          = pos+1;
            tableName[activeTable][pos]         = user;
            tablePass[activeTable][pos]         = pass;
            tableScore[activeTable][pos]        = sc;
            tableIsLocal[activeTable][pos]      = local;
            tableIsSent[activeTable][pos]       = sent;

            // The new row becomes the selection, which callers read back through activeItem.
            activeItem = pos;
            
            boolean flg = false; 
            
            // Renumbers from the bottom. Trailing local rows at indices 5 to 8, up to the first
            // non-local row seen, get position -1 and show no rank; every other row gets index +
            // 1. Example: rows 7 and 8 local and row 6 not gives positions 1..7, -1, -1, and the
            // painter then draws row 6 as "...".
            for (int cnt = TABLE_COUNT - 1; cnt >= 0; cnt--) {
                if (cnt >= TABLE_COUNT - TABLE_LOCAL_COUNT && !flg && tableIsLocal[activeTable][cnt]) tablePos[activeTable][cnt] = -1;
                else tablePos[activeTable][cnt] = cnt+1;
                if (!tableIsLocal[activeTable][cnt])  flg = true;
            }
            
        }
    }
    
    /**
     * Works in place: each char is XORed with the previous original char, and the first with the
     * array length; for example, {'A','B'} becomes {'A' ^ 2, 'B' ^ 'A'}, that is {'C', 0x03}. The
     * returned array is the one passed in.
     */
    static final char[] encodeString(char[] string) {
        char b = (char)string.length;
        
        for (int i = 0 ; i < string.length ; i++){
            char a = string[i];
            string[i] =(char)(a ^ b); 
            b = a;
        }
        return string;
    }
    
    /**
     * Writes "0x" and then two uppercase hex digits per char from its low 8 bits only; 'A' and the
     * char 0x141 both give "0x41".
     */
    static final String chars2Hex(char[] chars){
        String result = "0x";
        
        for (int i = 0; i < chars.length; i++){
            byte half = (byte)((chars[i] >> 4) & 0x0f);

            if (half < 10) result += (char)('0' + half);
            else result += (char)('A' + (half - 10));
            
            half = (byte)(chars[i] & 0x0f);

            if (half < 10) result += (char)('0' + half);
            else result += (char)('A' + (half - 10));
           
         }
        return result;
    }
    
    private String getGameName() {
        // Table 0 uses the bare name and table j > 0 appends j + 1, so table 2 gives the name plus
        // "3".
        return gameName + (activeTable > 0 ? String.valueOf(activeTable + 1) : "");
    }
    
    private int getPositionForScore(int s){
        // Returns the first row whose score is strictly lower, so a tie goes below the existing
        // equal scores; a score beaten or matched by every row gives -1.
        for (int i = 0 ;  i < ScoreCanvas.TABLE_COUNT ; i++){
            if (s > tableScore[activeTable][i]) return i;
        }
        return -1;
    }


	
	/**********************************************************************************************
	 * HTTP GET poziadavka, vrati odpoved alebo null pri chybe
	 **********************************************************************************************/
	private String doComm(String url, boolean acceptAll) {

		HttpConnection c = null;
        InputStream is = null;


		StringBuffer result = new StringBuffer();


		
        try {

				c = (HttpConnection)Connector.open(url);	
			c.setRequestMethod(HttpConnection.GET);

			is = c.openInputStream();



            int ch;
			
            while (( ch = is.read())!= -1) {
                    if (result.length() < 5 || acceptAll) result.append((char)ch);
                    
            }
			
			Thread.yield();	



        }catch( java.lang.Exception e) {

            return null;

        }finally {

            try {

                if (is != null)is .close();	
				if (c != null)c .close();	

			}catch(IOException ex) {

									
            }	

        }

        return result.toString();

    }


    /**********************************************************************************************
     * nacitanie record store
     **********************************************************************************************/
    private void loadRMS() {
        	RecordStore state = null;
        	try{

				// nastavenie rms recordstore
		 		state =  RecordStore.openRecordStore(HISCORE_STORE + activeTable, false);
				
        		RecordEnumeration en =  state.enumerateRecords(null, null, false);
				
				RMSId[activeTable]  		   	= en.nextRecordId();
                byte[] record =  state.getRecord(RMSId[activeTable]);
			
                DataInputStream data = new DataInputStream(new ByteArrayInputStream(record));
			
                for (int i = 0 ; i < ScoreCanvas.TABLE_COUNT ; i++){
                	tableId[activeTable][i] 			  = data.readInt();
                    tablePos[activeTable][i] 	          = data.readInt();
                    tableName[activeTable][i] 	          = data.readUTF();
                    tablePass[activeTable][i] 	          = data.readUTF();
                    tableScore[activeTable][i] 	          = data.readInt();
                    tableIsLocal[activeTable][i] 	      = data.readBoolean();
					tableIsSent[activeTable][i] 	      = data.readBoolean();
                }
                // lastEditedName is shared by all tables, so the last table loaded decides its
                // value.
                lastEditedName = data.readUTF();
                state.closeRecordStore();
		    }catch(java.lang.Exception e){
				saveRMS();
            }finally {
				try{
    				state.closeRecordStore();
				
				}catch(Throwable ex) {

				}

            }
    


    }
    
    /**********************************************************************************************
     * ulozenie do record store
     * @return false when the table could not be written
     **********************************************************************************************/
    public boolean saveRMS(){
    	 

		RecordStore state = null;


         try {
			
			state =  RecordStore.openRecordStore(HISCORE_STORE + activeTable, true);

			ByteArrayOutputStream array = new ByteArrayOutputStream();
			
			DataOutputStream data = new DataOutputStream(array);
              for (int i = 0 ; i < ScoreCanvas.TABLE_COUNT ; i++ ) {

                    data.writeInt(tableId[activeTable][i]);
                    data.writeInt(tablePos[activeTable][i]);
                    data.writeUTF(tableName[activeTable][i]);
                    data.writeUTF(tablePass[activeTable][i]);
                    data.writeInt(tableScore[activeTable][i]);
					data.writeBoolean(tableIsLocal[activeTable][i]);
					data.writeBoolean(tableIsSent[activeTable][i]);

              }

              data.writeUTF(lastEditedName);

              // The first save of a table adds a record and keeps its id, so later saves replace
              // that record instead of adding more.
              if (RMSId[activeTable] == -1) {

					RMSId[activeTable]  = state.addRecord(array.toByteArray(), 0, array.toByteArray().length);

              } else {

					state.setRecord(RMSId[activeTable], array.toByteArray(), 0, array.toByteArray().length);

              }

              state.closeRecordStore();

          } catch(java.lang.Exception ex) {
			  return false;
          } finally {

			  try{

				state.closeRecordStore();

			  }catch(Throwable ex) {

			  }	

	}
		return true;
		}



	protected void keyReleased(int keyCode){

	}



	protected void pointerReleased(int x, int y){

		y +=55;

		// A pending virtual key from charCnt types its alphabet entry at the caret, then the
		// pending value is cleared.
		if(charCnt != -99){

			chars = alphabet[charCnt];

			charOffsetIndex = 0;

			setCharToComponent(activeEdit, true);

			charCnt = -99;

		}

		keyReleased(Canvas.KEY_NUM1);
		keyReleased(Canvas.KEY_NUM2);
		keyReleased(Canvas.KEY_NUM3);
		keyReleased(Canvas.KEY_NUM4);
		keyReleased(Canvas.KEY_NUM5);
		keyReleased(Canvas.KEY_NUM6);
		keyReleased(Canvas.KEY_NUM7);
		keyReleased(Canvas.KEY_NUM8);
		keyReleased(Canvas.KEY_NUM9);
		keyReleased(Canvas.KEY_NUM0);
		

		keyReleased(fnKeyLeft);
		keyReleased(fnKeyRight);

	}




public void fnKeyTouch(int x, int y){

	// Only taps in the bottom button strip count: the left button area acts as the left soft key,
	// the right one as the right soft key, and the middle does nothing.
	if(y> Defines.HEIGHT-GameHandler.game.SPACING-GameHandler.game.imgButton.getHeight() ){

		if(x < GameHandler.game.SPACING+GameHandler.game.imgButton.getWidth() ){

			 keyPressed(fnKeyLeft);

		} else 	if( x > Defines.WIDTH-GameHandler.game.SPACING-GameHandler.game.imgButton.getWidth() ){

			 keyPressed(fnKeyRight);

		}

	}

}


	protected void pointerPressed(int x, int y){

		// In the score view a tap above the buttons moves the selection: the upper half acts as
		// key 2 (up) and the lower half as key 8 (down).
		if (mode == MODE_SHOW_SCORES && y < (Defines.HEIGHT-GameHandler.game.imgButton.getHeight()-GameHandler.game.SPACING)) {

			if ( y < ((Defines.HEIGHT-GameHandler.game.imgButton.getHeight()-GameHandler.game.SPACING)>>1) ){

				keyPressed(Canvas.KEY_NUM2);

			} else {

				keyPressed(Canvas.KEY_NUM8);

			}

		} 

		// In name entry a tap within the virtual keyboard band maps the left quarter to 4, the
		// right quarter to 6 and the middle to 5, the select key; on a 240 px screen x < 60 gives
		// 4 and x > 180 gives 6.
		if ((mode == MODE_GET_NAME_PASS || mode == MODE_GET_NAME) && y >VKey.getY() && y< VKey.getY() + GameHandler.game.instFont.getHeight() + (GameHandler.game.sprTable.getHeight()<<1)) 
        {

					if( x < (Defines.WIDTH >> 2) ){

						keyPressed(Canvas.KEY_NUM4);

					} else {

					if( x > (Defines.WIDTH - (Defines.WIDTH >> 2)) ){

						 keyPressed(Canvas.KEY_NUM6);

					} else {

					 keyPressed(Canvas.KEY_NUM5);

					}

				}

        }

        
 		// Each tap is also checked against the soft-key buttons, whatever the mode.
 		fnKeyTouch(x,y); 
        
	}


}
