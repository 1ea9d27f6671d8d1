/*
 * Runs a single-sprite enemy whose behaviour depends on the state held in originX. In the idle and
 * chase states it hands control to AiBehaviors, a blocked move switches it to state 17, and state
 * 5 spawns a pickup and removes it. Its bounds and a separate hit box are recalculated from the
 * position on each query.
 */
package unnamed;

public class CoinSprite extends TimedActor {
    
 private final byte[] walkFrames = { 0, 1, 2, 3 };
 private final byte[] hitFrames  = { 4, 4, 4 };
  
 public CoinSprite() {
  
    
    super(GameImages.getEnemy12(), 1, 5);
    
     
    initialize();
    
   
    setType(25);
  } 
   

  protected void onStateChange(int fromState, int fromDir,
      int toState, int toDir) { 

    // Frame delay is reset to 3 on every state change, whatever the target state.
    setFrameDelay(3);
    
    switch (toState) {
      case 1:
       setFrameSequence(walkFrames); 
        break;
      case 3:
       setFrameSequence(walkFrames);
       chaseX = GameWorld.getInstance().computeChaseX(this, 10);
        break;
      case 5:
        GameWorld.getInstance().spawnOrbitPickup(this);
        setVisible(false); 
        GameWorld.getInstance().removeEnemy(this);
         break;
         
      case 17:
        setFrameSequence(hitFrames);
        break;
    }
  }

  private void initialize() {

    hp = 20;
    setDelay(1);
    setSpeed(3);
    setLimit(25);
    setShotDelay(10);
    setBounds(new Rect(posX + 7, posY + 20, 65, 50));
    // The hit box is a 65 by 20 strip starting 51 px below posY; getHitBox rewrites its x and y on
    // each call.
    setHitBox(new Rect(posX + 7, posY + 51, 65, 20));

  }

  public void onBlocked() {
 
    setOriginX(17);
  }

  public Rect getHitBox() {
    hitBox.x = posX + 7;
    hitBox.y = posY + 51;
    return hitBox;
  }

  public Rect getBounds() {
    // In state 5 the bounds cover the whole sprite; otherwise they are offset by 7,20 and keep the
    // current width and height.
    if (originX == 5) {
      bounds.x = posX;
      bounds.y = posY;
      bounds.width = width;
      bounds.height = height;
    } else {
       bounds.x = posX + 7;
    
      bounds.y = posY + 20;
    }

    return bounds;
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
        // State 17 sends out dust while hitFrames play, then returns to state 1.
        case 17:
          GameWorld.getInstance().spawnDustAt(this,0,5);
          if (isAnimationDone()) {
            setOriginX(1); 
          }
         break; 
      }

      // Death is checked after this tick's state action has run.
      checkDeath();
    }
     
    // Vertical correction from the world
    if (originX != 5 && GameWorld.getInstance().limitDownMove(this) != 0) {
      posY += GameWorld.getInstance().limitDownMove(this);
    }

    super.update();
  }
}
