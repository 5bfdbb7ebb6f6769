/*
 * Brings the application's database schema up to the current layout at startup, then may start a
 * background scan of the music library. The stored version is read from the DB_Version row of
 * JDJP_System. A fall-through switch then runs every update step from that version onward; each
 * step changes tables or inserts setting rows and then records its own version number. Settings
 * are reloaded after this check, and init reads SCANLIBONSTARTUP only afterwards, because that
 * setting row is itself created by the first update step. A status-bar helper writes text to the
 * label held by JDJP_Factory when one exists.
 */
package meltalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * class to handle system issues
 */
public class JDJP_System  {
 
    /**
     * Taken from the JDJP_DBLayer singleton in the constructor; the update steps call the static
     * JDJP_DBLayer methods rather than this field.
     */
    private JDJP_DBLayer DBLayer;     // Datenbank Zugriff   
    /**
     * Shared factory instance, fetched when the object is created; writeStatusZeile updates the
     * status label it returns.
     */
    private JDJP_Factory Factory = JDJP_Factory.getInstance();    
    /**
     * Filled by init from the reloaded settings; a value of exactly "1" turns the startup scan on.
     */
    private JDJP_DCSetting ScanOnStartup;
    
    public JDJP_System()
    {
        this.DBLayer        = JDJP_DBLayer.getInstance();      
    } 

    /**
     * init
     * called on app initialisation
     */
    public void init()
    {
        /** check DB */
        this.checkDBVersion();
        
        /** check Scan onStart */
        this.ScanOnStartup  = JDJP_Settings.getSetting("SCANLIBONSTARTUP");
        
        /** start scanner */
        if (this.ScanOnStartup.value.equals("1"))
        {
            // Any other value leaves the library unscanned at startup, though startScanner stays
            // public and can still be called later.
            this.startScanner();            
        }        
    }
    
    /**
     * start scan of musicdir
     */
    public void startScanner()
    {
        JDJP_Scanner Scanner = new JDJP_Scanner();
        // The scanner runs on its own thread, so init returns without waiting for it. No reference
        // to the thread is kept, and each call starts another scan thread.
        Thread threadScanner = new Thread(Scanner);
        threadScanner.start();        
    }
    
    /**
     * write text to ui statusbar
     * @param text 
     */
    public void writeStatusZeile(String text)
    {
        // Does nothing while the factory returns no status label; the label is fetched again for
        // each use below.
        if (Factory.getStatusZeile() != null)
        {
            this.Factory.getStatusZeile().setText(text);
            this.Factory.getStatusZeile().repaint();        }
    }
    
