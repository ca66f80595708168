package com.dortavex.nfc;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This Class is Used For Level Selecton In the Game
 */
public class LevelSelection {

    int screenWidth;
    int screenHeight;
    Image background;
    Image UnlockLevel;
    Image LockedLevel;
    /**
     * Count of unlocked levels; level indexes below it are selectable.
     */
    int unlocked = 1;
    Font font;
    int Xcord;
    int Ycord;
    int selectIndex = 0;
    private int MaxLevel;
    public static String levelun = "levelun";
    int topAdHeight;
    String val;
    int prvy = 0;
    int Sycord;
    /**
     * This Is Contain File Path For level File.
     */
    private String Level[] = {
        "/res/level/level_1.txt",
        "/res/level/level_2.txt",
        "/res/level/level_3.txt",
        "/res/level/level_4.txt",
        "/res/level/level_5.txt",
        "/res/level/level_6.txt",
        "/res/level/level_7.txt",
        "/res/level/level_8.txt",
        "/res/level/level_9.txt",
        "/res/level/level_10.txt"
    };
    /**
     *  This is for Level Number.
     */
    int levelNo = 0;
    int arr[][];
    private LevelManager levelManager;
    /**
     *  To Store the Maximum Number Of Rows.
     */
    int maxRows;
    /**
     *  To Store the Maxixum Number of Columns.
     */
    int maxCols;
    /**
     * Creates the level selection screen.
     * @param width Screen Width
     * @param height  Screen Height.
     * @param maxRows  Maximum No OF  Rows In Level.txt Flie For Level.
     * @param maxCols Maximum No Of Cols In Level.txt File For Level.
     * @param maxLevel  Maximum No Of level File.
     */
    public LevelSelection(int width, int height, int maxRows, int maxCols, int maxLevel) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.maxRows = maxRows;
        this.maxCols = maxCols;
        this.MaxLevel = maxLevel;
        // Reserved top band, 15% of height, e.g. 320 → 48.
        topAdHeight = (screenHeight * 15) / 100;
        unlocked = getUnlockedLevel();



        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        try {
            background = Image.createImage("/s.png");

            background = CommanFunctions.scale(background, screenWidth, screenHeight);


            UnlockLevel = Image.createImage("/res/levelSelection/UnlockLevel.png");
            // Level tiles are square, 20% of width, e.g. 240 → 48.
            UnlockLevel = CommanFunctions.scale(UnlockLevel, (screenWidth * 20) / 100, (screenWidth * 20) / 100);

            LockedLevel = Image.createImage("/res/levelSelection/LockedLevel.png");
            LockedLevel = CommanFunctions.scale(LockedLevel, (screenWidth * 20) / 100, (screenWidth * 20) / 100);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Xcord is both the left margin and the grid unit. Columns are at Xcord and 3·Xcord, e.g.
        // 48 and 144.
        Xcord = (screenWidth * 20) / 100;
        // First row top, e.g. 48 + 24 = 72.
        Ycord = topAdHeight + ((screenWidth * 10) / 100);
        levelManager = new LevelManager();
        // levelNo is used as a 0-based index into Level, so the first level, selected at start,
        // is loaded.
        arr = levelManager.loadLevel(Level[levelNo], maxCols, maxRows);
    }


    /**
     *  It set Unlocked Level.
     * @param level
     */
    public void setUnlockedLevel(int level) {
        // Stored as a decimal string under the key "levelun".
        Configuration.Set(levelun,""+level);
        unlocked = getUnlockedLevel();

    }

