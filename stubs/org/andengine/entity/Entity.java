/*
 * Stand-in for AndEngine's Entity (stubs/): a node of the entity tree that draws nothing.
 * Anchor-centre coordinates: x, y is the centre in the parent's space, y grows upward, and a
 * child's coordinates are relative to its parent's bottom-left corner. Scale and rotation (degrees,
 * clockwise) act about the centre.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	protected float mRotation;
	protected float mScaleX = 1, mScaleY = 1;
	protected boolean mVisible = true;
	protected Color mColor = Color.WHITE;
	/**
	 * Alpha lives apart from mColor here, so setColor never changes getAlpha and setAlpha never
	 * touches the Color; in AndEngine getAlpha reads the alpha of the entity's color.
	 */
	protected float mAlpha = 1;
	protected int mTag;
	protected Object mUserData;
	protected IEntity mParent;
	protected final List<IEntity> mChildren = new ArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this(pX, pY, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override public float getX() { return this.mX; }
	@Override public float getY() { return this.mY; }
	@Override public void setX(final float pX) { this.mX = pX; }
	@Override public void setY(final float pY) { this.mY = pY; }
	@Override public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	@Override public float getWidth() { return this.mWidth; }
	@Override public float getHeight() { return this.mHeight; }
	public void setWidth(final float pWidth) { this.mWidth = pWidth; }
	public void setHeight(final float pHeight) { this.mHeight = pHeight; }
	@Override public void setSize(final float pWidth, final float pHeight) { this.mWidth = pWidth; this.mHeight = pHeight; }
	@Override public float getRotation() { return this.mRotation; }
	@Override public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	@Override public float getScaleX() { return this.mScaleX; }
	@Override public float getScaleY() { return this.mScaleY; }
	@Override public void setScale(final float pScale) { this.mScaleX = pScale; this.mScaleY = pScale; }
	@Override public boolean isVisible() { return this.mVisible; }
	@Override public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	@Override public float getAlpha() { return this.mAlpha; }
	@Override public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	@Override public Color getColor() { return this.mColor; }
	@Override public void setColor(final Color pColor) { this.mColor = pColor; }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { this.mColor = new Color(pRed, pGreen, pBlue); }

	@Override
	public void setColor(final int pARGBPackedInt) {
		this.mColor = new Color(((pARGBPackedInt >> 16) & 0xFF) / 255f, ((pARGBPackedInt >> 8) & 0xFF) / 255f,
				(pARGBPackedInt & 0xFF) / 255f);
	}

	@Override public int getTag() { return this.mTag; }
	@Override public void setTag(final int pTag) { this.mTag = pTag; }
	@Override public Object getUserData() { return this.mUserData; }
	@Override public void setUserData(final Object pUserData) { this.mUserData = pUserData; }
	@Override public IEntity getParent() { return this.mParent; }
	@Override public void setParent(final IEntity pEntity) { this.mParent = pEntity; }
	@Override public boolean hasParent() { return this.mParent != null; }

	// ===========================================================
	// Children
	// ===========================================================

	@Override public int getChildCount() { return this.mChildren.size(); }
	@Override public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	@Override
	public IEntity getChildByTag(final int pTag) {
		for (final IEntity child : this.mChildren) {
			if (child.getTag() == pTag) {
				return child;
			}
		}
		return null;
	}

	/** As in the engine, an entity that already has a parent can't be attached again. */
	@Override
	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '"
					+ pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	@Override
	public IEntity detachChild(final int pTag) {
		final IEntity child = this.getChildByTag(pTag);
		if (child != null) {
			this.detachChild(child);
		}
		return child;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
		}
		this.mChildren.clear();
	}

	// ===========================================================
	// Updates
	// ===========================================================

	@Override public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	@Override public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public int getUpdateHandlerCount() { return this.mUpdateHandlers.size(); }
	@Override public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	@Override public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) { return this.mEntityModifiers.remove(pEntityModifier); }

	/**
	 * Every entity updates here; AndEngine's onUpdate skips the entity when its ignore-update flag
	 * is set.
	 */
	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the entity modifiers and update handlers, finished modifiers dropped, then the children. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Coordinates
	// ===========================================================

	/** A point of this entity's own space (origin at its bottom-left corner) in its parent's space. */
	protected float[] convertLocalToParent(final float pX, final float pY) {
		// Scale and rotation pivot on the centre with no anchor, skew or separate pivot here;
		// AndEngine's Entity also applies its anchor, skew and rotation and scale centres, which
		// default to the middle.
		final float dx = (pX - this.mWidth / 2) * this.mScaleX;
		final float dy = (pY - this.mHeight / 2) * this.mScaleY;
		final double angle = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		return new float[] { this.mX + dx * cos - dy * sin, this.mY + dx * sin + dy * cos };
	}

	protected float[] convertParentToLocal(final float pX, final float pY) {
		final float dx = pX - this.mX, dy = pY - this.mY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float rx = dx * cos - dy * sin, ry = dx * sin + dy * cos;
		return new float[] { rx / this.mScaleX + this.mWidth / 2, ry / this.mScaleY + this.mHeight / 2 };
	}

	@Override
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float[] inParent = this.convertLocalToParent(pX, pY);
		return this.mParent == null ? inParent : this.mParent.convertLocalCoordinatesToSceneCoordinates(inParent[0], inParent[1]);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] inParent = this.mParent == null ? new float[] { pX, pY }
				: this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return this.convertParentToLocal(inParent[0], inParent[1]);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float[] pCoordinates) {
		return this.convertSceneCoordinatesToLocalCoordinates(pCoordinates[0], pCoordinates[1]);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalCoordinatesToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}

	/** The scene-space box that holds this entity's four corners: minX, minY, maxX, maxY. */
	public float[] getSceneBounds() {
		final float[][] corners = { this.convertLocalCoordinatesToSceneCoordinates(0, 0),
				this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, 0),
				this.convertLocalCoordinatesToSceneCoordinates(0, this.mHeight),
				this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight) };
		final float[] box = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (final float[] corner : corners) {
			box[0] = Math.min(box[0], corner[0]);
			box[1] = Math.min(box[1], corner[1]);
			box[2] = Math.max(box[2], corner[0]);
			box[3] = Math.max(box[3], corner[1]);
		}
		return box;
	}

	@Override
	public boolean collidesWith(final IEntity pOtherEntity) {
		// Only the axis-aligned scene boxes are tested, so rotated entities can collide without
		// touching: a 10 by 10 square turned 45 degrees at 0,0 spans about -7.07..7.07, and an
		// unturned one centred at 11,11 spans 6..16, so the boxes overlap though the shapes are
		// apart; AndEngine's shapes test their actual outlines. An IEntity that is not an Entity
		// throws ClassCastException here.
		final float[] a = this.getSceneBounds(), b = ((Entity) pOtherEntity).getSceneBounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}
}