    /** 
     * check if update of DB is needed
     */
    public void checkDBVersion()
    {   
        ResultSet res;
        String sql;

        // The version is kept as a key/value row in JDJP_System, with the version text in the
        // column value.
        sql = " Select * from JDJP_System WHERE key = 'DB_Version'  ";

        try
        {                                  
            res = JDJP_DBLayer.executeQuery(sql);
            // Only the first matching row is read. If there is none, reading value fails with an
            // SQLException, which is logged below, and no update step runs.
            res.next();
                       
            String DBVersion = res.getString("value");     
            res.close();

            // Cases up to "0.1.4" have no break, so entering at the stored version runs that step
            // and every later one in order. For example, "0.1.2" runs the updates to 0.1.3, 0.1.4,
            // 0.1.5 and 0.1.6. A stored "0.1.6", or any text not listed, matches no case, so
            // nothing runs.
            switch (DBVersion.trim())
            {
                case "0.0.1":
                    this.update_to_0_0_2();
                case "0.0.2":
                    this.update_to_0_0_3();
                case "0.0.3":
                    this.update_to_0_0_4();
                case "0.0.4":
                    this.update_to_0_0_5();
                case "0.0.5":
                    this.update_to_0_0_6();                    
                case "0.0.6":
                    this.update_to_0_0_7();                    
                case "0.0.7":
                    this.update_to_0_0_8();                    
                case "0.0.8":
                    this.update_to_0_0_9();                    
                case "0.0.9":
                    this.update_to_0_1_0();                    
                case "0.1.0":
                    this.update_to_0_1_1();                    
                case "0.1.1":
                    this.update_to_0_1_2();                    
                case "0.1.2":
                    this.update_to_0_1_3();                    
                case "0.1.3":
                    this.update_to_0_1_4();                    
                // Both 0.1.4 and 0.1.5 end with the 0.1.6 step and stop at break, so 0.1.6 is the
                // newest version these steps reach.
                case "0.1.4":
                    this.update_to_0_1_5();                        
                    this.update_to_0_1_6();                        
                    break;
                case "0.1.5":
                    this.update_to_0_1_6();                        
                    break;
            }           
        }
        catch (SQLException ex)
        {
            // Only an SQLException from the version read lands here, and it is just logged; the
            // settings below are reloaded either way.
            Logger.getLogger(JDJP_System.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        
        //reload settings
        JDJP_Settings.reloadSettings();
    }

    /**
     * Update db version
     * @param newVersion
     */
    private void updateDBVersion(String newVersion)
    {   
        // Rewrites the DB_Version row to the given version. Each step from 0.0.3 on ends with this
        // call, so the next startup's check begins at the step after it.
        String sql = " UPDATE `JDJP_System` SET value = '"+newVersion+"' WHERE key = 'DB_Version'  ";
     
        JDJP_DBLayer.execute(sql);
    }

    /**
     * Add JDJP_Settings Table
     */
    private void update_to_0_0_2()
    {   
        // Creates the key/value settings table; the unique index on key allows each setting name
        // at most once.
        String sql = "CREATE TABLE `JDJP_Settings` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `key` VARCHAR(50) NOT NULL , `value` VARCHAR(100) NULL , `default` VARCHAR(100) NULL , `vtype` VARCHAR(50) DEFAULT NULL, `vgroup` VARCHAR(50) DEFAULT NULL,    PRIMARY KEY (`id`) , UNIQUE `key_unique` (`key`) ) ;";  
        
        JDJP_DBLayer.execute(sql);
        
        // Seeds two settings with the fixed ids 1 and 2: MUSICLIB with no value, and
        // SCANLIBONSTARTUP set to "1", so the startup scan is on after this step.
        sql = "INSERT INTO `JDJP_Settings` (`id`, `key`, `value`, `default`, `vtype`, `vgroup`) VALUES ('1', 'MUSICLIB', NULL, NULL, 'STRING', 'USER'), ('2', 'SCANLIBONSTARTUP', '1', '1', 'BOOLEAN', 'SYS');";  
        
        JDJP_DBLayer.execute(sql);        
        
        // This step writes the version row with its own statement instead of calling
        // updateDBVersion; the row ends up the same.
        sql = " UPDATE `JDJP_System` SET value = '0.0.2' WHERE key = 'DB_Version'  ";
     
        JDJP_DBLayer.execute(sql);
    }  
    
    /**
     * Musiclib to table
     */
    private void update_to_0_0_3()
    {   
        // Creates the library table that links a user id, a file url and a song id, with a removed
        // flag that defaults to 0.
        String sql = "CREATE TABLE `JDJP_Musiclib` ( `id` int(10) UNSIGNED NOT NULL AUTO_INCREMENT, `JDJP_User_id` int(10) unsigned NOT NULL, `fileurl` VARCHAR(400) NOT NULL, `JDJP_Song_id` int(10) UNSIGNED NOT NULL, `removed` tinyint(1) NOT NULL DEFAULT '0', `f1` VARCHAR(50) DEFAULT NULL, PRIMARY KEY (`id`) ) ; ";
        JDJP_DBLayer.execute(sql);

        // The file url column leaves JDJP_Song here, and after the rename below the song keeps
        // only a file name.
        sql = "ALTER TABLE `JDJP_Song` DROP `fileurl`;";
        JDJP_DBLayer.execute(sql);
        
        sql = "ALTER TABLE `JDJP_Song` CHANGE `file` `filename` VARCHAR(200) NOT NULL;";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.0.3");        
    }    

    /**
     * Update txt fields
     */
    private void update_to_0_0_4()
    {   
        // Renames the JDJP_Song columns f1 and f2 to name and ext; both stay nullable.
        String sql = "ALTER TABLE `JDJP_Song` CHANGE `f1` `name` VARCHAR(200) NULL DEFAULT NULL;";
        JDJP_DBLayer.execute(sql);
        
        sql = "ALTER TABLE `JDJP_Song` CHANGE `f2` `ext` VARCHAR(100) NULL DEFAULT NULL;";
        JDJP_DBLayer.execute(sql);
        
        // Adds the user row with id 1, named offlineuser, with an empty email and password.
        sql = "INSERT INTO `JDJP_User` (`id`, `name`, `email`, `username`, `password`) VALUES ('1', 'offlineuser', '', 'offlineuser', '');";
        JDJP_DBLayer.execute(sql);
                
        this.updateDBVersion("0.0.4");        
    }       

    /**
     * update path field in musiclib table
     */
    private void update_to_0_0_5()
    {   
        // Drops column f1 of JDJP_Musiclib and then adds a required path column.
        String sql = " ALTER TABLE `JDJP_Musiclib` DROP `f1`; ";
        JDJP_DBLayer.execute(sql);
        
        sql = " ALTER TABLE `JDJP_Musiclib` ADD `path` VARCHAR(200) NOT NULL ; ";
        JDJP_DBLayer.execute(sql);

        this.updateDBVersion("0.0.5");        
    }    
    
    /**
     * bugfix for JDJP_Song artist field
     */
    private void update_to_0_0_6()
    {   
        // Renames column artisit to artist, keeping it a nullable VARCHAR(100).
        String sql = " ALTER TABLE `JDJP_Song` CHANGE `artisit` `artist` VARCHAR(100) NULL DEFAULT NULL; ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.0.6");        
    }      
    
    /**
     * - User Font installed
     * - Simple Theme Settings
     */
    private void update_to_0_0_7()
    {   
        // FONT and FONTSIZE get the fixed ids 3 and 4, after the two rows that the 0.0.2 step
        // inserted.
        String sql = "INSERT INTO `JDJP_Settings` (`id`, `key`, `value`, `default`, `vtype`, `vgroup`) VALUES (3, 'FONT', 'Arial', 'Arial', 'STRING', 'SYS'), (4\t, 'FONTSIZE', '12', '12', 'INTEGER', 'SYS');";
        JDJP_DBLayer.execute(sql);

        // A NULL id lets auto-increment choose the id for FONTSTYLE.
        sql = "INSERT INTO `JDJP_Settings` (`id`, `key`, `value`, `default`, `vtype`, `vgroup`) VALUES (NULL, 'FONTSTYLE', '0', '0', 'STRING', 'SYS');";
        JDJP_DBLayer.execute(sql);        
        
        sql = "CREATE TABLE `JDJP_Themes` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `name` VARCHAR(100) NOT NULL , `type` VARCHAR(50) NULL , PRIMARY KEY (`id`) ) ;";
        JDJP_DBLayer.execute(sql);        
        
        sql = "CREATE TABLE `JDJP_Themevalues` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `key` VARCHAR(75) NOT NULL , `value` VARCHAR(75) NOT NULL , PRIMARY KEY (`id`) ) ;";
        JDJP_DBLayer.execute(sql);        

        // Adds the column that links each theme value to its row in JDJP_Themes; it is required,
        // so every value belongs to a theme.
        sql = "ALTER TABLE `JDJP_Themevalues` ADD `JDJP_Themes_id` INT UNSIGNED NOT NULL ;";
        JDJP_DBLayer.execute(sql);        
        
        // Theme 1, named Standard, owns the value rows inserted below through JDJP_Themes_id 1.
        sql = "INSERT INTO `JDJP_Themes` (`id`, `name`, `type`) VALUES ('1', 'Standard', 'default');";
        JDJP_DBLayer.execute(sql);        
        
        // Each color key stores three comma-separated numbers as text.
        sql = "INSERT INTO `JDJP_Themevalues` (`id`, `key`, `value`, `JDJP_Themes_id`) \tVALUES (NULL, 'bg-main', '255,255,255', '1'), (NULL, 'bg-panel', '220,220,220', '1');";
        JDJP_DBLayer.execute(sql);        
        
        sql = "INSERT INTO `JDJP_Themevalues` (`id`, `key`, `value`, `JDJP_Themes_id`) \tVALUES (NULL, 'bg-browser', '255,255,255', '1'), (NULL, 'font-color', '0,0,0', '1');";
        JDJP_DBLayer.execute(sql);                
        
        this.updateDBVersion("0.0.7");        
    }     
    
    /**
     * bugfix in Playlist table
     */
    private void update_to_0_0_8()
    {   
        // Renames JDJP_Playlist column pain to plain, as nullable TEXT.
        String sql = " ALTER TABLE `JDJP_Playlist` CHANGE `pain` `plain` TEXT NULL DEFAULT NULL; ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.0.8");        
    }       
    
