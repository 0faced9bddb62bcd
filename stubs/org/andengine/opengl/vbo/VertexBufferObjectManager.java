/* Stand-in for AndEngine's VertexBufferObjectManager (stubs/): nothing is drawn here, so it holds nothing. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
