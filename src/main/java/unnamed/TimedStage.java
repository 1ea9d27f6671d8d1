/*
 * A boss that counts 50 intro updates before it acts, then runs a state machine kept in originX.
 * States 1 and 3 choose the next action through AiBehaviors, 12 drives a beam sprite at set
 * frames, 17 and 18 spawn effects when their sequence ends, and 5 counts down to removal. It owns
 * a beam and a hand added to the level, paints a health bar and two gun images at fixed offsets,
 * and spawns an enemy every 200 ready ticks.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** Final boss with a beam sprite and an animated hand */
public class TimedStage extends TimedActor {
    public final int fullHp=500;

    /**
     * These sequences are zero-filled: idleAnim shows frame 0 twice, walkAnim eleven times and
     * hitAnim once.
     */
    private byte[] idleAnim = new byte[2];
    private byte[] walkAnim = new byte[11];
    private byte[] attackAnim = {0, 1, 2, 3, 4, 5, 6};
    Sprite2 beam;  
    Sprite2 hand;
    private byte[] hitAnim = new byte[1];
    private byte[] deadAnim = {0 , 1 , 2};  
    private int spawnTimer;
    private int deathTimer;

    
    boolean ready = false;

    /**
     * This counts intro updates up to 50 and is then parked at -1, which paint's modulo test
     * reads.
     */
    int introFrames;  // counts frames 

    public TimedStage() {   
        super(GameImages.getBossFinal(), 1, 1);  
        initSprites();   
    }   

    private void initSprites() {
    	hp = fullHp;
        setDelay(1);
        setSpeed(3);
        setLimit(50);
        beam  = new Sprite2(GameImages.getEffBeam(), 1, 7);   
        // Both sprites are added to the level during construction, so GameWorld's level has to
        // exist before a TimedStage is created.
        GameWorld.getInstance().level.addSprite(beam);
        hand = new Sprite2(GameImages.getHandBossFinal(), 1, 3);    
        hand.setPosition(posX+108, posY+44);   
        GameWorld.getInstance().level.addSprite(hand);
        beam.setVisible(false);
        beam.setActive(false);
        setBombDelay(5);   
        setShotDelay(2);    
        setBounds(new Rect(posX+120, posY + 52, 48, 20));
        setType(39);  
    }
   
