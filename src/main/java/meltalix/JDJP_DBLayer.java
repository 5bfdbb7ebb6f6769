/*
 * Static database access for an embedded H2 store. The first getInstance call opens the
 * connection, hands it to the factory, and creates the schema when the database holds no tables.
 * After that, all SQL goes through one shared Statement via executeQuery, execute and
 * getGeneratedKeys. These methods are synchronized on the class, so callers use that statement one
 * at a time. They rely on fields set in init, so getInstance must have run first, and SQL errors
 * are printed rather than thrown, so callers get null, false or 0.
 */
package meltalix;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_DBLayer {
	private static JDJP_DBLayer instance;
	private static Connection conn;
	private static DatabaseMetaData metaData;
	/**
	 * Single shared Statement. Under JDBC, each new execution closes the ResultSet returned by the
	 * previous one.
	 */
	private static Statement stmt;
	private static JDJP_System Sys;	
	private static JDJP_Factory JDJPFactory;
	
	private JDJP_DBLayer() {}
	
	public static JDJP_DBLayer getInstance() {
		if (instance  == null) {
			instance = new JDJP_DBLayer();
			init();
		}
		return instance;
	}
	
	private static void init() {
				
		JDJPFactory = JDJP_Factory.getInstance();
		int metaZeilen = 0;			
		
		try {
			// Relative H2 file URL, so the database files sit under the working directory;
			// starting from another directory opens or creates a separate database.
			conn = DriverManager.getConnection("jdbc:h2:./JDJPData", "dbuser", "DB_PASSWORD");
			metaData = conn.getMetaData();
			JDJPFactory.setDBConnection(conn);
			
			String[] types = { "TABLE"};
			ResultSet metaRS = metaData.getTables(null, null, "%", types);
			
			// After the loop metaZeilen holds the row number getRow reports for the last table
			// row, and it stays 0 when no table exists.
			while (metaRS.next()) {
				metaZeilen = metaRS.getRow();
			}
			
			// The statement must exist before initDatabase runs, because execute uses it.
			stmt = conn.createStatement();
			
			// Schema creation and the version check run only for a database without tables; an
			// existing one is used as it is.
			if (metaZeilen == 0) {
				//write DB tables
				initDatabase();
				
				JDJP_System sys = new JDJP_System();
				sys.checkDBVersion();
				
			}
			
		} catch (SQLException ex) {
			// On failure conn and stmt stay null, and getInstance will not call init again because
			// instance is already set.
			System.out.println("Error connection");
			Logger.getLogger(JDJP_DBLayer.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public static Connection getConnection() {
		return conn;
	}
	
	/**
	 * Get Results
	 * @param SqlStatement
	 * @return result set, or null on error
	 */
	public synchronized static ResultSet executeQuery(String SqlStatement) {
		// Callers must check for null, and must finish reading the set before the next call on the
		// shared statement closes it.
		ResultSet res = null;
		
		try {
			res = stmt.executeQuery(SqlStatement);
		}
		catch (SQLException ex) {
			System.out.println("SQL Fehler:" + SqlStatement);
			System.out.println("SQL Fehler msg:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		return res;
	}
	
	/**
	 * The result follows Statement.execute: true when the statement produced a result set, and
	 * false for updates and counts as well as on error, so false alone does not mean failure.
	 */
	public synchronized static Boolean execute(String SqlStatement) {
		Boolean res = false;
		
		try {
			res = stmt.execute(SqlStatement);
		}
		catch (SQLException ex) {
			System.out.println("SQL Fehler:2:" + SqlStatement);
			System.out.println("SQL Fehler msg:2:" + ex.getMessage());
			ex.printStackTrace();
		}		
		
		return res;
	}
	
	/**
	 * Reads the keys the driver reports for the last statement run on the shared statement, so it
	 * must follow the insert directly; it returns 0 when there is no key or an error occurs.
	 */
	public synchronized static int getGeneratedKeys() {
		int id = 0;
		
		try {
			ResultSet key = stmt.getGeneratedKeys();
			
			if (key.next())
				id = key.getInt(1);
			
			} catch (SQLException e) {}
		
		return id;
	}
	
	/**
	 * DB Meta Data read
	 */
	private static void metaDataRead() {
		try {
			
			// Prints catalog, schema, name and type of every user and system table to standard
			// output.
			String[] types = { "TABLE", "SYSTEM TABLE" };
			ResultSet metaRS = metaData.getTables(null, null, "%", types);

			while (metaRS.next()) {
				String tableCatalog = metaRS.getString(1);
				System.out.println("Catalog: " + tableCatalog);
				String tableSchema = metaRS.getString(2);
				System.out.println("Tabellen-Schema: " + tableSchema);
				String tableName = metaRS.getString(3);
				System.out.println("Tabellen-Name: " + tableName);
				String tableType = metaRS.getString(4);
				System.out.println("Tabellen-Typ: " + tableType + "\n");
			}
		} catch (SQLException ex) {
			System.out.println("Error Meta Data read");
			Logger.getLogger(JDJP_DBLayer.class.getName()).log(Level.SEVERE, null, ex);
		}

	}
	
	/**
	 * Init a new Database and write default values
	 */
	private static void initDatabase() {
		// Each table is created by its own execute call; a failing statement is only printed, so
		// the remaining ones still run.
		System.out.println("Initalisiere Datenbank");
		String sql = "";
		
		sql = "CREATE TABLE `JDJP_User` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `name` VARCHAR(75) NOT NULL , `email` VARCHAR(100) NOT NULL , `username` VARCHAR(75) NOT NULL , `password` VARCHAR(50) NOT NULL , PRIMARY KEY (`id`) ); ";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_UserProfile` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `JDJP_User_id` INT UNSIGNED NOT NULL , `adress` VARCHAR(100) NULL , `pic_url` VARCHAR(100) NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_Playlist` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `filename` VARCHAR(100) NOT NULL , `datum` DATE NULL , `pain` TEXT NULL , `name` VARCHAR(100) NULL , `JDJP_User_id` INT UNSIGNED NOT NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_PlaylistEntry` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `JDJP_Playlist_id` INT UNSIGNED NOT NULL , `fileurl` VARCHAR(100) NOT NULL , `pos` INT UNSIGNED NOT NULL , `JDJP_Song_id` INT UNSIGNED NOT NULL , `meta_daten` VARCHAR(100) NULL , `JDJP_User_id` INT UNSIGNED NOT NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_Song` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `file` VARCHAR(200) NOT NULL , `fileurl` VARCHAR(100) NOT NULL , `artisit` VARCHAR(100) NULL , `title` VARCHAR(100) NULL , `JDJP_User_id` INT UNSIGNED NOT NULL , `f1` VARCHAR(200) NULL , `f2` VARCHAR(100) NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_Genre` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `name` VARCHAR(100) NOT NULL , `ident` VARCHAR(50) NOT NULL , `system` BOOLEAN NOT NULL DEFAULT FALSE , `JDJP_User_id` INT UNSIGNED NOT NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_Category` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `name` VARCHAR(100) NOT NULL , `parent_id` INT UNSIGNED NULL , `system` BOOLEAN NOT NULL DEFAULT FALSE , `JDJDP_User_id` INT UNSIGNED NOT NULL , `f1` VARCHAR(50) NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_PlaylistGenre` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `JDJP_Playlist_id` INT UNSIGNED NOT NULL , `JDJP_Genre_id` INT UNSIGNED NOT NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		sql = "CREATE TABLE `JDJP_PlaylistCategory` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `JDJP_Playlist_id` INT UNSIGNED NOT NULL , `JDJP_Category_id` INT UNSIGNED NOT NULL , PRIMARY KEY (`id`) ) ;";
		execute(sql);
		
		// The unique constraint allows only one row per key.
		sql = "CREATE TABLE `JDJP_System` ( `id` INT UNSIGNED NOT NULL AUTO_INCREMENT , `key` VARCHAR(50) NOT NULL , `value` VARCHAR(100) NOT NULL , PRIMARY KEY (`id`) , UNIQUE `unique_key` (`key`) ) ;";
		execute(sql);
		
		// Seeds the version rows with fixed ids 1 and 2.
		sql = "INSERT INTO `JDJP_System` (`id`, `key`, `value`) VALUES (1, 'DB_Version', '0.0.1'), (2, 'PRG_Version', '0.0.0.1');";
		execute(sql);
	}
	
}
