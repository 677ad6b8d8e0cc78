/*
 * The about screen's view contract, with no methods for its presenter to call.
 */
package com.dorvavio.smartbike.mvp.block.about.about;

public interface AboutView {
}
