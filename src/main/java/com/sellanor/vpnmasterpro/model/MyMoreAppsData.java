package com.sellanor.vpnmasterpro.model;

import c.c.e.z.b_2;

import java.util.List;

public class MyMoreAppsData {

    @b_2("MESSAGE")
    private String mESSAGE;
    @b_2("DATA")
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

    public static class AppsData {

        @b_2("ID")
        private Integer appId;
        @b_2("PackageName")
        private String packageName;
        @b_2("Name")
        private String name;
        @b_2("Description")
        private String description;
        @b_2("Icon")
        private String icon;
        @b_2("IconNativ")
        private String iconNativ;
        @b_2("IconInter")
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
