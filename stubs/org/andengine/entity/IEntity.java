/* Stand-in for AndEngine's IEntity (stubs/): a node of the entity tree, anchor-centre coordinates. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public interface IEntity {
	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public void setSize(float pWidth, float pHeight);

	public float getRotation();

	public void setRotation(float pRotation);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public Color getColor();

	public void setColor(Color pColor);

	public void setColor(float pRed, float pGreen, float pBlue);

	public void setColor(int pARGBPackedInt);

	public int getTag();

	public void setTag(int pTag);

	public Object getUserData();

	public void setUserData(Object pUserData);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public boolean hasParent();

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public IEntity getChildByTag(int pTag);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public IEntity detachChild(int pTag);

	public boolean detachSelf();

	public void detachChildren();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	public float[] getSceneCenterCoordinates();

	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

	public boolean collidesWith(IEntity pOtherEntity);

	public boolean contains(float pX, float pY);

	public void onUpdate(float pSecondsElapsed);
}
