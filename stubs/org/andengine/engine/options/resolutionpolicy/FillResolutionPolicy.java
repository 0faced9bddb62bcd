/* Stand-in for AndEngine's FillResolutionPolicy (stubs/): the camera fills the whole view. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
