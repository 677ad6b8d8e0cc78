/*
 * Event holding a manually entered bike number together with a flag saying whether biking should
 * start.
 */
package net.dorlazo.smartbike.event;

public class ManualUnlockEvent {

    /**
     * The false initializer is always overwritten by the constructor; because the type is a boxed
     * Boolean, a null passed in is kept and would throw on unboxing in a condition.
     */
    private Boolean isStartBiking = false;
    private String manualBikeNumber;

    public ManualUnlockEvent(Boolean isStartBiking, String manualBikeNumber) {
        this.isStartBiking = isStartBiking;
        this.manualBikeNumber = manualBikeNumber;
    }

    public String getManualBikeNumber() {
        return manualBikeNumber;
    }

    public void setManualBikeNumber(String manualBikeNumber) {
        this.manualBikeNumber = manualBikeNumber;
    }

    public Boolean getStartBiking() {
        return isStartBiking;
    }

    public void setStartBiking(Boolean startBiking) {
        isStartBiking = startBiking;
    }
}