    /**
     * bugfix in musiclib
     */
    private void update_to_0_0_9()
    {   
        // Redefines fileurl in place, keeping its name, as VARCHAR(400) NOT NULL.
        String sql = " ALTER TABLE `JDJP_Musiclib` CHANGE `fileurl` `fileurl` VARCHAR(400) NOT NULL; ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.0.9");        
    }    
    /**
     * add playlist histroy field
     */
    private void update_to_0_1_0()
    {   
        // The new history column defaults to 0, so existing playlists get 0.
        String sql = " ALTER TABLE `JDJP_Playlist` ADD `history` INT NOT NULL DEFAULT '0' ;  ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.1.0");        
    }      
    
    /**
     * add history entry to table
     */
    private void update_to_0_1_1()
    {   
        // Adds a required line column to playlist entries and a removed column, defaulting to 0,
        // to playlists.
        String sql = " ALTER TABLE `JDJP_PlaylistEntry` ADD `line` VARCHAR(400) NOT NULL ; ";
        JDJP_DBLayer.execute(sql);
        
        sql = " ALTER TABLE `JDJP_Playlist` ADD `removed` INT NOT NULL DEFAULT '0' ; ";
        JDJP_DBLayer.execute(sql);        
        
        this.updateDBVersion("0.1.1");        
    }    
    
    /**
     * story seconds for song entry
     */
    private void update_to_0_1_2()
    {   
        // Nullable duration column, so songs stored earlier simply have no value.
        String sql = " ALTER TABLE `JDJP_Song` ADD `seconds` DOUBLE NULL ;  ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.1.2");        
    }      
    
        
    /**
     * Nummeration VTYPE setting
     */
    private void update_to_0_1_3()
    {   
        // No id is given, so auto-increment assigns it; numbering is on by default.
        String sql = " INSERT INTO `JDJP_Settings` ( `key`, `value`, `default`, `vtype`, `vgroup`)  VALUES ('USBEXPORTNUMBERING', '1', '1', 'BOOLEAN', 'USER'); ";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.1.3");        
    }             
    
    /**
     * Fileurl Type string to long
     */
    private void update_to_0_1_4()
    {   
        // The old column is renamed first so its data survives. The longer fileurl is then added
        // and filled by copying, and the copy must come last because it reads fileurl_old and
        // writes the new column.
        String sql = " ALTER TABLE `JDJP_PlaylistEntry` CHANGE `fileurl` `fileurl_old` VARCHAR(100) NOT NULL; ";
        JDJP_DBLayer.execute(sql);
        
        sql = " ALTER TABLE `JDJP_PlaylistEntry` ADD `fileurl` VARCHAR(500) ; ";
        JDJP_DBLayer.execute(sql);        
        
        sql = " UPDATE `JDJP_PlaylistEntry`  set fileurl = fileurl_old; ";
        JDJP_DBLayer.execute(sql);

        this.updateDBVersion("0.1.4");        
    }            

    
    /**
     * Playlistdir and historydir settings
     */
    private void update_to_0_1_5()
    {   
        // Adds PLAYLISTDIR and HISTORYDIR as user settings with an empty value and default.
        String sql = " INSERT INTO `JDJP_Settings` ( `key`, `value`, `default`, `vtype`, `vgroup`)  VALUES ('PLAYLISTDIR', '', '', 'STRING', 'USER'); ";
        JDJP_DBLayer.execute(sql);
        
        sql = " INSERT INTO `JDJP_Settings` ( `key`, `value`, `default`, `vtype`, `vgroup`)  VALUES ('HISTORYDIR', '', '', 'STRING', 'USER');   ";
        JDJP_DBLayer.execute(sql);        
        
        this.updateDBVersion("0.1.5");        
    }    
    
    /**
     * Fileurl Type nullable
     */
    private void update_to_0_1_6()
    {   
        // Makes fileurl_old nullable, so rows that set only the new fileurl column are accepted.
        String sql = "  ALTER TABLE `JDJP_PlaylistEntry` CHANGE `fileurl_old` `fileurl_old` VARCHAR(100) NULL;";
        JDJP_DBLayer.execute(sql);
        
        this.updateDBVersion("0.1.6");        
    }    
    

}
