/*
 * Controls a flying enemy with a separately animated wing sprite kept above its bounds. Behaviour
 * depends on the state held in originX, and AI picks actions in states 1 and 3. State 4 swoops to
 * the player's height at an edge of the view, onArrive then switches to 18, which raises dust
 * before state 25 climbs back up. State 17 repeats a burst five times, and state 5 falls with
 * sparks until the world stops its descent, after which state 26 drops a pickup and removes the
 * enemy. save and load handle the wing, burstCount and the superclass data in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class EnemySprite extends TimedActor { 
   
  Sprite2 wing;
  private byte[] idleFrames;
  private byte[] walkFrames;
  private byte[] hitFrames;
  private byte[] deadFrames;
  private byte[] attackFrames;
  private byte[] wingFrames; 
  
  /**
   * Counts the bursts spawned during state 17; it is saved and loaded with the wing.
   */
  private int burstCount;

  /**
   * Counts ticks in state 5 between sparks.
   */
  private int timer; 
  
  public EnemySprite() {
 
    super(GameImages.getEnemy11(), 1, 2);

    idleFrames   = new byte[] { 0, 1 };
    walkFrames   = new byte[] { 0, 1 };
    // Single-element arrays, so each holds frame 0 only.
    hitFrames    = new byte[1];
    deadFrames   = new byte[1];
    attackFrames = new byte[1];
    wingFrames   = new byte[]{ 0, 1, 2, 3 };
  
   
    initialize();
    
  }

  private void initialize() {
    wing = new Sprite2(GameImages.getWing(), 1, 4);
    wing.setFrameDelay(0);
    wing.setFrameSequence(wingFrames);
    
    hp = 20;
    setDelay(1);
    setSpeed(3);
    setLimit(35);
    setBombDelay(5);
    setShotDelay(10);
    setBounds(new Rect(posX, posY - 10, 43, 30));
    setOriginX(1);
    setOriginY(LEFT);
    
    setType(21);
  }
 
  public Rect getBounds() {
   
    // From state 5 on, the height becomes 35 and is not set back here.
    if (originX == 5) {
      bounds.height = 35;
    }
       
    // The x offset depends on facing, 4 px for LEFT and 15 px for RIGHT; y is always 10 px below
    // posY.
    if (originY == LEFT)
      bounds.x = posX + 4;
    else
    if (originY == RIGHT) 
      bounds.x = posX + 15;     
     
    bounds.y = posY + 10;
    
    return bounds;
  }
 
  protected void onStateChange(int fromState, int fromDir,
      int toState, int toDir) {

    setFrameDelay(3);

    switch (toState) {
      case 1:
       setFrameSequence(idleFrames);
       alignWing();
       deathPending = true;
        break;
      case 3:
       setSpeed(3);
       chaseX = GameWorld.getInstance().computeChaseX(this, 0);
       setFrameSequence(walkFrames);  
        deathPending = true;
        break;
      case 4:
        // The guard stops a repeated entry into state 4 from restarting the swoop or resetting its
        // speed.
        if (fromState != 4) {
        setSpeed(7);
        setFrameSequence(hitFrames);
        swoopToPlayerHeight();
        deathPending = true; 
        }
        break;
      case 5:
       setFrameSequence(attackFrames);
 
        break;
      case 17:
      case 18:
        setFrameSequence(deadFrames);
        deathPending = true; 
        break;
      // State 25 climbs by speed 3 each tick; update returns to state 1 once posY reaches 32 or
      // less.
      case 25:
       
        setFrameSequence(hitFrames);
        setSpeed(3);
        deathPending = true;
        
        break; 
        case 26:
          GameWorld.getInstance().spawnOrbitPickup(this);
          setVisible(false); 
          GameWorld.getInstance().removeEnemy(this);
         break;  
    }
  }
  
  private void alignWing() {
    switch (originY) {
      case LEFT:
            // The wing's bottom edge sits on bounds.y; this reads the bounds field, so it uses the
            // last values getBounds wrote.
            wing.setPosition(bounds.x - 25, bounds.y - wing.getHeight());
        break;
      case RIGHT:
        wing.setPosition(bounds.x - 10, bounds.y - wing.getHeight());
        break;
    }
  }
  
  // Faces the player and moves to the matching edge of the view at the player's height
  private void swoopToPlayerHeight() {

    // Compares the horizontal centres of this enemy and the player; with an enemy centre of 100
    // and a player centre of 150, the enemy faces RIGHT and moves to view.x.
    int bx = getBounds().x + getBounds().width / 2;

    GameWorld world = GameWorld.getInstance();

    int hx = world.getPlayer().getBounds().x
        + world.getPlayer().getBounds().width / 2;
    // The target y is the player's posY minus its height plus 35.
    int hy = world.getPlayer().getPosY() - world.getPlayer().getHeight() + 35;

    Rect view = GameWorld.getInstance().getMapLayer().view;

    if (bx < hx) {
      
      setOriginY(RIGHT);
      moveTo(view.x, hy);

    } else {
       
        setOriginY(LEFT);
        
        // Subtracting width keeps the sprite inside the view's right edge.
        moveTo(view.x + view.width - width, hy);

    }
  }

  protected void onArrive() {
    // Switches to state 18, which raises dust and then climbs in state 25.
    setOriginX(18);
  }

  public void paint(Graphics canvas) {
    super.paint(canvas);
    // The wing is not drawn in state 26.
    if (originX != 26) wing.paint(canvas);
  }

  public void setScene(Layer layer) {

    wing.setScene(layer);

    super.setScene(layer);

  }
  public void update() { 
  
    alignWing();
      if (isVisible()) { 
      wing.update();

      reloadBomb();
      reloadShot();
 
      switch (originX) {
        case 1:
          AiBehaviors.chooseEnemySpriteAction(this);
          alignWing();
        break;
        case 3: 
          alignWing();
          AiBehaviors.steerAndAttackWide(this); 
          break; 
        case 4: 
            alignWing();
          break;
        // Each finished animation spawns a burst and re-enters state 17; after the fifth burst the
        // counter resets and the enemy returns to state 1.
        case 17: 
          if (isAnimationDone()) {
            GameWorld.getInstance().spawnSmallBurst(this); 
            burstCount++; 
            setOriginX(17);
          } 
          if (burstCount > 4) {
            burstCount = 0;
            setOriginX(1);
          }

          break;
        case 25:
          alignWing();
          posY -= speed;

          if (posY <= 32) {
            setOriginX(1);
          } 
        break;
        case 18:
          
          GameWorld.getInstance().spawnDustAt(this,getBounds().width / 2,getBounds().height);
          
          if (isAnimationDone()) {
            setOriginX(25);
          } 
        break;
        case 5:
          // A spark spawns on every sixth tick, when timer goes above 5; state 26 follows once
          // limitDownMoveBy with 3 returns 0.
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
   * The write order must match load: wing, then burstCount, then the superclass data.
   */
  public void save(DataOutputStream os) throws IOException {
    wing.save(os);
    os.writeInt(burstCount);
     
    super.save(os);
  }

  public void load(DataInputStream is) throws IOException {
    wing.load(is);
    burstCount = is.readInt();
         
    super.load(is);
  }

}
