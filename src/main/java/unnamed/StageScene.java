/*
 * A boss body whose hand, gun and cannon sprites are repositioned, mode-switched, updated and
 * painted along with it. originX holds the boss state. onStateChange sets frame sequences for the
 * body and each attachment, and update runs each state's logic every tick, handing states 1 and 3
 * to AiBehaviors. It returns to state 1 when the cannon, gun or hand sequence finishes. It also
 * spawns an enemy every 250 visible ticks, draws a health bar and falls under GameWorld's downward
 * limiter.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** Boss with three attached sprites (hand, gun, cannon) */
public class StageScene extends TimedActor {  
    private final byte[] idleAnim = {0,1,2};   
    private final byte[] hitAnim = {0};  
    private final byte[] runAnim = {0,1,0,1,2};   
    private final byte[] fallAnim = {0,1,2,3,4,5,6,7,8,9};  
    private final byte[] deathAnim = {9};  
    private final byte[] jumpAnim = {0,1};   
    
    
    Sprite2 hand;
    Sprite2 gun;
    Sprite2 cannon;
    private int stateTimer;
    private int shotCount;  
    public final int fullHp = 300; 
    private int deathTimer;
    private int spawnTimer;

    public StageScene() {  
        super(GameImages.getBoss3(), 1, 3);  
        initSprites();  
    }  

    private void initSprites() {  
        hand   = new Sprite2(GameImages.getHandBoss3(), 1, 10);   
        gun  = new Sprite2(GameImages.getGunBoss3(), 1, 3);   
        cannon = new Sprite2(GameImages.getCannonBoss3(), 1, 2);  
        hand.setFrameDelay(3);
        gun.setFrameDelay(3);
        cannon.setFrameDelay(3);
        positionSprites();
        hp = fullHp;  
        setDelay(1);
        setSpeed(3);   
        setLimit(25);   // our per-state tick-limit for TimedActor.tickAndCheck()  
        setBombDelay(5);    
        setShotDelay(2);  
        // The 86x85 hit box is offset 13 right and 15 down from the sprite origin; getBounds
        // reapplies this offset on every call.
        setBounds(new Rect(posX+13, posY+15, 86, 85)); 
        setType(34);			
    } 
        
    public Rect getBounds() { 
        bounds.x = posX+13;
        bounds.y = posY+15;
        return bounds; 
    }  
    
    /**
     * The gun always sits 7 right and 7 up. The cannon and hand take different offsets for LEFT
     * and RIGHT, and any other originY leaves them where they were.
     */
    private void positionSprites () {  
        gun.setPosition(posX+7, posY-7);    
        switch (originY) {  
            case Actors.LEFT:  
                cannon.setPosition(posX + 27, posY + 3);  
                hand.setPosition(posX -50, posY -30);
                break;  
            case Actors.RIGHT:  
                cannon.setPosition (posX + 60,  posY + 3);  
                hand.setPosition(posX +80, posY-30);   
                break;  
        }  
    }  
       
    /**
     * The attachments' draw modes are set before the inherited setOriginY stores the direction; a
     * direction other than LEFT or RIGHT leaves the modes unchanged.
     */
    public void setOriginY(int y) {  
        switch (y) {  
            case Actors.LEFT:  
                gun .setDrawMode(2);  
                cannon.setDrawMode(2);  
                hand  .setDrawMode(2); 
                break;  
            case Actors.RIGHT:  
                gun .setDrawMode(0);   
                cannon.setDrawMode(0);   
                hand  .setDrawMode(0);   
                break;  
        }  
        super.setOriginY(y);  
    }
        
