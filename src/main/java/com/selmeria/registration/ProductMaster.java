/*
 * Mutable holder for one product's id, name, package name, apk name and apk link. Each field is
 * read and written only through plain getters and setters, with no validation, defaults beyond
 * Java's or derived values, so any null or empty string is stored exactly as given.
 */
package com.selmeria.registration;

public class ProductMaster {

    /**
     * Defaults to 0 until setPmproductid is called; the string fields default to null.
     */
    private int pmproductid;
    private String pmproductname;
    private String pmproductpackagename;
    private String pmproductapkname;
    private String pmproductapklink;

    public int getPmproductid() {
        return pmproductid;
    }

    public void setPmproductid(int pmproductid) {
        this.pmproductid = pmproductid;
    }

    public String getPmproductname() {
        return pmproductname;
    }

    public void setPmproductname(String pmproductname) {
        this.pmproductname = pmproductname;
    }

    public String getPmproductpackagename() {
        return pmproductpackagename;
    }

    public void setPmproductpackagename(String pmproductpackagename) {
        this.pmproductpackagename = pmproductpackagename;
    }

    public String getPmproductapkname() {
        return pmproductapkname;
    }

    public void setPmproductapkname(String pmproductapkname) {
        this.pmproductapkname = pmproductapkname;
    }

    public String getPmproductapklink() {
        return pmproductapklink;
    }

    public void setPmproductapklink(String pmproductapklink) {
        this.pmproductapklink = pmproductapklink;
    }
}
