/*
 * Keeps the downloaded server list in one SQLite table and answers the app's server choices from
 * it. addServer turns each CSV line into a row, with quality being the parsed score, and
 * loadServers, findServer and nextServer read rows back through cursorToServer. markFailed sets
 * status to 1, and nextServer only takes status 0, so each failure moves it on to the next best
 * server. The single shared instance lives in the static field.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.server.ServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded server list; quality is the CSV score, status 0 as listed and 1 once failed.
 */
public class ServerDatabase extends SQLiteOpenHelper {

    /**
     * App.onCreate sets this, so it is null before the application starts; static callers reach
     * the database only through it.
     */
    public static ServerDatabase instance;

    public ServerDatabase(Context context) {
        // Raising the version runs onUpgrade, which drops and recreates the table, so all stored
        // servers are lost.
        super(context, "servers.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CSV columns are kept as text; only quality and status are integers, so they can be
        // sorted and filtered as numbers.
        db.execSQL("CREATE TABLE servers (_id INTEGER PRIMARY KEY AUTOINCREMENT, hostName TEXT, ip TEXT, score TEXT, ping TEXT, speed TEXT, countryLong TEXT, countryShort TEXT, numVpnSessions TEXT, uptime TEXT, totalUsers TEXT, totalTraffic TEXT, logType TEXT, operator TEXT, message TEXT, configData TEXT, quality INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS servers");
        onCreate(db);
    }

    /**
     * Stores one line of the VPN Gate CSV: HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,
     * NumVpnSessions,Uptime,TotalUsers,TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64.
     * Header lines ("*", "#") and lines without exactly 15 columns are skipped.
     */
    public void addServer(String csvLine, int status) {
        if (csvLine.startsWith("*") || csvLine.startsWith("#")) return;
        String[] values = csvLine.split(",");
        // split does not honour quotes and drops trailing empty strings. So a value with a comma
        // inside gives more than 15 columns, and a line whose last column is empty gives 14;
        // either line is dropped.
        if (values.length != 15) return;

        ContentValues row = new ContentValues();
        row.put("hostName", values[0]);
        row.put("ip", values[1]);
        row.put("score", values[2]);
        row.put("ping", values[3]);
        row.put("speed", values[4]);
        row.put("countryLong", values[5]);
        row.put("countryShort", values[6]);
        row.put("numVpnSessions", values[7]);
        row.put("uptime", values[8]);
        row.put("totalUsers", values[9]);
        row.put("totalTraffic", values[10]);
        row.put("logType", values[11]);
        row.put("operator", values[12]);
        row.put("message", values[13]);
        row.put("configData", values[14]);
        // A score that is not a whole number makes parseLong throw before the insert, so no row is
        // written and the exception reaches the caller.
        row.put("quality", Long.parseLong(values[2]));
        row.put("status", status);
        getWritableDatabase().insert("servers", null, row);
    }

    public ServerInfo cursorToServer(Cursor cursor) {
        ServerInfo server = new ServerInfo(
                cursor.getString(cursor.getColumnIndex("hostName")),
                cursor.getString(cursor.getColumnIndex("ip")),
                cursor.getString(cursor.getColumnIndex("score")),
                cursor.getString(cursor.getColumnIndex("ping")),
                cursor.getString(cursor.getColumnIndex("speed")),
                cursor.getString(cursor.getColumnIndex("countryLong")),
                cursor.getString(cursor.getColumnIndex("countryShort")),
                cursor.getString(cursor.getColumnIndex("numVpnSessions")),
                cursor.getString(cursor.getColumnIndex("uptime")),
                cursor.getString(cursor.getColumnIndex("totalUsers")),
                cursor.getString(cursor.getColumnIndex("totalTraffic")),
                cursor.getString(cursor.getColumnIndex("operator")),
                cursor.getString(cursor.getColumnIndex("message")),
                cursor.getString(cursor.getColumnIndex("configData")),
                cursor.getString(cursor.getColumnIndex("logType")),
                0, null, 0, null, 0, 0);
        // status is the only database-only column copied back; the trailing constructor arguments
        // are fixed at 0 and null.
        server.status = cursor.getInt(cursor.getColumnIndex("status"));
        return server;
    }

    // One server per country, the best quality of each (SQLite takes the other columns from the
    // MAX row), ordered by country name.
    public List<ServerInfo> loadServers() {
        List<ServerInfo> servers = new ArrayList<>();
        // With two JP rows of quality 500 and 900, only the 900 row comes back for JP.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT *, MAX(quality) FROM servers GROUP BY countryShort ORDER BY countryLong", null);
        while (cursor.moveToNext()) {
            servers.add(cursorToServer(cursor));
        }
        cursor.close();
        return servers;
    }

    // null when the country has no server with that address.
    public ServerInfo findServer(String countryCode, String ip) {
        // Ordered by quality descending with a limit of 1, so if the address is listed twice the
        // higher-quality row wins.
        return first(getReadableDatabase().query("servers", null, "countryShort=? AND ip=?",
                new String[]{countryCode, ip}, null, null, "quality DESC", "1"));
    }

    public void markFailed(String hostName) {
        ContentValues row = new ContentValues();
        row.put("status", 1);
        // All rows with this host name are marked together; an unknown name changes no row.
        getWritableDatabase().update("servers", row, "hostName=?", new String[]{hostName});
    }

    // The best server not yet marked failed, or null.
    public ServerInfo nextServer() {
        return first(getReadableDatabase().query("servers", null, "status=?",
                new String[]{"0"}, null, null, "quality DESC", "1"));
    }

    private ServerInfo first(Cursor cursor) {
        // An empty result gives null; the cursor is closed in both cases.
        ServerInfo server = cursor.moveToFirst() ? cursorToServer(cursor) : null;
        cursor.close();
        return server;
    }
}
