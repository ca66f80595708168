package com.dortavex.nfc;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Class Used for for storing the Data Permanently using RecordStore
 */
public class Configuration {

    /**
     * Each record holds one setting encoded as "#name#value".
     */
    static String rsName="loveSMS_11";
    private static RecordStore rs;
    private Configuration() {

    }

    /**
     *  Get The Data From RecordStore.
     * @param param RecordName.
     * @return Stored value as a String, empty if not found, null on a RecordStore error.
     */
    public static String Get(String param) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";
        try {

            rs = RecordStore.openRecordStore(rsName, true);
            // Record ids are read as 1..getNumRecords().
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);
                // The key may match anywhere in a record; the value is everything after it, and
                // the last matching record wins.
                if (tmpVal.indexOf(tmpParam) > -1) {
                    valueRecord = tmpVal.substring(tmpVal.indexOf(tmpParam) + tmpParam.length());
                }
            }
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            // null means a store error; a missing key gives "".
            return null;
        }

        return valueRecord;
    }

    /**
     *  This Method is used For Updating the Record Value.
     * @param param  RecordName
     * @param val  RecordData
     * @return Empty String, or the error message on failure.
     */
    public static String Set(String param, String val) {
        String tmpParam = null;
        String tmpVal = null;
        byte[] dataRecord = null;
        String valueRecord = "";
        try {

            rs = RecordStore.openRecordStore(rsName, true);
            for (int i = 1; i <= rs.getNumRecords(); i++) {
                tmpParam = "#" + param + "#";
                dataRecord = rs.getRecord(i);
                tmpVal = new String(dataRecord);
                // Every record containing the key is overwritten.
                if (tmpVal.indexOf(tmpParam) > -1) {
                    valueRecord = "#" + param + "#" + val;
                    rs.setRecord(i, valueRecord.getBytes(), 0, valueRecord.getBytes().length);
                }
            }
            rs.closeRecordStore();
            // no existing record was updated, so store a new one
            if (valueRecord == "") {
                // Add reopens the store, so it is called only after this close.
                Configuration.Add(param, val);
            }
       } catch (RecordStoreException ex) {
            closeAfterError();
            return ex.getMessage();
        }
        return "";
    }
    /**
     * This Method  Is Used to store new Record.
     * @param param Par Name.
     * @param val Par Data.
     * @return Empty String, or the error message on failure.
     */
    public static String Add(String param, String val) {

        try {
            rs = RecordStore.openRecordStore(rsName, true);
            // Same "#name#value" encoding that Get searches for.
            val = "#" + param + "#" + val;
        
            rs.addRecord(val.getBytes(), 0, val.getBytes().length);
            rs.closeRecordStore();
            }catch (RecordStoreException ex) {
            closeAfterError();
            return ex.getMessage();
        }

        return "";
    }

    /**
     * Closes the store that a failed write left open; a store that is already closed is ignored.
     */
    private static void closeAfterError() {
        try {
            rs.closeRecordStore();
        } catch (Exception ex) {
        }
    }
}
