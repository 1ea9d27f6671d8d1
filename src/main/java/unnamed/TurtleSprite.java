/*
 * Runs a single-sprite enemy whose behaviour depends on the state held in originX. In states 1 and
 * 3 it lets AiBehaviors act and switches to attack state 12 when the world reports the player
 * near. State 12 applies the attack each tick until its animation ends. A blocked move starts the
 * shell slide of state 17, and death plays deadFrames in state 5 before state 26 drops a pickup
 * and removes the enemy.
 */
package unnamed;

public class TurtleSprite extends TimedActor {
  
  private final byte[] idleFrames = new byte[1];
  private final byte[] walkFrames = { 1, 2 };
  private final byte[] hitFrames   = { 3, 4 };
 private final byte[] shellFrames = { 5, 5, 5 };
 private final byte[] deadFrames = { 6, 6, 6, 6, 7 };
  
  public TurtleSprite() {  
    super(GameImages.getEnemy14(), 1, 8);
     
    initialize();
  }

 
  public void onBlocked() {
     setOriginX(17);
  }

 

  private void initialize() {
  
    hp = 30;
    setDelay(1);
    setSpeed(3);
    setLimit(25);
    setShotDelay(4);
    // getBounds and getHitBox rewrite the positions, so only the 50 by 54 and 30 by 10 sizes set
    // here persist.
    setBounds(new Rect(posX + 30, posY + 10, 50, 54));
  
    // Defines collision area
    setHitBox(new Rect(posX, posY + 10, 30, 10)); 

     setType(30);
  }

  public Rect getBounds() {

    // Facing LEFT the box starts 50 px right of posX, facing RIGHT 10 px; y is 15 px below posY.
    if (originY == LEFT)
      bounds.x = posX + 50;
    else
    if (originY == RIGHT) 
     bounds.x = posX + 10;     

    bounds.y = posY + 15;

    return bounds;
  }  
  
public Rect getHitBox() {  
    // Centres the hit box on the facing edge of the bounds field, 35 px below its top; with
    // bounds.x 150 and width 50 it gives 135 for LEFT and 185 for RIGHT.
    if (originY == LEFT) 
      hitBox.x = bounds.x - hitBox.width / 2;
    else
    if (originY == RIGHT) 
      hitBox.x = bounds.x + bounds.width - hitBox.width / 2; 
     

      hitBox.y = bounds.y + 35; 

    return hitBox;
 }
  /**
   * Sets movement frames or attack effects based on state
   */
  protected void onStateChange(int fromState, int fromDir, int toState,
      int toDir) {
    setFrameDelay(3);
    switch (toState) {
      case 1:
        setFrameSequence(idleFrames); 
        break;
      case 12:
        setFrameSequence(hitFrames); 
        break;
      case 3:
        chaseX = GameWorld.getInstance().computeChaseX(this, 45);
        
        setFrameSequence(walkFrames); 
        break; 
      case 5:
        setFrameSequence(deadFrames);
        break;
      case 17:
       setFrameSequence(shellFrames); 
        break;
      case 26:
        GameWorld.getInstance().spawnOrbitPickup(this);
        setVisible(false); 
        GameWorld.getInstance().removeEnemy(this);
         break; 
    }
  }

  public void update() {
 
    if (isVisible()) { 

      reloadShot();

      switch (originX) {
        case 1:
          AiBehaviors.chooseAttackOrWait(this); 
          // The proximity check runs after the AI call and, when the player is near, leaves the
          // turtle in state 12.
          if (GameWorld.getInstance().isNearPlayer(this)) setOriginX(12);
          break;
        case 3: 
         AiBehaviors.steerAndAttack(this); 
          if (GameWorld.getInstance().isNearPlayer(this)) setOriginX(12);

          break; 
        case 5: 
          // State 5 waits for deadFrames to end, then moves to state 26.
          if (isAnimationDone()) {
            setOriginX(26);
          }
          break;
          case 17:

          GameWorld.getInstance().spawnTrailBehind(this); 
                
          if (isAnimationDone()) {
            setOriginX(1);
          }

          break;
         case 12: 
          // applyAttack runs on every tick while hitFrames play.
          AiBehaviors.applyAttack(this);

      if (isAnimationDone()) {
        setOriginX(1);
      }

        break; 
      }

      checkDeath();
    }
    
    // Vertical correction from the world
    if (GameWorld.getInstance().limitDownMove(this) != 0) {
      posY += GameWorld.getInstance().limitDownMove(this);
    }
 
    
    super.update();
  }

}
