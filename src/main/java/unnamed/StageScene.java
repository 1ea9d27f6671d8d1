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
    
    
    Sprite2 bigSprite;
    Sprite2 leftSprite;
    Sprite2 rightSprite;
    private int stateTimer;
    private int shotCount;  
    public final int progressMax = 300; 
    private int frameCounter4;
    private int shakeCounter;

    public StageScene() {  
        super(GameImages.getBoss3(), 1, 3);  
        initSprites();  
    }  

    private void initSprites() {  
        bigSprite   = new Sprite2(GameImages.getHandBoss3(), 1, 10);   
        leftSprite  = new Sprite2(GameImages.getGunBoss3(), 1, 3);   
        rightSprite = new Sprite2(GameImages.getCannonBoss3(), 1, 2);  
        bigSprite.setFrameDelay(3);
        leftSprite.setFrameDelay(3);
        rightSprite.setFrameDelay(3);
        positionSprites();
        hp = 300;  
        setDelay(1);
        setSpeed(3);   
        setLimit(25);   // our per-state tick-limit for TimedActor.tickAndCheck()  
        setBombDelay(5);    
        setShotDelay(2);  
        setBounds(new Rect(posX+13, posY+15, 86, 85)); 
        setZOrder(34);			
    } 
        
    public Rect getBounds() { 
        bounds.x = posX+13;
        bounds.y = posY+15;
        return bounds; 
    }  
    
    private void positionSprites () {  
        leftSprite.setPosition(posX+7, posY-7);    
        switch (originY) {  
            case Actors.LEFT:  
                rightSprite.setPosition(posX + 27, posY + 3);  
                bigSprite.setPosition(posX -50, posY -30);
                break;  
            case Actors.RIGHT:  
                rightSprite.setPosition (posX + 60,  posY + 3);  
                bigSprite.setPosition(posX +80, posY-30);   
                break;  
        }  
    }  
       
    public void setOriginY(int y) {  
        switch (y) {  
            case Actors.LEFT:  
                leftSprite .setDrawMode(2);  
                rightSprite.setDrawMode(2);  
                bigSprite  .setDrawMode(2); 
                break;  
            case Actors.RIGHT:  
                leftSprite .setDrawMode(0);   
                rightSprite.setDrawMode(0);   
                bigSprite  .setDrawMode(0);   
                break;  
        }  
        super.setOriginY(y);  
    }
        
    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
    	setFrameDelay(3);
        switch (toState) {  
            case 1:  
                setFrameSequence(idleAnim);  
                leftSprite .setFrameSequence(hitAnim);  
                rightSprite.setFrameSequence(hitAnim);  
                bigSprite  .setFrameSequence(deathAnim);
                leftSprite .setLoop(true); 
                break;  
            case 3: {  
                chaseX = GameWorld.getInstance().computeChaseX(this, 50);
            	setFrameSequence(idleAnim);  
                leftSprite .setFrameSequence(hitAnim);  
                rightSprite.setFrameSequence(hitAnim);  
                bigSprite  .setFrameSequence(deathAnim); 
                break;  
            }  
            case 5:  
                setFrameSequence(hitAnim);  
                leftSprite .setFrameSequence(hitAnim);  
                rightSprite.setFrameSequence(hitAnim);  
                bigSprite  .setFrameSequence(deathAnim); 
                break;  
            case 12:  // cannon shot  
                setFrameSequence(idleAnim);  
                leftSprite .setFrameSequence(hitAnim);  
                rightSprite.setFrameSequence(jumpAnim);  
                bigSprite  .setFrameSequence(deathAnim); 
                break;  
            case 17:  // gun  
                setFrameSequence(idleAnim);  
                leftSprite .setFrameSequence(runAnim);  
                leftSprite .setLoop(false);  
                rightSprite.setFrameSequence(hitAnim);  
                bigSprite  .setFrameSequence(deathAnim); 
                break;  
           case 18:  
        	   setFrameSequence(idleAnim);  
        	   leftSprite.setFrameSequence(hitAnim);  
        	   rightSprite.setFrameSequence(hitAnim);  
        	   bigSprite.setFrameSequence(fallAnim);
        	   break; 
           case 26:
           	   GameWorld.getInstance().spawnOrbitPickup(this);
           	   setVisible(false);
           	   GameWorld.getInstance().removeEnemy((TimedActor) this);
           	   break;
        }     
    }  
    
    private void updateShake() {
    	// spawns an enemy every 250 ticks
    	shakeCounter++;
    	if (shakeCounter >= 250) {
    	GameWorld.getInstance().spawnRandomEnemy();
    	shakeCounter = 0;
    	}
    }
    
    public void setScene(Layer l) {  
        leftSprite .setScene(l);  
        rightSprite.setScene(l);  
        bigSprite  .setScene(l);  
        super.setScene(l);
    }  

    public void paint(Graphics g) {  
    	if (isVisible()) { 
    	  // Draw border  
    	   g.setColor(0x00FF00);  // Green border
    	   g.drawRect((Constants.screenWidth  - 200) / 2 - 1,
    	               Constants.screenHeight - 46,
    	               201, 6);
    	   g.setColor(0xFF0000); // red
    	   g.fillRect((Constants.screenWidth  - 200) / 2,
    	               Constants.screenHeight - 45,
    	               (hp * 200) / progressMax, 5);
    	}
    	bigSprite.paint(g);  
        super.paint(g);  
        rightSprite.paint(g);  
        leftSprite.paint(g);  
    }  

    
    
    public void update() {  
    	positionSprites();
    	if(isVisible()) {
         leftSprite.update();  
         rightSprite.update();  
         bigSprite.update(); 
         reloadBomb();
         reloadShot();

        updateShake();

         switch (originX) {
         	default:
         		break;
         	case 1:
         	    AiBehaviors.chooseStageSceneAction(this);
         	    break;
         	case 3:
         	    AiBehaviors.steerAndAttack(this);
         	    break;
            case 5:
            	frameCounter4++;
           		if(frameCounter4%5==0) {
           			GameWorld.getInstance().spawnRandomSpark((Sprite2) this);
           		}
           		if(frameCounter4 >= 75) {
           		    setOriginX(26);
           		}

            	break;
            case 12: { 
                if (rightSprite.isAnimationDone()) { 
                	GameWorld.getInstance().spawnRightCloud(this);
                    setOriginX(1);  
                }  
                break; 
            }  
            case 17: {  
                if (leftSprite.isAnimationDone()) {  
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
                if (bigSprite.isAnimationDone()) {  
                    setOriginX(1);  
                }  
                break;
            }
            
           
            
         }   
         checkDeath();
	}
    	 if(originX != 5) {
       	   if(GameWorld.getInstance().limitDownMove((Sprite2) this)!=0) 
       		  posY += GameWorld.getInstance().limitDownMove((Sprite2) this);
       }  
    	 super.update(); 
    }  
    
    public void save(DataOutputStream out) throws IOException {
        super.save(out);                      // TimedActor + Actor
        leftSprite.save(out);
        bigSprite.save(out);
        rightSprite.save(out);
        out.writeInt(stateTimer);
        out.writeInt(shotCount);
        out.writeInt(shakeCounter);
    }

    public void load(DataInputStream in) throws IOException {
        super.load(in);
        leftSprite.load(in);
        bigSprite.load(in);
        rightSprite.load(in);
        stateTimer = in.readInt();
        shotCount = in.readInt();
        shakeCounter = in.readInt();
    }
}
