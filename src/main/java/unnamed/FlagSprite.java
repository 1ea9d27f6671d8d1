/*
 * Runs a single-sprite enemy whose behaviour depends on the state held in originX. AI chooses
 * between waiting and attacking, a blocked move starts the hurt animation of state 17, which fires
 * directed bursts, and state 5 drops a pickup and removes the enemy. Bounds and hit box are
 * recomputed from the position and facing on each query.
 */
package unnamed;

public class FlagSprite extends TimedActor {
    
 private final byte[] idleFrames   = { 3 };
 private final byte[] attackFrames = { 0, 1, 2, 3 };
 private final byte[] hurtFrames   = { 4, 5, 4, 5, 4, 5, 6 };
  
 public FlagSprite() { 
    super(GameImages.getEnemy10(), 1, 7);
    
    initialize();
     
    setType(20);
  } 
 
 private void initialize() {
  
    hp = 20;
    setDelay(1);
    setSpeed(3);
    setLimit(25);
    setShotDelay(3);
    // getBounds and getHitBox rewrite x and y on each call, so only the 50 by 42 and 50 by 10
    // sizes set here persist.
    setBounds(new Rect(posX + 30, posY + 10, 50, 42));
    setHitBox(new Rect(posX + 20, posY + 46, 50, 10));
  }

 
  public void onBlocked() { 
    setOriginX(17);
  }
   

  public Rect getHitBox() {  
    // The hit box x is 30 px in when facing LEFT and 5 px in when facing RIGHT; y is 42 px below
    // posY.
    if (originY == LEFT)
      hitBox.x = posX + 30;
    else
    if (originY == RIGHT) 
      hitBox.x = posX + 5;     
   
   
    hitBox.y = posY + 42; 
     
    return hitBox;
 }
 

  
   
  public Rect getBounds() {
     
    // State 5 uses the whole sprite rect; every other state uses the facing-dependent offset.
    if (originX == 5) { 
      bounds.x = posX; 
      bounds.y = posY;
      bounds.width = width;
      bounds.height = height;
    } else {
      
      if (originY == LEFT)
        bounds.x = posX + 30;
      else
      if (originY == RIGHT) 
          bounds.x = posX + 5;     
     
      bounds.y = posY + 10;
    }
  
    return bounds;
  }

  /**
   * Sets movement frames or attack effects based on state
   */
  protected void onStateChange(int fromState, int fromDir,
      int toState, int toDir) {
    switch (toState) {
      case 1:
        setFrameSequence(idleFrames);
        break; 
      case 3:
        setFrameSequence(attackFrames); 
        chaseX = GameWorld.getInstance().computeChaseX(this, 30);
        break; 
      case 5:
        GameWorld.getInstance().spawnOrbitPickup(this);
        setVisible(false); 
        GameWorld.getInstance().removeEnemy(this);
        break;
      case 17:
        setFrameSequence(hurtFrames); 
        break;
    }

  }

  public void update() {
    
      if (isVisible()) { 

      reloadShot();
 
      switch (originX) {
        case 1:
          AiBehaviors.chooseWaitOrAttack(this);
          break;
         case 3:
          AiBehaviors.steerAndAttack(this);
          AiBehaviors.applyAttack(this);
        break; 
        case 17:

          // Spawns a directed burst on each tick that shows frame 5, which appears three times in
          // hurtFrames.
          if (frameSequence[currentFrame] == 5) {
            GameWorld.getInstance().spawnDirectedBurst(this, 8);
          }

          if (isAnimationDone()) {
              setOriginX(1);
          }
          
          break;
 
      }
       

      checkDeath();
    }

 
    // State 5 gets no downward correction.
    if (originX != 5 && GameWorld.getInstance().limitDownMove(this) != 0) {
      posY += GameWorld.getInstance().limitDownMove(this);
    }

    
    super.update();
  }
     
}