    public Rect getBounds() {
        bounds.x = posX+120;
        bounds.y = posY+53;
        return bounds;
    }

    
    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
    	setFrameDelay(3);
    	beam.setFrameDelay(3);
    	hand.setFrameDelay(3);
    	// Every transition resets the frame delays and turns hand looping on; only state 12 turns
    	// it off, so the hand's three-frame sequence plays once.
    	hand.setLoop(true);
        switch (toState) {
            case 1:
            case 17:
            case 18:  
                setFrameSequence(idleAnim);
                hand.setFrameSequence(hitAnim);
                break;  
            case 5:
                setFrameSequence(idleAnim);
                hand  .setFrameSequence(hitAnim);  
                beam .setVisible(false);
                break;
            case 12:
                setFrameSequence(walkAnim);  
                beam .setFrameSequence(attackAnim);  
                hand  .setFrameSequence(deadAnim);
                hand.setLoop(false);
                break;  
           case 26:
           	   setVisible(false);
           	   hand.setVisible(false);
           	   GameWorld.getInstance().removeEnemy(this);
           	   break;
        }
    }

    public void setScene(Layer scene) {
    	beam.setScene(scene);
        super.setScene(scene);
    }

    private void tickEnemySpawn() {
    	// spawns an enemy every 200 ticks
    	spawnTimer++;
    	if (spawnTimer >= 200) {
    	GameWorld.getInstance().spawnRandomEnemy();
    	spawnTimer = 0;
    	} 
    	
    }
    
    // draw the guns on both sides
    public void paint(Graphics g) {
    	if (isVisible()) {
        // draw health bar…
        g.setColor(0x00FF00);
        g.drawRect((Constants.screenWidth - 200) / 2 - 1,
                   Constants.screenHeight - 46,
                   201, 6);
        g.setColor(0xFF0000);
        g.fillRect((Constants.screenWidth - 200) / 2,
                   Constants.screenHeight - 45,
                   (hp * 200) / fullHp, 5);
    	}
        // draw body
        super.paint(g);

        // Both gun images sit 90 below the body, at x offsets 0 and 227, and are converted to
        // screen space by subtracting the view origin.
        g.drawImage(
        	    GameImages.getGunBossFinal(),
        	    posX - layer.view.x,   
        	    posY + 90 - layer.view.y, 
        	    0  
        	);
        g.drawImage(
        	    GameImages.getGunBossFinal(),
        	    posX + 227 - layer.view.x,   
        	    posY + 90 - layer.view.y, 
        	    0  
        	);
        // The outline is drawn on every fourth intro count; once ready, introFrames is -1, and -1
        // % 4 is -1 in Java, so it is no longer drawn.
        if(introFrames%4==0) { 
        	g.setColor(0xff0000);
        	if(getBounds()!=null) g.drawRect(getBounds().x-layer.view.x, getBounds().y-layer.view.y + MainMapLayer.getCenteredY(GameWorld.getInstance().getMapData()), getBounds().width, getBounds().height); 
        	}
    }
 
    public void update() {
    	// Until ready, only the intro counter and the inherited update run.
    	if(ready) {
    		reloadShot();
    		checkDeath();
    		tickEnemySpawn();
    		
      switch (originX) {
          case 1:
          case 3: // chosen while the hero is out of reach: choose again
              AiBehaviors.chooseTimedStageAction(this);  
              break;    
          // The dying state shows 20 sparks over 100 ticks before state 26 removes the boss.
          case 5:
          		deathTimer++;
           		if(deathTimer%5==0) {
           			GameWorld.getInstance().spawnRandomSpark(this);
           		}
           		if(deathTimer >= 100) {
           		    setOriginX(26);
           		}

            	break; 
          case 12:
            	  // Each beam event fires when frameCounter equals frameDelay on its frame: the
            	  // beam is shown and placed at frame 3, an item is spawned at it on frame 6, and
            	  // it is hidden on frame 9.
            	  if(currentFrame==3 && frameCounter==frameDelay) {
            		  beam .setVisible(true);
            		  beam .setActive(true);
            		  beam.setPosition(posX+125, posY+75);
            	  }
            	  if(currentFrame==9 && frameCounter==frameDelay) {
            		  beam .setVisible(false);
            		  beam .setActive(false);
            	  }
            	  if(currentFrame==6 && frameCounter==frameDelay) {
            		  GameWorld.getInstance().spawnFloorItem(beam);
            	  }
          	  if(isAnimationDone()){
          		setOriginX(1);
          	  }
        	  break;	  
          case 17:
        	  if(isAnimationDone()) {
         		 GameWorld.getInstance().spawnSparkRing(this);
         		 setOriginX(1);
        	  }
        	  break;
          case 18:{
              // A row of pickups is spawned while the first frame shows, and sparkles are spawned
              // once the sequence ends.
              if(isOnFirstFrame()) {
           		 GameWorld.getInstance().spawnPickupRow(this);
              }   
         	  if(isAnimationDone()) {
         		 GameWorld.getInstance().spawnSparkles();
         		 setOriginX(1);
         	  }
         	  break;
          } 
      }      
    }
    else {
        introFrames++;
        if (introFrames >= 50) {
            introFrames=-1;
            ready=true;
        }
    }
    	  super.update();
      }
    
    /**
     * Own fields come first, then the base fields, hand and beam; load must read them back in
     * exactly this order.
     */
    public void save(DataOutputStream out) throws IOException {
        out.writeBoolean(ready);
        out.writeInt(introFrames);
        out.writeInt(spawnTimer);
        out.writeInt(deathTimer);
        super.save(out);                      
        hand.save(out);
        beam.save(out);
    }

    public void load(DataInputStream in) throws IOException {
        ready       = in.readBoolean();
        introFrames = in.readInt();
        spawnTimer       = in.readInt();
        deathTimer = in.readInt();
        super.load(in);
        hand.load(in);
        beam.load(in);
    }
}
