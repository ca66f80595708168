package com.dortavex.game;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Loads text resources and looks up strings from STRING_BIN.
 */
class Texts {

    public StringBuffer stringBuffer = new StringBuffer();
//helps to load *.csr texts, when they are kept in UTF8

    /**
     * Converting strings created from (UTF8) byte arrays
     */
    String fromUTF8(byte[] buffer) {
        // Handles 1-, 2- and 3-byte sequences. Any lead byte from 224 up is treated as 3-byte, and
        // a truncated sequence at the end throws.
        int length = buffer.length;

        char[] tmp = new char[length];
        int c;
        int char_count = 0;

        for (int i = 0; i < length; i++) {
            c = buffer[i] & 0xFF; // converting to unsigned

            if (c >= 128) {
                if (c < 224) {
                    // Example: bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
                    c = ((c & 0x1F) << 6); // out 5 bits and move to the left
                    c |= (buffer[++i] & 0x3F); // and in only 6 bits from 2nd byte (no need to shift as they are on rightmost
                } else {
                    c = ((c & 0x0F) << 12); // get out 4 bits from first byte
                    c |= ((buffer[++i] & 0x3F) << 6); //get out 6 bits from buffer[++i] & 0x3F, 2nd byte, manipulate itand or with tmp
                    c |= (buffer[++i] & 0x3F); //get out 6 bits from buffer[++i] & 0x3F, 3rd byte, or it with tmp
                    // 65279 is 0xFEFF, the byte order mark.
                    if (c == 65279) {
                        continue;// skip the byte order mark
                    }
                }
            }
            tmp[char_count++] = (char) c;
        }
        // Only char_count chars are used, since multi-byte sequences leave the tail of tmp unused.
        return new String(tmp, 0, char_count);

    }

    //Names of text file to be loaded in stringBuffer
    final boolean loadTextResource(String resName) {
        MainGameCanvas.trace("loadTextResource() - in");

        boolean loaded = false;
        stringBuffer.setLength(0);

        InputStream is = null;
        try {
            is = this.getClass().getResourceAsStream(resName);
            // The text is read with the default encoding and re-encoded by getBytes before UTF-8
            // decoding. The decoder sees the file bytes only when that encoding maps each byte to
            // one char.
            InputStreamReader isr = new InputStreamReader(is);
            int ch = isr.read();
            while (ch != -1) {
                stringBuffer.append((char) ch);
                ch = isr.read();
            }
            is.close();
            is = null;
            isr = null;
            loaded = true;
            System.gc();
        } catch (Throwable t) {
            MainGameCanvas.trace("loadTextResource exception : " + t.toString());
        } finally {
            // Closes the stream that a failed read left open.
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable iignore) {
                }
            }
        }

        // This also runs after a failed load. The buffer is then empty and the method returns
        // false.
        String tmpString = fromUTF8(stringBuffer.toString().getBytes());
        stringBuffer.setLength(0);
        stringBuffer.append(tmpString);
        tmpString = null;
        System.gc();

        MainGameCanvas.trace("loadTextResource() - out");
        return loaded;
    }

    public final String STRING_BIN = "/g.csr";
    // cache of strings already read from STRING_BIN
    final Hashtable hashedStrings = new Hashtable();

    final String getString(String string) {
        // STRING_BIN holds a count followed by that many key/value UTF pairs
        InputStream is = null;
        DataInputStream dis = null;
        try {
            is = this.getClass().getResourceAsStream(STRING_BIN);
            dis = new DataInputStream(is);

            // File layout: an int count, then that many writeUTF key/value pairs. The file is
            // reopened and scanned linearly on every call.
            for (int i = dis.readInt(); i > 0; i--) {
                String key = dis.readUTF();
                String value = dis.readUTF();

                if (key.equals(string)) {
                    // Values are trimmed, so leading and trailing spaces in the file are lost.
                    return value.trim();
                }

            }
        } catch (Throwable t) {
            MainGameCanvas.trace("ERROR executing getString: " + t.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable iignore) {
                }
            }
        }

        // Null means the key is absent or the file could not be read.
        MainGameCanvas.trace("WARNING getString(" + string + ") returns null!");
        return null;
    }

    final String getHashedString(String string) {
        // Only found strings are cached. A missing key rereads the whole file on every call.
        if (hashedStrings.containsKey(string)) {
            return (String) hashedStrings.get(string);
        }
        else {
            String tmp = getString(string);
            if (tmp != null) {
                hashedStrings.put(string, tmp);
            }
            else {
                // The fallback text is returned but not cached.
                tmp = string + " Ka value nai mila";
            }
            return tmp;
        }
    }

}
