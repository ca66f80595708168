package com.dortavex.nfc;

/**
 * Define the Configuration for Application 
 */
public class ConfigValue {
    /**
     *   To Store the Zone id
     */
    public static String Zid;
    /**
     *   To Store Ads are enabled or not 
     */
    public static String isOFi;
    /**
     *   To Store the Application Name
     */
    public static String AppNAme;
    /**
     * To Store Application Version
     */
    public static String AppVer;
    /**
     * To Store the Vendor Name
     */
    public static String VenderName;
    /**
     * To Store the Application Id 
     */
    public static String SmId;
    /**
     * To Store the OnOffURL
     */
    public static String OnOffPath;
    /**
     * To Store the Website URL 
     */
    public static String WwwPath;
    /**
     *  For internal Use
     */
    public static String innerID;
    /**
     *  For internal Use
     */
    public static int SmIdint;
}
