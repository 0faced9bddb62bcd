/* Stand-in for AndEngine's IRendererListener (stubs/): the activity that the render view reports to; nothing is rendered here. */
package org.andengine.opengl.view;

/**
 * This is empty here; AndEngine's declares the surface-created and surface-changed callbacks.
 */
public interface IRendererListener {
}
