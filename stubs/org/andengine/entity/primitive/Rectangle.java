/* Stand-in for AndEngine's Rectangle (stubs/): a plain coloured box. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Shape {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The buffer manager is ignored here; AndEngine builds the rectangle's vertex buffer from
		// it.
		super(pX, pY, pWidth, pHeight);
	}
}
