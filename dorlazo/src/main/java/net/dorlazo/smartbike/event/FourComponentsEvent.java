/*
 * Immutable-in-practice event payload that carries an array of component names, an integer control
 * code and an optional Bundle; whoever receives the event reads the three values back through the
 * getters, and the setters let them be replaced after construction.
 */
package net.dorlazo.smartbike.event;

import android.os.Bundle;

public class FourComponentsEvent {

    private String[] componentsSimpleName;
    private int control;

    private Bundle bundle;

    /**
     * Leaves the bundle null, so receivers must handle getBundle() returning null for events built
     * this way.
     */
    public FourComponentsEvent(String[] componentsSimpleName, int control) {
        this(componentsSimpleName, control, null);
    }

    public FourComponentsEvent(String[] componentsSimpleName, int control, Bundle bundle) {
        // The array reference is stored as passed, so later changes the caller makes to that array
        // are visible through getComponentsSimpleName().
        this.componentsSimpleName = componentsSimpleName;
        this.control = control;
        this.bundle = bundle;
    }

    public String[] getComponentsSimpleName() {
        return componentsSimpleName;
    }

    public void setComponentsSimpleName(String[] componentsSimpleName) {
        this.componentsSimpleName = componentsSimpleName;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
