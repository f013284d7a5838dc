package com.dalnelio.shiciphy.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dalnelio.shiciphy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Snippet {

	/**
	 * On Android the data directory is normally "/data", so this gives
	 * "/data/data/com.dalnelio.shiciphy", the app's own private directory.
	 */
	public final static String DATABASE_PATH = "/data"+Environment.getDataDirectory().getAbsolutePath() + "/com.dalnelio.shiciphy";
	private static SQLiteDatabase database;
	public static final String DATABASE_FILENAME = "tssc_data3.db";
	public static final String PACKAGE_NAME = "com.dalnelio.shiciphy";

	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			// Copy the bundled database out of the raw resources on first use
			if (!(new File(databaseFilename)).exists()) {
				InputStream is = context.getResources().openRawResource( R.raw.tssc_data3);
				// The copy goes to a temporary file that takes the database's name only once it is
				// whole, so a copy that fails partway is made again on the next open.
				FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");
				try {
					byte[] buffer = new byte[8192];
					int count = 0;
					// read returns -1 at end of stream, which ends the copy; each chunk is at most
					// 8192 bytes.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				} finally {
					fos.close();
					is.close();
				}
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			// Opens the copied file and caches the handle in the static field. Any exception on
			// the way is printed and null is returned.
			Snippet.database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			database = Snippet.database;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}

}
