/*
 * Holds one detection rule: a type code, a virus name, a package name and a pattern string, all
 * set by the constructor and changeable through setters, with no matching logic of its own.
 */
package com.lorvanex.forandroid.Antivirus;

public class Signature {

    /**
     * These are the expected values for typeOfSignature, but neither the constructor nor
     * setTypeOfSignature checks that the int passed is one of them.
     */
    public final static int TYPE_PATTERN = 1;
    public final static int TYPE_PACKAGE_NAME = 2;

    private int typeOfSignature;
    private String virusName;
    private String patternPackageName;
    private String pattern;

    public Signature(int typeOfSignature, String virusName, String patternPackageName, String pattern) {
        this.typeOfSignature = typeOfSignature;
        this.virusName = virusName;
        this.patternPackageName = patternPackageName;
        this.pattern = pattern;
    }

    public int getTypeOfSignature() {
        return typeOfSignature;
    }

    public void setTypeOfSignature(int typeOfSignature) {
        this.typeOfSignature = typeOfSignature;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPatternPackageName() {
        return patternPackageName;
    }

    public void setPatternPackageName(String patternPackageName) {
        this.patternPackageName = patternPackageName;
    }

}
