/*
 * Runs a two-part enemy whose body and legs are separate sprites, both placed from posX and posY.
 * The actor's own frames are never drawn, because paint draws only those two parts. Each update
 * lets AiBehaviors act on the state in originX, advances both parts, places them for crouching and
 * checks death, then applies the world's downward limit. onStateChange sets matching body and leg
 * sequences per state, and in state 5 swaps the body to the die sheet; update removes the enemy
 * once that animation ends. setOriginY copies the facing to both parts' draw mode.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class HeroSprite extends TimedActor {
  Sprite2               body;  
  Sprite2               legs ;  
  
  private final byte[]  walkFrames   = { 0, 1, 2 };
  private final byte[]  runFrames    = { 0, 1, 2 };
  private final byte[]  jumpFrames   = { 3, 4 };
  private final byte[]  dieFrames   = { 0, 2, 3, 4, 5 };
  private final byte[]  idleFrames   = { 0 };
  private final byte[]  crouchFrames   = { 1 };
  private final byte[]   attackFrames         = { 2, 3, 4, 5, 6 };

  public HeroSprite() {
  
    super(GameImages.getHeadEnemy1(), 1, 5);
    
    initialize();
    
    setType(11);
  }

  private void initialize() {
    
    body = new Sprite2(GameImages.getHeadEnemy1(), 1, 5); 
    legs = new Sprite2(GameImages.getLegEnemy1(), 1, 7);  
 
    hp = 2;
    setDelay(1); 
    setSpeed(3);
    setLimit(25);
    setShotDelay(7);
    setBounds(new Rect(posX + 3, posY + 5, 20, 35));
    // Only the 10 by 3 size matters here, since getHitBox recomputes x and y from the bounds.
    setHitBox(new Rect(posX, posY + 5, 10, 3));
  }

  public void setOriginY(int originY) {  
    switch (originY) {
      case LEFT: 
        legs.setDrawMode(2);
        body.setDrawMode(2);
        break;
      case RIGHT:
        legs.setDrawMode(0); 
        body.setDrawMode(0); 
        break;      
    }
    
    super.setOriginY(originY);
  }

  public Rect getHitBox() {
     
    // The hit box straddles the facing edge of the bounds; with bounds.x 103, width 20 and hit box
    // width 10, LEFT gives x 98 and RIGHT gives 118.
    if (originY == LEFT) 
      hitBox.x = bounds.x - hitBox.width / 2;
    else
    if (originY == RIGHT) 
      hitBox.x = bounds.x + bounds.width - hitBox.width / 2; 
     
     
    // Reads the bounds field rather than calling getBounds, so it uses the last values written
    // there; y is bounds.y plus 10 when crouching and plus 15 otherwise.
    if (isCrouching()) 
     hitBox.y = bounds.y + 10; 
    else
      hitBox.y = bounds.y + 15;
      
    return hitBox;
 }

  
  public void onBlocked() {
    // Decide what the enemy will do (attack or jump)
    AiBehaviors.chooseAttackOrJump(this);
  }

  public void paint(Graphics canvas) {  
      // Legs are left out in state 5, where the body plays the death sheet.
      if (originX != 5) legs.paint(canvas);
      body.paint(canvas); 
  }
 
  public Rect getBounds() {
    // State 5 makes the box 5 px shorter in both poses; crouching lowers the top by 10 px and
    // removes 10 px of height.
    if (originX == 5) {
      if (isCrouching()) {
        bounds.x = posX + 3;
        bounds.y = posY + 15;
        bounds.height = 20;
      } else {
        bounds.x = posX + 3;
        bounds.y = posY + 5;
        bounds.height = 30;
      }
    } else {
      if (isCrouching()) {
        bounds.x = posX + 3;
        bounds.y = posY + 15;
        bounds.height = 25;
      } else {
        bounds.x = posX + 3;
        bounds.y = posY + 5;
        bounds.height = 35;
      }
    }
     
    return bounds;
  }

  /**
   * Sets movement frames or attack effects based on state
   */
  protected void onStateChange(int fromState, int fromDir,
      int toState, int toDir) {

    // Both parts get frame delay 3 on every state change.
    body.setFrameDelay(3);
    legs.setFrameDelay(3);
    
    switch (toState) {
      case 1: 
        body.setFrameSequence(walkFrames);
        legs.setFrameSequence(idleFrames);
        break;
      case 2:        
        body.setFrameSequence(walkFrames);
        legs.setFrameSequence(crouchFrames); 
        break; 
      case 5:
        // Swaps the body to the death sheet; update waits for this sequence to finish before
        // removing the enemy.
        body.setSheet(GameImages.getEnemyDie1(), 1, 6);
        body.setFrameSequence(dieFrames);
        break; 
      case 3:
        body.setFrameSequence(runFrames);
        legs.setFrameSequence(attackFrames); 
        // State 3 stores a chase target from the world, passing 81.
        chaseX = GameWorld.getInstance().computeChaseX(this, 81);
        break;  
      case 17:
        body.setFrameSequence(jumpFrames);
        legs.setFrameSequence(idleFrames); 
        break; 
      case 18:
        body.setFrameSequence(jumpFrames); 
        legs.setFrameSequence(crouchFrames);
        break;
    case 19: 
        body.setFrameSequence(jumpFrames); 
        legs.setFrameSequence(attackFrames);
         
      break; 
    }

  }
  
  public void setScene(Layer layer) {

    legs.setScene(layer);
    body.setScene(layer);
  
    super.setScene(layer); 
  }
  
   
  public void update() { 
    
      if (isVisible()) { 

      reloadShot();
 
      switch (originX) {
        case 1:
          AiBehaviors.chooseHeroSpriteAction(this);
          break;
        case 2:
          AiBehaviors.chooseHeroSpriteAction(this);
          break;        
        case 3:
          AiBehaviors.steerAndChooseAttack(this);
        break;
        case 5: 
          if (body.isAnimationDone()) {
            setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
          }
          break;
        case 17:
        case 18: 
          // States 17 and 18 share one hit handler, which is passed 9.
          AiBehaviors.handleHeroHit(this, 9);
        break; 
      }

      // The parts are advanced, placed and checked for death only while the enemy is visible.
      legs.update();
      body.update();
      syncParts();   
      checkDeath();
    }
 
    // Unlike most actors in this document, the correction applies in state 5 too.
    if (GameWorld.getInstance().limitDownMove(this) != 0) {
      posY += GameWorld.getInstance().limitDownMove(this);
    }

    
    super.update();
  }
  
  private void syncParts() {
    if(isCrouching()) {
      // Crouching drops the body 6 px; otherwise both parts share posX and posY.
      body.setPosition(posX  , posY + 6); 
      legs.setPosition(posX  , posY); 
    }  else {
      body.setPosition(posX  , posY); 
      legs.setPosition(posX  , posY);
    } 
  }

  /**
   * The order must match load: superclass, body, legs.
   */
  public void save(DataOutputStream os) throws IOException {
    super.save(os);
    body.save(os);
    legs.save(os);
  }

  public void load(DataInputStream is) throws IOException {
    super.load(is);
    body.load(is);
    legs.load(is);
  }
}
