/*
 * Holds the answer to the version check: code, message and success at the top level, and inside
 * data the release's version code, notes, force flag and download url.
 */
package cn.mivarex.toutiao.model.bean;

/**
 * Answer of the version check. data is null when there is no newer version.
 */
public class VersionBean {

    public int code;
    public String message;
    public boolean success;
    /**
     * data and its nested fields have getters but no setters, so their values come only from code
     * that writes the fields directly, such as a JSON parser.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String releaseNote;
        private int forceUpdate;
        private String versionUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public int getForceUpdate() {
            return forceUpdate;
        }

        public String getVersionUrl() {
            return versionUrl;
        }
    }
}
