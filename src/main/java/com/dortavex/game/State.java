/*
 * Saves and restores the game's scores in named RMS record stores, each holding one record.
 * saveGame(String) serializes through a private writer chosen by store name and writes the bytes
 * as the store's record; loadGame(String) reads that record back into the matching private reader.
 * canLoadGame reports whether a store has any record. The static rsobj_loadsave is shared by every
 * method, each opening and closing it, so calls must not overlap.
 */
package com.dortavex.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class State {

    public static int INT_NULL = -9999;
    static final String RS_SETTINGS = "A";
    static final String RS_LOADSAVE = "B";
    static final String RS_TMPSAVE = "C";
    static RecordStore rsobj_settings = null;
    static RecordStore rsobj_loadsave = null;

    /**
     * Record layout is recordScore as an int, then one int per level, MAX_LEVELS in all; the
     * reader loop must change with this one. Exceptions are caught here, so a partly written
     * stream is still stored.
     */
    private void saveGame(DataOutputStream data) throws IOException {
        System.out.println("saveGame(data) - in");
        try {
            data.writeInt(GameHandler.game.recordScore);

            for (int i = 0; i < GameHandler.game.MAX_LEVELS; i++) {
                data.writeInt(GameHandler.game.levelScore[i]);
            }

        } catch (Exception e) {
            System.out.println("Error saveGame: " + e);
        }
        System.out.println("saveGame(data) - out");
    }

    /**
     * Writes nothing, so a settings store gets an empty record.
     */
    private void saveSettings(DataOutputStream data) throws IOException {
        System.out.println("saveGame(data) - in");

        System.out.println("saveGame(data) - out");
    }

    /**
     * Writes the record that loadGame(String) reads: it replaces the store's first record, or is
     * added to an empty store. The store is created if missing.
     */
    public void saveGame(String strFileName) {
        System.out.println("saveGame() - in");
        try {
            // The second argument creates the store when it does not exist yet.
            rsobj_loadsave = RecordStore.openRecordStore(strFileName, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // The writer is picked as loadGame(String) picks its reader.
            if (strFileName == RS_LOADSAVE) {
                saveGame(dos);
            } else if (strFileName == RS_SETTINGS) {
                saveSettings(dos);
            }
            byte[] data = baos.toByteArray();

            RecordEnumeration renum =
                    rsobj_loadsave.enumerateRecords(null, null, false);
            // Each save adds at most one record, so later saves replace it and loadGame finds it
            // first.
            if (renum.hasNextElement()) {
                rsobj_loadsave.setRecord(renum.nextRecordId(), data, 0, data.length);
            } else {
                rsobj_loadsave.addRecord(data, 0, data.length);
            }

            // The finally block closes again; the exception from that repeat close is ignored.
            rsobj_loadsave.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(ex.toString());
        } finally {
            if (rsobj_loadsave != null) {
                try {
                    rsobj_loadsave.closeRecordStore();
                } catch (Exception ex) {
                }
            }
        }
        System.out.println("saveGame() - out");
    }

    /**
     * A failure, such as a store that does not exist, is only printed.
     */
    public void deleteSavedGame(String name) {
        System.out.println("deleteSavedGame(boolean) - in");
        try {
            RecordStore.deleteRecordStore(name);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        System.out.println("deleteSavedGame(boolean) - out");
    }

    public void deleteSavedGame() {
        System.out.println("deleteSavedGame(boolean) - in");
        try {
            RecordStore.deleteRecordStore(RS_LOADSAVE);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        System.out.println("deleteSavedGame(boolean) - out");
    }

    /**
     * Reads in the order saveGame(DataOutputStream) writes. A short record, such as an empty
     * settings one, throws inside the loop; the catch leaves the remaining levelScore entries
     * unchanged.
     */
    private void loadGame(DataInputStream data) throws IOException {
        System.out.println("loadGame(data) - in " + data);
        try {
            GameHandler.game.recordScore = data.readInt();

            for (int i = 0; i < GameHandler.game.MAX_LEVELS; i++) {
                GameHandler.game.levelScore[i] = data.readInt();
            }

        } catch (Exception e) {
            System.out.println("error loadGame: " + e);
        }
        System.out.println("loadGame(data) - out");
    }

    private void loadSettings(DataInputStream data) throws IOException {
        System.out.println("loadGame(data) - in");
        System.out.println("loadGame(data) - out");
    }

    public void loadGame(String NFCProStore) {
        System.out.println("loadGame() - in");
        try {
            // Opening without create throws for a missing store, and nextRecordId throws for an
            // empty one; both are only printed, leaving the game's scores as they were.
            rsobj_loadsave = RecordStore.openRecordStore(NFCProStore, false);
            RecordEnumeration renum =
                    rsobj_loadsave.enumerateRecords(null, null, false);
            int recId;

            recId = renum.nextRecordId();
            byte[] data = rsobj_loadsave.getRecord(recId);

            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);

            if (NFCProStore == RS_LOADSAVE) {
                loadGame(dis);
            } else if (NFCProStore == RS_SETTINGS) {
                loadSettings(dis);
            }

            rsobj_loadsave.closeRecordStore();
        } catch (Exception ex) {
            System.out.println(ex.toString());
        } finally {
            if (rsobj_loadsave != null) {
                try {
                    rsobj_loadsave.closeRecordStore();
                } catch (Exception ex) {
                }
            }
        }

        System.out.println("loadGame() - out");
    }

    /**
     * Returns true only when the store exists and holds at least one record; a missing store makes
     * the open throw, giving false.
     */
    public static boolean canLoadGame(String NFCProStore) {
        System.out.println("canLoadGame() - in");

        boolean retVal = false;
        RecordEnumeration renum = null;
        try {
            rsobj_loadsave = RecordStore.openRecordStore(NFCProStore, false);
            renum = rsobj_loadsave.enumerateRecords(null, null, false);
            retVal = renum.numRecords() > 0;

            rsobj_loadsave.closeRecordStore();
            rsobj_loadsave = null;
            renum = null;
            System.gc();
        } catch (Exception ex) {
            retVal = false;
        }
        // Still set only when a step after opening threw, so the store is closed here.
        if (rsobj_loadsave != null) {
            try {
                rsobj_loadsave.closeRecordStore();
            } catch (Exception ex) {
            }
        }

        rsobj_loadsave = null;
        renum = null;
        System.gc();
        System.out.println("canLoadGame() - out");
        return retVal;
    }
}
