/*
 * Builds the background tiles and black boundary rectangles and attaches them to a caller's Scene,
 * sharing one lazily made instance through getInstance. createBackground makes four sprites from
 * GameResourcesManager texture regions and attaches them. setCurrentBackground records the
 * constant and attaches those same four sprites again, so createBackground must have run first.
 * createPhysicsBounds stands apart and keeps its rectangles in public fields.
 */
package net.allanex.android.games.ars;

import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BackgroundCreator {

    /**
     * These are public so other code can reach the rectangles, and they stay null until
     * createPhysicsBounds runs.
     */
    public Rectangle mBoundsGround, mBoundsRoof, mBoundsLeft, mBoundsRight;
    private Sprite mBackUpLeft, mBackUpRight, mBackDownLeft, mBackDownRight;

    /**
     * This is read once when the single instance is built, so GameResourcesManager must already
     * hold its vbom at the first getInstance call.
     */
    private VertexBufferObjectManager vbom = GameResourcesManager.getInstance().vbom;

    public enum AllBackgrounds {

        OUTSIDE_ONE, OUTSIDE_TWO, OUTSIDE_THREE, INSIDE_ONE, INSIDE_TWO, INSIDE_THREE,
    }

    private AllBackgrounds currentBackground;
    public static BackgroundCreator INSTANCE;

    public static BackgroundCreator getInstance() {

        if (INSTANCE == null) {

            INSTANCE = new BackgroundCreator();
        }

        return INSTANCE;
    }

    public AllBackgrounds getCurrentBackground() {

        return currentBackground;
    }

    public void createBackground(Scene pScene, AllBackgrounds pBackground) {

        switch (pBackground) {

            case OUTSIDE_ONE:

                // The four tiles sit on an 800 by 480 grid, the sizes of
                // Const.BACKGROUND_PART_WIDTH and HEIGHT, but written as literals, so changing
                // those constants does not move them.
                mBackUpLeft = new Sprite(0f, 480f, GameResourcesManager.getInstance().mBackgroundUpLeftTextureRegion, vbom);
                mBackUpRight = new Sprite(800f, 480f, GameResourcesManager.getInstance().mBackgroundUpRightTextureRegion, vbom);
                mBackDownLeft = new Sprite(0f, 0f, GameResourcesManager.getInstance().mBackgroundDownLeftTextureRegion, vbom);
                mBackDownRight = new Sprite(800f, 0f, GameResourcesManager.getInstance().mBackgroundDownRightTextureRegion, vbom);

                pScene.attachChild(mBackUpLeft);
                pScene.attachChild(mBackUpRight);
                pScene.attachChild(mBackDownLeft);
                pScene.attachChild(mBackDownRight);
                
                break;
        }
    }

    public void createPhysicsBounds(Scene pScene) {

        // Ground and roof are 1600 long and 8 thick at y -236 and 560, while the side walls are 8
        // wide at x -400 and 1194.
        mBoundsGround = new Rectangle(400f, -236f, 1600f, 8f, vbom);
        mBoundsRoof = new Rectangle(400f, 560f, 1600f, 8f, vbom);
        mBoundsLeft = new Rectangle(-400f, 240f, 8f, 960f, vbom);
        mBoundsRight = new Rectangle(1194f, 240f, 8f, 956f, vbom);

        mBoundsGround.setColor(0f, 0f, 0f);
        mBoundsRoof.setColor(0f, 0f, 0f);
        mBoundsLeft.setColor(0f, 0f, 0f);
        mBoundsRight.setColor(0f, 0f, 0f);
        
        pScene.attachChild(mBoundsGround);
        pScene.attachChild(mBoundsRoof);
        pScene.attachChild(mBoundsLeft);
        pScene.attachChild(mBoundsRight);

    }
    
    public void setCurrentBackground(Scene pScene, AllBackgrounds pBackground) {

        currentBackground = pBackground;

        switch (pBackground) {

            case OUTSIDE_ONE:

                pScene.attachChild(mBackUpLeft);
                pScene.attachChild(mBackUpRight);
                pScene.attachChild(mBackDownLeft);
                pScene.attachChild(mBackDownRight);
                
                break;
        }
    }
}
