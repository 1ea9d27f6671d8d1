/*
 * Drives a boss enemy made of three sprites: its own sheet, a cannon drawn behind it and a rocket
 * drawn in front. Each update moves both parts to the boss's position and facing, advances their
 * animations, and then acts on the state value held in originX. That action is either an
 * AiBehaviors routine or a wait for a cannon or rocket animation to finish. onStateChange sets the
 * body and part sequences for each target state, and state 5 drops a pickup and removes the boss.
 * setOriginY sets the parts' draw mode before passing the facing on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BossSprite extends TimedActor {
   
  private final byte[]  idleFrames = { 0, 1, 2 };
  private final byte[]  fireFrames = { 3, 4, 5, 6 };
  /**
   * Ten frames, 0 to 9, played by the cannon in state 17; update leaves that state once the cannon
   * reports its animation done.
   */
  private byte[]  cannonFireFrames = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
  /**
   * A one-element array, so it holds frame 0 only; every state handled below gives the rocket this
   * sequence.
   */
  private final byte[]  blankFrames = new byte[1];
  private final byte[]  flashFrames = { 9 };
 
   Sprite2 rocket;
   Sprite2 cannon;
  
  public BossSprite() {
    super(GameImages.getEnemy15(), 1, 7);
  
    initialize();
    
  }

  private void initialize() {
    hp = 40;
    setDelay(1);
    setSpeed(3);
    setLimit(25);
    setBombDelay(5);
    setShotDelay(2);
    // Bounds sit 5 px right of and below the position; getBounds reapplies that offset on each
    // call, so only the 40 by 70 size set here persists.
    setBounds(new Rect(posX + 5, posY + 5, 40, 70));

    rocket = new Sprite2(GameImages.getRocket15(), 1, 1);
    rocket.setFrameDelay(3); 

    cannon = new Sprite2(GameImages.getGunBoss3(), 1, 10);
    cannon.setFrameDelay(3); 
     
    // Places the parts once; alignParts moves nothing while originY is neither LEFT nor RIGHT.
    alignParts();
    
    setFrameDelay(3);
    setType(36);
  }

  /**
   * Draw order sets the layering: cannon behind the body, rocket in front.
   */
  public void paint(Graphics canvas) {
    cannon.paint(canvas);
    super.paint(canvas); 
    rocket.paint(canvas);  
  }

  public Rect getBounds() { 
    bounds.x = posX + 5;
    bounds.y = posY + 5;

    return bounds;
  }

  private void alignParts() { 
    
    // Offsets depend on facing; at posX 100 the cannon goes to 114 and the rocket to 101 for
    // RIGHT, and to 62 and 117 for LEFT, with the cannon 35 px above and the rocket 33 px below
    // posY.
    if (originY == RIGHT) {  
       cannon.setPosition(posX + 14, posY - 35); 
       rocket.setPosition(posX + 1, posY + 33);
     }
    else
    if (originY == LEFT) {  
           cannon.setPosition(posX - 38, posY - 35); 
       rocket.setPosition(posX  + 17, posY + 33);  
       
    }
  }

  public void onBlocked() {
    // Decide what the enemy will do (attack or jump)
    AiBehaviors.chooseAttackOrJump(this);

  }
 
  public void setOriginY(int originY) {
 
    // LEFT mirrors both parts with draw mode 2 and RIGHT uses mode 0; any other value leaves their
    // modes unchanged but still reaches the superclass.
    switch (originY) {
      case LEFT:
        cannon.setDrawMode(2);
        rocket.setDrawMode(2);
        break;
      case RIGHT:
        cannon.setDrawMode(0);
        rocket.setDrawMode(0);
        break;      
    }

    super.setOriginY(originY);
  } 

  /**
   * Sets movement frames or attack effects based on state
   */
  protected void onStateChange(int fromState, int fromDir, int toState,
      int toDir) {
    
    // Each handled state sets the body, cannon and rocket sequences together; a state without a
    // case keeps the current frames.
    switch (toState) {
      case 1:
        alignParts();
        setFrameSequence(idleFrames); 
        cannon.setFrameSequence(flashFrames); 
        rocket.setFrameSequence(blankFrames); 
          break;
      case 3:
        // Entering state 3 stores a chase target from the world, passing 81 for this enemy.
        chaseX = GameWorld.getInstance().computeChaseX(this, 81);
         
        setFrameSequence(fireFrames);
        cannon.setFrameSequence(flashFrames); 
        rocket.setFrameSequence(blankFrames); 
        break;
      case 18:
        setFrameSequence(idleFrames); 
        cannon.setFrameSequence(flashFrames); 
        rocket.setFrameSequence(blankFrames);  
        break;
      // State 5 sets no frames: it drops a pickup, hides the boss and removes it from the world's
      // enemies.
      case 5:        
        GameWorld.getInstance().spawnOrbitPickup(this);
        setVisible(false); 
        GameWorld.getInstance().removeEnemy(this);
        break;
      case 17:
        setFrameSequence(idleFrames); 
        cannon.setFrameSequence(cannonFireFrames);
        rocket.setFrameSequence(blankFrames); 
         break;
    }
  }
 
  public void setScene(Layer layer) {

    cannon.setScene(layer);
    rocket.setScene(layer);
 
    super.setScene(layer);
  
  }
  
  public void update() { 
    // Runs before the visibility check, so the parts follow the boss even while it is hidden.
    alignParts();
      if (isVisible()) {  

	  
      checkDeath();
 
      reloadBomb();
      reloadShot();
        
      cannon.update();
      rocket.update(); 
         
      switch (originX) {
       case 1:
       AiBehaviors.chooseBossSpriteAction(this);
       break;
       case 3:
       AiBehaviors.steerAndChooseAttack(this);
       
       break; 
      // States 18 and 17 hold until the rocket or cannon animation finishes, then return to state
      // 1.
      case 18:
        GameWorld.getInstance().spawnDustAt(this, 10, 30);
              
        if (rocket.isAnimationDone()) {
          setOriginX(1);
        }
        break;
      case 17:
       GameWorld.getInstance().spawnCompanionIcons(this);
           
        if (cannon.isAnimationDone()) { 
          setOriginX(1);
        }

        break; 
      }
     
    } 

    // Adds the world's downward limit to posY in every state except 5; limitDownMove is called
    // once to test the value and again to apply it.
    if (originX != 5 && GameWorld.getInstance().limitDownMove(this) != 0) {
      posY += GameWorld.getInstance().limitDownMove(this);
    } 
    
   
    super.update();
  }
   
}
