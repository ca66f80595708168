package com.dortavex.nfc;

import java.io.InputStream;

/**
 * This class used For Loading the Level
 */
public class LevelManager {
    /**
     *   It load Level Data 
     * @param fileName  Resource path of the level file to be Loaded.
     * @param col  col No Of Level file
     * @param row Row No Of Level file.
     * @return levelLayout As a row and col, or null if loading fails.
     */
    public int[][] loadLevel(String fileName,int col,int row) {

        try {
            System.out.println(" loadLevel "+fileName);
            InputStream is = getClass().getResourceAsStream(fileName);
            // The whole resource is read with one read of available() bytes. A missing file or any
            // other exception gives null.
            int size = is.available();
            byte[] levels = new byte[size];
            is.read(levels);
            is.close();
            String str = new String(levels);
            return getLevel(str,col,row);
        } catch (Exception e) {
            return null;
        }
    }

    private int[][] getLevel(String data,int col,int row) {
        // Grid is indexed [row][col]; cells not filled by the file stay 0.
        int temp[][] = new int[row][col];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                temp[i][j] = 0;
            }
        }
        int tempCol = 0;
        int tempRow = 0;
        StringBuffer sb = new StringBuffer();

        // numbers are separated by spaces, '-' marks an empty cell
        for (int i = 0; i < data.length(); i++) {
            int currentValue = data.charAt(i);
            // Only digits, spaces and '-' count; newlines and other characters are skipped. A
            // number is stored only when a space follows it.
            if ((data.charAt(i) >= '0' && data.charAt(i) <= '9') || currentValue == 32) {
                if (currentValue == 32) {
                    try {
                        if (sb.length() > 0) {
                            String s = sb.toString();
                            int ivalue = Integer.parseInt(s);
                            temp[tempRow][tempCol] = ivalue;
                            sb.delete(0, sb.length());
                            if (ivalue == 11) {
                                System.out.println("[" + tempRow + "][" + tempCol + "] = " + ivalue);
                            }
                            tempCol++;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Appends the digit's numeric value, so "12" is rebuilt as "12".
                    sb.append(data.charAt(i) - 48);
                }
            } else if (data.charAt(i) == '-') {
                temp[tempRow][tempCol] = 0;
                tempCol++;
            }
            // After col cells, move to the next row; stop as soon as row rows are full.
            if (tempCol == col) {
                tempRow++;
                
                if (tempRow == row) {
                    return temp;
                }
                tempCol = 0;
            }

        }
        return temp;
    }
}
