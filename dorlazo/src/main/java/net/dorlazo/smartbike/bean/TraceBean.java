/*
 * Holds one ride record's date, bike number and ride time as plain strings; it has no Gson mapping
 * and is filled only through its constructor and setters.
 */
package net.dorlazo.smartbike.bean;

public class TraceBean {
    private String bikingDate;
    private String bikingBikeNumber;
    private String bikingTime;

    /**
     * Arguments go date, bike number, time; all are Strings, so swapping two compiles without
     * error.
     */
    public TraceBean(String bikingDate, String bikingBikeNumber, String bikingTime) {
        this.bikingDate = bikingDate;
        this.bikingBikeNumber = bikingBikeNumber;
        this.bikingTime = bikingTime;
    }

    public String getBikingDate() {
        return bikingDate;
    }

    public void setBikingDate(String bikingDate) {
        this.bikingDate = bikingDate;
    }

    public String getBikingTime() {
        return bikingTime;
    }

    public void setBikingTime(String bikingTime) {
        this.bikingTime = bikingTime;
    }

    public String getBikingBikeNumber() {
        return bikingBikeNumber;
    }

    public void setBikingBikeNumber(String bikingBikeNumber) {
        this.bikingBikeNumber = bikingBikeNumber;
    }
}
