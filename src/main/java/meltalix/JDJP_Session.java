/*
 * Keeps process-wide session state in static fields: the last folders used for opening, saving and
 * USB export, and a view-lock flag. All accessors are static, so they work with or without the
 * instance.
 */
package meltalix;

import java.io.File;

public class JDJP_Session {
    private static JDJP_Session instance;
    
    private static File currentOpenPath;
    private static File currentSavePath;
    private static File currentUSBExportPath;
    private static boolean viewLock = false;
    
   /**
    * The first call nulls all three paths, so a path set through the static setters before that
    * call is lost; viewLock is not reset.
    */
   public static synchronized JDJP_Session getInstance() {
      if (instance == null) {
         instance = new JDJP_Session();
         init();
      }
      return instance;
   }
   
   private static void init() {
       currentOpenPath = null;
       currentSavePath = null;
       currentUSBExportPath = null;
   }
   
   public static void setOpenPath(File currentPath) {
       currentOpenPath = currentPath;
   }
   
   public static File getOpenPath() {
       return currentOpenPath;
   }
   
   public static void setSavePath(File currentPath) {
       currentSavePath = currentPath;
   }
   
   public static File getSavePath() {
       return currentSavePath;
   }
   
   public static void setUSBExportPath(File currentPath) {
       currentUSBExportPath = currentPath;
   }
   
   public static File getUSBExportPath() {
       return currentUSBExportPath;
   }
   
   public static boolean getViewLock() {
       return viewLock;
   }
   
   public static void setViewLock(boolean value) {
       viewLock = value;
   }
   
   public static void toggleLockView() {
       
   }
    
}
