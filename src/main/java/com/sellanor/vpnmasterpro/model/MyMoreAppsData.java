/*
 * Gson model for a JSON reply that has a MESSAGE string and a DATA array, with each array element
 * mapped onto the nested AppsData record. Gson fills the fields by reflection through the
 * SerializedName keys, so the accessors only serve code that reads or builds these objects.
 */
package com.sellanor.vpnmasterpro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMoreAppsData {

    @SerializedName("MESSAGE")
    private String mESSAGE;
    /**
     * Stays null when the JSON has no DATA key, so callers of getDATA must check for null before
     * iterating.
     */
    @SerializedName("DATA")
    private List<AppsData> data = null;

    public List<AppsData> getDATA() {
        return data;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setDATA(List<AppsData> data) {
        this.data = data;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    /**
     * Static nested class, so Gson can create each DATA element without an enclosing
     * MyMoreAppsData instance.
     */
    public static class AppsData {

        /**
         * A boxed Integer lets a missing or null ID stay null instead of becoming 0.
         */
        @SerializedName("ID")
        private Integer appId;
        @SerializedName("PackageName")
        private String packageName;
        @SerializedName("Name")
        private String name;
        @SerializedName("Description")
        private String description;
        @SerializedName("Icon")
        private String icon;
        /**
         * JSON keys must match exactly, including the IconNativ and IconInter spellings, or the
         * field stays null.
         */
        @SerializedName("IconNativ")
        private String iconNativ;
        @SerializedName("IconInter")
        private String iconInter;

        public String getDescription() {
            return description;
        }

        public Integer getID() {
            return appId;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconInter() {
            return iconInter;
        }

        public String getIconNativ() {
            return iconNativ;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setID(Integer appId) {
            this.appId = appId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconInter(String iconInter) {
            this.iconInter = iconInter;
        }

        public void setIconNativ(String iconNativ) {
            this.iconNativ = iconNativ;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
