/*
 * Holds one server's listing fields as public values and lets them travel between Android
 * components inside a Parcel. writeToParcel and the Parcel constructor handle all 23 fields in the
 * same order and with matching types. The two must stay in step, or every later field is read from
 * the wrong position. The CREATOR field is what Android uses to rebuild instances from a Parcel.
 */
package app.server;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerInfo implements Parcelable {
    public String hostName;
    public String ip;
    public String score;
    public String ping;
    public String speed;
    public String countryName;
    /**
     * The default lasts only until a constructor runs; both constructors assign countryCode, so it
     * never survives construction.
     */
    public String countryCode="jp";
    public String sessionCount;
    public String uptime;
    public String totalUsers;
    public String totalTraffic;
    public String operator;
    public String message;
    public String configData;
    public String logType;
    public int logCount;
    public String shortName;
    public String note;
    public double latitude;
    public double longitude;
    public int userCount;
    /**
     * status and regionName are not constructor parameters, so they stay 0 and null unless set
     * later, yet they are still parcelled.
     */
    public int status;
    public String regionName;

    /**
     * The parameters follow the parcel order, with logCount, shortName and userCount interleaved
     * exactly as in writeToParcel.
     */
    public ServerInfo(String hostName,
                      String ip,
                      String score,
                      String ping,
                      String speed,
                      String countryName,
                      String countryCode,
                      String sessionCount,
                      String uptime,
                      String totalUsers,
                      String totalTraffic,
                      String operator,
                      String message,
                      String configData,
                      String logType,
                      int logCount, String shortName, int userCount,
                      String note, double latitude, double longitude)
    {
        this.hostName = hostName;
        this.ip = ip;
        this.score = score;
        this.ping = ping;
        this.speed = speed;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.sessionCount = sessionCount;
        this.uptime = uptime;
        this.totalUsers = totalUsers;
        this.totalTraffic = totalTraffic;
        this.operator = operator;
        this.message = message;
        this.configData = configData;
        this.logType = logType;
        this.logCount = logCount;
        this.shortName = shortName;
        this.userCount = userCount;
        this.note = note;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Strings may be null, since writeString and readString carry null through; ints and doubles
     * are written as raw values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostName);
        dest.writeString(ip);
        dest.writeString(score);
        dest.writeString(ping);
        dest.writeString(speed);
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(this.sessionCount);
        dest.writeString(this.uptime);
        dest.writeString(this.totalUsers);
        dest.writeString(this.totalTraffic);
        dest.writeString(this.operator);
        dest.writeString(this.message);
        dest.writeString(this.configData);
        dest.writeString(this.logType);
        dest.writeInt(this.logCount);
        dest.writeString(this.shortName);
        dest.writeInt(this.userCount);
        dest.writeString(this.note);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // status and regionName are written last, so the Parcel constructor must read them last as
        // well.
        dest.writeInt(this.status);
        dest.writeString(this.regionName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    public ServerInfo(Parcel in) {
        hostName = in.readString();
        ip = in.readString();
        score = in.readString();
        ping = in.readString();
        speed = in.readString();
        countryName = in.readString();
        countryCode = in.readString();
        sessionCount = in.readString();
        uptime = in.readString();
        totalUsers = in.readString();
        totalTraffic = in.readString();
        operator=in.readString();
        message=in.readString();
        configData=in.readString();
        logType=in.readString();
        logCount=in.readInt();
        shortName=in.readString();
        userCount=in.readInt();
        note=in.readString();
        latitude=in.readDouble();
        longitude=in.readDouble();
        status=in.readInt();
        regionName=in.readString();


    }

    /**
     * Android calls createFromParcel when unparcelling, and newArray supplies typed arrays of the
     * requested size for parcelled arrays.
     */
    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        public ServerInfo createFromParcel(Parcel in) {
            return new ServerInfo(in);
        }

        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