    /**
     *   Reads the number of unlocked levels from the record store.
     * @return unlockedLevel
     */
    public int getUnlockedLevel() {
        int unl_lev = 1;

        String temp = Configuration.Get(levelun);
        
        // An empty string means nothing is stored yet, so only level 1 is unlocked. A non-numeric
        // value throws NumberFormatException.
        if (temp.length() > 0) {
            unl_lev = Integer.parseInt(temp);
        } else {
            unl_lev = 1;
        }

        return unl_lev;


    }
   /**
    * This Method Is Used for Showing Level Selection Screen.
    * @param g  Graphics Context.
    */
    public void paint(Graphics g) {
        g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (MainCanvas.background_transparent != null) {
            g.drawImage(MainCanvas.background_transparent, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        int Tycord = Ycord;
        int Txcord = Xcord;
        for (int i = 0; i < MaxLevel; i++) {
            int a = i + 1;
            if (i < unlocked) {
                g.drawImage(UnlockLevel, Txcord, Tycord, 0);
                g.setColor(Color.WHITE);
                g.drawString("" + a, Txcord + UnlockLevel.getWidth() / 2, Tycord + UnlockLevel.getHeight() / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            } else {
                g.drawImage(LockedLevel, Txcord, Tycord, 0);
                g.setColor(Color.WHITE);
                // Both tile images are scaled to the same size, so the unlocked image's dimensions
                // place the label correctly.
                g.drawString("" + a, Txcord + UnlockLevel.getWidth() / 2, Tycord + UnlockLevel.getHeight() / 2 - font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            }
            if (selectIndex == i) {

                g.setColor(0xff33);
                g.drawRect(Txcord, Tycord, (screenWidth * 20) / 100, (screenWidth * 20) / 100);
                // Keeps the selected tile's top y. keyPressed reads it to decide scrolling, so it
                // reflects the last paint, not the new selection.
                Sycord = Tycord;

            }

            // two levels per row
            Txcord += Xcord * 2;
            // After each odd index, return to the left column and drop one row (1.5·Xcord, e.g.
            // 72).
            if (i % 2 != 0) {
                Txcord = Xcord;
                Tycord += Xcord + (Xcord / 2);
            }
        }

    }
    /**
     * Method Handle Key Events 
     * @param keyCode keepad event.
     */
    public void keyPressed(int keyCode) {

        if (keyCode == Constants.LEFT_KEY) {
            if (selectIndex <= 0) {

                selectIndex = MaxLevel - 1;
                // Wrapping to the end scrolls so the last rows show, e.g. 320 - (48 + 24)·10/2 =
                // -40.
                Ycord = screenHeight - (UnlockLevel.getHeight() + (Xcord / 2)) * MaxLevel / 2;

            } else {
                selectIndex--;
                // Scroll the grid down one row when the selected tile is near the top.
                if (Sycord <= UnlockLevel.getHeight() + (Xcord / 2)) {
                    Ycord += Xcord + (Xcord / 2);
                }
            }

        } else if (keyCode == Constants.RIGHT_KEY) {

            if (selectIndex >= MaxLevel - 1) {
                selectIndex = 0;
                Ycord = topAdHeight + ((screenWidth * 10) / 100);
            } else {
                selectIndex++;
                if (Sycord >= screenHeight - (UnlockLevel.getHeight() + (Xcord / 2)) * 2) {
                    Ycord -= Xcord + (Xcord / 2);
                }
            }
        } else if (keyCode == Constants.UP_KEY) {
            // UP and DOWN move by two indexes, i.e. one row of two.
            if (selectIndex <= 1) {

                selectIndex = MaxLevel - 2;
                Ycord = screenHeight - (UnlockLevel.getHeight() + (Xcord / 2)) * MaxLevel / 2;

            } else {
                selectIndex -= 2;
                if (Sycord <= UnlockLevel.getHeight() + (Xcord / 2)) {
                    Ycord += Xcord + (Xcord / 2);
                }
            }

        } else if (keyCode == Constants.DOWN_KEY) {
            if (selectIndex >= MaxLevel - 2) {
                selectIndex = 0;
                Ycord = topAdHeight + ((screenWidth * 10) / 100);
            } else {
                selectIndex += 2;
                if (Sycord >= screenHeight - (UnlockLevel.getHeight() + (Xcord / 2)) * 2) {
                    Ycord -= Xcord + (Xcord / 2);
                }
            }
        }else if (keyCode == Constants.OK_KEY) {
            
          // Selecting a locked level does nothing; only indexes below unlocked load a file.
          for (int i = 0; i < unlocked; i++) {
                if (selectIndex == i) {
                    levelNo = selectIndex;
                    arr = levelManager.loadLevel(Level[levelNo], maxCols, maxRows);
                    
                }
          }
        }
    }

    public void pointerPressed(int x, int y) {
        int Tycord = Ycord;
        int Txcord = Xcord;
        // Uses the same layout as paint, but only unlocked tiles are hit-tested. Strict
        // comparisons exclude edge pixels.
        for (int i = 0; i < unlocked; i++) {
              if (y > Tycord && y < Tycord + UnlockLevel.getHeight() && x > Txcord && x < Txcord + UnlockLevel.getWidth()) {

                selectIndex = i;
                keyPressed(Constants.OK_KEY);
            }

            Txcord += Xcord * 2;
            if (i % 2 != 0) {
                Txcord = Xcord;
                Tycord += Xcord + (Xcord / 2);
            }
        }
    }

    protected void pointerDragged(int x, int y) {
        // Each drag step of more than 10 px moves one row. Dragging down sends DOWN_KEY. prvy 0 is
        // treated as no previous point.
        if ((y > prvy + 10) && prvy != 0) {
            keyPressed(Constants.DOWN_KEY);
        } else if ((y < prvy - 10) && prvy != 0) {
            keyPressed(Constants.UP_KEY);
        }
        prvy = y;

    }
   /**
    * It Set Maximum Level in the Game
    * @param maxLevel Maximum Level in the Game.
    */
    public void SetMaxLevel(int maxLevel) {

        this.MaxLevel = maxLevel;

    }

   /**
    *  
    * @return  SelectedIndex Plot On The screen   .
    */
    public int getSelectIndex() {
        return selectIndex;
    }

}
