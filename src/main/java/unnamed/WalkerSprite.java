/*
 * Controls a flying enemy with a wing sprite kept above its bounds; the wing is aligned every
 * tick, animated while visible and not drawn in state 26. Behaviour depends on the state held in
 * originX, and AI acts in states 1 and 3. State 17 spawns five bursts and state 18 spawns three
 * puffs. State 5 falls with sparks until the world stops the descent, then state 26 drops a pickup
 * and removes the enemy. save and load handle the superclass, wing, puffCount and burstCount in
 * that order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class WalkerSprite extends TimedActor {
  
  Sprite2 wing;

  private final byte[] idleFrames = { 0, 1 };
  private final byte[] walkFrames = { 0, 1 };
  private final byte[] hitFrames = new byte[1];
  private final byte[] deadFrames = new byte[1];
  private final byte[] wingFrames = { 0, 1, 2, 3 };
  

  /**
   * Counts the puffs spawned during state 18; it resets on reaching 3.
   */
  private int puffCount;

  private int burstCount;

  /**
   * Counts ticks since the last spark in state 5.
   */
  private int timer;

  public WalkerSprite() {

    super(GameImages.getEnemy13(), 1, 2);
   
    initialize();
  }

  private void initialize() {
        wing = new Sprite2(GameImages.getWing(), 1, 4);
    wing.setFrameDelay(0);
    wing.setFrameSequence(wingFrames);

    hp = 20;
    setSpeed(3);
    setLimit(35);
    setShotDelay(5);
    setBombDelay(5);
    setBounds(new Rect(posX, posY - 10, 43, 30));
setType(27);

  }

  public void setScene(Layer layer) {

    wing.setScene(layer);

    super.setScene(layer);

  }

  public void paint(Graphics canvas) {
    super.paint(canvas);
    if (originX != 26) wing.paint(canvas);

  }

  private void alignWing() {
    switch (originY) {
      case LEFT:
        // The wing's bottom edge sits on bounds.y; x is 22 px left of the bounds for LEFT and 15
        // px left for RIGHT.
        wing.setPosition(bounds.x - 22, bounds.y - wing.getHeight());
        break;
      case RIGHT:
        wing.setPosition(bounds.x - 15, bounds.y - wing.getHeight());
        break;
    }
  }

  public Rect getBounds() {

    // From state 5 on, the height becomes 35 and is not reset here; x depends on facing, and y is
    // 10 px below posY.
    if (originX == 5) {
     bounds.height = 35;
    }

    if (originY == LEFT)
      bounds.x = posX + 4;
    else
    if (originY == RIGHT) 
      bounds.x = posX + 15;     
     
    bounds.y = posY + 10;

    return bounds;
  }

  protected void onStateChange(int fromState, int fromDir, int toState,
      int toDir) {

    setFrameDelay(3);
    // Looping is switched back on for every state; only state 17 turns it off, and update waits in
    // that state for the animation to finish.
    setLoop(true);

    switch (toState) {
      case 1:
         setFrameSequence(idleFrames);
        break;
      case 3:
        setFrameSequence(walkFrames); 
        // The chase target is computed with -20 for this enemy.
        chaseX = GameWorld.getInstance().computeChaseX(this, -20);
        break;
      case 5:
          setFrameSequence(walkFrames);
        break;
      case 18:
        setFrameSequence(deadFrames);
        break;
      case 17:
        setFrameSequence(hitFrames);
        setLoop(false);
        break;
      case 26:
        GameWorld.getInstance().spawnOrbitPickup(this);
        setVisible(false); 
        GameWorld.getInstance().removeEnemy(this);
        break;
    }
  }

  public void update() {

    alignWing();

    if (isVisible()) { 

      wing.update();

      reloadShot();
      reloadBomb();

      switch (originX) {
        case 1:
      AiBehaviors.chooseJumpOrWait(this);
          break;
        case 3:
         AiBehaviors.steerAndAttack(this);
         
          break;
        case 17: 
          // Each finished animation adds one burst and re-enters state 17; when burstCount passes
          // 4 it resets and the enemy returns to state 1, so five bursts spawn in all.
          if (isAnimationDone()){
            GameWorld.getInstance().spawnSmallBurst(this); 
            burstCount++; 
            setOriginX(17);
          } 
          if (burstCount > 4) {
            burstCount = 0;
            setOriginX(1);
          

          }
          break;
        case 18:
          // Spawns a puff whenever the animation reports done, up to 3, then resets the count and
          // returns to state 1.
          if (isAnimationDone() && puffCount < 3) {
            GameWorld.getInstance().spawnCenterPuff(this);
            puffCount++;
          }

          if (puffCount >= 3) {
            puffCount = 0;
            setOriginX(1);

          }
 
          break;
        case 5:
          // A spark spawns every sixth tick; state 26 follows once limitDownMoveBy with 3 returns
          // 0.
          timer ++;
          if (timer > 5) {
          GameWorld.getInstance().spawnRandomSpark(this);
        timer = 0;
        }
          fall();
          
          if (GameWorld.getInstance().limitDownMoveBy(this, 3) == 0) {
            setOriginX(26);
          }
          break;
  
      }

      checkDeath();
    }

    super.update();
  }

  /**
   * The order must match load: superclass, wing, puffCount, burstCount.
   */
  public void save(DataOutputStream os) throws IOException {
    super.save(os);
    wing.save(os); 
    os.writeInt(puffCount);
    os.writeInt(burstCount);
  }

  public void load(DataInputStream is) throws IOException {
    super.load(is);
    wing.load(is); 
    puffCount = is.readInt();
    burstCount = is.readInt();
  }

}