    /**
     * Most cases set a sequence on all four sprites, so no attachment carries over a sequence from
     * an earlier state. Case 26 instead spawns a pickup and removes the boss.
     */
    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
    	setFrameDelay(3);
        switch (toState) {  
            case 1:  
                setFrameSequence(idleAnim);  
                gun .setFrameSequence(hitAnim);  
                cannon.setFrameSequence(hitAnim);  
                hand  .setFrameSequence(deathAnim);
                gun .setLoop(true); 
                break;  
            case 3: {  
                // chaseX is computed once on entering state 3 and kept in the inherited field,
                // which save also writes.
                chaseX = GameWorld.getInstance().computeChaseX(this, 50);
            	setFrameSequence(idleAnim);  
                gun .setFrameSequence(hitAnim);  
                cannon.setFrameSequence(hitAnim);  
                hand  .setFrameSequence(deathAnim); 
                break;  
            }  
            case 5:  
                setFrameSequence(hitAnim);  
                gun .setFrameSequence(hitAnim);  
                cannon.setFrameSequence(hitAnim);  
                hand  .setFrameSequence(deathAnim); 
                break;  
            case 12:  // cannon shot  
                setFrameSequence(idleAnim);  
                gun .setFrameSequence(hitAnim);  
                cannon.setFrameSequence(jumpAnim);  
                hand  .setFrameSequence(deathAnim); 
                break;  
            case 17:  // gun  
                setFrameSequence(idleAnim);  
                gun .setFrameSequence(runAnim);  
                // Looping is turned off here and back on in state 1, around the state in which
                // update waits on gun.isAnimationDone.
                gun .setLoop(false);  
                cannon.setFrameSequence(hitAnim);  
                hand  .setFrameSequence(deathAnim); 
                break;  
           case 18:  
        	   setFrameSequence(idleAnim);  
        	   gun.setFrameSequence(hitAnim);  
        	   cannon.setFrameSequence(hitAnim);  
        	   hand.setFrameSequence(fallAnim);
        	   break; 
           case 26:
           	   GameWorld.getInstance().spawnOrbitPickup(this);
           	   setVisible(false);
           	   GameWorld.getInstance().removeEnemy(this);
           	   break;
        }     
    }  
    
    /**
     * This counts only while the boss is visible, because update calls it inside the visibility
     * check.
     */
    private void tickEnemySpawn() {
    	// spawns an enemy every 250 ticks
    	spawnTimer++;
    	if (spawnTimer >= 250) {
    	GameWorld.getInstance().spawnRandomEnemy();
    	spawnTimer = 0;
    	}
    }
    
    public void setScene(Layer l) {  
        gun .setScene(l);  
        cannon.setScene(l);  
        hand  .setScene(l);  
        super.setScene(l);
    }  

    public void paint(Graphics g) {  
    	if (isVisible()) { 
    	  // Draw border  
    	   g.setColor(0x00FF00);  // Green border
    	   // The 201x6 outline sits one pixel outside a fill of up to 200 pixels; at 150 of 300 hp
    	   // the fill is 150 * 200 / 300 = 100 pixels wide.
    	   g.drawRect((Constants.screenWidth  - 200) / 2 - 1,
    	               Constants.screenHeight - 46,
    	               201, 6);
    	   g.setColor(0xFF0000); // red
    	   g.fillRect((Constants.screenWidth  - 200) / 2,
    	               Constants.screenHeight - 45,
    	               (hp * 200) / fullHp, 5);
    	}
    	// Paint order puts the hand behind the body and the cannon and gun in front of it.
    	hand.paint(g);  
        super.paint(g);  
        cannon.paint(g);  
        gun.paint(g);  
    }  

    
    
    public void update() {  
    	// Attachments are moved to the body first, so they follow it even while the boss is
    	// hidden.
    	positionSprites();
    	if(isVisible()) {
         gun.update();  
         cannon.update();  
         hand.update(); 
         reloadBomb();
         reloadShot();

        tickEnemySpawn();

         switch (originX) {
         	default:
         		break;
         	case 1:
         	    AiBehaviors.chooseStageSceneAction(this);
         	    break;
         	case 3:
         	    AiBehaviors.steerAndAttack(this);
         	    break;
            // While dying it shows a spark every 5 ticks, and at 75 ticks (after 15 sparks) state
            // 26 removes the boss.
            case 5:
            	deathTimer++;
           		if(deathTimer%5==0) {
           			GameWorld.getInstance().spawnRandomSpark(this);
           		}
           		if(deathTimer >= 75) {
           		    setOriginX(26);
           		}

            	break;
            case 12: { 
                if (cannon.isAnimationDone()) { 
                	GameWorld.getInstance().spawnRightCloud(this);
                    setOriginX(1);  
                }  
                break; 
            }  
            // After the gun sequence ends, every fifth tick spawns dust and counts a shot; the
            // third shot, about 15 ticks later, returns the boss to state 1 with both counters at
            // 0.
            case 17: {  
                if (gun.isAnimationDone()) {  
                    // fire a few bullets  
                	stateTimer++;
                    if (stateTimer > 4) {  
                        stateTimer = 0;  
                        GameWorld.getInstance().spawnDustAt(this, 10, 60);
                        shotCount++; 
                    }  
                    if (shotCount > 2) {  
                        setOriginX(1);  
                        shotCount = 0;  
                    }  
                }  
                break;  
            } 
            case 18:{
            	GameWorld.getInstance().spawnStatusIcons(this);
                if (hand.isAnimationDone()) {  
                    setOriginX(1);  
                }  
                break;
            }
            
           
            
         }   
         checkDeath();
	}
    	 // The boss falls by whatever the downward limiter allows, visible or not, except in the
    	 // dying state.
    	 if(originX != 5) {
       	   if(GameWorld.getInstance().limitDownMove(this)!=0) 
       		  posY += GameWorld.getInstance().limitDownMove(this);
       }  
    	 super.update(); 
    }  
    
    /**
     * The write order is base fields, gun, hand, cannon, then three counters; load reads in the
     * same order, so the two must change together.
     */
    public void save(DataOutputStream out) throws IOException {
        super.save(out);                      // TimedActor + Actor
        gun.save(out);
        hand.save(out);
        cannon.save(out);
        out.writeInt(stateTimer);
        out.writeInt(shotCount);
        out.writeInt(spawnTimer);
    }

    public void load(DataInputStream in) throws IOException {
        super.load(in);
        gun.load(in);
        hand.load(in);
        cannon.load(in);
        stateTimer = in.readInt();
        shotCount = in.readInt();
        spawnTimer = in.readInt();
    }
}
