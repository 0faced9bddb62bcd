/*
 * Lays out bullet sprites on a HUD in one column or two, one sprite per shot, through a
 * synchronized, lazily made singleton.
 */
package net.allanex.android.games.ars;

import net.allanex.android.games.ars.managers.GameResourcesManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BulletsCreator {
    
    private VertexBufferObjectManager vbom = GameResourcesManager.getInstance().vbom;;
    private static BulletsCreator INSTANCE = null;
    
    public static synchronized BulletsCreator getInstance() {
            
        if (INSTANCE == null) {
                
            INSTANCE = new BulletsCreator();
        }
        return INSTANCE;
    }
    
    /**
     * In both branches the tags run from 10 to pShoots plus 9 without gaps, so each sprite's tag
     * is 9 plus its shot number. A pShoots of zero or less attaches nothing.
     */
    public synchronized void createBullets(HUD pHUD, float pX, float pY, ITextureRegion pTextureRegion, int pShoots, float pHeight) {
        
        float positionXright = pX+40;
        float positionYright = pY;
        
        // Above 15 shots, 15 go in the left column and the rest 40 to the right, starting at the
        // original pY saved before pY is lowered. With 20 shots, the left column gets tags 10 to
        // 24 and the right 25 to 29. Exactly 15 shots form one column.
        if(pShoots > 15) {
            
            for(int i=10; i<25; i++) {
                Sprite bullet = new Sprite(pX, pY, pTextureRegion, vbom);
                bullet.setTag(i);
                pHUD.attachChild(bullet);
                pY = pY - pHeight;
            }

            for(int i=25; i<pShoots-15+25; i++) {
                Sprite bullet = new Sprite(positionXright, positionYright, pTextureRegion, vbom);
                bullet.setTag(i);
                pHUD.attachChild(bullet);
                positionYright = positionYright - pHeight;
            }
        }
        else {
            
            for(int i=10; i<pShoots+10; i++) {
                Sprite bullet = new Sprite(pX, pY, pTextureRegion, vbom);
                bullet.setTag(i);
                pHUD.attachChild(bullet);
                pY = pY - pHeight;
            }
        }
    }
}
