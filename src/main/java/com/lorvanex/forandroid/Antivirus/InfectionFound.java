package com.lorvanex.forandroid.Antivirus;

/**
 * One match found by a scan. Kind 1 is an app (packageName is its package), kind 2 a file
 * (packageName is the file's name). infectedElement is the path of the APK or file.
 */
public class InfectionFound {

    private int kindOfInfection;
    private String packageName;
    private String infectedElement;
    private String virusName;

    public InfectionFound(int kindOfInfection, String packageName, String infectedElement, String virusName) {
        this.kindOfInfection = kindOfInfection;
        this.packageName = packageName;
        this.infectedElement = infectedElement;
        this.virusName = virusName;
    }

    public int getKindOfInfection() {
        return kindOfInfection;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getInfectedElement() {
        return infectedElement;
    }

    public String getVirusName() {
        return virusName;
    }
}
